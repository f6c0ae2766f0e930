package cmcc.barcode.lib.iot.barcode.decode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 管理摄像头：打开/关闭、预览、对焦，以及取景框的位置。
 * 竖屏使用，预览旋转90度显示，取景框位于屏幕中央。
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Point screenResolution;
	private Point cameraResolution;
	private Rect framingRect;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * 打开摄像头并把预览输出到surfaceHolder，没有可用摄像头时抛出IOException
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();
			cameraResolution = new Point(size.width, size.height);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			framingRect = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取一帧预览数据，以 message(what, 宽, 高, byte[]) 发给handler
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					if (handler != null && cameraResolution != null) {
						handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * 自动对焦，完成后把 what 发给handler
	 */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					@Override
					public void onAutoFocus(boolean success, Camera camera) {
						if (handler != null) {
							handler.sendEmptyMessageDelayed(what, 1500L);
						}
					}
				});
			} catch (RuntimeException e) {
				// 不支持自动对焦的摄像头
			}
		}
	}

	/**
	 * 屏幕上的取景框：宽度的5/8的正方形，居中
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			if (screenResolution == null) {
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				screenResolution = new Point(dm.widthPixels, dm.heightPixels);
			}
			int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
			int left = (screenResolution.x - side) / 2;
			int top = (screenResolution.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * 取景框在竖向预览帧（预览帧旋转90度后，宽高对应屏幕）中的位置
	 */
	public Rect getFramingRectInPreview() {
		Rect rect = getFramingRect();
		if (cameraResolution == null || screenResolution == null) {
			return null;
		}
		int previewWidth = cameraResolution.y;
		int previewHeight = cameraResolution.x;
		return new Rect(rect.left * previewWidth / screenResolution.x, rect.top * previewHeight / screenResolution.y,
				rect.right * previewWidth / screenResolution.x, rect.bottom * previewHeight / screenResolution.y);
	}
}
