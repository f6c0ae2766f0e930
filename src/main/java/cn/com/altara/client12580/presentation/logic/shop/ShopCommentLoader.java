package cn.com.altara.client12580.presentation.logic.shop;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetShopCommentDto;
import cn.com.altara.client12580.presentation.model.dto.ShopPageDto;
import cn.com.altara.client12580.presentation.view.activities.ResultCallback;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;

/**
 * 商户的点评,分页取:第一页时先清空 comments;整页结果(失败时为 null)交给 ResultCallback,
 * 最后一页时给 handler 发 1
 */
public class ShopCommentLoader {

	public static ArrayList<GetShopCommentDto> comments = new ArrayList<GetShopCommentDto>();

	public ResultsAdapter loadComments(final Activity activity, final ResultCallback callback, final Handler handler,
			String shopId, final String page, String sort, ResultsListView listView) {
		ActiveService.loadShopComments(new ICodeMsgHandler<ShopPageDto>() {
			@Override
			public void handleResult(ShopPageDto result) {
				if (result != null) {
					if ("1".equals(page)) {
						comments.clear();
					}
					if (result.comments != null) {
						comments.addAll(result.comments);
					}
					if (result.pagecount <= Integer.parseInt(page)) {
						handler.sendEmptyMessage(1);
					}
				}
				callback.onResult(result);
			}
		}, shopId, page, sort);
		return new ResultsAdapter() {
			@Override
			public int getCount() {
				return comments.size();
			}

			@Override
			public Object getItem(int position) {
				return comments.get(position);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(
						android.R.layout.simple_list_item_2, parent, false);
				GetShopCommentDto comment = comments.get(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(comment.content);
				((TextView) view.findViewById(android.R.id.text2)).setText(comment.time);
				return view;
			}
		};
	}
}
