package com.altara.canyin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.altara.R;
import com.altara.canyin.adapter.HorizontalListViewAdapter;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.HttpData;
import com.altara.common.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商户的菜品：按 "ID" 给的商户 id 取菜品列表(store/listDishes.do)，以图片、菜名、价格的格子显示。
 */
public class FoodListActivity extends BaseActivity {

	private GridView foodGridView;
	private TextView noFoodTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_activity_food_list);
		initTitle();
		tvTitle.setText("推荐菜品");
		foodGridView = (GridView) findViewById(R.id.umessage_food_grid);
		noFoodTip = (TextView) findViewById(R.id.umessage_food_no_tip);
		showCustomProgrssDialog("加载中...");
		new GetDishesTask().execute(getIntent().getStringExtra("ID"));
	}

	private class GetDishesTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return HttpData.getListDishes(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			hideCustomProgressDialog();
			int count = 0;
			try {
				JSONObject jsonObject = new JSONObject(result);
				if ("1".equals(JSONUtils.getString(jsonObject, "status", ""))) {
					JSONArray array = JSONUtils.getJSONArray(jsonObject, jsonObject.has("dishes") ? "dishes" : "list");
					count = array == null ? 0 : array.length();
					String[] pics = new String[count];
					String[] names = new String[count];
					String[] prices = new String[count];
					for (int i = 0; i < count; i++) {
						JSONObject item = array.getJSONObject(i);
						pics[i] = JSONUtils.getString(item, "vpic", "");
						names[i] = JSONUtils.getString(item, "vname", "");
						prices[i] = JSONUtils.getString(item, "price", "");
					}
					foodGridView.setAdapter(new HorizontalListViewAdapter(FoodListActivity.this, pics, names, prices));
				} else {
					showMsg(JSONUtils.getString(jsonObject, "msg", "加载失败"));
				}
			} catch (Exception e) {
				showMsg("网络错误!");
			}
			noFoodTip.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
