/*
 * Lists Baidu map search suggestions, one row per suggestion showing its key. The rows are plain
 * TextViews built in code rather than inflated, and the list is capped at ten rows.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

public class PositionSuggestionAdapter extends BaseAdapter {
	
	public static final String TAG = "PositionSuggestionAdapter";
	
	private List<SuggestionResult.SuggestionInfo> list;

	private Context ctx;
	
	private LayoutInflater mInflater;
	
	public PositionSuggestionAdapter(List<SuggestionResult.SuggestionInfo> list, Context ctx){
		this.list = list;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		// Example: 15 suggestions give 10 rows and 4 give 4; getItem and getView are then only
		// asked for positions below that cap.
		return list.size() <= 10 ? list.size() : 10;
	}

	@Override
	public SuggestionResult.SuggestionInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class SuggestionHolder{
		TextView tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SuggestionHolder holder;
		if(convertView == null){
			holder = new SuggestionHolder();
			// The row is built in code: a single line cut off with an ellipsis at the end, px72
			// left padding, full width, px88 high and vertically centered.
			holder.tv = new TextView(ctx);
			holder.tv.setSingleLine(true);
			holder.tv.setEllipsize(TextUtils.TruncateAt.END);
			holder.tv.setPadding((int)ctx.getResources().getDimension(R.dimen.px72), 0, 0, 0);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)ctx.getResources().getDimension(R.dimen.px88));
			holder.tv.setLayoutParams(lp);
			holder.tv.setGravity(Gravity.CENTER_VERTICAL);
			// The TextView is itself the row view, and its tag holder points back at it.
			convertView = holder.tv;

			convertView.setTag(holder);
		}else{
			holder = (SuggestionHolder)convertView.getTag();
		}
		holder.tv.setText(list.get(position).key);
		
		return convertView;
	}

}
