/*
 * Shows a month's canteen records (recharge or consume, chosen by action) in a pull-to-refresh
 * list. All records are passed in through the constructor; no new data is fetched, and a pull from
 * the end only raises the adapter's size by 10 after a one-second delay. When the list is empty, a
 * layout with a message matching the action is shown instead.
 */
package cn.com.altara.client12580.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.CanteenDetailAdapter;
import cn.com.altara.client12580.model.CanteenDetail;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CanteenDetailFragment extends Fragment {
	private List<CanteenDetail> data;
	private PullToRefreshListView pullToRefreshListView;
	private CanteenDetailAdapter adapter;
	private Context context;
	private View overView;
    /**
     * "recharge" or "consume" picks the empty-list message; any other value keeps the layout's own
     * text.
     */
    private String action;

    public CanteenDetailFragment(Context context, List<CanteenDetail> data, String action) {
		this.context = context;
		this.data = data;
        this.action = action;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.canteen_detail, null);
		pullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.cd_ptrlistView);
		overView = inflater.inflate(R.layout.pulltorefresh_over, null);
        TextView newTip = (TextView) overView.findViewById(R.id.canteen_tip);
        if ("recharge".equals(action)) {
            newTip.setText("很抱歉，暂时未查到您当月充值记录");
        } else if ("consume".equals(action)) {
            newTip.setText("很抱歉，暂时未查到您当月消费记录");
        }
		initList();
		return v;
	}

	private void initList() {
		// page size of 10 items
		if (data.size() > 10) {
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else {
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		// The labels go on the end (pull-up) loading layout, the only direction this list uses.
		pullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载");
		pullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("查看更多");
		pullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");
		pullToRefreshListView.setEmptyView(overView);
		adapter = new CanteenDetailAdapter(context, data);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						pullToRefreshListView
								.postDelayed(new Runnable() {
									@Override
									public void run() {
										// Example: with 25 records and size at 10, one pull gives
										// 20, a second gives 30, which is at least 25 and disables
										// pulling.
										adapter.size = adapter.size
												+ 10;
										pullToRefreshListView.onRefreshComplete();
										if (adapter.size >= data.size()) {
											pullToRefreshListView
													.setMode(PullToRefreshBase.Mode.DISABLED);
										}
										adapter.notifyDataSetChanged();
									}
								}, 1000);
					}
				});
	}
}
