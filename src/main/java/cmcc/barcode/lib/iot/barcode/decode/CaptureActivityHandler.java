package cmcc.barcode.lib.iot.barcode.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cmcc.barcode.lib.iot.barcode.decode.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫描界面的消息处理：开启预览和自动对焦，把预览帧交给解码线程（zxing），
 * 解码成功后在主线程回调 CaptureActivity.handleDecode，失败则继续取下一帧。
 */
public final class CaptureActivityHandler extends Handler {

	private static final int MSG_AUTO_FOCUS = 1;
	private static final int MSG_DECODE = 2;
	private static final int MSG_DECODE_SUCCEEDED = 3;
	private static final int MSG_DECODE_FAILED = 4;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running;

	public CaptureActivityHandler(CaptureActivity activity, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
				BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
		if (!TextUtils.isEmpty(characterSet)) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);

		decodeThread = new HandlerThread("barcode-decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == MSG_DECODE) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};

		running = true;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {
		case MSG_AUTO_FOCUS:
			CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
			break;
		case MSG_DECODE_SUCCEEDED:
			running = false;
			Object[] decoded = (Object[]) message.obj;
			activity.handleDecode((String) decoded[0], (Bitmap) decoded[1], true);
			break;
		case MSG_DECODE_FAILED:
			CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
			break;
		default:
			break;
		}
	}

	/** 在解码线程中解码一帧（先把横向的亮度数据旋转为竖向），结果发回主线程 */
	private void decode(byte[] data, int frameWidth, int frameHeight) {
		int width = frameHeight;
		int height = frameWidth;
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < frameHeight; y++) {
			for (int x = 0; x < frameWidth; x++) {
				rotated[x * width + width - y - 1] = data[x + y * frameWidth];
			}
		}
		Result rawResult = null;
		PlanarYUVLuminanceSource source = null;
		Rect rect = CameraManager.get().getFramingRectInPreview();
		try {
			if (rect != null && rect.left >= 0 && rect.top >= 0 && rect.right <= width && rect.bottom <= height) {
				source = new PlanarYUVLuminanceSource(rotated, width, height, rect.left, rect.top,
						rect.width(), rect.height(), false);
			} else {
				source = new PlanarYUVLuminanceSource(rotated, width, height, 0, 0, width, height, false);
			}
			rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// 这一帧中没有条码
		} catch (RuntimeException e) {
			// 帧数据不完整
		} finally {
			reader.reset();
		}
		if (rawResult != null) {
			Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			obtainMessage(MSG_DECODE_SUCCEEDED, new Object[] { rawResult.getText(), bitmap }).sendToTarget();
		} else {
			sendEmptyMessage(MSG_DECODE_FAILED);
		}
	}

	private void restartPreviewAndDecode() {
		CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
		CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
		activity.getViewfinderView().invalidate();
	}

	/** 停止预览和解码线程，等待解码线程结束 */
	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		removeMessages(MSG_DECODE_SUCCEEDED);
		removeMessages(MSG_DECODE_FAILED);
		removeMessages(MSG_AUTO_FOCUS);
	}
}
