/*
 * Lists an order's verification codes. Each row shows a type label chosen by from (1 means
 * group-buy, anything else means e-voucher), the code, an optional password, a third-party note
 * and, when image bytes exist, a tappable QR image that opens CheckInResult. The row callbacks
 * cast context to TeamOrderDetailActivity when from is 1 and to VoucherOrderDetailActivity
 * otherwise, so the adapter must be built with the matching activity. For "founder" codes, getView
 * also asks that activity to queryCode, but only during the first list-size calls, as counted by
 * index.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.CheckInResult;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.TeamOrderDetailActivity;
import cn.com.altara.client12580.VoucherOrderDetailActivity;
import cn.com.altara.client12580.model.VerifyCodeInfos;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class OrderDetailCodeAdapter extends BaseAdapter {

	private final static String LOG_TAG = "OrderDetailCodeAdapter";
	private Context context;
	private LayoutInflater inflater;
	private List<VerifyCodeInfos> codeInfosList;
	/**
	 * Counts every getView call over the adapter's lifetime. It is public, and it gates the
	 * queryCode calls in getView.
	 */
	public int index = 0;
	private int from;
	
	public OrderDetailCodeAdapter( Context context,List<VerifyCodeInfos> list,int from) {
		this.context = context;
		codeInfosList = list;
		inflater = LayoutInflater.from(context);
		this.from = from;
	}
	
	@Override
	public int getCount() {
		return codeInfosList.size();
	}

	@Override
	public Object getItem(int position) {
		return codeInfosList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Example: with 3 codes, only the first 3 getView calls can trigger queryCode. Later
		// redraws from scrolling or data changes don't, unless index is reset from outside.
		index++;
		
		ViewHolder viewHolder;
		// A new row gets inflated and its child views cached in the tag; a recycled row reuses the
		// cached holder.
		if(convertView == null){
			
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_detail_code, null);
			viewHolder.imgErWeiMa = (ImageView) convertView.findViewById(R.id.imgErWeiMa);
		    viewHolder.imgReSend = (ImageView) convertView.findViewById(R.id.imgReSend);
		    viewHolder.tvCodeType = (TextView) convertView.findViewById(R.id.tvCodeType);
		    viewHolder.tvCodeNum = (TextView) convertView.findViewById(R.id.tvCodeNum);
		    viewHolder.tvTicketInfo = (TextView) convertView.findViewById(R.id.tvTicketInfo);
		    viewHolder.tvCodePass = (TextView) convertView.findViewById(R.id.tvCodePass);
		    viewHolder.llCodePass = (LinearLayout) convertView.findViewById(R.id.llCodePass);
		    convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		final VerifyCodeInfos codeInfos = codeInfosList.get(position);
		
		if(1 == from){
			viewHolder.tvCodeType.setText("团购");
		}else{
			viewHolder.tvCodeType.setText("电子卡券");
		}
		
		if(!Util.isEmpty(codeInfos.code)){
			viewHolder.tvCodeNum.setText(codeInfos.code);
		}else{
			// An empty code shows a single space instead of being left blank.
			viewHolder.tvCodeNum.setText(" ");
		}
		if(!Util.isEmpty(codeInfos.codePass)){
			viewHolder.llCodePass.setVisibility(View.VISIBLE);
			viewHolder.tvCodePass.setText(codeInfos.codePass);
		}else{
			viewHolder.llCodePass.setVisibility(View.GONE);
		}
		String platformId = codeInfos.getPlatformId();
		// Only the "founder" platform hides the third-party note; any other id, null included,
		// shows it.
		if("founder".equals(platformId)){
			viewHolder.tvTicketInfo.setVisibility(View.GONE);
		}else{
			viewHolder.tvTicketInfo.setText("该券由第三方提供");
			viewHolder.tvTicketInfo.setVisibility(View.VISIBLE);
		}
		// Without image bytes the QR view is hidden. With them, a tap passes the bytes under "imv"
		// and isSuccess 3 to CheckInResult.
		if(null != codeInfos.bt && codeInfos.bt.length > 0){
			viewHolder.imgErWeiMa.setVisibility(View.VISIBLE);
			viewHolder.imgErWeiMa.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,CheckInResult.class);
					Bundle bundle = new Bundle();
					bundle.putByteArray("imv", codeInfos.bt);
					bundle.putInt("isSuccess", 3);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}else{
			viewHolder.imgErWeiMa.setVisibility(View.GONE);
		}
		if("founder".equals(codeInfos.platformId)){
			// Caps the query at the first pass over the list, using the shared call counter.
			if (index <= codeInfosList.size()) {
				if(from == 1){
					((TeamOrderDetailActivity)context).queryCode(codeInfos);
				}else{
					((VoucherOrderDetailActivity)context).queryCode(codeInfos);
				}
			}
		}
		// The listener is set again on every bind, so a recycled row resends the code it now
		// shows, not the one it showed before.
		viewHolder.imgReSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(from == 1){
					((TeamOrderDetailActivity)context).resendCode(codeInfos);
				}else{
					((VoucherOrderDetailActivity)context).resendCode(codeInfos);
				}
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView imgErWeiMa;
		ImageView imgReSend;
		TextView tvCodeType;
		TextView tvCodeNum;
		TextView tvTicketInfo;
		TextView tvCodePass;
		LinearLayout llCodePass;
	}
	
	
	
}
