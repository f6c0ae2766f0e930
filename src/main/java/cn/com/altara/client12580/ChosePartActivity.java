/*
 * Fetches the payment units for a city and kind from the server and lets the user pick one,
 * returning it to the caller. onCreate reads the company code, kind and city code from the intent
 * and sends a request only when all are present; onSuccess parses the reply into data and then
 * builds the list. A custom layout manager sizes the RecyclerView to its items, capped to fit
 * inside the container.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.altara.client12580.adapter.ChosePartAdapter;
import cn.com.altara.client12580.layout.ItemDivider;
import cn.com.altara.client12580.model.ExpendUnit;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChosePartActivity extends BaseActivity implements HttpTaskListener {
	private RecyclerView recyclerView;
	private ChosePartAdapter adapter;
	private ArrayList<ExpendUnit> data;
	private String code;
	private String areaCode;
	private int type;
	private HttpTask task;
	private LinearLayout contain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_part);
		setHeadTitle("缴费单位选择");
		data=new ArrayList<>();
		code=getIntent().getStringExtra("companyCode");
		type=getIntent().getIntExtra("kind",0);
		areaCode=getIntent().getStringExtra("cityCode");
		contain=(LinearLayout) findViewById(R.id.contain);
		recyclerView=(RecyclerView) findViewById(R.id.recyclerView);
		// kind defaults to 0 when absent, so 0 counts as missing; on this path nothing is
		// requested and the screen stays empty.
		if(Util.isEmpty(code)||Util.isEmpty(areaCode)||type==0){
			showToast("未知错误");
		}else{
			request();
		}
	}

	public void request(){
		showInfoProgressDialog();
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		// Any earlier request is cancelled so only one reply fills data.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(0, this);
		JSONObject json=new JSONObject();
		try {
			json.put("type",type);
			json.put("areaCode",areaCode);
			// The body carries type and areaCode; kw and sid travel as separate task arguments.
			task.execute("https://api.example:8080/client-utility/v1/account/companynew",json.toString(), kw, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onException(int id) {
		showToast("网络连接失败");
		hideInfoProgressDialog();
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject){
		String flag=jsonObject.optString("flag");
		// "00-00" marks success; any other flag shows the server's msg text.
		if("00-00".equals(flag)){
			JSONArray array=jsonObject.optJSONArray("datas");
			int length=array.length();
			if(length>0){
				for(int i=0;i<length;i++){
					ExpendUnit mode=new ExpendUnit(array.optJSONObject(i));
					data.add(mode);
				}
				// The list is built only once items exist; an empty array only shows a notice.
				initRecycle();
			}else{
				showToast("未查到相关信息");
			}
		}else{
			showToast(jsonObject.optString("msg"));
		}
		// Runs on every reply path, so the progress dialog always closes.
		hideInfoProgressDialog();
	}

	public void initRecycle(){
		contain.setVisibility(View.VISIBLE);
		ItemDivider divider = new ItemDivider(this, R.drawable.part_item_divider);
		divider.setDividerLeftMargin(14);
		recyclerView.addItemDecoration(divider);

		// The company code goes to the adapter with the items, and a tap returns the unit through
		// setResultData.
		adapter=new ChosePartAdapter(this,data,code) {
			@Override
			public void clickItem(ExpendUnit mode) {
				setResultData(mode);
			}
		};
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new MyLayoutManager(this));
		contain.setVisibility(View.VISIBLE);
	}
	
	public void setResultData(ExpendUnit mode){
		Intent intent=new Intent();
		intent.putExtra("mode", mode);
		// The chosen unit goes back under key mode with result code 200.
		setResult(200,intent);
		finish();
	}


	class MyLayoutManager extends LinearLayoutManager{
		public MyLayoutManager(Context context) {
			super(context);
		}

		// 按条目高度自行测量：RecyclerView 先记下条目数再调用 onMeasure（不用自动测量）
		@Override
		public boolean isAutoMeasureEnabled() {
			return false;
		}

		@Override
		public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
			// Only the first item is measured, and every item is taken to share its height. With
			// 10 items of 120 px the full height is 1200; in an 800 px container where 15 dp is 30
			// px the cap is 770, so 770 is used and the list scrolls.
			if(adapter.getItemCount()>0){
				View view=recycler.getViewForPosition(0);//用这个方法拿到只是一个临时view
				if(view!=null){
					measureChild(view,0,0);
					int width= View.MeasureSpec.getSize(widthSpec);
					int height=view.getMeasuredHeight();
					int final_height=contain.getHeight()-Util.dip2px(ChosePartActivity.this,15.0F);
					int intact_height=height*adapter.getItemCount();
					if(intact_height>final_height){
						setMeasuredDimension(width, final_height);
					}else{
						setMeasuredDimension(width, intact_height);
					}
				}
			}
		}
	}
}
