/*
 * Binds a list of MovieSchedule screenings into grid cells showing start time, hall, type and sale
 * price, and greys out and disables the price button for screenings no longer open. getView reuses
 * cells through a ViewHolder kept in the view tag, fills the texts, then picks the enabled state.
 * If a close time is present, the current minute is compared with the listing date plus that close
 * time; if not, the start must be more than ten minutes away. Tapping an enabled price passes the
 * row position to the hosting context, which must be a MovieTheaterActivity.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.MovieTheaterActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MovieSchedule;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.WidgetUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScreeningsAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	
	/**
	 * The caller's list is kept by reference, so changes to it show on the next redraw of the
	 * grid.
	 */
	private List<MovieSchedule> list;

	/**
	 * Used for colour lookups and cast to MovieTheaterActivity when a price is tapped.
	 */
	private Context context;

	public ScreeningsAdapter(Context _context, List<MovieSchedule> _list) {
		this.context=_context;
		list = _list;
		mInflater = LayoutInflater.from(context);
	}
	private static final String LOG_TAG = "ScreeningsAdapter";

	/**
	 * Caches the child views so a recycled cell skips the findViewById lookups.
	 */
	public class ViewHolder {
		private TextView tvScrStartTime, tvScrEndTime, tvScrMovieType,
				tvScrMovieHall;

		private Button btnGeneralPrice, btnVipPrice;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no cell is being recycled, so the layout is inflated and its
		// views are looked up once into a holder stored as the tag; otherwise the tag already
		// holds that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_screenings_js, null);

			holder = new ViewHolder();

			holder.tvScrStartTime = (TextView) convertView
					.findViewById(R.id.tvScrStartTime);

			holder.tvScrMovieType = (TextView) convertView
					.findViewById(R.id.tvScrMovieType);

			holder.tvScrMovieHall = (TextView) convertView
					.findViewById(R.id.tvScrMovieHall);

			holder.btnGeneralPrice = (Button) convertView
					.findViewById(R.id.btnGeneralPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception, such as a time string that does not fit the pattern, is logged and the
		// cell is returned with whatever was set before it.
		try {
	
			String listDate = list.get(position).listDate;
			String tvScrEndTime = list.get(position).closeTime;
			String tvScrStartTime = list.get(position).listTime;

			WidgetUtils.setTextViewContent(holder.tvScrStartTime,
					tvScrStartTime, "");
			WidgetUtils.setTextViewContent(holder.tvScrMovieHall,  list.get(position).hallName, "");
			WidgetUtils.setTextViewContent(holder.tvScrMovieType,  list.get(position).type, "");
			WidgetUtils.setTextViewContent(holder.btnGeneralPrice,  list.get(position).priceSale, "");
			
			// A new listener on every bind, so a recycled button reports the position it now
			// shows.
			holder.btnGeneralPrice.setOnClickListener(new BtnPriceClick(position));
			
			// listDate is expected as yyyy-MM-dd and the times as HH:mm, joined with a space to
			// fit this pattern.
			String TIME_PATTTERN = "yyyy-MM-dd HH:mm";
			String closeTimeStr = listDate + " " + tvScrEndTime;
			String startTimeStr = listDate + " " + tvScrStartTime;
			
			Date curDate = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat(TIME_PATTTERN);
			// Now is formatted and parsed back so seconds and milliseconds drop out and all
			// comparisons are at minute precision.
			String nowTimeStr = formatter.format(curDate);
			// 当前时间
			Calendar ca=Calendar.getInstance();// 取得c实例
			Calendar cb=Calendar.getInstance();
			Calendar cc = Calendar.getInstance();
			ca.setTime(formatter.parse(nowTimeStr));
			cc.setTime(formatter.parse(startTimeStr));
			// A non-empty close time alone decides the state; only without one does the start time
			// decide.
			if(tvScrEndTime!=null&&!"".equals(tvScrEndTime)){
				
			cb.setTime(formatter.parse(closeTimeStr));

			
			// Negative means the current minute is before the close minute; equal minutes count as
			// closed and take the grey branch.
			int iscut=ca.compareTo(cb);

			if(iscut<0){
				holder.tvScrStartTime.setTextColor(context.getResources().getColor(R.color.black));
				holder.tvScrMovieType.setTextColor(context.getResources().getColor(R.color.black));
				holder.tvScrMovieHall.setTextColor(context.getResources().getColor(R.color.black));
				holder.btnGeneralPrice.setTextColor(context.getResources().getColor(R.color.white));
				holder.btnGeneralPrice.setBackgroundResource(R.drawable.btn_movie_general_price);
				holder.btnGeneralPrice.setEnabled(true);
			
			}
			else
			{
				holder.tvScrStartTime.setTextColor(context.getResources().getColor(R.color.gray));
				holder.tvScrMovieType.setTextColor(context.getResources().getColor(R.color.gray));
				holder.tvScrMovieHall.setTextColor(context.getResources().getColor(R.color.gray));
				holder.btnGeneralPrice.setTextColor(context.getResources().getColor(R.color.black));
				holder.btnGeneralPrice.setBackgroundResource(R.drawable.btn_movie_noplay_price);
				holder.btnGeneralPrice.setEnabled(false);
			}
			}else
						{
							// 和开始时间对比
							// diff=<十分钟,

							long diff = (cc.getTimeInMillis()-ca.getTimeInMillis()) / (1000 * 60);
							// The difference is in whole minutes, truncated by integer division:
							// start 20:30 and now 20:19 give 11, so the button is enabled; now
							// 20:20 gives 10, so it is disabled.
							if (diff > 10L) {
									
									holder.tvScrStartTime.setTextColor(context.getResources().getColor(R.color.black));
									holder.tvScrMovieType.setTextColor(context.getResources().getColor(R.color.black));
									holder.tvScrMovieHall.setTextColor(context.getResources().getColor(R.color.black));
									holder.btnGeneralPrice.setTextColor(context.getResources().getColor(R.color.white));
									holder.btnGeneralPrice.setBackgroundResource(R.drawable.btn_movie_general_price);
									holder.btnGeneralPrice.setEnabled(true);
								
								
							} else {
								
									holder.tvScrStartTime.setTextColor(context.getResources().getColor(R.color.gray));
									holder.tvScrMovieType.setTextColor(context.getResources().getColor(R.color.gray));
									holder.tvScrMovieHall.setTextColor(context.getResources().getColor(R.color.gray));
									holder.btnGeneralPrice.setTextColor(context.getResources().getColor(R.color.black));
									holder.btnGeneralPrice.setBackgroundResource(R.drawable.btn_movie_noplay_price);
									holder.btnGeneralPrice.setEnabled(false);
								
										

							}

						}
		
		} catch (Exception ex) {
			// Only the message is logged; the cell still comes back below.
			LogUtil.w(LOG_TAG, ex.toString());
		}
		return convertView;

	}

	class BtnPriceClick implements View.OnClickListener{

		private int position;
		
		public BtnPriceClick(int p){
			position = p;
		}
		
		/**
		 * The cast needs the adapter to be built with a MovieTheaterActivity context, or a click
		 * throws ClassCastException.
		 */
		@Override
		public void onClick(View v) {
			((MovieTheaterActivity)context).setActivityResult(position);
		}
	}
}
