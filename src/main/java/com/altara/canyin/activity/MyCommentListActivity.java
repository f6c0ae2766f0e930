package com.altara.canyin.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.altara.canyin.adapter.MyCommentListAdapter;
import com.altara.canyin.bean.LocalNineGridTestModel;
import com.altara.common.utils.CanyinOkHttpData;
import com.altara.common.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的评论：列出 "id" 商户的评论(第一页)，每条带图片九宫格。
 */
public class MyCommentListActivity extends Activity {

	private MyCommentListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的评论");
		RecyclerView recyclerView = new RecyclerView(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new MyCommentListAdapter(this, new ArrayList<LocalNineGridTestModel>());
		recyclerView.setAdapter(adapter);
		setContentView(recyclerView);
		new GetCommentsTask().execute(getIntent().getStringExtra("id"));
	}

	private class GetCommentsTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return CanyinOkHttpData.getInstance().getLocalCommentList(params[0], "1");
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject object = new JSONObject(result);
				if (!"1".equals(JSONUtils.getString(object, "status", ""))) {
					Toast.makeText(MyCommentListActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
					return;
				}
				JSONArray jsonArray = JSONUtils.getJSONArray(object, "comment");
				List<LocalNineGridTestModel> list = new ArrayList<LocalNineGridTestModel>();
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					LocalNineGridTestModel t = new LocalNineGridTestModel();
					t.setComment(JSONUtils.getString(obj, "comment", ""));
					t.setCommentId(JSONUtils.getString(obj, "commentId", ""));
					t.setUpdateTime(JSONUtils.getString(obj, "updateTime", ""));
					t.setUserId(JSONUtils.getString(obj, "userId", ""));
					t.setNickName(JSONUtils.getString(obj, "nickName", ""));
					t.setRating(JSONUtils.getString(obj, "rating", ""));
					JSONArray imgArr = JSONUtils.getJSONArray(obj, "imglist");
					List<String> urls = new ArrayList<String>();
					for (int j = 0; imgArr != null && j < imgArr.length(); j++) {
						JSONObject imgObj = JSONUtils.getJSONObject(imgArr.getJSONObject(j), "urls");
						String url = imgObj == null ? "" : JSONUtils.getString(imgObj, "ORIG_USER", "");
						if (!url.isEmpty()) {
							urls.add(url);
						}
					}
					t.setUrlList(urls);
					list.add(t);
				}
				adapter.refreshUi(list, true);
			} catch (Exception e) {
				Toast.makeText(MyCommentListActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
