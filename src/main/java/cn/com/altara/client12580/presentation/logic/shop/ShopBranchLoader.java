package cn.com.altara.client12580.presentation.logic.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.model.dto.ShopPageDto;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.adapter.ShopListAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;

/**
 * 商户的分店,分页取:第一页时先清空 branches;整页结果(失败时为 null)交给 ResultCallback,
 * 最后一页时给 handler 发 1。列表的行与商户列表相同(点一行打开分店详情)
 */
public class ShopBranchLoader {

	public static ArrayList<ShopListDto> branches = new ArrayList<ShopListDto>();

	public ResultsAdapter loadBranches(Activity activity, Context context, final ResultCallback callback,
			final Handler handler, String shopId, String cityId, final int page, ResultsListView listView) {
		ActiveService.loadShopBranches(new ICodeMsgHandler<ShopPageDto>() {
			@Override
			public void handleResult(ShopPageDto result) {
				if (result != null) {
					if (page == 1) {
						branches.clear();
					}
					if (result.branches != null) {
						branches.addAll(result.branches);
					}
					if (result.pagecount <= page) {
						handler.sendEmptyMessage(1);
					}
				}
				callback.onResult(result);
			}
		}, shopId, cityId, page);
		return new ResultsAdapter() {
			@Override
			public int getCount() {
				return branches.size();
			}

			@Override
			public Object getItem(int position) {
				return branches.get(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return new ShopListAdapter(branches).getView(position, convertView, parent);
			}
		};
	}
}
