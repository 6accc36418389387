/*
 * Shares devices with an account the user types in. Every edit is trimmed and passed to the view
 * model, which decides through isBtnClickable whether the share button is enabled. The tap sends
 * the same trimmed text with the device ids from the launching intent. A true share state shows a
 * toast and closes the screen.
 */
package com.velrivik.devicelist.ui.sharedevice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.velrivik.base.BaseActivity;
import com.velrivik.base.utils.SingleToast;
import com.velrivik.base.utils.TextViewUtils;
import com.velrivik.devicelist.vm.sharedevice.AccountShareViewModel;
import com.velrivik.tsmart.devicelist.R;

/**
 * Shares the devices in SHARE_DEVICE_UIDS with the account typed in (a mobile number or an e-mail).
 */
public class ActivityForShareWithAccount extends BaseActivity<AccountShareViewModel> {
    private EditText etAccount;
    private View btnShare;

    @Override
    protected int getCenterLayoutId() {
        return R.layout.device_list_activity_share_with_account;
    }

    @Override
    protected void initUi() {
        getTitleBar().setTitleText(R.string.device_list_share_by_account);
        etAccount = findViewById(R.id.et_account);
        btnShare = findViewById(R.id.btn_share);
        btnShare.setOnClickListener(this);
        // The helper links the field to its delete icon; only afterTextChanged does any work here.
        TextViewUtils.editTextWithDelBtnHandle(etAccount, findViewById(R.id.iv_account_delete), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is trimmed before the check, the same way the share call trims, so
                // both see the same account text.
                vm.checkBtnClickable(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLiveData() {
        // Button state follows the view model's verdict, not the raw text.
        vm.isBtnClickable().observe(this, clickable -> btnShare.setEnabled(clickable));
        vm.getInviteByAccountState().observe(this, shared -> {
            // Only a true state acts; false leaves the screen open.
            if (shared) {
                SingleToast.show(this, getString(R.string.device_text_for_share_success));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnShare) {
            // The device ids are passed through exactly as given in the "SHARE_DEVICE_UIDS" extra.
            vm.share(etAccount.getText().toString().trim(), getIntent().getStringExtra("SHARE_DEVICE_UIDS"));
        }
    }
}
