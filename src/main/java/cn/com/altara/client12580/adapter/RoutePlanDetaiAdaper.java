/*
 * Renders a transit route as a list of rows, one per Baidu TransitStep. getItemViewType sorts each
 * step into one of three row kinds: a start or end marker (negative duration), a walking step, or
 * a bus or subway leg. getView inflates the matching layout into a ViewHolder and then fills it by
 * step type. The first bus leg can show a live arrival count from stationId and realTimeNo, which
 * callers set through the setters. The start and end markers use startName and terminalName.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;

import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;

import java.util.ArrayList;

public class RoutePlanDetaiAdaper extends BaseAdapter{
	private LayoutInflater inflater = null;
	private ArrayList<TransitStep>list;
	private Context ctx;
	private static final String TAG="RoutePlanDetaiAdaper";
	/**
	 * stationId and realTimeNo only affect the first bus row. getView reads them on every call, so
	 * new values show the next time that row is drawn.
	 */
	private String stationId;
	private String realTimeNo;
	/**
	 * startName and terminalName are put in parentheses after the start and end labels. When a
	 * name is empty, the label shows alone.
	 */
	private String startName;
	private String terminalName;
	public RoutePlanDetaiAdaper(Context ctx,ArrayList<TransitStep>list) {
		this.ctx=ctx;
		this.list=list;
		inflater=LayoutInflater.from(ctx);
	}
	public void setRealTimeNo(String realTimeNo) {
		this.realTimeNo=realTimeNo;
	}
	public void setStationId(String stationId) {
		this.stationId=stationId;
	}
	public String getStartName() {
		return startName;
	}
	public void setStartName(String startName) {
		this.startName = startName;
	}
	public String getTerminalName() {
		return terminalName;
	}
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public TransitStep getItem(int pos) {
		return list.get(pos);
	}
	@Override
	public long getItemId(int pos) {
		return pos;
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	/**
	 * Duration is checked first, so a negative duration gives -1 whatever the step type. Otherwise
	 * walking gives 1 and bus or subway gives 2. Any other step type also stays -1 and is drawn as
	 * a marker row.
	 */
	@Override
	public int getItemViewType(int position) {
		int type=-1;
		if(list.get(position).getDuration()<0){
			type=-1;
		}else if (list.get(position).getStepType()==TransitStep.TransitRouteStepType.WAKLING) {
			type=1;
		}else if(list.get(position).getStepType()==TransitStep.TransitRouteStepType.BUSLINE
				||list.get(position).getStepType()==TransitStep.TransitRouteStepType.SUBWAY){
			type=2;
		}
		return type;
	}
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final TransitStep bean = list.get(position);
		ViewHolder holder = null;
		int thisItemType = getItemViewType(position);
		// Only the views of the inflated layout are looked up, and the other holder fields stay
		// null. The fill code below must therefore touch only the views that belong to this row's
		// type.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (thisItemType) {
			case -1:
				convertView=inflater.inflate(R.layout.routedetail_start_item,null);
				holder.tvStartEndRouteName=(TextView)convertView.findViewById(R.id.tvStartEndRouteName);
				holder.imgStartEndLogo=(ImageView)convertView.findViewById(R.id.imgStartEndLogo);
				holder.spaceView=convertView.findViewById(R.id.llFirst);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.routedetail_walk_item, null);
				holder.rrWalkLay =convertView.findViewById(R.id.rrWalkLay);
				holder.tvWalkRouteName=(TextView)convertView.findViewById(R.id.tvWalkRouteName);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.routedetail_item, null);
				holder.imgLogoStart = (ImageView) convertView.findViewById(R.id.imgLogoStart);
				holder.imgLogoEnd = (ImageView) convertView.findViewById(R.id.imgLogoEnd);
				holder.tvRouteStartName =(TextView) convertView.findViewById(R.id.tvRouteStartName);
				holder.tvRouteEndName = (TextView) convertView.findViewById(R.id.tvRouteEndName);
				holder.tvRouteDes =(TextView) convertView.findViewById(R.id.tvRouteDes);
				holder.tvLine = (TextView) convertView.findViewById(R.id.tvLine);
				holder.tvZjzs =(TextView) convertView.findViewById(R.id.tvZjzs);
				holder.llTjzd =(LinearLayout) convertView.findViewById(R.id.llTjzd);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(bean.getDuration()>=0){
			if (bean.getStepType()==TransitStep.TransitRouteStepType.BUSLINE) {
				holder.imgLogoStart.setImageResource(R.drawable.route_bus_icon);
				holder.imgLogoEnd.setImageResource(R.drawable.route_bus_icon);
				Spanned startTemp = Html.fromHtml("<font color=\"#111111\">" + bean.getEntrance().getTitle() + "</font>" + "<font color=\"#666666\">" + "  上车" + "</font>");
				Spanned endTemp = Html.fromHtml("<font color=\"#111111\">" + bean.getExit().getTitle() + "</font>" + "<font color=\"#666666\">" + "  下车" + "</font>");
				holder.tvRouteStartName.setText(startTemp);
				holder.tvRouteEndName.setText(endTemp);
				holder.tvRouteDes.setText(bean.getInstructions());
				holder.tvLine.setBackgroundColor(Color.parseColor("#FF7E45"));
				holder.tvZjzs.setText(bean.getVehicleInfo().getPassStationNum()+"站");
				// The live arrival text is applied to the first bus row in the list once stationId
				// is set. Later bus rows show only the stop count.
				if(isFirstBusRow(position)){
					// The live count is used only when stationId is non-empty and not "-1". An
					// empty realTimeNo leaves realNo at -1 and shows "暂无信息". "0" shows "即将进站", and
					// "3" shows "还有3站". A non-numeric realTimeNo makes Integer.valueOf throw
					// NumberFormatException, which nothing here catches.
					if(Util.isNotEmpty(stationId) && !"-1".equals(stationId)){
						int realNo = -1;
						if(Util.isNotEmpty(realTimeNo)){
							realNo = Integer.valueOf(realTimeNo);
						}
						if(realNo != -1){
							if(realNo == 0){
								holder.tvZjzs.setText("即将进站");
							}else{
								holder.tvZjzs.setText("还有"+realTimeNo+"站");
							}
						}else{
							holder.tvZjzs.setText("暂无信息");
						}
					}
				}
			}else if(bean.getStepType()==TransitStep.TransitRouteStepType.SUBWAY){
				holder.imgLogoStart.setImageResource(R.drawable.route_tran_icon);
				holder.imgLogoEnd.setImageResource(R.drawable.route_tran_icon);
				Spanned subStartTemp = Html.fromHtml("<font color=\"#111111\">" + bean.getEntrance().getTitle() + "</font>" + "<font color=\"#666666\">" + "  上车" + "</font>");
				Spanned subEndTemp = Html.fromHtml("<font color=\"#111111\">" + bean.getExit().getTitle() + "</font>" + "<font color=\"#666666\">" + "  下车" + "</font>");
				holder.tvRouteStartName.setText(subStartTemp);
				holder.tvRouteEndName.setText(subEndTemp);
				holder.tvRouteDes.setText(bean.getInstructions());
				holder.tvLine.setBackgroundColor(Color.parseColor("#50A4FF"));
				holder.tvZjzs.setText(bean.getVehicleInfo().getPassStationNum()+"站");
			}else if(bean.getStepType()==TransitStep.TransitRouteStepType.WAKLING) {
				if (Util.isNotEmpty(bean.getInstructions())) {
					holder.tvWalkRouteName.setText(bean.getInstructions());
					holder.rrWalkLay.setVisibility(View.VISIBLE);
				}else{
					holder.rrWalkLay.setVisibility(View.GONE);
				}
			}
		}else if(bean.getDuration()<0){
			if(position==0){
				holder.imgStartEndLogo.setImageResource(R.drawable.route_green_icon);
				holder.tvStartEndRouteName.setTextColor(Color.parseColor("#111111"));
				if(Util.isNotEmpty(getStartName())){
					holder.tvStartEndRouteName.setText("起点"+" "+"("+getStartName()+")");
				}else{
					holder.tvStartEndRouteName.setText("起点");
				}
				holder.spaceView.setVisibility(View.VISIBLE);
			}else if(position==getCount()-1){
				holder.imgStartEndLogo.setImageResource(R.drawable.route_red_icon);
				holder.tvStartEndRouteName.setTextColor(Color.parseColor("#666666"));
				if(Util.isNotEmpty(getTerminalName())){
					holder.tvStartEndRouteName.setText("终点"+" "+"("+getTerminalName()+")");
				}else{
					holder.tvStartEndRouteName.setText("终点");
				}
				holder.spaceView.setVisibility(View.GONE);
			}else{
				holder.spaceView.setVisibility(View.GONE);
				holder.imgStartEndLogo.setVisibility(View.GONE);
				holder.tvStartEndRouteName.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Scans every row before position and returns false at the first earlier step that is a bus
	 * leg with non-negative duration. Subway and walking steps do not count. For [start, walk,
	 * bus, subway, bus], position 2 returns true and position 4 returns false. The cost grows with
	 * position on each call.
	 */
	private boolean isFirstBusRow(int position) {
		for (int i = 0; i < position; i++) {
			TransitStep step = list.get(i);
			if (step.getDuration() >= 0 && step.getStepType() == TransitStep.TransitRouteStepType.BUSLINE) {
				return false;
			}
		}
		return true;
	}

	/**
	 * One holder class serves all three layouts. Each instance only fills the fields that its own
	 * layout provides.
	 */
	static class ViewHolder {
		ImageView imgLogoStart;
		ImageView imgLogoEnd;
		TextView tvRouteStartName;
		TextView tvRouteEndName;
		TextView tvRouteDes;
		TextView tvLine;
		TextView tvZjzs;
		View rrWalkLay;
		TextView tvWalkRouteName;
		ImageView imgStartEndLogo;
		TextView tvStartEndRouteName;
		LinearLayout llTjzd;
		View spaceView;
	}
}
