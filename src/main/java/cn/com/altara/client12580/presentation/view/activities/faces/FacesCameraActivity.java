/*
 * Shows a live camera preview on a SurfaceView and takes a JPEG picture whose result goes to a
 * Handler. onCreate only registers the surface callback through openCamera. The camera itself is
 * opened in surfaceCreated once the surface exists and released in surfaceDestroyed, so camera is
 * null whenever no surface is alive. The switch button closes the current camera, flips cameraId
 * between 0 and 1 and reopens it on the same holder. The take button disables itself and passes
 * pictureHandler to a PictureSavedCallback. An orientation listener runs between onResume and
 * onPause.
 */
package cn.com.altara.client12580.presentation.view.activities.faces;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class FacesCameraActivity extends BaseActivity implements SurfaceHolder.Callback {
	/**
	 * 启动的录入Activity的Key
	 */
	public static String INTENT_KEY_SCAN_PATH = "faces_camera_intent";
	/**
	 * 拍照按钮
	 */
	ImageButton takeButton;
	/**
	 * 切换相机
	 */
	private ImageButton switchButton;
	/**
	 * 相机类
	 */
	Camera camera;
	/**
	 * 相机参数类
	 */
	private Camera.Parameters cameraParameters;
	/**
	 * 是否已经开始预览
	 */
	private boolean previewStarted = false;
	/**
	 * 显示的预览View
	 */
	private SurfaceView previewView;
	/**
	 * Holder of previewView, set in openCamera; surfaceCreated and switchCamera both attach the
	 * camera to it.
	 */
	private SurfaceHolder surfaceHolder;
	/**
	 * 当前使用摄像头的标志位
	 */
	int cameraId;
	String imagePath;
	private Context context;
	/**
	 * 启动Intent中是否带有参数
	 */
	boolean hasScanPath = false;
	/**
	 * 相机旋转角度
	 */
	int rotation;
	/**
	 * 方向监听
	 */
	private OrientationListener orientationListener;
	/**
	 * 接收拍照结果
	 */
	private Handler pictureHandler = new PictureHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faces_camera_layout);
		context = this;
		// A scan path counts only when the extra is present and non-empty. The flag must be set
		// before initViews, which hides the top prompt and guide image when it is true.
		if (getIntent().getStringExtra(INTENT_KEY_SCAN_PATH) != null && !"".equals(getIntent().getStringExtra(INTENT_KEY_SCAN_PATH))) {
			hasScanPath = true;
		}
		initViews();
		bindListeners();
		// Created before onResume runs, because onResume calls it without a null check.
		orientationListener = new OrientationListener(this, this);// 方向监听
		// 打开相机
		openCamera();
	}

	protected void initViews() {
		previewView = (SurfaceView) findViewById(R.id.surfaceView1);
		switchButton = (ImageButton) findViewById(R.id.faces_camera_switch_button);
		takeButton = (ImageButton) findViewById(R.id.faces_camera_take_button);
		if (hasScanPath) {
			TextView topText = (TextView) findViewById(R.id.faces_top_textView);
			topText.setVisibility(View.INVISIBLE);
			ImageView imageview = (ImageView) findViewById(R.id.faces_camera_imageView);
			imageview.setVisibility(View.GONE);
		}
	}

	protected void bindListeners() {
		takeButton.setOnClickListener(this);
		switchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.faces_camera_switch_button:// 前后视切换
			switchCamera(previewView);
			break;
		case R.id.faces_camera_take_button:// 拍照
			// Disabled before capturing so a second tap cannot start another takePicture while one
			// is in progress.
			takeButton.setEnabled(false);
			takePicture(pictureHandler);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * 打开相机
	 */
	private void openCamera() {
		int cameraCount = Camera.getNumberOfCameras();
		// With no camera the error dialog is shown and no surface callback is registered, so no
		// camera is ever opened.
		if (cameraCount == 0) {
			showCameraError();
		} else {
			// A single camera gets index 0 and the switch button is hidden. With two or more
			// cameras, index 1 is opened first.
			if (cameraCount == 1) {
				cameraId = 0;
				switchButton.setVisibility(View.INVISIBLE);
			} else {
				cameraId = 1;
			}
			surfaceHolder = previewView.getHolder();
			surfaceHolder.addCallback(this);
			// Push-buffer type is what older Android releases need for a camera preview surface;
			// newer releases ignore it.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	/**
	 * 提示当前无摄象头或摄像头不能开启
	 */
	private void showCameraError() {
		// Disabling the take button keeps takePicture from being called while no camera is open.
		takeButton.setEnabled(false);
		new AlertDialog.Builder(this).setTitle(getString(R.string.error)).setMessage(getString(R.string.camera_error))
				.setPositiveButton(getString(R.string.dialog_button_positive), new CameraErrorListener(this)).show();
	}

	/**
	 * 根据屏幕的尺寸设置相机参数
	 */
	private void configureParameters() {
		// Preview size is the largest supported size strictly smaller than the view in both width
		// and height, and a candidate must beat the current best in both dimensions. Example: a
		// 1280x1000 view with sizes 640x480, 960x720 and 1280x720 gives 960x720, since 1280 is not
		// below 1280. If nothing fits, the camera's own preview size is kept. A one-entry list is
		// used as is.
		int width = previewView.getWidth();
		int height = previewView.getHeight();
		cameraParameters = camera.getParameters();
		cameraParameters.setPictureFormat(ImageFormat.JPEG);
		List<Camera.Size> ps = cameraParameters.getSupportedPreviewSizes();
		int width2 = 0;
		int height2 = 0;
		int width3 = 0;
		int height3 = 0;
		if (ps.size() > 1) {
			for (Camera.Size size : ps) {
				if (size.width > width2 && size.height > height2 && size.width < width && size.height < height) {
					width2 = size.width;
					height2 = size.height;
				}
			}
			if (width2 != 0 && height2 != 0) {
				cameraParameters.setPreviewSize(width2, height2);
			}
		} else {
			width2 = ps.get(0).width;
			height2 = ps.get(0).height;
			cameraParameters.setPreviewSize(width2, height2);
		}
		LogUtil.debug("tag", "预览图片：" + width2 + " height:" + height2);
		// Picture size is the largest supported size up to 1920x1080, chosen the same way.
		// Example: 1280x720, 1920x1080 and 2592x1944 give 1920x1080.
		ps = cameraParameters.getSupportedPictureSizes();
		if (ps.size() > 1) {
			for (int i = 0; i < ps.size(); i++) {
				if (ps.get(i).height < 1081 && ps.get(i).width < 1921 && ps.get(i).height > height3 && ps.get(i).width > width3) {
					width3 = ps.get(i).width;
					height3 = ps.get(i).height;
				}
			}
			if (width3 != 0 && height3 != 0) {
				cameraParameters.setPictureSize(width3, height3);
			}
		} else {
			width3 = ps.get(0).width;
			height3 = ps.get(0).height;
			cameraParameters.setPictureSize(width3, height3);
		}
		LogUtil.debug("tag", "拍照图片：" + width3 + " height:" + height3);
	}

	/**
	 * 获取预览需要旋转的角度
	 */
	public int getDisplayRotation(Activity activity) {
		// Maps the display rotation to the degrees passed to setDisplayOrientation: upright
		// (ROTATION_0) gives 90, ROTATION_90 gives 0, ROTATION_180 gives 270 and ROTATION_270
		// gives 180. Any other value falls back to 0.
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
			return 90;
		case Surface.ROTATION_90:
			return 0;
		case Surface.ROTATION_180:
			return 270;
		case Surface.ROTATION_270:
			return 180;
		}
		return 0;
	}

	/**
	 * 拍照
	 * 
	 * @param handler
	 *            用于返回结果的handler，不能为空
	 */
	public void takePicture(Handler handler) {
		// Needs an open camera. Only the JPEG callback is supplied, so no shutter or raw callbacks
		// are requested.
		camera.takePicture(null, null, new PictureSavedCallback(this, handler));
	}

	/**
	 * 初始化显示的相机
	 */
	private boolean initCamera() {
		try {
			// Returns true only when this call opened a camera. It returns false when a camera is
			// already open, or when opening failed, in which case the error dialog has been shown.
			if (camera == null) {
				camera = Camera.open(cameraId);
				return true;
			}
		} catch (Exception e) {
			showCameraError();
		}
		return false;
	}

	/**
	 * 切換相機
	 */
	private void switchCamera(SurfaceView surfaceView) {
		// The held camera is released first, because Camera.open fails on a camera still held by
		// another Camera object.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		if (cameraId == 0) {
			cameraId = 1;
		} else {
			cameraId = 0;
		}
		if (initCamera()) {
			// configureParameters reads the newly opened camera's parameters, so it must run after
			// initCamera has succeeded.
			configureParameters();
			camera.setParameters(cameraParameters);
			camera.setDisplayOrientation(getDisplayRotation(this));
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (initCamera()) {
			try {
				// Any failure here, such as an IOException from setPreviewDisplay or rejected
				// parameters, releases and clears the camera so later callbacks skip it.
				camera.setPreviewDisplay(surfaceHolder);
				camera.setDisplayOrientation(getDisplayRotation(this));
				configureParameters();
				camera.setParameters(cameraParameters);
			} catch (Exception e) {
				camera.release();
				camera = null;
				LogUtil.error("error", e.toString());
				showCameraError();
				return;
			}
			camera.startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Starts the preview on the first surface change while a camera is open. The
		// previewStarted flag keeps later size changes from calling startPreview again.
		if (camera != null && !previewStarted) {
			camera.startPreview();
			previewStarted = true;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Frees the camera while the surface is gone; surfaceCreated opens it again when the
		// surface returns.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onResume() {
		// Orientation updates are enabled only when the device can report orientation; otherwise
		// the listener stays disabled.
		if (orientationListener.canDetectOrientation()) {// 加速器和磁场传感器启动
			orientationListener.enable();
		} else {// 加速器和磁场传感器停止
			orientationListener.disable();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (orientationListener != null) {// 加速器和磁场传感停止
			orientationListener.disable();
		}
	}

}
