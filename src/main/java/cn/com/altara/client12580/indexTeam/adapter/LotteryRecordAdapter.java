/*
 * Shows lottery records as ListView rows holding a nickname and a coin amount, reusing recycled
 * rows through a ViewHolder kept in the view's tag. getCount tolerates a null list, but getItem
 * and getView index into it directly.
 */
package cn.com.altara.client12580.indexTeam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.model.LotteryRecordModel;

import java.util.List;

public class LotteryRecordAdapter extends BaseAdapter {
	public static final String TAG = "LotteryRecordAdapter";
	private LayoutInflater inflater;
	private List<LotteryRecordModel> list;

	public LotteryRecordAdapter(Context context,List<LotteryRecordModel> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final LotteryRecordModel vo = list.get(position);
		final ViewHolder holder;
		if (view == null) {
			// Inflated with a null root; the holder stored as the tag lets a recycled row skip the
			// findViewById lookups.
			view = inflater.inflate(R.layout.listitem_goldmime, null);
			holder = new ViewHolder();
			holder.tvNickName = (TextView) view.findViewById(R.id.tvNickName);
			holder.tvPrizeNum = (TextView) view.findViewById(R.id.tvPrizeNum);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		//有姓名
		if (Util.isNotEmpty(vo.getNickName())) {
			String strName = "";
			// Names longer than five characters are cut to the first five plus an ellipsis, so
			// "abcdefg" becomes "abcde..."; shorter names are shown whole.
			if(vo.getNickName().length() > 5) {
				strName = vo.getNickName().substring(0, 5)+"...";
			} else {
				strName=vo.getNickName();
			}
			holder.tvNickName.setText(strName);
		} else {
			holder.tvNickName.setText("");
		}
		//奖励金额
		Object prize = vo.getPrizeNum();
		// The prize is checked through toString, so any non-null, non-empty value is shown with
		// the 金币 suffix, e.g. 50 gives "50金币". Otherwise the text is cleared so a recycled row
		// does not keep an old amount.
		if (prize != null && Util.isNotEmpty(prize.toString())) {
			holder.tvPrizeNum.setText(vo.getPrizeNum() + "金币");
		} else {
			holder.tvPrizeNum.setText("");
		}
		return view;
	}

	private class ViewHolder {
		TextView tvNickName; //昵称
		TextView tvPrizeNum; //金币数量
	}
}
