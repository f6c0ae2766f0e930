/*
 * Lists the user's unpaid voucher orders, loaded page by page from a server. doSearch posts the
 * JSON request for pageNum through an HttpTask, whose result comes back to onSuccess or
 * onException with the request id. onSuccess parses each DATA entry into a VoucherOrder in the
 * adapter's list and decides whether more pages exist; onScroll then asks for the next page when
 * the bottom of the list is reached. Tapping a row opens the detail screen with that order, and
 * onRetry re-sends the request after a network error.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.VoucherMyUnpayListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Voucher;
import cn.com.altara.client12580.model.VoucherOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已下单但未支付的订单列表
 */
public class VoucherMyUnpayListActivity extends BaseActivity implements RetryCallback, 
																		AdapterView.OnItemClickListener, 
																		HttpTaskListener, 
																		AbsListView.OnScrollListener
{
	private static final String LOG_TAG = "VoucherMyUnpayListActivity";

	private ListView list;
	private VoucherMyUnpayListAdapter mAdapter;
	/**
	 * Request id passed to HttpTask and checked in onSuccess; responses with any other id are
	 * ignored.
	 */
	private int GET_VOUCHER_LIST = 1;
	/**
	 * Page to fetch next, starting at 1; page 1 clears the list and shows the progress dialog.
	 */
	private int pageNum = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_my_list);
		
		list = (ListView) findViewById(R.id.my_voucher_list);
		mAdapter = new VoucherMyUnpayListAdapter(this, list, R.layout.voucher_my_list_item_unpay, this);
		list.setAdapter(mAdapter);
		mAdapter.setEmptyString(R.string.empty_search);

		list.setOnItemClickListener(this);
		
		//加载卡券
		doSearch();
	}

	// 卡券搜索
	private void doSearch() 
	{
		JSONObject jsonObject=new JSONObject();
		HttpTask task=new HttpTask(GET_VOUCHER_LIST, this);
		String kw=Util.getVerifyString();
		String sid= PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		try 
		{
			jsonObject.put("VERSION",version);
			jsonObject.put("PAGE_NO", pageNum);
			jsonObject.put("KW", kw);
			jsonObject.put("SID",sid);
			jsonObject.put("U_ID",AccountInfo.uid);
			jsonObject.put("TAG", 1);		//未支付订单
		} 
		catch (Exception e) 
		{
		}
		task.execute(new String[] {"http://hi.service.example:8080/client/vouchermyList",jsonObject.toString(),kw,sid});
		// Only the first page shows the blocking progress dialog; later pages load while the list
		// stays usable.
		if (pageNum == 1)
		{
			this.showInfoProgressDialog();
		}
	}

	/**
	 * pageNum is not changed here, so the request for the page that failed is sent again.
	 */
	public void onRetry() 
	{
		mAdapter.networkError = false;
		
		doSearch();
		
		mAdapter.notifyDataSetChanged();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		try 
		{
			Intent intent = new Intent(VoucherMyUnpayListActivity.this, VoucherDetailUnpayActivity.class);
			// The row position indexes the adapter's list directly; any exception here, such as a
			// position outside the list, is logged and no screen opens.
			intent.putExtra("VOUCHERORDER", mAdapter.list.get(position));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} 
		catch (Exception e) 
		{
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject)
	{
		this.hideInfoProgressDialog();
		if (id == GET_VOUCHER_LIST)
		{
			try 
			{
				//Clear list
				if (this.pageNum == 1)
				{
					mAdapter.list.clear();
				}
				
				// If DATA is missing or malformed, the exception is logged, items parsed so far
				// stay in the list, and the adapter is still refreshed below.
				JSONArray jsonArray = jsonObject.getJSONArray("DATA");
				int num = jsonArray.length();
				if (num == 0)
				{
					mAdapter.noMore = true;
					
					if (mAdapter.list.size() == 0)
					{
						mAdapter.empty = true;
					}
				}
				else 
				{
					//已经没有更多结果了
					if (num < 10)
					{
						mAdapter.noMore = true;
					}
					else 
					{
						list.setOnScrollListener(this);
					}
					
					for (int i = 0; i < num; i++)
					{
						mAdapter.list.add(getVoucherOrderFromJson(jsonArray.getJSONObject(i)));
					}
				}
			} 
			catch (Exception e) 
			{
				LogUtil.w(LOG_TAG, e.toString());
			}
			
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * A field that fails to parse stops the remaining fields from being read; the partly filled
	 * order is still returned and added to the list.
	 */
	private VoucherOrder getVoucherOrderFromJson(JSONObject jsonObject)
	{
		VoucherOrder voucherOrder = new VoucherOrder();
		
		try
		{
			voucherOrder.orderId = jsonObject.getString("ORDER_ID");
			
			voucherOrder.voucher = new Voucher();
			voucherOrder.voucher.id = jsonObject.getString("ID");
			voucherOrder.voucher.name = jsonObject.getString("NAME");
			voucherOrder.amount = jsonObject.getInt("AMOUNT");
			voucherOrder.createTime = jsonObject.getString("CREATETIME");
			voucherOrder.voucher.mallPrice = jsonObject.getDouble("NOW_PRICE");
			voucherOrder.price = jsonObject.getDouble("PRICE");
			
			voucherOrder.payState = jsonObject.getString("STATUS"); // 订单状态
			
			voucherOrder.unusedCode = jsonObject.getInt("CONT");
			
		}
		catch (Exception e)
		{
			LogUtil.w(LOG_TAG, e.toString());
		}
		
		return voucherOrder;
	}

	@Override
	public void onException(int id) 
	{
		// On failure the adapter shows its error state; pageNum is left as it is, so onRetry asks
		// for the same page.
		this.hideInfoProgressDialog();
		mAdapter.networkError = true;
		mAdapter.notifyDataSetChanged();
		
		Toast.makeText(this, R.string.connect_server_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		//No more
		if (mAdapter.noMore)
		{
			// Once noMore is set, the listener detaches itself so no further page is requested.
			list.setOnScrollListener(null);
		}
		//To bottom
		else if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 1)	
		{
			pageNum++;
			doSearch();
			
			list.setOnScrollListener(null);
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}
}
