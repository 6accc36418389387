/*
 * Runs a camera QR scanner and routes each decoded string to one of two requests on a separate
 * ScanSuccessViewModel. The camera starts with spotting in onStart and stops in onStop. A decoded
 * string with the TV prefix goes to the TV login, and any other string goes to the family join.
 * Either success shows a toast and finishes the screen. Either failure restarts spotting, so the
 * user can scan again without leaving.
 */
package com.velrivik.devicelist.ui.scan;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velrivik.base.BaseActivity;
import com.velrivik.base.bean.XgEvent;
import com.velrivik.base.utils.SingleToast;
import com.velrivik.devicelist.vm.scan.ScanQrVM;
import com.velrivik.devicelist.vm.scan.ScanSuccessViewModel;
import com.velrivik.lib.qrcode.core.QRCodeView;
import com.velrivik.lib.qrcode.zxing.ZXingView;
import com.velrivik.tsmart.devicelist.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans a QR code with the camera (permission asked by the home). A code that starts with
 * {@link #TV_PREFIX} signs the TV showing it in; any other code is a family's join code. On
 * success the screen closes; on a failure it scans again.
 */
@Route(path = "/device_list/ActivityScanQr")
public class ActivityScanQr extends BaseActivity<ScanQrVM> implements QRCodeView.Delegate {
    /**
     * For "tv:ABC", the prefix is stripped and "ABC" is sent to the TV login.
     */
    static final String TV_PREFIX = "tv:";
    private ZXingView zxingView;
    private ScanSuccessViewModel scanVm;

    @Override
    protected int getCenterLayoutId() {
        return R.layout.device_list_activity_scan_qr;
    }

    @Override
    protected void initUi() {
        getTitleBar().setTitleText(R.string.device_list_scan_qr_title);
        zxingView = findViewById(R.id.zxing_view);
        zxingView.setDelegate(this);
    }

    @Override
    protected void initData() {
        // The scanning view model is created here, and initLiveData observes it, so this must run
        // before initLiveData.
        scanVm = ViewModelProviders.of(this).get(ScanSuccessViewModel.class);
        scanVm.getLoadingShow().observe(this, show -> {
            // Only a true value acts; null and false show nothing here.
            if (show != null && show) {
                showLoading();
            }
        });
    }

    @Override
    protected void initLiveData() {
        scanVm.getJoinFamilyResultLiveData().observe(this, result -> {
            if (result == null) {
                return;
            }
            XgEvent event = new XgEvent();
            // Family lists listening on EventBus reload after the join.
            event.setAction("com.velrivik.tsmart.base.TAG_FOR_FAMILY_LIST_CHANGE");
            EventBus.getDefault().post(event);
            SingleToast.show(this, getString(R.string.device_list_scan_join_family_success));
            finish();
        });
        scanVm.getLoginTvResultLiveData().observe(this, result -> {
            if (result == null) {
                return;
            }
            SingleToast.show(this, getString(R.string.device_list_scan_login_tv_success));
            finish();
        });
        // Spotting restarts on each failure, whatever the code, so the scanner resumes looking.
        scanVm.getJoinFamilyFailLiveData().observe(this, code -> zxingView.startSpot());
        scanVm.getLoginTvFailLiveData().observe(this, code -> zxingView.startSpot());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera starts before spotting begins, and both run again each time the screen
        // returns to the foreground.
        zxingView.startCamera();
        zxingView.startSpot();
    }

    @Override
    protected void onStop() {
        // The camera is released before the base class stops.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (result.startsWith(TV_PREFIX)) {
            // Only the text after the prefix is sent.
            scanVm.scanLoginTV(result.substring(TV_PREFIX.length()));
        } else {
            scanVm.scanJoinFamily(result);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Without a camera the screen cannot work, so it shows a toast and closes.
        playToast(R.string.device_list_scan_camera_error);
        finish();
    }
}
