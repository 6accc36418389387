/*
 * Robolectric tests of ActivityScanQr that skip the real camera. The show helper draws a QR code
 * into a synthetic NV21 preview frame with ZXing and passes it to the scan view's camera through
 * Robolectric's shadow preview callback. One test scans a family invitation code fetched from the
 * cloud, then checks the toast and the scanner's family list. The other test sends text that is
 * not a valid code and expects a toast with the screen still open, then sends a "tv:" code and
 * checks that the cloud records the scanner as the TV's user.
 */
package com.velrivik.devicelist;

import static com.velrivik.devicelist.ShareTest.login;
import static com.velrivik.devicelist.ShareTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrivik.devicelist.ui.scan.ActivityScanQr;
import com.velrivik.lib.qrcode.core.QRCodeView;
import com.velrivik.tsmart.SdkTestBase;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.devicelist.R;
import com.velrivik.tsmart.interfaces.TSmartApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The scan screen decodes a camera frame (from Robolectric's camera) and joins a family or signs a TV in. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrTest extends SdkTestBase {

    /** Shows content as a QR code to the screen's camera: one 640×480 NV21 preview frame. */
    static void show(ActivityScanQr a, String content) throws Exception {
        int w = 640;
        int h = 480;
        // An NV21 frame holds w*h luma bytes followed by w*h/2 interleaved chroma bytes, so
        // 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // The value 128 leaves the chroma plane neutral; the loop below overwrites only the luma
        // plane.
        Arrays.fill(frame, (byte) 128);
        BitMatrix qr = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // These offsets centre the 400×400 code in the frame: (640-400)/2 = 120 across and
                // (480-400)/2 = 40 down, so pixel (120, 40) reads module (0, 0).
                int qx = x - (w - 400) / 2;
                int qy = y - (h - 400) / 2;
                boolean black = qx >= 0 && qy >= 0 && qx < 400 && qy < 400 && qr.get(qx, qy);
                // A dark module becomes luma 0 and every other pixel 255, so the area around the
                // code is white as well.
                frame[y * w + x] = (byte) (black ? 0 : 255);
            }
        }
        // mCamera is private in QRCodeView, so reflection fetches the Camera of the zxing_view.
        // Its shadow can then deliver the frame as if the preview had produced it.
        Field camera = QRCodeView.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        shadowOf((Camera) camera.get(a.findViewById(R.id.zxing_view))).invokePreviewCallback(frame);
    }

    @Test
    public void aScannedFamilyCodeJoinsTheFamily() throws Exception {
        // 15212000021 registers last and stays logged in, so familyId() and the QR code come from
        // its family; 15212000022 then logs in and scans.
        registerAndLogin("15212000022", "pass1234");
        registerAndLogin("15212000021", "pass1234");
        String familyId = ShareTest.familyId();
        Result<String> code = new Result<String>() { };
        TSmartApi.TSmartFamily().familyQrCodeGet(familyId, 1, code);
        login("15212000022");
        ActivityScanQr a = start(ActivityScanQr.class, new Intent());
        show(a, code.await().data.get());
        // The screen finishes after a successful join, and the test waits for that before reading
        // the toast.
        await(a::isFinishing);
        assertEquals("已加入家庭", ShadowToast.getTextOfLatestToast());
        Result<List<FamilyEntity>> families = new Result<List<FamilyEntity>>() { };
        TSmartApi.TSmartFamily().getFamilyList(families);
        // The join is confirmed through the scanner's own family list from the cloud.
        assertTrue(families.await().data.get().stream().anyMatch(f -> familyId.equals(f.getId())));
    }

    @Test
    public void anUnknownCodeKeepsScanningAndATvCodeSignsTheTvIn() throws Exception {
        registerAndLogin("15212000023", "pass1234");
        ActivityScanQr a = start(ActivityScanQr.class, new Intent());
        // This text is not a code the screen accepts, so it should show "二维码无效" and keep scanning.
        show(a, "no-such-family");
        await(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        String tv = cloud.tvCode();
        // The same open screen receives a second frame, which works only because the invalid code
        // did not finish it.
        show(a, "tv:" + tv);
        await(a::isFinishing);
        // Signing in binds the TV code to the logged-in user on the test cloud.
        assertEquals(TSmartApi.TSmartUser().loginUser().getUserId(), cloud.tvUser(tv));
    }
}
