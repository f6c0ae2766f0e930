/*
 * Shows a list of NearSubwayLine entries as rows in an AdapterView. It inflates list_subway_item
 * only when no recycled row is supplied and keeps a ButterKnife-bound ViewHolder in the view's
 * tag. For each row it writes the entry's name into both tvStation and tvStationR. The other seven
 * views keep whatever the layout or a previous row left in them.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.traffic.model.NearSubwayLine;

import java.util.ArrayList;
import java.util.List;

public class NearSubwayAdapter extends BaseAdapter {

	private List<NearSubwayLine> nearSubwayLines = new ArrayList<NearSubwayLine>();
	private Context context;
	private LayoutInflater inflater;

	public NearSubwayAdapter(Context cxt, List<NearSubwayLine> list) {
		// The caller's list is stored by reference, so the next getCount or getView reads any
		// later changes to it.
		this.nearSubwayLines = list;
		this.context = cxt;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return nearSubwayLines.size();
	}

	@Override
	public Object getItem(int i) {
		return nearSubwayLines.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A recycled row already carries its holder in the tag, so ButterKnife binding runs once
		// per inflated row, not once per getView call.
		if (view == null) {
			view = inflater.inflate(R.layout.list_subway_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		NearSubwayLine nearSubwayLine = nearSubwayLines.get(i);
		viewHolder.tvStation.setText(nearSubwayLine.name);
		viewHolder.tvStationR.setText(nearSubwayLine.name);
		return view;
	}

	static class ViewHolder {
		@Bind(R.id.tvStation)
		TextView tvStation;
		@Bind(R.id.tvStationR)
		TextView tvStationR;
		@Bind(R.id.tvTimeR)
		TextView tvTimeR;
		@Bind(R.id.tvAlertR)
		TextView tvAlertR;
		@Bind(R.id.tvArriveStationR)
		TextView tvArriveStationR;
		@Bind(R.id.tvStationL)
		TextView tvStationL;
		@Bind(R.id.tvTime)
		TextView tvTime;
		@Bind(R.id.tvAlert)
		TextView tvAlert;
		@Bind(R.id.tvArriveStation)
		TextView tvArriveStation;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
