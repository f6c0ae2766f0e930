package cn.com.altara.client12580.presentation.presenter.camera;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.AttentionDto;
import cn.com.altara.client12580.presentation.model.dto.ShopListDto;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拍照传图时选商户:去过的商户(结果交给 beenCallback)与附近或搜索到的商户(结果交给 shopCallback);
 * 各自的列表适配器在数据到了后刷新,行的 tag 为该商户
 */
public class ShopPresenter {

	private final ResultCallback beenCallback;
	private final ResultCallback shopCallback;

	public ShopPresenter(ResultCallback beenCallback, ResultCallback shopCallback) {
		this.beenCallback = beenCallback;
		this.shopCallback = shopCallback;
	}

	/** 去过的商户 */
	public BaseAdapter createBeenAdapter(int page) {
		final RowAdapter adapter = new RowAdapter();
		ActiveService.loadAttentionShops(new ICodeMsgHandler<AttentionDto[]>() {
			@Override
			public void handleResult(AttentionDto[] result) {
				if (result != null) {
					for (AttentionDto d : result) {
						adapter.add(d, d.name, d.address);
					}
				}
				beenCallback.onResult(result == null ? null : Arrays.asList(result));
			}
		}, page);
		return adapter;
	}

	/** 附近的商户;keyword 不为空时按它搜索 */
	public BaseAdapter createShopAdapter(int page, String keyword, boolean nearby) {
		final RowAdapter adapter = new RowAdapter();
		ActiveService.searchShops(new ICodeMsgHandler<cn.com.altara.client12580.presentation.model.dto.ShopListAllDto>() {
			@Override
			public void handleResult(cn.com.altara.client12580.presentation.model.dto.ShopListAllDto result) {
				if (result != null) {
					for (ShopListDto s : result.getList()) {
						adapter.add(s, s.getName(), s.getAddress());
					}
				}
				shopCallback.onResult(result == null ? null : result.getList());
			}
		}, keyword == null ? "" : keyword, "", "", "", "", page, "", nearby ? "dis" : "", 10, "", "", "");
		return adapter;
	}

	static class RowAdapter extends BaseAdapter {
		private final List<Object> items = new ArrayList<Object>();
		private final List<String[]> texts = new ArrayList<String[]>();

		void add(Object item, String title, String detail) {
			items.add(item);
			texts.add(new String[] { title, detail });
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2,
						parent, false);
			}
			((TextView) convertView.findViewById(android.R.id.text1)).setText(texts.get(position)[0]);
			((TextView) convertView.findViewById(android.R.id.text2)).setText(texts.get(position)[1]);
			convertView.setTag(items.get(position));
			return convertView;
		}
	}
}
