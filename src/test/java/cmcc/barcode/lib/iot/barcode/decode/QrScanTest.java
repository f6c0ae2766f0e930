package cmcc.barcode.lib.iot.barcode.decode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import cmcc.barcode.lib.iot.barcode.decode.camera.CameraManager;
import cn.com.altara.client12580.CaptureResultShowActivity;
import cn.com.altara.client12580.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 扫一扫：相机的一帧里的二维码经 CaptureActivityHandler 解码，结果回到应用的扫描入口，再显示在结果页。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QrScanTest {

	@Test
	public void qrCodeInPreviewFrameIsDecodedAndShown() throws Exception {
		String text = "ALTARA-LIFE-COUPON-8807";
		cn.com.altara.client12580.CaptureActivity entry = Robolectric
				.buildActivity(cn.com.altara.client12580.CaptureActivity.class).setup().get();
		ShadowActivity.IntentForResult scanRequest = shadowOf(entry).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scanRequest.intent.getComponent().getClassName());

		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class,
				scanRequest.intent).setup();
		CaptureActivity scan = controller.get();
		// the host reports the preview surface: the screen opens the camera and starts decoding
		SurfaceView surface = scan.getSurfaceView((FrameLayout) ((RelativeLayout) ((ViewGroup) scan
				.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
		scan.surfaceChanged(surface.getHolder(), 0, 720, 1280);
		assertNotNull(scan.getHandler());

		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frameWithQr(text, size.width, size.height));
		for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		Intent result = shadowOf(scan).getResultIntent();
		assertEquals(text, result.getStringExtra("result"));
		scan.surfaceDestroyed(surface.getHolder());
		controller.pause().stop().destroy();

		// 扫描入口处理结果：普通文字交给结果页显示
		shadowOf(entry).receiveResult(scanRequest.intent, Activity.RESULT_OK, result);
		Intent show = shadowOf(entry).getNextStartedActivity();
		assertEquals(CaptureResultShowActivity.class.getName(), show.getComponent().getClassName());
		CaptureResultShowActivity shown = Robolectric.buildActivity(CaptureResultShowActivity.class, show).setup().get();
		assertEquals(text, ((TextView) shown.findViewById(R.id.textView_capture_code)).getText().toString());
	}

	/** 横向的预览帧（亮度平面在前，NV21），二维码在中央 */
	private static byte[] frameWithQr(String text, int width, int height) throws Exception {
		int side = Math.min(width, height) / 2;
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				boolean dark = x >= left && x < left + side && y >= top && y < top + side && m.get(x - left, y - top);
				frame[y * width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}
}
