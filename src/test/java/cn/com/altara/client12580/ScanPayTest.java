package cn.com.altara.client12580;

import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import cmcc.barcode.lib.iot.barcode.decode.camera.CameraManager;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan and pay, against the stand-in: a shop till's code scanned through the capture screen, its order, paying it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class ScanPayTest {

	@Before
	public void fresh() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void logOut() {
		ShopSession.logOut();
	}

	@Test
	public void tillCodeShowsTheOrderAndPayingLeavesItUnpaid() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m49");
		scan(s, "softpos_P7001");
		assertTrue(s.current() instanceof ShopInfoActivity);
		String order = s.texts();
		assertTrue(order, order.contains("平江茶室") && order.contains("36.0"));
		s.run("tap:commit_to_submit");
		assertEquals(Boolean.TRUE, StandInServer.secure("hi.shop.example:8080/SoftPos/shop/payQRCode"));
		assertTrue(s.current() instanceof PayResultActivity);
		assertTrue(s.texts(), s.texts().contains("支付未完成，订单未支付"));
	}

	@Test
	public void paidAndUnknownCodes() throws Exception {
		Steps s = Steps.startMain().quiet();
		ShopSession.logIn("m49");
		scan(s, "softpos_P7002");
		assertTrue(s.texts(), s.texts().contains("该订单已支付"));
		s.run("back");
		scan(s, "softpos_P7999");
		assertTrue(s.texts(), s.texts().contains("二维码已失效，请让商户重新生成"));
	}

	/** The user opens the scanner (event 18) and holds the code in front of the camera. */
	private static void scan(Steps s, String code) throws Exception {
		s.run("event:18");
		cmcc.barcode.lib.iot.barcode.decode.CaptureActivity scanner = (cmcc.barcode.lib.iot.barcode.decode.CaptureActivity) s.current();
		SurfaceView surface = scanner.getSurfaceView((FrameLayout) ((RelativeLayout) ((ViewGroup) scanner
				.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0));
		scanner.surfaceChanged(surface.getHolder(), 0, 720, 1280);
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
		s.run("wait:1");
	}

	/** A preview frame (NV21, brightness first) with the code in its middle. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		int side = Math.min(width, height) / 2;
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int qx = x - (width - side) / 2;
				int qy = y - (height - side) / 2;
				frame[y * width + x] = (byte) (qx >= 0 && qx < side && qy >= 0 && qy < side && m.get(qx, qy) ? 0 : 255);
			}
		}
		return frame;
	}
}
