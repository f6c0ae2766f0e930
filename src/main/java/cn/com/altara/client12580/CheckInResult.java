/*
 * Shows the outcome of a check-in step, chosen by the integer extra isSuccess: failure, success, a
 * request for changes, an image page, or a notice carrying content passed by the caller. Every
 * close control just finishes the activity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CheckInResult extends BaseActivity implements View.OnClickListener {
	private Bundle bundle;
	private TextView result_title,result_content;
	private int isSuccess; //0 表示获失败，1 表示中奖，2 表示填信息上传失败
	private Button close_to;
	private String content;
	private Intent intent;
	private ImageView result_exit;
	private Bitmap bitmap;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_result);
		// Assumes the intent carries extras; a missing isSuccess reads as 0 and selects the
		// failure view.
		bundle = getIntent().getExtras();
		isSuccess = bundle.getInt("isSuccess");
		result_title = (TextView) findViewById(R.id.result_title);
		result_content = (TextView) findViewById(R.id.result_content);
		close_to = (Button) findViewById(R.id.close_to);
		result_exit = (ImageView) findViewById(R.id.result_exit);
		
		// Values outside 0 to 5 leave the layout's default texts and icons in place.
		switch(isSuccess){
		case 0:
			result_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding, 0, 0, 0);
			result_title.setText(R.string.check_result_title_failure);
			result_content.setText(R.string.check_result_content_failure);
			break;
		case 1:
			result_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.success_lucky, 0, 0, 0);
			result_title.setText(R.string.check_result_title_success);
			result_content.setText(R.string.check_result_content_success);
			break;
		case 2:
			content = bundle.getString("content");
			result_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding, 0, 0, 0);
			result_title.setText("请修改");
			result_content.setText(content);
			break;
		// Case 3 hides the check-in panel, shows the two_dimension_code panel and decodes the imv
		// byte array into its image; a missing or empty array leaves the image unset.
		case 3:
			findViewById(R.id.checkin_bg).setVisibility(View.GONE);
			findViewById(R.id.two_dimension_code_bg).setVisibility(View.VISIBLE);
			byte[] bt = bundle.getByteArray("imv");
			if (bt != null && bt.length > 0) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
				((ImageView)findViewById(R.id.two_dimension_codeImv)).setImageBitmap(bitmap);
			}
			findViewById(R.id.two_dimension_code_exit).setOnClickListener(this);
			break;
		// Case 4 hides both the title and result_deliver, so only the content text remains; case 5
		// keeps the title with the failure icon.
		case 4:
			content = bundle.getString("content");
			result_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.success_lucky, 0, 0, 0);
			result_title.setText("友情提示");
			result_title.setVisibility(View.GONE);
			findViewById(R.id.result_deliver).setVisibility(View.GONE);
			result_content.setText(content);
			break;
		case 5:
			content = bundle.getString("content");
			result_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.empty_loding, 0, 0, 0);
			result_title.setText("友情提示");
			findViewById(R.id.result_deliver).setVisibility(View.GONE);
			result_content.setText(content);
			break;
			
		}
		close_to.setOnClickListener(this);
		result_exit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every exit finishes the activity; two_dimension_code_exit is wired only in case 3, the
		// other two in every case.
		switch (v.getId()) {
		case R.id.result_exit:
			finish();
			break;
		case R.id.close_to:
			finish();
			break;
		case R.id.two_dimension_code_exit:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

}
