/*
 * Picks one random JSON entry from a response's DATA array and reports it through RandomListener.
 * A missing or empty DATA array fails at once on the caller's thread. Otherwise a new thread
 * either filters group-buy entries by the account score or takes any voucher entry. In that case
 * the success or failure callback arrives on the background thread.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RandomTask {

	public static final int TUAN_TASK_ID = 10001;
	public static final int VOUCHER_TASK_ID = 10002;
	private RandomListener listener;
	private final String TAG = getClass().getName().toString(); 
	private ArrayList<JSONObject> tuanList = null;

	public RandomTask(final int taskId,JSONObject result,RandomListener listener){
			this.listener = listener;
			try {
				final JSONArray array = result.getJSONArray("DATA");
				if(array.length() == 0){
					this.listener.onPareFail();
					return;
				}else{
					new Thread(){
						public void run() {
							// An id other than the two constants matches no case, so neither
							// callback is ever called.
							switch (taskId) {
							case TUAN_TASK_ID:
								pareTuanList(array);
								break;
							case VOUCHER_TASK_ID:
								pareVoucherList(array);
								break;
							}
						}
					}.start();
				}
			} catch (JSONException e) {
				LogUtil.i(TAG, "error: ",e);
				this.listener.onPareFail();
			}
	}
	
	private void pareTuanList(JSONArray DATA) {
		try {
			tuanList = new ArrayList<JSONObject>();
			for(int i = 0;i<DATA.length();i++){
				JSONObject obj = DATA.getJSONObject(i);
				String tuan_price = null , score_abl = null;
				if(obj.has("NOW_PRICE")){
					tuan_price = obj.getString("NOW_PRICE");
				}
				if(obj.has("SCORE_ABLE_FLAG")){
				   score_abl = obj.getString("SCORE_ABLE_FLAG");
				}
				// Only entries whose flag is exactly Y or y go on to the price check; a missing
				// flag skips the entry.
				if(score_abl == null)
					continue;
				if(score_abl.equals("Y") || score_abl.equals("y")){
					if(scoreAble(tuan_price))
					  tuanList.add(obj);
				}
			}
			
			if(tuanList.size() == 0){
				listener.onPareFail();
				return;
			}
			// Math.random is below 1, so the index runs from 0 to size minus one.
			int random = (int) (Math.random() * tuanList.size());
			listener.onPareSuccess( tuanList.get(random) );
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onPareFail();
		}
	}

	private boolean scoreAble(String tuan_price) {
		float score_price = -1;
		try {
		     score_price = Float.parseFloat(tuan_price);
		  } catch (Exception e) {
			 
		  }
		// A null or unparsable price leaves the -1 marker, so the entry is rejected.
		if(-1 != score_price){
			// A price of 10 gives 666.67, truncated to 666, so the score must be at least 667.
			int score_need = (int) (score_price/0.015);
			// -9999 marks an account whose score is not known
			if(AccountInfo.mScore != -9999 && AccountInfo.mScore > score_need)
				return true;
			else
				return false;
		}
		return false;
	}

	private void pareVoucherList(JSONArray DATA) {
		try {
			// DATA cannot be empty here because the constructor already returned for an empty
			// array, so the index is always valid.
			int random = (int) (Math.random() * DATA.length());
			listener.onPareSuccess( DATA.getJSONObject( random ) );
		} catch (JSONException e) {
			e.printStackTrace();
			listener.onPareFail();
		}
	}

	public interface RandomListener{
		void onPareSuccess(JSONObject object);
		void onPareFail();
	}
	
}
