/*
 * Feeds an expandable list of morning and afternoon flash-sale groups, each holding goods rows,
 * from a shared list of AmPmBuyingExpandModel that is changed in place. getGroupView picks a
 * header's text, icon and whether a countdown runs from the group's type, panic time and end time.
 * When a countdown runs it reports the group position and a refresh kind to the host, so the
 * context must be an AmPmBuyingActivity or the cast fails. getChildView shows prices and an action
 * button. Its click either toggles a reminder, kept both as an AlarmManager alarm and as a DAO row
 * per good and time, or opens the detail screen for the goods type. refreshStatus moves one group
 * to its live state and redraws.
 */
package cn.com.altara.client12580.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.AmPmBuyingActivity;
import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.ElectronicCardVoucherDeatilActivity;
import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dao.AmPmBuyingAlarmDao;
import cn.com.altara.client12580.model.AmPmBuyingExpandModel;
import cn.com.altara.client12580.model.AmPmBuyingGoodsModel;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.reciver.AlarmReceiver;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AmPmAlarmDialog;
import cn.com.altara.client12580.widget.InnerCountDownView;

import java.util.List;

/**
 * Group positions index mList and child positions index that group's goods list, so both views and
 * the click handler read and write the same model objects.
 */
public class AmPmExpandAdapter extends BaseExpandableListAdapter {

	private final String LOG_TAG = "AmPmExpandAdapter";
	private LayoutInflater inflater;
	private Context mCtx;
	/**
	 * Shared with the caller by reference; alarm toggles and refreshStatus mutate these models
	 * directly.
	 */
	private List<AmPmBuyingExpandModel> mList;
	/**
	 * Stores one reminder row per good and sale time, which lets the click handler tell whether
	 * other goods still need the same alarm.
	 */
	private AmPmBuyingAlarmDao mAmPmDao;

	public AmPmExpandAdapter(Context ctx, List<AmPmBuyingExpandModel> list) {
		mCtx = ctx;
		mList = list;
		inflater = LayoutInflater.from(mCtx);
		mAmPmDao = new AmPmBuyingAlarmDao(mCtx);

	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(List<AmPmBuyingExpandModel> list) {
		this.mList = list;
	}

	public List<AmPmBuyingExpandModel> getList() {
		return mList;
	};

	@Override
	public int getGroupCount() {
		return mList.size();
	};

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group must carry a non-null goods list, or counting children throws.
		return mList.get(groupPosition).getList().size();
	};

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	};

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getList().get(childPosition);
	};

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and hasStableIds reports false, so the list does not rely on
		// them surviving data changes.
		return groupPosition;
	};

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id is only unique within its group, for example child 0 of groups 0 and 1 both
		// return 0.
		return childPosition;
	};

	@Override
	public boolean hasStableIds() {
		return false;
	};

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Recycled headers reuse the cached holder, so every branch below must reset visibility,
		// text and icons it depends on.
		HeaderViewHolder holder = null;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(
					R.layout.ampm_buying_list_expand_layout_item_parent,
					parent, false);
			holder.text = (TextView) convertView.findViewById(R.id.name);
			holder.img = (ImageView) convertView.findViewById(R.id.arrow);
			holder.divider = convertView.findViewById(R.id.parent_item);
			holder.bottomDivider = convertView.findViewById(R.id.parent_bottom_divider);
			holder.countDownView = (InnerCountDownView) convertView
					.findViewById(R.id.countview);
			holder.countImg = (ImageView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// Set on every bind because recycled countdown views may come from either group.
		holder.countDownView.setTimeBgColor(mCtx.getResources().getColor(
				R.color.filter_main_text));

		AmPmBuyingExpandModel model = mList.get(groupPosition);

		// Sets the arrow from the expansion state, but several ended branches below force the down
		// arrow whatever the state.
		if (isExpanded) {
			holder.img.setBackgroundResource(R.drawable.ampm_arrow_up);
		} else {
			holder.img.setBackgroundResource(R.drawable.ampm_arrow_down);
		}
		// Only a type of "am" takes this branch; any other type, including null, is drawn as the
		// afternoon group.
		if ("am".equalsIgnoreCase(model.getType())) {

			holder.text.setTextColor(mCtx.getResources().getColor(
					R.color.menu_item_normal));
			// The panic time is a token: empty, "am", "pm", "-1", or else a number of countdown
			// units read with parseLong. For example, a morning group whose panic time is "pm"
			// shows the morning-done text.
			String tempType = model.getPanicTime();

			if (Util.isEmpty(tempType)) { // 抢购未开始
				holder.countImg.setVisibility(View.VISIBLE);
				holder.countImg
						.setImageResource(R.drawable.ampm_buying_list_am_time);
				holder.countDownView.setVisibility(View.GONE);
				holder.text.setText(R.string.ampm_buying_list_item_parent_am_to);

			} else if ("am".equalsIgnoreCase(tempType)) { // 抢购正在进行

				holder.countDownView.setVisibility(View.VISIBLE);
				holder.countImg.setVisibility(View.GONE);
				holder.text.setTextColor(mCtx.getResources().getColor(
						R.color.main_black));
				holder.text.setText(R.string.ampm_buying_list_item_parent_aming);
				// The count time must be a decimal long here, otherwise parseLong throws and the
				// header is not drawn.
				holder.countDownView.setUpTimes(Long.parseLong(model
						.getCountTime()));
				((AmPmBuyingActivity) mCtx).setRefreshPosition(groupPosition);
				((AmPmBuyingActivity) mCtx).setRefreshType("buying");
			} else if ("pm".equalsIgnoreCase(model.getPanicTime())) { // 抢购已结束

				holder.countDownView.setVisibility(View.GONE);
				holder.countImg.setVisibility(View.VISIBLE);
				holder.countImg.setImageResource(R.drawable.ampm_buying_list_am_time);
				holder.img.setBackgroundResource(R.drawable.ampm_arrow_down);
				holder.text.setText(R.string.ampm_buying_list_item_parent_am_done);
				
			} else if ("-1".equals(model.getPanicTime())) {

				holder.countDownView.setVisibility(View.GONE);
				holder.countImg.setVisibility(View.VISIBLE);
				holder.countImg
						.setImageResource(R.drawable.ampm_buying_list_am_time);
				holder.img.setBackgroundResource(R.drawable.ampm_arrow_down);
				holder.text.setText(R.string.ampm_buying_list_item_parent_am_done);
			} else if ("12".equals(model.getEndTime())) { // 抢购未开始
				holder.countDownView.setVisibility(View.VISIBLE);
				holder.countImg.setVisibility(View.GONE);
				holder.countDownView.setUpTimes(Long.parseLong(model
						.getPanicTime()));
				holder.text.setText(R.string.ampm_buying_list_item_parent_am_to);
				((AmPmBuyingActivity) mCtx).setRefreshPosition(groupPosition);
				((AmPmBuyingActivity) mCtx).setRefreshType("tobuy");
			} else if ("23".equals(model.getEndTime())) {
				holder.countDownView.setVisibility(View.GONE);
				holder.countImg.setVisibility(View.VISIBLE);
				holder.countImg.setImageResource(R.drawable.ampm_buying_list_am_time);
				holder.img.setBackgroundResource(R.drawable.ampm_arrow_down);
				holder.text.setText(R.string.ampm_buying_list_item_parent_am_done);
			}
		} else {

			holder.text.setTextColor(mCtx.getResources().getColor(
					R.color.menu_item_normal));
			// The same token checks as the morning branch, but in the afternoon the "am" token
			// means the afternoon sale has not started yet.
			String tempType = model.getPanicTime();

			if (Util.isEmpty(tempType)) { // 抢购未开始
				holder.countImg.setVisibility(View.VISIBLE);
				holder.countDownView.setVisibility(View.GONE);
				holder.countImg
						.setImageResource(R.drawable.ampm_buying_list_pm_time);
				holder.text.setText(R.string.ampm_buying_list_item_parent_pm_to);
				
				
				
			} else if ("pm".equalsIgnoreCase(tempType)) { // 抢购正在进行
				// Live afternoon sale: the countdown runs from the count time, and the host is
				// told to refresh this group as "buying".
				holder.countDownView.setVisibility(View.VISIBLE);
				holder.countImg.setVisibility(View.GONE);
				holder.countDownView.setUpTimes(Long.parseLong(model.getCountTime()));
				holder.text.setText(R.string.ampm_buying_list_item_parent_pming);
				holder.text.setTextColor(mCtx.getResources().getColor(R.color.main_black));
				((AmPmBuyingActivity) mCtx).setRefreshPosition(groupPosition);
				((AmPmBuyingActivity) mCtx).setRefreshType("buying");
				
			} else if ("am".equalsIgnoreCase(tempType)) { // 抢购未开始
				
				holder.countDownView.setVisibility(View.GONE);
				holder.countImg.setVisibility(View.VISIBLE);
				holder.countImg
						.setImageResource(R.drawable.ampm_buying_list_pm_time);
				holder.text.setText(R.string.ampm_buying_list_item_parent_pm_to);

			} else if ("-1".equals(model.getPanicTime())) {

				holder.countDownView.setVisibility(View.GONE);
				holder.countImg.setVisibility(View.VISIBLE);
				holder.countImg
						.setImageResource(R.drawable.ampm_buying_list_pm_time);
				holder.img.setBackgroundResource(R.drawable.ampm_arrow_down);

				holder.text.setText(R.string.ampm_buying_list_item_parent_pm_done);
			} else if ("23".equals(model.getEndTime())) { // 抢购未开始

				// End time "23" on the afternoon group means the panic time is the countdown value
				// until the sale starts.
				holder.countDownView.setVisibility(View.VISIBLE);
				holder.countImg.setVisibility(View.GONE);
				holder.countDownView.setUpTimes(Long.parseLong(model
						.getPanicTime()));
				holder.text.setText(R.string.ampm_buying_list_item_parent_pm_to);
				((AmPmBuyingActivity) mCtx).setRefreshPosition(groupPosition);
				((AmPmBuyingActivity) mCtx).setRefreshType("tobuy");

			} else {
				// Fallback for any other numeric panic time. It reports groupPosition-1 to the
				// host, so for group 1 the activity is told position 0.
				holder.countDownView.setVisibility(View.GONE);
				holder.countImg.setVisibility(View.VISIBLE);
				holder.countImg
						.setImageResource(R.drawable.ampm_buying_list_pm_time);
				holder.text.setText(R.string.ampm_buying_list_item_parent_pm_to);
				((AmPmBuyingActivity) mCtx).setRefreshPosition(groupPosition-1);
				((AmPmBuyingActivity) mCtx).setRefreshType("tobuy");
			}
		}

		return convertView;
	};

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Same holder pattern as the headers; every field that a status branch changes must be
		// reset by every other branch.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.ampm_buying_list_expand_layout_item, parent, false);
			holder.img = (ImageView) convertView
					.findViewById(R.id.ampm_buying_list_expand_layout_item_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.ampm_buying_list_expand_layout_item_name);
			holder.price = (TextView) convertView
					.findViewById(R.id.ampm_buying_list_expand_layout_item_price);
			holder.marketPrice = (TextView) convertView
					.findViewById(R.id.ampm_buying_list_expand_layout_item_market_price);
			holder.btn = (TextView) convertView
					.findViewById(R.id.ampm_buying_list_expand_layout_item_btn);
			holder.closeImg = (ImageView) convertView
					.findViewById(R.id.ampm_buying_list_expand_layout_item_close_img);
			holder.divider = convertView.findViewById(R.id.child_divider);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AmPmBuyingGoodsModel model = mList
				.get(groupPosition).getList().get(childPosition);
		ImageLoadUtil.loadImg(mCtx, model.getGoodsImg(), holder.img);

		holder.name.setText(model.getGoodsName());

		// Both prices must parse as doubles; a null or non-numeric price throws before the row is
		// drawn.
		holder.price.setText(Util.getCashStyle(Util.getNumber(Double
				.parseDouble(model.getMallPrice()))));

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(Util.getCashStyle(Util.getNumber(Double
				.parseDouble(model.getMarketPrice()))));
		// The span covers the whole formatted text, so the full market price is struck through.
		builder.setSpan(new StrikethroughSpan(), 0, builder.length(),
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		holder.marketPrice.setText(builder);

		// Status "0" means not started and the button toggles a reminder, "1" means buyable, and
		// "2" means over with the close image shown. Any other status leaves the recycled button
		// as it was.
		if ("0".equals(model.getStatus())) {

			String alarmStatus = model.getSetAlarm();

			if ("1".equals(alarmStatus)) {

				holder.btn.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ampm_alarm_set_done, 0, 0, 0);
				holder.btn.setText(R.string.ampm_buying_list_item_set_done);
				holder.btn.setTextColor(mCtx.getResources().getColor(
						R.color.ampm_alarm_set_done));
				holder.btn
						.setBackgroundResource(R.drawable.ampm_alarm_set_done_bg_style);
			} else {
				holder.btn
						.setBackgroundResource(R.drawable.ampm_alarm_set_to_bg_style);
				holder.btn.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ampm_alarm_to_set, 0, 0, 0);
				holder.btn.setText(R.string.ampm_buying_list_item_to_set);
				holder.btn.setTextColor(mCtx.getResources().getColor(
						R.color.ampm_alarm_set_to));

			}
			holder.closeImg.setVisibility(View.GONE);
		} else if ("1".equals(model.getStatus())) {

			holder.btn.setText(R.string.ampm_buying_list_item_get_it);
			holder.btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.btn.setTextColor(mCtx.getResources().getColor(
					R.color.main_blue));
			holder.btn
					.setBackgroundResource(R.drawable.ampm_alarm_buy_bg_style);
			holder.closeImg.setVisibility(View.GONE);

		} else if ("2".equals(model.getStatus())) {

			holder.btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.btn.setText(R.string.ampm_buying_list_item_over);
			holder.btn.setTextColor(mCtx.getResources().getColor(R.color.white));
			holder.btn
					.setBackgroundResource(R.drawable.ampm_alarm_close_bg_style);
			holder.closeImg.setVisibility(View.VISIBLE);

		}

		// The tag hands the row's model to the listener. The listener is rebuilt on every bind, so
		// the positions it captures match the current row.
		holder.btn.setTag(model);
		holder.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AmPmBuyingGoodsModel tempModel = (AmPmBuyingGoodsModel) v
						.getTag();
				String tempStatus = tempModel.getStatus();
				// Only status "0" touches alarms; statuses "1" and "2" navigate instead.
				if ("0".equals(tempStatus)) {

					String alarmStatus = tempModel.getSetAlarm();

					if ("1".equals(alarmStatus)) { // 闹铃已设置 将关闭一下

						// Morning reminders are keyed by sale end time and afternoon ones by sale
						// start time. The same key is used for the DAO rows and the PendingIntent
						// request code.
						String timeDel = "";
						if ("am".equalsIgnoreCase(tempModel.getType())) {
							timeDel = tempModel.getSaleEndTime();
						} else {
							timeDel = tempModel.getSaleStartTime();
						}

						// The row is deleted first, so the query that follows counts only the
						// other goods still waiting on this time.
						mAmPmDao.delSingleInfo(tempModel.getGoodId(), timeDel);
						List<AmPmBuyingGoodsModel> list = mAmPmDao
								.getAllInfo(timeDel);
						// Updates the in-memory model so the button redraws as unset without
						// reloading from the DAO.
						mList.get(groupPosition)
								.getList().get(childPosition).setSetAlarm("0");
						notifyDataSetChanged();
						AmPmAlarmDialog dialog = new AmPmAlarmDialog(mCtx);
						dialog.setMessage("抢购闹铃已关闭,请及时关注抢购时间");
						dialog.setImg(R.drawable.ad_close_icon);
						dialog.show();
						// Alarms are shared per time, so the system alarm is cancelled only when
						// no stored row for that time remains.
						if (list.size() <= 0) { // 没有相同时间的项了 可以关闭闹铃了
							AlarmManager tempAm = (AlarmManager) mCtx
									.getSystemService(Context.ALARM_SERVICE);
							// 创建一个PendingIntent对象，发送一个广播
							Intent intentAlarm = new Intent(mCtx,AlarmReceiver.class);
							intentAlarm.putExtra("type", "buying");
							intentAlarm.putExtra("TIME", timeDel);
							// Intent extras play no part in PendingIntent matching, so the request
							// code is derived from the time, matching the one used when setting.
							// FLAG_CANCEL_CURRENT drops any earlier one, and cancel() removes
							// the alarm pending for this time.
							PendingIntent tempPending = PendingIntent.getBroadcast(
											mCtx, String.valueOf(timeDel).hashCode(), intentAlarm,PendingIntent.FLAG_CANCEL_CURRENT);
							tempAm.cancel(tempPending);
						}

					} else if ("0".equals(alarmStatus)) { // 闹铃未设置 将设置一下

						String message = "";
						String timeT = "";
						String startTime;
						long time;
						AlarmManager tempAm = (AlarmManager) mCtx
								.getSystemService(Context.ALARM_SERVICE);
						// 创建一个PendingIntent对象，发送一个广播
						Intent intentAlarm = new Intent(mCtx,
								AlarmReceiver.class);
						// Morning goods ring 30 minutes before the sale ends: 30*60*1000 is
						// 1,800,000 ms, so an end time of 11:30 rings at 11:00. Afternoon goods
						// ring 10 minutes (600,000 ms) before the start.
						if ("am".equalsIgnoreCase(tempModel.getType())) { // 上午
							startTime = tempModel.getSaleEndTime();
							time = Util.getTimeMillis(startTime);
							time -= (30 * 60 * 1000);
							// The formatted time is only written to the log; the alarm itself uses
							// the millisecond value.
							timeT = DateFormat.format("yyyyMMddhhmmss", time)
									.toString();
							message = "抢购闹铃已开启,将会在早市结束前30分钟提醒您";
							LogUtil.e(LOG_TAG, timeT);
							intentAlarm.putExtra("type", "buying");
							intentAlarm.putExtra("TIME", startTime);
						} else { // 下午
							startTime = tempModel.getSaleStartTime();
							time = Util.getTimeMillis(startTime);
							time -= (10 * 60 * 1000);
							timeT = DateFormat.format("yyyyMMddhhmmss", time)
									.toString();
							message = "抢购闹铃已开启,将会在秒杀前10分钟提醒您";
							LogUtil.e(LOG_TAG, timeT);
							intentAlarm.putExtra("type", "buying");
							intentAlarm.putExtra("TIME", startTime);
						}
						// Same time-derived request code as in the close branch: scheduling here
						// replaces only an alarm set earlier for the same time.
						PendingIntent tempPending = PendingIntent.getBroadcast(
								mCtx, String.valueOf(startTime).hashCode(), intentAlarm,
								PendingIntent.FLAG_CANCEL_CURRENT);
						// The alarm is scheduled before the DAO insert, so it stays set even when
						// the insert reports failure.
						tempAm.set(AlarmManager.RTC_WAKEUP,
								time, tempPending);
						// The button shows "set" only if the row was stored; on failure the flag
						// is reset to "0" without a redraw.
						boolean resultFlag = mAmPmDao.insertInfo(tempModel, startTime);

						if (resultFlag) {
							mList.get(groupPosition)
									.getList().get(childPosition)
									.setSetAlarm("1");
							notifyDataSetChanged();
						} else {
							mList.get(groupPosition)
									.getList().get(childPosition)
									.setSetAlarm("0");
						}
						// The confirmation dialog is shown whether or not the insert succeeded.
						AmPmAlarmDialog dialog = new AmPmAlarmDialog(mCtx);
						dialog.setMessage(message);
						dialog.setImg(R.drawable.address_normal);
						dialog.show();

					}
				} else if ("1".equals(tempStatus) || "2".equals(tempStatus)) {

					// Goods type "1" opens the goods detail, "3" the group-buy detail, and "2" the
					// e-voucher detail; other types do nothing. An "Over" extra marks a finished
					// sale.
					String type = tempModel.getGoodsType();
					if ("1".equals(type)) { // 商品
						// Passed whole as an extra, which compiles only because Good is
						// Serializable or Parcelable; the source and remark mark the visit as
						// coming from this list.
						Good good = new Good();
						good.source = "ampm";
						good.remark = "ampm";
						good.id = tempModel.getGoodId();
						Intent intent = new Intent(mCtx,B2CDetailActivity.class);
						intent.putExtra("GOOD", good);
						if ("2".equals(tempStatus)) {
							intent.putExtra("Over", "over");
						}
						intent.setClass(mCtx, B2CDetailActivity.class);
						mCtx.startActivity(intent);

					} else if ("3".equals(type)) { // 团购

						Intent intent = new Intent(mCtx,GroupPurchaseDetailsActivity.class);
						intent.putExtra("ID", tempModel.getGoodId());
						if ("2".equals(tempStatus)) {
							intent.putExtra("Over", "over");
						}
						mCtx.startActivity(intent);

					} else if ("2".equals(type)) { // 电子券

						Intent intent = new Intent(mCtx,ElectronicCardVoucherDeatilActivity.class);
						intent.putExtra("ID", tempModel.getGoodId());
						if ("2".equals(tempStatus)) {
							intent.putExtra("Over", "over");
						}
						mCtx.startActivity(intent);

					}

				}

			}
		});

		return convertView;
	};

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	};

	class ViewHolder {
		ImageView img;
		TextView name;
		TextView price;
		TextView marketPrice;
		TextView btn;
		ImageView closeImg;
		View divider;
	}

	class HeaderViewHolder {
		TextView text;
		ImageView img;
		View bottomDivider;
		InnerCountDownView countDownView;
		ImageView countImg;
		View divider;
	};
	
	
    /**
     * Reads the first group's end time. "12" makes group 0 live with panic time "am", while "23"
     * makes group 1 live with "pm". In both cases every good in that group is set to status "1".
     */
    public void refreshStatus() {
    	
    	try{
    		String tempEndTime = mList.get(0).getEndTime();
    		if ("12".equals(tempEndTime)){
    			AmPmBuyingExpandModel tempModel = mList.get(0);
    			tempModel.setPanicTime("am");
    			for(AmPmBuyingGoodsModel goodsModel:tempModel.getList()){
    				goodsModel.setStatus("1");
    			}
    		}else if("23".equals(tempEndTime)){
    			// Needs at least two groups. Any exception, such as an index out of range, is
    			// caught and logged, and then the redraw is skipped.
    			AmPmBuyingExpandModel tempModel = mList.get(1);
    			tempModel.setPanicTime("pm");
    			for(AmPmBuyingGoodsModel goodsModel:tempModel.getList()){
    				goodsModel.setStatus("1");
    			}
    		}
    		notifyDataSetChanged();
    		
    	} catch(Exception e){
    		LogUtil.e(LOG_TAG, "refreshStatus", e);
    	}
    	
	}

}
