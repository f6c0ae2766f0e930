/*
 * Fills a home-screen list row with the user's data usage, phone fee and wallet balance from a
 * HomeUserInfoModel. getCurView inflates a new row, and getInstanceView binds the widgets of a
 * given row to a model and renders it, so rows can be reused. Taps log an analytics event and hand
 * off to HandlerEventActivity with a fixed event id.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.HomeUserInfoModel;
import cn.com.altara.client12580.utils.Util;

import java.text.DecimalFormat;

public class NewIndexUserInfoView implements View.OnClickListener  {
	public static final String TAG = "NewIndexUserInfoView";
	private Context ctx;
	private View curView;
	private HomeUserInfoModel model;
	private TextView tvFlow, tvFee, tvPocket, tvCar;
	
	public NewIndexUserInfoView(Context ctx){
		this.ctx = ctx;
	}
	
	public View getCurView(ViewGroup viewGroup){
		// attachToRoot is false: the parent's layout parameters apply, but adding the row is left
		// to the caller, such as a list adapter.
		curView = LayoutInflater.from(ctx).inflate(R.layout.listitem_user_info, viewGroup, false);
		return curView;
	}

	/**
	 * Must run before any click can arrive; each call rebinds the listeners and renders again, so
	 * a recycled row shows the new model.
	 */
	public void getInstanceView(View view, HomeUserInfoModel userInfo){
		this.curView = view;
		this.model = userInfo;

        tvFlow = (TextView) curView.findViewById(R.id.tvFlow);
        tvFee = (TextView) curView.findViewById(R.id.tvFee);
        tvPocket = (TextView) curView.findViewById(R.id.tvPocket);
        tvCar = (TextView) curView.findViewById(R.id.tvCar);
		tvFlow.setOnClickListener(this);
		tvFee.setOnClickListener(this);
		tvPocket.setOnClickListener(this);
		tvCar.setOnClickListener(this);

		setUpUserInfo();
	}
	/**
	 * 设置用户信息栏
	 */
	private void setUpUserInfo(){
		// A null model hides the whole row.
		if(null == model){
			curView.setVisibility(View.GONE);
		} else {
			curView.setVisibility(View.VISIBLE);
			if(Util.isEmpty(String.valueOf(model.getFlow()))){
				tvFlow.setVisibility(View.GONE);
			} else {
				tvFlow.setVisibility(View.VISIBLE);
				DecimalFormat df = new DecimalFormat("0.00");
				// The raw flow is divided by 1024 and shown as MB, or divided by 1024 again and
				// shown as G from 1024 upward. For example, 512000 gives 500.0 and "500.00MB", and
				// 2097152 gives 2048.0 and "2.00G". The colour thresholds use the MB value: up to
				// 100, up to 500, or above.
				Double flow = model.getFlow()/1024.0;
                Double flwoDispaly=0.0;
                if(flow < 1024) {
                    flwoDispaly = flow;
                    tvFlow.setText("流量:" + df.format(flwoDispaly) + "MB");
                }else {
                    flwoDispaly = flow / 1024.0;
                    tvFlow.setText("流量:" + df.format(flwoDispaly) + "G");
                }
				if(flow <= 100){
					tvFlow.setTextColor(Color.parseColor("#dd3128"));
				} else if(flow <= 500){
					tvFlow.setTextColor(Color.parseColor("#f97c00"));
				} else {
					tvFlow.setTextColor(Color.parseColor("#5fbf21"));
				}
			}
			
			if(Util.isEmpty(String.valueOf(model.getFee()))){
				tvFee.setVisibility(View.GONE);
			} else {
				tvFee.setVisibility(View.VISIBLE);
				DecimalFormat df = new DecimalFormat("0.00");
				// The fee goes through Util.parseFenToYuan before it is formatted; colours switch
				// at 20 and 50 of the converted value.
				Double fee = Util.parseFenToYuan(model.getFee().doubleValue());
				tvFee.setText("话费:" + df.format(fee) + "元");
				if(fee <= 20){
					tvFee.setTextColor(Color.parseColor("#dd3128"));
				} else if(fee <= 50){
					tvFee.setTextColor(Color.parseColor("#f97c00"));
				} else {
					tvFee.setTextColor(Color.parseColor("#5fbf21"));
				}
			}
			
			if(Util.isEmpty(String.valueOf(model.getPocket()))){
				tvPocket.setVisibility(View.GONE);
			} else {
				tvPocket.setVisibility(View.VISIBLE);
				DecimalFormat df = new DecimalFormat("0.00");
				String balanceText = String.valueOf(df.format(Util.parseFenToYuan(model.getPocket().doubleValue()))); 
				tvPocket.setText("钱包:" + balanceText + "元");
			}
			
			// The car entry is hidden in every rendered case.
			tvCar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Flow and fee share event 68 and differ only by the id "1" or "0"; the wallet uses event
		// 63 with an empty id.
		switch(v.getId()){
		case R.id.tvFlow:
			Util.uMengLog("indexFlow",ctx,"流量");
			getIntentByEventId(68, "1");
			break;
			
		case R.id.tvFee:
			Util.uMengLog("indexFee",ctx,"话费");		
			getIntentByEventId(68, "0");
			break;
			
		case R.id.tvPocket:
			Util.uMengLog("indexPocket",ctx,"钱包");		
			getIntentByEventId(63, "");
			break;
		}
		
	}
	
	/**
	 * The last two arguments are always null and "1" for every event sent from this row.
	 */
	private void getIntentByEventId(int eventId, String id) {
		HandlerEventActivity.handlerEvent(ctx, eventId, id, null, "1");
	}
 
}
