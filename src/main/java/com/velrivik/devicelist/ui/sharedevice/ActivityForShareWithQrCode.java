/*
 * Requests an invitation code for the devices in the intent's "SHARE_DEVICE_UIDS" extra when the
 * screen starts, and draws the returned code as a QR image when the state LiveData delivers it.
 */
package com.velrivik.devicelist.ui.sharedevice;

import android.widget.ImageView;

import com.velrivik.base.BaseActivity;
import com.velrivik.base.utils.DensityUtil;
import com.velrivik.devicelist.vm.sharedevice.QrCodeShareViewModel;
import com.velrivik.lib.qrcode.zxing.QRCodeEncoder;
import com.velrivik.tsmart.devicelist.R;

/**
 * Shows the share code of the devices in SHARE_DEVICE_UIDS as a QR image.
 */
public class ActivityForShareWithQrCode extends BaseActivity<QrCodeShareViewModel> {
    private ImageView ivQrCode;

    @Override
    protected int getCenterLayoutId() {
        return R.layout.device_list_activity_share_with_qr_code;
    }

    @Override
    protected void initUi() {
        getTitleBar().setTitleText(R.string.device_list_share_by_qr_code);
        ivQrCode = findViewById(R.id.iv_qr_code);
    }

    @Override
    protected void initData() {
        vm.addInvition(getIntent().getStringExtra("SHARE_DEVICE_UIDS"));
    }

    @Override
    protected void initLiveData() {
        vm.getAddInvitationState().observe(this, code -> {
            // A null code leaves the image empty.
            if (code != null) {
                // The QR image is encoded at a size of 220 dp, converted to pixels for this
                // screen's density.
                ivQrCode.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(code, DensityUtil.dip2px(this, 220)));
            }
        });
    }
}
