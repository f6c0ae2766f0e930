/*
 * Renders each flow-package row: a type name, a validity message and up to three package slots,
 * each showing size, duration and price. The base adapter supplies a holder through getViewHolder,
 * bindView fills its view fields from a row layout, and setViewContent then writes one
 * FlowRechargeEl into those views. Slot colours are chosen by the row's typeId. A click on a
 * visible slot hands that package and the row's typeId to toFlowOrder and logs an analytics event.
 * toFlowOrder either calls into the hosting PayAndRechargeActivity's flow fragment or opens
 * FlowCreateOrderActivity.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.FlowCreateOrderActivity;
import cn.com.altara.client12580.PayAndRechargeActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.FlowRecharge;
import cn.com.altara.client12580.model.FlowRechargeEl;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class FlowRechargeListAdapter extends AsyncListAdapter<FlowRechargeEl, FlowRechargeListAdapter.FlowRechargeViewHolder> {

    private static final String LOG_TAG = "FlowRechargeListAdapter";
    /**
     * Overwritten by every setViewContent call, so it holds the list of the row bound most
     * recently rather than any one row's data; it is only read inside setViewContent.
     */
    private List<FlowRecharge> flowRecharges;

    public FlowRechargeListAdapter(final Context context, ListView listView,
            int resource, RetryCallback retryCallback) {
        super(context, listView, resource, retryCallback);
        // context is not declared in this class, so this sets the inherited field that
        // toFlowOrder, the click listeners and the price text rely on for resources, analytics and
        // starting activities.
        this.context = context;
    }

    /**
     * Caches the views of one row layout: header texts plus three parallel slots, where index n of
     * each field set belongs to the same package.
     */
    public class FlowRechargeViewHolder {
    	
    	// 流量类型
    	private TextView typeName;
    	// 有效时间提示信息
    	private TextView effectiveTimeMsg;
    	
    	// 第一个流量包的流量
    	private TextView flowNum1;
    	// 第二个流量包的流量
    	private TextView flowNum2;
    	// 第三个流量包的流量
    	private TextView flowNum3;
    	// 第一个流量包的时间
    	private TextView time1;
    	// 第二个流量包的时间
    	private TextView time2;
    	// 第三个流量包的时间
    	private TextView time3;
    	// 第一个流量包的价格
        private TextView price1;
        // 第二个流量包的价格
        private TextView price2;
        // 第三个流量包的价格
        private TextView price3;
        // 第一个流量包布局的ll
        private View flowPackageLl1;
        // 第二个流量包布局的ll
        private View flowPackageLl2;
        // 第三个流量包布局的ll
        private View flowPackageLl3;
        
        /**
         * Bottom bars of the three slots, recoloured on each bind together with the slot borders
         * to match the row's typeId.
         */
        private View item_bottom_lay_1;
        private View item_bottom_lay_2;
        private View item_bottom_lay_3;
        
    }
    
    /**
     * Returns an empty holder whose fields stay null until bindView fills them.
     */
    @Override
    public FlowRechargeViewHolder getViewHolder() {
        return new FlowRechargeViewHolder();
    }

    /**
     * Must run before setViewContent for a holder, since setViewContent dereferences every field
     * found here without null checks.
     */
    @Override
    public void bindView(FlowRechargeViewHolder viewHolder, View convertView) {
    	
    	viewHolder.typeName = (TextView) convertView.findViewById(R.id.type_name);
    	viewHolder.effectiveTimeMsg = (TextView) convertView.findViewById(R.id.effective_time_msg);
        
        viewHolder.flowNum1 = (TextView) convertView.findViewById(R.id.flow_num_tv1);
        viewHolder.flowNum2 = (TextView) convertView.findViewById(R.id.flow_num_tv2);
        viewHolder.flowNum3 = (TextView) convertView.findViewById(R.id.flow_num_tv3);
        viewHolder.time1 = (TextView) convertView.findViewById(R.id.flow_time_tv1);
        viewHolder.time2 = (TextView) convertView.findViewById(R.id.flow_time_tv2);
        viewHolder.time3 = (TextView) convertView.findViewById(R.id.flow_time_tv3);
        viewHolder.price1 = (TextView) convertView.findViewById(R.id.flow_price_tv1);
        viewHolder.price2 = (TextView) convertView.findViewById(R.id.flow_price_tv2);
        viewHolder.price3 = (TextView) convertView.findViewById(R.id.flow_price_tv3);
        
        viewHolder.flowPackageLl1 = convertView.findViewById(R.id.flow_package_ll1);
        // Every slot starts INVISIBLE and setViewContent hides all slots before showing used ones. A row with
        // fewer than three packages keeps the space of the unused slots but leaves them blank.
        viewHolder.flowPackageLl1.setVisibility(View.INVISIBLE);
        viewHolder.flowPackageLl2 = convertView.findViewById(R.id.flow_package_ll2);
        viewHolder.flowPackageLl2.setVisibility(View.INVISIBLE);
        viewHolder.flowPackageLl3 = convertView.findViewById(R.id.flow_package_ll3);
        viewHolder.flowPackageLl3.setVisibility(View.INVISIBLE);
        
        viewHolder.item_bottom_lay_1 = convertView.findViewById(R.id.item_bottom_lay_1);
        viewHolder.item_bottom_lay_2 = convertView.findViewById(R.id.item_bottom_lay_2);
        viewHolder.item_bottom_lay_3 = convertView.findViewById(R.id.item_bottom_lay_3);
        
    }

    /**
     * With a PayAndRechargeActivity context the order is prepared inside that activity's
     * flowFragment and no new screen starts; any other context gets a FlowCreateOrderActivity
     * started, with the package under "FLOWRECHARGE" and the type under "TYPEID".
     */
    private void toFlowOrder(FlowRecharge flowRecharge,String typeId) {
        
        if(context instanceof PayAndRechargeActivity){
            PayAndRechargeActivity activity = (PayAndRechargeActivity) context;
            activity.flowFragment.createOderReady(flowRecharge,typeId);
        }else{
            Intent intent = new Intent(context, FlowCreateOrderActivity.class);
            intent.putExtra("FLOWRECHARGE", flowRecharge);
            intent.putExtra("TYPEID", typeId);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        }
    }
        
    /**
     * A null record leaves the holder's views exactly as the previous bind left them. A non-null
     * record resets colours and slot visibility first and then fills in only as many slots as it
     * has packages.
     */
    @Override
    public void setViewContent(FlowRechargeViewHolder viewHolder, final FlowRechargeEl record) {

        if (record != null) {
        	
        	flowRecharges = record.flowRecharges;
        	
        	// Colours are reassigned on every bind because holders are reused across rows: "1"
        	// picks purple, "2" red, "3" green, and any other value, including null, falls back to
        	// purple.
        	if ("1".equals(record.typeId)) {
        		viewHolder.item_bottom_lay_1.setBackgroundResource(R.drawable.flow_item_bottom_purple);
				viewHolder.item_bottom_lay_2.setBackgroundResource(R.drawable.flow_item_bottom_purple);
				viewHolder.item_bottom_lay_3.setBackgroundResource(R.drawable.flow_item_bottom_purple);
				viewHolder.flowPackageLl1.setBackgroundResource(R.drawable.btn_flow_border_purple);
				viewHolder.flowPackageLl2.setBackgroundResource(R.drawable.btn_flow_border_purple);
				viewHolder.flowPackageLl3.setBackgroundResource(R.drawable.btn_flow_border_purple);
			} else if ("2".equals(record.typeId)) {
				viewHolder.item_bottom_lay_1.setBackgroundResource(R.drawable.flow_item_bottom_red);
				viewHolder.item_bottom_lay_2.setBackgroundResource(R.drawable.flow_item_bottom_red);
				viewHolder.item_bottom_lay_3.setBackgroundResource(R.drawable.flow_item_bottom_red);
				viewHolder.flowPackageLl1.setBackgroundResource(R.drawable.btn_flow_border_red);
				viewHolder.flowPackageLl2.setBackgroundResource(R.drawable.btn_flow_border_red);
				viewHolder.flowPackageLl3.setBackgroundResource(R.drawable.btn_flow_border_red);
			} else if ("3".equals(record.typeId)) {
				viewHolder.item_bottom_lay_1.setBackgroundResource(R.drawable.flow_item_bottom_green);
				viewHolder.item_bottom_lay_2.setBackgroundResource(R.drawable.flow_item_bottom_green);
				viewHolder.item_bottom_lay_3.setBackgroundResource(R.drawable.flow_item_bottom_green);
				viewHolder.flowPackageLl1.setBackgroundResource(R.drawable.btn_flow_border_green);
				viewHolder.flowPackageLl2.setBackgroundResource(R.drawable.btn_flow_border_green);
				viewHolder.flowPackageLl3.setBackgroundResource(R.drawable.btn_flow_border_green);
			} else {
				viewHolder.item_bottom_lay_1.setBackgroundResource(R.drawable.flow_item_bottom_purple);
				viewHolder.item_bottom_lay_2.setBackgroundResource(R.drawable.flow_item_bottom_purple);
				viewHolder.item_bottom_lay_3.setBackgroundResource(R.drawable.flow_item_bottom_purple);
				viewHolder.flowPackageLl1.setBackgroundResource(R.drawable.btn_flow_border_purple);
				viewHolder.flowPackageLl2.setBackgroundResource(R.drawable.btn_flow_border_purple);
				viewHolder.flowPackageLl3.setBackgroundResource(R.drawable.btn_flow_border_purple);
			}
        	// A reused holder may still show slots from a row with more packages, so all three are
        	// hidden again before this row's packages are counted.
        	viewHolder.flowPackageLl1.setVisibility(View.INVISIBLE);
        	viewHolder.flowPackageLl2.setVisibility(View.INVISIBLE);
        	viewHolder.flowPackageLl3.setVisibility(View.INVISIBLE);
        	int len = 0;
        	// With a null list len stays 0 and all three slots remain hidden, while the header
        	// texts below are still set.
        	if(null != flowRecharges) {
        		len = flowRecharges.size();
        		// Slots are switched on cumulatively: a list of two packages shows slots 1 and 2
        		// and keeps slot 3 hidden. Packages past the third are never displayed.
        		if (len >= 1) {
        			
        			viewHolder.flowPackageLl1.setVisibility(View.VISIBLE);
    	        	// Copied into final locals so the listener captures this row's package. The
    	        	// listener is replaced on each bind, so a reused slot orders the package
    	        	// currently shown.
    	        	final FlowRecharge flowRecharge1 = record.flowRecharges.get(0);
    	        	final String typeId1 = record.typeId;
        			// Size gets an "MB" suffix, the duration goes through updateTime, and the
        			// price is prefixed with the R.string.rmb text.
        			viewHolder.flowNum1.setText(flowRecharge1.flowNum+"MB");
        			viewHolder.time1.setText(updateTime(flowRecharge1.time));
        			viewHolder.price1.setText((context.getResources().getString(R.string.rmb)+flowRecharge1.price));
        			LogUtil.e("flowRecharge11", flowRecharge1.flowNum);
    	        	viewHolder.flowPackageLl1.setOnClickListener(new View.OnClickListener() {
    	        		@Override
						public void onClick(View v) {
    	        			
    	    		    	toFlowOrder(flowRecharge1,typeId1);
    	    		    	LogUtil.e("flowRecharge1", flowRecharge1.flowNum);
    	    		    	// 流量包友盟统计
    	    		    	StringBuffer umengStr = new StringBuffer();
    	    		    	// The event id is built from the package size, so a flowNum of "500"
    	    		    	// gives "flow_package_500MB"; the same size also goes into the
    	    		    	// readable label passed alongside.
    	    		    	umengStr.append("flow_package_").append(flowRecharge1.flowNum).append("MB");
    	    		    	Util.uMengLog(umengStr.toString(), context, "充值流量-流量包"+flowRecharge1.flowNum+"MB");
    	    		    	
    	    			}
    	        		
    	        	});
        			
        		}
        		
        		if (len >= 2) {
        			
        			// Same steps as slot 1, applied to the second package.
        			viewHolder.flowPackageLl2.setVisibility(View.VISIBLE);
    	        	final FlowRecharge flowRecharge2 = record.flowRecharges.get(1);
    	        	final String typeId2 = record.typeId;
    	        	viewHolder.flowNum2.setText(flowRecharge2.flowNum+"MB");
    	        	viewHolder.time2.setText(updateTime(flowRecharge2.time));
    	        	viewHolder.price2.setText((context.getResources().getString(R.string.rmb)+flowRecharge2.price));
    	        	viewHolder.flowPackageLl2.setOnClickListener(new View.OnClickListener() {
    	        		@Override
						public void onClick(View v) {
    	        			
    	    		    	toFlowOrder(flowRecharge2,typeId2);
    	    		    	LogUtil.e("flowRecharge2", flowRecharge2.flowNum);
    	    		    	// 流量包友盟统计
    	    		    	StringBuffer umengStr = new StringBuffer();
    	    		    	umengStr.append("flow_package_").append(flowRecharge2.flowNum).append("MB");
    	    		    	Util.uMengLog(umengStr.toString(), context, "充值流量-流量包"+flowRecharge2.flowNum+"MB");
    	    			}
    	        		
    	        	});
        		}
        		
        		if (len >= 3) {
        			
        			// Same steps as slot 1, applied to the third package.
        			viewHolder.flowPackageLl3.setVisibility(View.VISIBLE);
    	        	final FlowRecharge flowRecharge3 = record.flowRecharges.get(2);
    	        	final String typeId3 = record.typeId;
    	        	viewHolder.flowNum3.setText(flowRecharge3.flowNum+"MB");
    	        	viewHolder.time3.setText(updateTime(flowRecharge3.time));
    	        	viewHolder.price3.setText((context.getResources().getString(R.string.rmb)+flowRecharge3.price));
    	        	viewHolder.flowPackageLl3.setOnClickListener(new View.OnClickListener() {
    	        		@Override
						public void onClick(View v) {
    	        			
    	    		    	toFlowOrder(flowRecharge3,typeId3);
    	    		    	LogUtil.e("flowRecharge3", flowRecharge3.flowNum);
    	    		    	// 流量包友盟统计
    	    		    	StringBuffer umengStr = new StringBuffer();
    	    		    	umengStr.append("flow_package_").append(flowRecharge3.flowNum).append("MB");
    	    		    	Util.uMengLog(umengStr.toString(), context, "充值流量-流量包"+flowRecharge3.flowNum+"MB");

    	    			}
    	        		
    	        	});
        		}
        	}
        	
        	// String concatenation turns a null effectiveTimeMsg into " null", and every message
        	// gets a leading space.
        	viewHolder.typeName.setText(record.typeName);
        	viewHolder.effectiveTimeMsg.setText(" "+(record.effectiveTimeMsg));
        	
	        
        }
        
    }

    /**
	 * 转换时间
	 */
	private String updateTime(String time) {
		// Integer.valueOf throws NumberFormatException for null, empty or non-numeric input, and
		// the catch below handles each of these cases.
		try {
			// The value is divided by 30 with integer division and labelled in months. For
			// example, "90" gives "3个月" and "45" gives "1个月"; under 30, "15" gives "15天".
			int timeInt = Integer.valueOf(time);
			time = timeInt >= 30 ? String.valueOf(timeInt / 30) + "个月" : timeInt + "天";
		} catch (NumberFormatException e) {
			// On failure the input is returned as given, so "abc" stays "abc" and only a warning
			// is logged.
			LogUtil.w(LOG_TAG, "updateTime()", e);
		}

		return time;
	}
    
}
