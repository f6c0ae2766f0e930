/*
 * Shows a shake-to-win activity screen. onCreate reads the member and activity ids, builds an
 * ActivePresenter around the ShakeHandler, and asks it to load the activity info behind a loading
 * dialog. A shake is requested either by tapping the rocking image or through the PromptHelper
 * callback. showShakeDialog then opens ActiveShakeDialog with the result object. The shake
 * listener is started in onResume and stopped in onPause, on an image tap and in onDestroy.
 */
package cn.com.altara.client12580.presentation.view.activities.active;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.presentation.model.dto.ShakeActiveDialogDto;
import cn.com.altara.client12580.presentation.presenter.active.ActivePresenter;
import cn.com.altara.client12580.presentation.view.common.PromptCallback;
import cn.com.altara.client12580.presentation.view.common.PromptHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class ActiveShakeActivity extends BaseActivity {
    public static final String TAG = LogUtil.makeTag(ActiveShakeActivity.class, true);
    
    // 摇一摇图片
    private ImageView shakeImage;
    
    // 刷新按钮
    private Button refreshButton;
    
    // 需要积分
    TextView reqIntegralText;
    
    // 已有积分
    TextView userIntegralText;
    
    // 活动信息
    TextView infoText;
    
    // 活动名称
    TextView nameText;
    
    
    //-------数据字段
    
    // 会员ID
    private String memberId;
    
    // 活动Id
    private String activeId;
    
    // P层(请求状态)
    private ActivePresenter presenter;
    
    // 晃动监听
    PromptCallback shakeListener = new ShakeCallback(this);
    
    /**
     * Obtained in onCreate from the system vibrator service and used for the 200 ms pulse when the
     * image is tapped.
     */
    Vibrator vibrator;
    
    /**
     * Created in onCreate before bindListeners sets shakeListener on it; onResume starts it, while
     * onPause, onDestroy and an image tap stop it.
     */
    PromptHelper promptHelper;
    
    // 进度对话框
    ProgressDialog progressDialog;
    
    // 摇一摇处理
    Handler handler = new ShakeHandler(this);
    
    // 显示结果的对话框
    private Intent dialogIntent;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_shake_layout);
        promptHelper = new PromptHelper(this);
        
        vibrator =(Vibrator)getSystemService(VIBRATOR_SERVICE);
        // The order matters: initData must set memberId, activeId and presenter, and
        // initProgressDialog must create the dialog, before requestShakeInfo uses them; initViews
        // must find the views before bindListeners attaches to them.
        initData();
        initViews();
        initProgressDialog();
        requestShakeInfo();
        bindListeners();
    }

    private void initData() {
        memberId = ThemeManager.getInstance().getString(this.getApplicationContext(), "member_memberid");
        activeId = getIntent().getStringExtra("active_id");
        // The presenter is handed the Handler built at field initialisation, which already exists
        // when onCreate runs.
        presenter = new ActivePresenter(this, handler);
    }
    
    /**
     * 请求摇一摇信息
     */
    private void requestShakeInfo() {
        // Skipped while the activity is finishing, so no dialog is shown and no request is made
        // for a screen that is closing.
        if (!isFinishing()) {
            progressDialog.show();
            presenter.loadActiveInfo(memberId, activeId);
        }
    }
    
    /**
     * 发起摇一摇请求
     */
    final void requestShake() {
    	// Same guard as requestShakeInfo; the dialog is shown before the shake request is sent so
    	// it covers the wait.
    	if (!isFinishing()) {
    		progressDialog.show();
            presenter.shake(memberId, activeId);
        }
    }

    protected void initViews() {
        refreshButton = (Button) findViewById(R.id.btn_shake_main_activity_refresh);
        reqIntegralText = (TextView) findViewById(R.id.shake_main_activity_reqintegral);
        userIntegralText = (TextView) findViewById(R.id.shake_main_activity_userintegral);
        infoText = (TextView) findViewById(R.id.shake_main_activity_info);
        nameText = (TextView) findViewById(R.id.shake_main_activity_name);
        shakeImage = (ImageView) findViewById(R.id.shake_main_image);
        // The rocking animation starts as soon as the image is found, before any activity data has
        // arrived.
        startShakeAnimation(shakeImage);
    }

    protected void bindListeners() {
        refreshButton.setOnClickListener(this);
        promptHelper.setCallback(shakeListener);
        shakeImage.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.shake_main_image:
            /* 开启震动200毫秒 */  
			vibrator.vibrate(200);
			LogUtil.verbose(TAG, "-----------------------onClick");
			requestShake();
			// Stopping the listener keeps a physical shake from sending a second request after
			// this tap; onResume starts it again.
			promptHelper.stop();// 停止摇一摇监听器
			break;
        case R.id.btn_shake_main_activity_refresh:
            requestShakeInfo();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        promptHelper.start();// 开始摇一摇监听器
        // Info is reloaded on every resume without showing the progress dialog; on first start
        // this follows the load already issued by onCreate.
        presenter.loadActiveInfo(memberId, activeId);
        LogUtil.verbose(TAG, "-----------------------onRes");
    }
    
    @Override
    protected void onPause() {
        // Stopped before super.onPause so shake events end once the screen leaves the foreground.
        promptHelper.stop();// 停止摇一摇监听器
        super.onPause();
    }
    
    /**
     * 开始摇一摇动画
     */
    private void startShakeAnimation(View view) {
    	// With three cycles over the 3000 ms duration the interpolator gives one full swing per
    	// second; because it follows a sine, the angle runs between -40 and +40 degrees, pivoting
    	// at the image's horizontal centre and bottom edge. The first run waits 1000 ms, then the
    	// animation repeats indefinitely.
    	CycleInterpolator cycleInterpolator = new CycleInterpolator(3);
    	RotateAnimation shakeAnimation = new RotateAnimation(0f, 40f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
    	shakeAnimation.setStartOffset(1000);
    	shakeAnimation.setDuration(3000);
    	shakeAnimation.setRepeatCount(Animation.INFINITE);
    	shakeAnimation.setInterpolator(cycleInterpolator);
		view.startAnimation(shakeAnimation);   
    }

    public void showShakeDialog(ShakeActiveDialogDto dialogDto) {
    	LogUtil.debug(TAG, "------------------------dialog");
        if (!isFinishing()) {
        	LogUtil.verbose(TAG, "------------------------dialog");
            // One Intent is reused for every result; each call overwrites the same extra before
            // starting the dialog.
            if (dialogIntent == null) {
                dialogIntent = new Intent();
            }
            dialogIntent.setClass(this, ActiveShakeDialog.class);
            // The key is spelled exactly as ActiveShakeDialog reads it, so both sides must change
            // together.
            dialogIntent.putExtra("shake_acitve_dialog", dialogDto);
            startActivity(dialogIntent);
        }
    }

    /**
     * 初始化进度条
     */
    private void initProgressDialog() {
        progressDialog = new LoadingDialog(this, this);
        // Touches outside the dialog do not dismiss it while a request is running.
        progressDialog.setCanceledOnTouchOutside(false);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the listener once more on teardown, guarded in case the helper was never created.
		if (promptHelper != null) {
			promptHelper.stop();
		}
	}
}
