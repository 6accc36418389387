/*
 * Shows a banner in an overlay window after a Wi-Fi connection succeeds. One instance is created
 * lazily through getInstance and then reused, and its view and window parameters are built once in
 * the constructor from the first context passed. show adds the view to the WindowManager and close
 * removes it, with isShowing preventing either from running twice. Tapping the banner opens
 * ActivityNetSecond and closes the banner, and an upward fling also closes it.
 */
package com.velrivik.setupnet.receiver;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.velrivik.setupnet.ui.ActivityNetSecond;
import com.velrivik.tsmart.setupnet.R;

public class ConnectSuccessPopup {

    /**
     * Declared volatile so the double-checked lock in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile ConnectSuccessPopup mConnectSuccessPopup = null;


    private View mView;
    private boolean isShowing;
    private GestureDetector mGestureDetector;
    private WindowManager mManager;
    private WindowManager.LayoutParams mParams;

    private ConnectSuccessPopup(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.net_popup_connect_success,null);
        mManager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams=new WindowManager.LayoutParams();
        // From Android O onward, overlay windows need TYPE_APPLICATION_OVERLAY, and older versions
        // use TYPE_SYSTEM_ALERT. Both types require overlay permission, which the receiver checks
        // before it calls show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mParams.format = PixelFormat.RGBA_8888;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The window is not focusable and not touch-modal, so key input and touches outside the
        // banner still reach the app underneath.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.windowAnimations = R.style.Dialog_Anim_Top;

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ActivityNetSecond.class));
                close();
            }
        });
        mGestureDetector = new GestureDetector(mView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling with a missing start or end event is consumed without doing anything.
                if (e1 == null || e2 == null) return true;
                // A vertical speed under 100 pixels per second is ignored. An upward fling whose
                // start is more than 150 pixels below its end closes the popup; for example, raw Y
                // moving from 400 to 200 gives 200, which is more than 150.
                if (Math.abs(velocityY) < 100) {
                    return true;
                }
                // Upward swipe dismisses the popup
                if (e1.getRawY() - e2.getRawY() > 150) {
                    close();
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    public static ConnectSuccessPopup getInstance(Context context) {

        // Double-checked locking: the outer null test skips the lock once the instance exists, and
        // the inner test stops two threads from both building it. Context arguments after the
        // first call are ignored.
        if (mConnectSuccessPopup == null)
            synchronized ("popup") {
                if (mConnectSuccessPopup == null)
                    mConnectSuccessPopup = new ConnectSuccessPopup(context);
            }

        return mConnectSuccessPopup;
    }


    public void show(){
        if (isShowing) return;
        isShowing = true;
        if (mView == null) {
            return;
        }
        mManager.addView(mView, mParams);
    }

    public void close(){
        if (!isShowing) return;
        isShowing = false;
        // Removes the view only while it is attached, because WindowManager throws when asked to
        // remove a view it does not hold.
        if (mView.getParent() != null) {
            mManager.removeView(mView);
        }
    }


}
