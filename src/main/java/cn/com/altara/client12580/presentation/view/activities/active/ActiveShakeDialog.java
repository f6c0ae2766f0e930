/*
 * Shows the outcome of a shake as a dialog-styled activity. bindResult reads a
 * ShakeActiveDialogDto from the intent extra and picks the background, button text, message and an
 * optional link by its result type. The action button and the link text each get their own click
 * listener. An accelerometer listener is registered at the end of onCreate and removed in
 * onDestroy; its two callbacks have empty bodies.
 */
package cn.com.altara.client12580.presentation.view.activities.active;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.presentation.model.dto.ShakeActiveDialogDto;

public class ActiveShakeDialog extends Activity implements SensorEventListener {
    public static final String TAG = LogUtil.makeTag(ActiveShakeDialog.class, true);
    
    private LinearLayout backgroundLayout;

    private Button actionButton;

    private TextView winInfoText;

    private TextView htmlText;

    private String resultType;

    private ShakeActiveDialogDto resultDto;

    String hyperlink;
    
    //---------------------------传感器
    
    private SensorManager sensorManager;

    /**
     * 重力传感器
     */
    private Sensor accelerometer; 
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_shake_dialog_layout);
        // setFinishOnTouchOutside is called only when NetworkUtil.isNewApiAvailable() returns
        // true; the SuppressLint annotation covers this guarded call.
        if (NetworkUtil.isNewApiAvailable()) {
            setFinishOnTouchOutside(false);
        }
        // initViews must run first because bindListeners and bindResult both use the views it
        // finds.
        initViews();
        bindListeners();
        bindResult();
        registerSensor();
    }
    
    /**
     * 注册重力传感器
     */
    public void registerSensor() {
    	// 获得传感器管理器
    	sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Either lookup can yield null, in which case no listener is registered and the dialog
        // works without the sensor.
        if (null != sensorManager) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (null != accelerometer) {
        	// SENSOR_DELAY_GAME requests a faster update rate than the default UI rate.
        	sensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }
    
    /**
     * 销毁重力传感器
     */
    public void unregisterSensor() {
        if (null != sensorManager) {
            // Removes this listener from every sensor it was registered for, pairing with
            // registerSensor.
            sensorManager.unregisterListener(this);
        }
    }

    protected void initViews() {
        backgroundLayout = (LinearLayout) findViewById(R.id.shake_active_win_bg);
        actionButton = (Button) findViewById(R.id.btn_shake_active_dailog);
        winInfoText = (TextView) findViewById(R.id.shake_active_dailog_win_info);
        htmlText = (TextView) findViewById(R.id.shake_active_dailog_html);
    }

    private void bindResult() {

        // The extra key must match the one ActiveShakeActivity uses when starting this dialog.
        resultDto = (ShakeActiveDialogDto) getIntent().getSerializableExtra("shake_acitve_dialog");

        if (resultDto != null && !"".equals(resultDto)) {

            // Result types map as follows: "1" gives the win background with the first button
            // text; "2" gives the other win background with the same text; "3" gives the sorry
            // background, the second button text and a link when one is present. Any other type
            // keeps the layout defaults, but the message is still shown.
            resultType = resultDto.shakeresulttype;
            if (resultType.equals("1")) {
                backgroundLayout.setBackgroundResource(R.drawable.bg_shake_active_dialog_win);
                actionButton.setText(R.string.shake_active_dialog_btn_one);
            } else if (resultType.equals("2")) {
                backgroundLayout.setBackgroundResource(R.drawable.bg_shake_active_dialog_on_win);
                actionButton.setText(R.string.shake_active_dialog_btn_one);
            } else if (resultType.equals("3")) {
                actionButton.setText(R.string.shake_active_dialog_btn_two);
                backgroundLayout.setBackgroundResource(R.drawable.bg_shake_active_dialog_sorry);
                hyperlink = resultDto.hyperlink;
                // The link view keeps its layout visibility unless the link is non-null and
                // non-empty.
                if (hyperlink != null && !"".equals(hyperlink)) {
                    htmlText.setVisibility(View.VISIBLE);
                }
            }
            winInfoText.setText(resultDto.shakeresultmessage);

        } else {
            // Without a result object the dialog takes the same look as type "3", with no message
            // and no link.
            actionButton.setText(R.string.shake_active_dialog_btn_two);
            backgroundLayout.setBackgroundResource(R.drawable.bg_shake_active_dialog_sorry);
        }

    }

    protected void bindListeners() {

        actionButton.setOnClickListener(new ActionClickListener(this));
        htmlText.setOnClickListener(new HtmlClickListener(this));
    }

	@Override
	public void onSensorChanged(SensorEvent event) {   
        
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with registerSensor in onCreate, so the listener does not
		// outlive the dialog.
		unregisterSensor();
	}
	
	
}
