package com.altara.canyin.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.altara.common.utils.HttpData;
import com.altara.common.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 发表评论：给 "id" 的商户打星并写评论后提交("type" 1 为广场商户，2 为本地商户)；成功后返回 RESULT_OK，
 * 评论列表据此刷新。
 */
public class PublishedActivity extends Activity {

	private EditText contentEdit;
	private RatingBar ratingBar;
	private Button submitButton;
	private String storeId;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("发表评论");
		storeId = getIntent().getStringExtra("id");
		type = getIntent().getIntExtra("type", 1);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		ratingBar = new RatingBar(this);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		root.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentEdit = new EditText(this);
		contentEdit.setHint("说说你的感受");
		contentEdit.setMinLines(4);
		root.addView(contentEdit);
		submitButton = new Button(this);
		submitButton.setText("发表");
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		root.addView(submitButton);
		setContentView(root);
	}

	private void submit() {
		String content = contentEdit.getText().toString().trim();
		if (content.isEmpty()) {
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			JSONObject params = new JSONObject();
			params.put("storeId", storeId);
			params.put("comment", content);
			params.put("rating", Math.round(ratingBar.getRating()));
			submitButton.setEnabled(false);
			new PublishTask().execute(HttpData.BASE_URL + (type == 2 ? "local/" : "store/") + "addComment.do",
					params.toString());
		} catch (Exception e) {
			Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
		}
	}

	private class PublishTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return HttpData.doPost(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			submitButton.setEnabled(true);
			try {
				JSONObject jsonObject = new JSONObject(result);
				if ("1".equals(JSONUtils.getString(jsonObject, "status", ""))) {
					Toast.makeText(PublishedActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
					return;
				}
				Toast.makeText(PublishedActivity.this, JSONUtils.getString(jsonObject, "msg", "发表失败"), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				Toast.makeText(PublishedActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
