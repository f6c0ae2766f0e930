package cmcc.barcode.lib.iot.barcode.decode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmcc.barcode.lib.iot.barcode.decode.camera.CameraManager;
import cmcc.barcode.lib.iot.barcode.decode.common.BitmapResult;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;

/**
 * This activity opens the camera and draws a viewfinder to help the user
 * place the barcode correctly. When a scan is successful the decoded text is
 * returned as the activity result.
 * 
 */
public final class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private static final String TAG = CaptureActivity.class.getSimpleName();
	
	/**
	 * These UI strings are public and static, so callers can replace them, but only before the
	 * views or the dialog are built. title is read in getUI(); error, ok and alertmsg_title are
	 * read when the camera error dialog is shown.
	 */
	public static  String title= "将二维码放入框内即可扫描";  
	public static  String error = "摄像功能未开启，或被占用。";
	public static  String ok ="确认";
	public static  String alertmsg_title="提示";
	
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private String characterSet;
	Vibrator vibrator;
	SharedPreferences prefs;
	RelativeLayout relativeLayout;
	FrameLayout frameLayout;
	SurfaceView surfaceView;
	CheckBox open_torch;
	Button btn_input_code;
	
	public ViewfinderView getViewfinderView(){
		return this.viewfinderView;
	}
	
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Keeps the screen from dimming or locking while the user holds a code in front of the
		// camera.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);	
		
		// getUI() also assigns the frameLayout field, so it must run before the viewfinder lookup
		// below.
		relativeLayout = getUI();
		setContentView(relativeLayout);
		
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		viewfinderView = getViewfinderView(frameLayout);

		handler = null;
		hasSurface = false; 

		inactivityTimer = new InactivityTimer(this);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
	}
	
	/**
	 * Returns the first ViewfinderView child of the frame, or null if there is none.
	 */
	public ViewfinderView getViewfinderView(FrameLayout frameLayout){
		ViewfinderView viewfinderView =  null;
		for(int i=0;i<frameLayout.getChildCount();i++){
			if(frameLayout.getChildAt(i) instanceof ViewfinderView){
				viewfinderView = (ViewfinderView)frameLayout.getChildAt(i);
				break;
			}
		}
		return viewfinderView;
	}
	
	public SurfaceView getSurfaceView(FrameLayout frameLayout){
		SurfaceView surfaceView =  null;
		for(int i=0;i<frameLayout.getChildCount();i++){
			if(frameLayout.getChildAt(i) instanceof SurfaceView){
				surfaceView = (SurfaceView)frameLayout.getChildAt(i);
				break;
			}
		}
		return surfaceView;
	}
	
	/**
	 * Builds the screen in code. Children of the frame are stacked in the order they are added:
	 * camera preview at the bottom, then the viewfinder overlay, the hint text and the button
	 * layer on top.
	 */
	RelativeLayout getUI() {
		relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rl_LayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relativeLayout.setLayoutParams(rl_LayoutParams);
		
		frameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayout_LayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		frameLayout.setLayoutParams(frameLayout_LayoutParams);
		
		SurfaceView surface = new SurfaceView(this);
		FrameLayout.LayoutParams surface_LayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		surface.setLayoutParams(surface_LayoutParams);
		frameLayout.addView(surface);
		
		ViewfinderView viewfinderView = new ViewfinderView(this, null);
		FrameLayout.LayoutParams viewfinderView_LayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		viewfinderView.setLayoutParams(viewfinderView_LayoutParams);
		// The transparent background lets the camera preview show through the overlay.
		viewfinderView.setBackgroundColor(Color.TRANSPARENT);
		frameLayout.addView(viewfinderView);
		
		TextView txt = new RotateTextView(this);
		FrameLayout.LayoutParams txt_LayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		txt_LayoutParams.setMargins(100, 0, 0, 0);
		txt.setLayoutParams(txt_LayoutParams);
		txt.setText(title);
		txt.setTextColor(0xffffffff);
		txt.setTextSize(18.0f);
		txt.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		
		frameLayout.addView(txt);
		
		LinearLayout linearLayout = new LinearLayout(this);
		FrameLayout.LayoutParams linearLayout_LayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(linearLayout_LayoutParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout linearLayout2 = new LinearLayout(this);
		LinearLayout.LayoutParams linearLayout2_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		linearLayout2.setLayoutParams(linearLayout2_LayoutParams);
		// Each of the two children has weight 1 out of a sum of 2, so each takes half the height.
		linearLayout2.setWeightSum(2.0f);
		linearLayout2.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout layout_child = new LinearLayout(this);
		LinearLayout.LayoutParams child_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		child_LayoutParams.weight = 1;
		layout_child.setLayoutParams(child_LayoutParams);
		layout_child.setOrientation(LinearLayout.VERTICAL);
		layout_child.setGravity(Gravity.CENTER_VERTICAL);
		layout_child.setPadding(50, 0, 0, 60);
		
		LinearLayout layout_child2 = new LinearLayout(this);
		LinearLayout.LayoutParams child2_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		child2_LayoutParams.weight = 1;
		layout_child2.setLayoutParams(child2_LayoutParams);
		layout_child2.setOrientation(LinearLayout.VERTICAL);
		layout_child2.setGravity(Gravity.BOTTOM);
		layout_child2.setPadding(20, 0, 0, 20);
		
		// 关闭按钮：创建后未加入布局
		ImageView textView = new ImageView(this);
		textView.setBackgroundResource(R.drawable.capture_icon_bg);
		textView.setImageResource(R.drawable.capture_icon_close);
		textView.setPadding(20, 20, 20, 20);
		LinearLayout.LayoutParams textView_LayoutParams = new LinearLayout.LayoutParams(80, 80);
		textView.setLayoutParams(textView_LayoutParams);
		textView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
                finish();
			}
		});
		ImageView textView2 = new ImageView(this);
		textView2.setBackgroundResource(R.drawable.capture_icon_bg);
		textView2.setImageResource(R.drawable.capture_icon_return);
		textView2.setPadding(20, 20, 20, 20);
		LinearLayout.LayoutParams textView2_LayoutParams = new LinearLayout.LayoutParams(80, 80);
		textView2.setLayoutParams(textView2_LayoutParams);
		textView2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
                finish();
			}
		});
		layout_child2.addView(textView2);
		
		
		linearLayout2.addView(layout_child);
		linearLayout2.addView(layout_child2);
		linearLayout.addView(linearLayout2);
		
		
		frameLayout.addView(linearLayout);
		
		relativeLayout.addView(frameLayout);
		return relativeLayout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		System.out.println("onResumehasSurface : "+hasSurface);
		
		// The surface is looked up again on each resume; onDestroy needs this field to remove the
		// callback.
		surfaceView = getSurfaceView(frameLayout);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceChanged() to init the
			// camera.
			hasSurface = true; 
			surfaceHolder.addCallback(this);
			// PUSH_BUFFERS is required for camera preview on old Android versions and is ignored
			// on newer ones.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		inactivityTimer.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		System.out.println("onPausehasSurface : "+hasSurface);
		
		// Stops decoding before the activity leaves the foreground. Clearing the handler lets the
		// next initCamera() create a new one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
		inactivityTimer.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStophasSurface : "+hasSurface);
	}
	
	@Override
	protected void onDestroy() {
		System.out.println("onDestroyhasSurface : "+hasSurface);
		// Removing the callback keeps later surface events from reaching a destroyed activity.
		if(surfaceView!=null){
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			if(surfaceHolder!=null){
				surfaceHolder.removeCallback(this);
				hasSurface=false;
			}
		}
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_CANCELED. The focus and camera keys are consumed by returning true,
		// so the system does not act on them. All other keys go to the default handling.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		case KeyEvent.KEYCODE_FOCUS:
		case KeyEvent.KEYCODE_CAMERA:
			// 禁止掉拍照键和对焦键
			break;

		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("surfaceCreatedhasSurface : "+hasSurface);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("surfaceDestroyedhasSurface : "+hasSurface);
		// Releases the camera whenever the surface goes away. With hasSurface false, the next
		// onResume installs the callback again.
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
		hasSurface = false;
	}
	  
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		System.out.println("surfaceChangedhasSurface : "+hasSurface);
		
		if (hasSurface) {
			initCamera(holder);
		}
		
	}
	  
	/**
	 * A non-null result vibrates for 200 ms and stores the bitmap in the BitmapResult holder
	 * rather than the Intent. The text is returned under the "result" extra with RESULT_OK. A null
	 * result finishes without setting a result.
	 */
	public void handleDecode(String result, Bitmap img, boolean isScan) {
		inactivityTimer.onActivity();
		if (result != null) {
			vibrator.vibrate(200);
			BitmapResult bmp_result = BitmapResult.getBitmapResult();
			bmp_result.setBitmap(img);
			Intent intent = new Intent();
			intent.putExtra("result", result);
			setResult(RESULT_OK, intent);
			finish();
		}else {
			finish(); 
		}
	}

	/**
	 * Initialize the camera.
	 * 
	 * @param surfaceHolder
	 *            the target surface for the camera
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// Any failure while opening the camera shows the error dialog. A handler is created only
		// when none exists.
		try {
			CameraManager.get().openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this,characterSet);
			}
		} catch (Exception e) {
			LogUtil.w(TAG, "Unexpected error initializating camera", e);
			displayFrameworkBugMessageAndExit();
		}
	}

	/**
	 * 摄像头未打开时，提示弹窗
	 */
	private void displayFrameworkBugMessageAndExit() {
		// camera error
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(alertmsg_title);
		builder.setMessage(error);
		// Both the OK button and cancelling the dialog go to FinishListener.
		builder.setPositiveButton(ok, new FinishListener(this));
		builder.setOnCancelListener(new FinishListener(this));
		builder.show();
	}

}
