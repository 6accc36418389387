/*
 * A compound view that holds a code input and a resend label. Resend taps go to the registered
 * OnSendSmsCodeListener, and every text change that leaves exactly six characters calls the
 * onCompleteCallback. startCount disables the label and shows the remaining seconds until the
 * timer ends or finishCount is called. The screens in this set start the countdown after a send is
 * confirmed and stop it in onDestroy.
 */
package com.velrivik.tsmart.user.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivik.tsmart.user.R;

/**
 * 短信验证码输入：6 位数字输满时回调 onComplete；“重新获取”在 60 秒倒计时内不可点。
 */
public class CustomSmsCode extends LinearLayout {
    private static final int CODE_LENGTH = 6;
    private final EditText etCode;
    private final TextView tvResend;
    private CountDownTimer timer;
    private OnSendSmsCodeListener sendListener;
    private onCompleteCallback completeCallback;

    public CustomSmsCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.user_view_sms_code, this);
        etCode = findViewById(R.id.et_sms_code);
        tvResend = findViewById(R.id.tv_sms_code_resend);
        // With no listener registered a tap does nothing, and the label stays enabled until
        // startCount disables it.
        tvResend.setOnClickListener(v -> {
            if (sendListener != null) {
                sendListener.onSendCode();
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that ends at six characters; for example, deleting the last
                // digit and typing it again calls onComplete twice.
                if (s.length() == CODE_LENGTH && completeCallback != null) {
                    completeCallback.onComplete();
                }
            }
        });
    }

    public String getPhoneCode() {
        return etCode.getText().toString();
    }

    public void setOnSendSmsCodeListener(OnSendSmsCodeListener listener) {
        sendListener = listener;
    }

    public void setOnCompleteCallback(onCompleteCallback callback) {
        completeCallback = callback;
    }

    /**
     * 开始 60 秒倒计时，期间不能重新获取。
     */
    public void startCount() {
        // Any earlier timer is cancelled first, so repeated sends never leave two timers updating
        // the label.
        finishCount(false);
        tvResend.setEnabled(false);
        timer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is rounded up to whole seconds: 59,400 ms left shows 60, and
                // 400 ms left shows 1.
                tvResend.setText(getContext().getString(R.string.user_sms_code_count, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // Clears the timer reference and re-enables the label with the resend text.
                finishCount(true);
            }
        }.start();
    }

    /**
     * 停止倒计时；canResend 为 true 时恢复“重新获取”。
     */
    public void finishCount(boolean canResend) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (canResend) {
            tvResend.setEnabled(true);
            tvResend.setText(R.string.user_sms_code_resend);
        }
    }

    public interface OnSendSmsCodeListener {
        void onSendCode();
    }

    public interface onCompleteCallback {
        void onComplete();
    }
}
