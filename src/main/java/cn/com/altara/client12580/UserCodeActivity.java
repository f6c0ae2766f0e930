/*
 * Shows a QR code for the current mall user. onCreate and the retry button both generate it on the
 * device from a URL carrying the user's id. getCode is a second route that asks the server for the
 * image through HttpTask id TASK_CODE. Its result reaches onSuccess or onException, which show or
 * hide the error text and retry button and dismiss the progress dialog. The field bitmap always
 * holds the latest image and is recycled in onDestroy.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class UserCodeActivity extends BaseActivity implements HttpTaskListener{
	public static final String TAG = "UserCodeActivity";
	private ImageView imgCode;
	/**
	 * Latest QR image shown in imgCode, replaced on each generation or fetch.
	 */
	private Bitmap bitmap;
	private TextView tvErrorCode;
	private Button btGetCode;
	private final int TASK_CODE=10;
	private HttpTask codeTask;
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_code);
		setHeadTitle("我的二维码");
		imgCode=(ImageView) findViewById(R.id.imgCode);
		tvErrorCode=(TextView) findViewById(R.id.tvErrorCode);
		btGetCode=(Button) findViewById(R.id.btReGet);
        btGetCode.setOnClickListener(this);
		
		createCodeLocal();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btReGet:
			createCodeLocal();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 生成本地二维码
	 */
	private void createCodeLocal(){
		// A null mallUserId yields an empty userid parameter rather than the text "null".
		String url = "http://www.example/zw?p&userid="
				+ (AccountInfo.mallUserId == null ? "" : AccountInfo.mallUserId);
		// The 150 dp side is converted to pixels so the code keeps its physical size across screen
		// densities.
		bitmap = Util.createQRCode(url, Util.dip2px(UserCodeActivity.this,
				150.0F));
		imgCode.setImageBitmap(bitmap);
	}
	
	/**
	 * 生成网络二维码地址
	 */
	private void getCode(){
		// Cancelling the previous request leaves only one in flight.
		if(codeTask!=null){
			codeTask.cancel(true);
		}
		
		// The dialog is created once and reused on later requests.
		if(progressDialog==null){
			progressDialog=new ProgressDialog(this);
		}
		progressDialog.setMessage("正在获取二维码信息...");
		progressDialog.show();
		
		codeTask=new HttpTask(TASK_CODE, this);
		JSONObject json;
		try{
			json=new JSONObject();
			json.put("text", "http://www.example/zw?p=134_"+AccountInfo.mallUserId);
			json.put("w", "400");
			// The logo parameter is sent only when the user has a photo.
			if(Util.isNotEmpty(AccountInfo.userPhoto)){
				json.put("logo", "http://api.example/shlm/upload/client_index/appicon/app/android/icon.png");
			}
			json.put("fg", "000000");
			json.put("bg", "ffffff");
			json.put("m", "10'");
			// From Honeycomb on, AsyncTask.execute runs tasks one after another, so the
			// thread-pool executor is used there to let this request run alongside others.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				codeTask.execute(new String[] {
						"http://api.example:8080/client_new/v1/code/getTwoDimensionCode", json.toString(),"","" });
			} else {
				codeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
						"http://api.example:8080/client_new/v1/code/getTwoDimensionCode", json.toString(),"","" });
			}
		}catch (Exception e) {
			// If building the request fails, the dialog is closed and the retry controls are
			// shown.
			progressDialog.dismiss();
			tvErrorCode.setVisibility(View.VISIBLE);
			btGetCode.setVisibility(View.VISIBLE);
			LogUtil.w(TAG, e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_CODE:
			try{
				byte[] bt= Base64.decode(jsonObject.optString("data").getBytes());
				// An empty decoded payload is treated as failure and shows the error text and
				// retry button.
				if(bt.length>0){
					bitmap=BitmapFactory.decodeByteArray(bt, 0, bt.length);
					imgCode.setImageBitmap(bitmap);
					tvErrorCode.setVisibility(View.GONE);
					btGetCode.setVisibility(View.GONE);
				}else{
					tvErrorCode.setVisibility(View.VISIBLE);
					btGetCode.setVisibility(View.VISIBLE);
				}
			}catch (Exception e) {
				LogUtil.w(TAG, e);
				progressDialog.dismiss();
				tvErrorCode.setVisibility(View.VISIBLE);
				btGetCode.setVisibility(View.VISIBLE);
			}
			// The dialog is closed after both the success and the empty-data paths.
			progressDialog.dismiss();
			break;
		}
	}
	
	@Override
	public void onException(int id) {
		if (!isFinishing()) {
			// Both branches show the same retry controls; only the toast text differs.
			boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
			if (!isNetwork) {
				showToast("无网络连接");
				progressDialog.dismiss();
				tvErrorCode.setVisibility(View.VISIBLE);
				btGetCode.setVisibility(View.VISIBLE);
			} else {
				showToast("请求失败，请稍后再试");
				progressDialog.dismiss();
				tvErrorCode.setVisibility(View.VISIBLE);
				btGetCode.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled after super.onDestroy, and only if present and not already
		// recycled.
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	
}
