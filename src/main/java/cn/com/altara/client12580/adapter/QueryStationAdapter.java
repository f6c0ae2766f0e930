/*
 * Lists the bus lines at a station: each row shows the line name, its end stations, first and last
 * times and a stops-left text. Tapping the line area opens BusLineActivity with an id picked from
 * isspecial, uid2 and the row's direction flag. Tapping the switch area shows a progress dialog,
 * stores the row in clickPosition and runs a BusLineSearch for the other direction's uid;
 * lineListener then rewrites that row's model, flips direction and redraws. The context must be a
 * BusStationActivity, which is cast to read the city and to hide the dialog.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.BusLineActivity;
import cn.com.altara.client12580.BusStationActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BusStationModel;
import cn.com.altara.client12580.utils.Util;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;

import java.util.ArrayList;
import java.util.List;

public class QueryStationAdapter extends BaseAdapter {

	private final String LOG_TAG = "QueryStationAdapter";

	Context context;

	LayoutInflater layoutInflater;

	List<BusStationModel> busStationModels = new ArrayList<BusStationModel>();

	/**
	 * Shared holder reassigned on every getView; click listeners capture final locals rather than
	 * this field, so each stays tied to its own row.
	 */
	ViewHolder viewHolder;

	/**
	 * When 1, the line tap passes lineDir, the switch icon is hidden and the isspecial stops-left
	 * text is shown; other values use uid1 or uid2.
	 */
	private int isspecial;
	// 点击线换向某一公交站
	private BusLineSearch lineSearch;
	/**
	 * Refreshed from the activity on every getView and read later by the click handlers and
	 * changeUid.
	 */
	String city = null;
	/* 换向后的线路结果，更新被点击的条目 */
	OnGetBusLineSearchResultListener lineListener = new OnGetBusLineSearchResultListener() {

		@Override
		public void onGetBusLineResult(BusLineResult busLineResult) {

			List<BusLineResult.BusStation> stations = busLineResult.getStations();
			// An empty or null station list leaves the model untouched, but the dialog is hidden
			// in both branches so it never stays open.
			if (stations != null && !stations.isEmpty()) {
				int stationNums = stations.size();
				// clickPosition is set by the most recent switch tap, so the result lands on that
				// row.
				BusStationModel lineModel = busStationModels.get(clickPosition);
				lineModel.name = busLineResult.getBusLineName();
				lineModel.startStationName = stations.get(0).getTitle();
				lineModel.endStationName = stations.get(stationNums - 1).getTitle();
				lineModel.firstTime = Util.getHourTime(busLineResult.getStartTime());
				lineModel.finalTime = Util.getHourTime(busLineResult.getEndTime());
				// Flipping direction makes the next switch request the other uid and makes the
				// line tap open the matching uid.
				lineModel.direction = !lineModel.direction;

				notifyDataSetChanged();
				((BusStationActivity) context).hideInfoProgressDialog();
			} else {
				((BusStationActivity) context).hideInfoProgressDialog();
			}
		}

	};
	private String district;

	public QueryStationAdapter(Context context, List<BusStationModel> busStationModels, int isspecia, String district) {
		super();
		this.context = context;
		this.busStationModels = busStationModels;
		layoutInflater = LayoutInflater.from(context);
		isspecial = isspecia;
		this.district = district;
	}

	@Override
	public int getCount() {
		return busStationModels.size();
	}

	@Override
	public Object getItem(int position) {
		return busStationModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.query_station_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.tvStartName = (TextView) convertView.findViewById(R.id.tvStartName);

			viewHolder.tvLineTwo = (TextView) convertView.findViewById(R.id.tvLineTwo);

			viewHolder.tvBusStationLeft = (TextView) convertView.findViewById(R.id.tvBusStationLeft);
			viewHolder.tvFirstTime = (TextView) convertView.findViewById(R.id.tvFirstTime);
			viewHolder.tvFinalTime = (TextView) convertView.findViewById(R.id.tvFinalTime);
			viewHolder.imgStationChange = (ImageView) convertView.findViewById(R.id.imgStationChange);
			viewHolder.llLineOne = (LinearLayout) convertView.findViewById(R.id.llLineOne);
			viewHolder.tvFinalName = (TextView) convertView.findViewById(R.id.tvFinalName);
			viewHolder.llStationChange = (LinearLayout) convertView.findViewById(R.id.llStationChange);
			viewHolder.llNormalTime = (LinearLayout) convertView.findViewById(R.id.llNormalTime);
			viewHolder.llSpecialTime = (LinearLayout) convertView.findViewById(R.id.llSpecialTime);
			viewHolder.tvSpecialTime = (TextView) convertView.findViewById(R.id.tvSpecialTime);
			viewHolder.viewFinal = convertView.findViewById(R.id.viewFinal);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/* 最后一行左边线顶端向下移 */
		if (position == busStationModels.size() - 1) {
			viewHolder.viewFinal.setMinimumHeight(24);
		} else {
			viewHolder.viewFinal.setMinimumHeight(10);
		}
		final BusStationModel busStationModel = busStationModels.get(position);
		String startTime = busStationModel.firstTime;
		String endTime = busStationModel.finalTime;
		String firstTime;
		String finalTime;

		// "05:30:00" becomes "05:30". A time with no colon or a null time throws here, and both
		// raw strings are then used, even if only the end time failed.
		try {
			String[] start = startTime.split(":");

			firstTime = start[0] + ":" + start[1];

			String[] end = endTime.split(":");

			finalTime = end[0] + ":" + end[1];
		} catch (Exception e) {
			finalTime = endTime;
			firstTime = startTime;
		}
		// Copied so the switch listener records the row it was created for.
		final int click = position;
		if (busStationModel != null) { // 公交站名
			final String name = busStationModel.name;
			// A name like "K1(Night)" is cut at the first "(" to "K1"; a name without "(" is shown
			// whole.
			final int index = name.indexOf("(");
			String finalName = index >= 0 ? name.substring(0, index) : name;
			viewHolder.tvName.setText(finalName);

			// When timeDiff is false, one text shows finalTime then firstTime, e.g. "22:00 06:00",
			// in place of the two separate time views.
			if (!busStationModel.timeDiff) {
				viewHolder.llNormalTime.setVisibility(View.GONE);
				viewHolder.llSpecialTime.setVisibility(View.VISIBLE);
				viewHolder.tvSpecialTime.setText(finalTime + " " + firstTime);
			} else {
				viewHolder.llNormalTime.setVisibility(View.VISIBLE);
				viewHolder.llSpecialTime.setVisibility(View.GONE);
			}
			final String startStationName = busStationModel.startStationName;
			final String endStationName = busStationModel.endStationName;
			final String lineDir = busStationModel.lineDir;
			viewHolder.tvStartName.setText(startStationName + " - " + endStationName);
			final String pid = busStationModel.pid;
			city = ((BusStationActivity) context).getCity();
			// This overwrites the previous setText, so tvStartName ends with "start - " and the
			// end name goes in tvFinalName.
			viewHolder.tvStartName.setText(startStationName + " - ");
			viewHolder.tvFinalName.setText(endStationName);
			// Picks the id: isspecial 1 uses lineDir; no uid2 uses uid1; otherwise direction false
			// uses uid1 and true uses uid2. Each branch also logs the line name and city through
			// Util.uMengLog.
			viewHolder.llLineOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isspecial == 1) {
						context.startActivity(BusLineActivity.getIntent(context, finalName, lineDir, city, pid,
								district));

						Util.uMengLog(context, "线名:" + finalName + "城市:" + city, "站点详情页Adapter");
					} else if (!Util.isNotEmpty(busStationModel.uid2)) {
						context.startActivity(BusLineActivity.getIntent(context, finalName, busStationModel.uid1,
								city, pid, district));

						Util.uMengLog(context, "线名:" + finalName + "城市:" + city, "站点详情页Adapter");
					} else {
						if (!busStationModel.direction) {
							context.startActivity(BusLineActivity.getIntent(context, finalName, busStationModel.uid1,
									city, pid, district));

							Util.uMengLog(context, "线名:" + finalName + "城市:" + city, "站点详情页Adapter");
						} else {
							context.startActivity(BusLineActivity.getIntent(context, finalName, busStationModel.uid2,
									city, pid, district));

							Util.uMengLog(context, "线名:" + finalName + "城市:" + city, "站点详情页Adapter");
						}
					}

				}
			});
			viewHolder.tvLineTwo.setText(endStationName + " - " + startStationName);
			viewHolder.tvLineTwo.setVisibility(TextUtils.isEmpty(busStationModel.uid2) ? View.GONE : View.VISIBLE);
			viewHolder.tvLineTwo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					context.startActivity(BusLineActivity.getIntent(context, finalName, busStationModel.uid2, city,
							pid, district));
				}
			});
			// Set after the uid2-based visibility above, so this GONE wins and the reverse text is
			// hidden for every row.
			viewHolder.tvLineTwo.setVisibility(View.GONE);
			if (isspecial == 1) {
				// 专线换向
				viewHolder.imgStationChange.setVisibility(View.GONE);
			} else {
				// The switch icon appears only for non-special rows that have a second direction
				// uid.
				if (!Util.isEmpty(busStationModel.uid2)) {
					viewHolder.imgStationChange.setVisibility(View.VISIBLE);
				} else {
					viewHolder.imgStationChange.setVisibility(View.GONE);
				}

			}
			// 专线 实时信息更新
			if (isspecial == 1) {
				// realTimeNo "0" shows "即将进站", "3" shows "还有3站", "-2" shows "尚未驶离始发站"; other
				// negative values leave the view visible with its earlier text.
				if (Util.isNotEmpty(lineDir) && Util.isNotEmpty(busStationModel.realTimeNo)) {
					int num = Integer.valueOf(busStationModel.realTimeNo);
					viewHolder.tvBusStationLeft.setVisibility(View.VISIBLE);
					if (num == 0) {
						viewHolder.tvBusStationLeft.setText("即将进站");
					} else if (num > 0) {

						viewHolder.tvBusStationLeft.setText("还有" + num + "站");
					} else if (num == -2) {
						viewHolder.tvBusStationLeft.setText("尚未驶离始发站");

					}
				} else {
					viewHolder.tvBusStationLeft.setVisibility(View.GONE);
				}
			}
			// 常规 实时信息显示
			if (Util.isNotEmpty(busStationModel.stationId) && !"-1".equals(busStationModel.stationId)) {
				int stationNum = -1;
				if (Util.isNotEmpty(busStationModel.realTimeNo)) {
					stationNum = Integer.valueOf(busStationModel.realTimeNo);
				}
				if (stationNum != -1) {
					if (stationNum == 0) {
						viewHolder.tvBusStationLeft.setText("即将进站");
					} else {
						viewHolder.tvBusStationLeft.setText("还有" + busStationModel.realTimeNo + "站");
					}
				} else {
					viewHolder.tvBusStationLeft.setText("暂无信息");
				}
			}
			// 首班时间
			viewHolder.tvFirstTime.setText(firstTime);
			// 末班时间
			viewHolder.tvFinalTime.setText(finalTime);
			// 路线换向
			viewHolder.llStationChange.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((BaseActivity) context).showInfoProgressDialog();
					// Must be stored before the search starts, since lineListener reads it to find
					// the row to update.
					clickPosition = click;
					BusStationModel lineModel = busStationModels.get(clickPosition);
					String cuid1 = lineModel.uid1;
					String cuid2 = lineModel.uid2;
					// Searches the uid opposite the current direction: true asks for uid1, false
					// for uid2.
					if (lineModel.direction) {
						changeUid(cuid1);
					} else {
						changeUid(cuid2);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Row index of the last switch tap, written by the click handler and read by lineListener.
	 */
	protected int clickPosition;

	/* 线路换向，请求站点切换 */

	private void changeUid(String uid) {
		// One BusLineSearch is created on the first switch and reused, and its result is
		// delivered to lineListener.
		if (lineSearch == null) {
			lineSearch = BusLineSearch.newInstance();
			lineSearch.setOnGetBusLineSearchResultListener(lineListener);
		}
		lineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(uid));
	}

	class ViewHolder {

		ImageView imgStationChange;
		TextView tvFinalTime;
		TextView tvFirstTime;
		TextView tvBusStationLeft;
		TextView tvName;
		TextView tvStartName;
		TextView tvFinalName;
		LinearLayout llStationChange;

		LinearLayout llSpecialTime;
		LinearLayout llNormalTime;

		TextView tvSpecialTime;

		View viewFinal;

		LinearLayout llLineOne;
		TextView tvLineTwo;

	}
}
