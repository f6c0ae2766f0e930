/*
 * Fills the rows of a flow-package list, where each row is one package category (a FlowRechargeEl)
 * whose packages fill up to three fixed slots. Three adapter-wide flags record which categories
 * are expanded. A tap on a row's title flips the flag chosen by the title text, then asks the flow
 * fragment to react. A tap on a slot sends that package and its category id either to the hosting
 * PayAndRechargeActivity's flowFragment or to a new FlowCreateOrderActivity. Analytics events go
 * through Util.uMengLog both when a category row is bound and when a slot is tapped.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.FlowCreateOrderActivity;
import cn.com.altara.client12580.PayAndRechargeActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.FlowFragment;
import cn.com.altara.client12580.model.FlowRecharge;
import cn.com.altara.client12580.model.FlowRechargeEl;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * Supplies the holder type, the one-time view lookup and the per-record binding for the
 * AsyncListAdapter base, with FlowRechargeEl rows and FlowRechargeViewHolder holders.
 */
public class FlowAdapter extends AsyncListAdapter<FlowRechargeEl, FlowAdapter.FlowRechargeViewHolder> {
    private static final String LOG_TAG = "FlowAdapter";

    /**
     * Expanded state per category: the first starts open and the other two start closed. These are
     * fields of the adapter rather than of a holder, so the state is kept by category, not by row
     * position, and is not lost when a row view is reused.
     */
    private boolean needShowFirst = true;
    private boolean needShowSecond = false;
    private boolean needShowThird = false;
    /**
     * Overwritten on every setViewContent call, so it only ever holds the list of the record bound
     * most recently.
     */
    private List<FlowRecharge> flowRecharges;
    /**
     * Badge image address, read again from the FlowFragment on every bind and used for each slot
     * whose mark is "1".
     */
    private String url;

    /**
     * Must be a FlowFragment, since setViewContent and the title click handler cast it to one.
     */
    private Fragment fragment;

    public FlowAdapter(Fragment fragment, Context context, ListView listView, int layoutResource, RetryCallback retryCallback) {
        super(context, listView, layoutResource, retryCallback);
        // The context field is not declared in this class; the click handlers, image loading and
        // toFlowOrder all read it.
        this.context = context;
        this.fragment = fragment;
    }

    @Override
	public FlowRechargeViewHolder getViewHolder() {
        return new FlowRechargeViewHolder();
    }

    @Override
	public void bindView(FlowRechargeViewHolder viewHolder, View convertView) {
        viewHolder.llTitle = (LinearLayout) convertView.findViewById(R.id.llTitle);
        viewHolder.llDetailInfo = (LinearLayout) convertView.findViewById(R.id.llDetailInfo);
        viewHolder.typeName = (TextView) convertView.findViewById(R.id.type_name);
        viewHolder.imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
        viewHolder.effectiveTimeMsg = (TextView) convertView.findViewById(R.id.effective_time_msg);
        viewHolder.flowNum1 = (TextView) convertView.findViewById(R.id.flow_num_tv1);
        viewHolder.flowNum2 = (TextView) convertView.findViewById(R.id.flow_num_tv2);
        viewHolder.flowNum3 = (TextView) convertView.findViewById(R.id.flow_num_tv3);
        viewHolder.price1 = (TextView) convertView.findViewById(R.id.flow_price_tv1);
        viewHolder.price2 = (TextView) convertView.findViewById(R.id.flow_price_tv2);
        viewHolder.price3 = (TextView) convertView.findViewById(R.id.flow_price_tv3);
        viewHolder.flowPackageLl1 = convertView.findViewById(R.id.flow_package_ll1);
        // Slots start hidden, so an inflated row shows no package until setViewContent reveals the
        // ones its record has.
        viewHolder.flowPackageLl1.setVisibility(View.INVISIBLE);
        viewHolder.flowPackageLl2 = convertView.findViewById(R.id.flow_package_ll2);
        viewHolder.flowPackageLl2.setVisibility(View.INVISIBLE);
        viewHolder.flowPackageLl3 = convertView.findViewById(R.id.flow_package_ll3);
        viewHolder.flowPackageLl3.setVisibility(View.INVISIBLE);
        viewHolder.mark1 = (ImageView) convertView.findViewById(R.id.flow_mark_img1);
        viewHolder.mark2 = (ImageView) convertView.findViewById(R.id.flow_mark_img2);
        viewHolder.mark3 = (ImageView) convertView.findViewById(R.id.flow_mark_img3);
	}

    @Override
	public void setViewContent(final FlowRechargeViewHolder viewHolder, FlowRechargeEl record) {
		// A null record leaves the row exactly as it was last bound.
		if (record != null) {

            flowRecharges = record.flowRecharges;
            this.url = ((FlowFragment) fragment).imageUrl;
            // Row views are reused, so all three slots are hidden again first; otherwise a row
            // with one package, drawn into a view that last showed three, would keep stale slots 2
            // and 3.
            viewHolder.flowPackageLl1.setVisibility(View.INVISIBLE);
            viewHolder.flowPackageLl2.setVisibility(View.INVISIBLE);
            viewHolder.flowPackageLl3.setVisibility(View.INVISIBLE);
            if (flowRecharges != null) {
                int len = flowRecharges.size();
                // The size picks how many slots show, e.g. 2 packages make slots 1 and 2 visible
                // and leave slot 3 hidden; with more than 3, only the first three appear.
                if (len >= 1) {
                    viewHolder.flowPackageLl1.setVisibility(View.VISIBLE);

                    final FlowRecharge flowRecharge1 = record.flowRecharges.get(0);

                    // Copied into a final local so the click listener below can capture it.
                    final String typeId1 = record.typeId;
                    viewHolder.flowNum1.setText(flowRecharge1.flowNum + "MB");
                    viewHolder.price1.setText(flowRecharge1.price + "元");

                    // A fresh listener replaces the old one on each bind, so a tap acts on the
                    // package now shown and not on one from an earlier record.
                    viewHolder.flowPackageLl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFlowOrder(flowRecharge1, typeId1);
                            LogUtil.e("flowRecharge1", flowRecharge1.flowNum);
                            StringBuffer umengStr = new StringBuffer();
                            umengStr.append("flow_package_");
                            umengStr.append(flowRecharge1.flowNum);
                            umengStr.append("MB");
                            Util.uMengLog(umengStr.toString(), context, "充值流量-流量包" + flowRecharge1.flowNum + "MB");
                        }
                    });
                    // Only a mark of exactly "1" shows the badge; any other value, null included,
                    // hides it with GONE so it takes no space.
                    if ("1".equals(flowRecharge1.mark)) {
                        viewHolder.mark1.setVisibility(View.VISIBLE);
                        ImageLoadUtil.loadImg(context,url, viewHolder.mark1);
                    } else {
                        viewHolder.mark1.setVisibility(View.GONE);
                    }

                }

                // The second slot takes index 1 and repeats the first slot's steps: text, click
                // handler and badge.
                if (len >= 2) {
                    viewHolder.flowPackageLl2.setVisibility(View.VISIBLE);

                    final FlowRecharge flowRecharge2 = record.flowRecharges.get(1);

                    final String typeId2 = record.typeId;

                    viewHolder.flowNum2.setText(flowRecharge2.flowNum + "MB");
                    viewHolder.price2.setText(flowRecharge2.price + "元");


                    viewHolder.flowPackageLl2.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            toFlowOrder(flowRecharge2, typeId2);
                            LogUtil.e("flowRecharge2", flowRecharge2.flowNum);
                            StringBuffer umengStr = new StringBuffer();
                            umengStr.append("flow_package_");
                            umengStr.append(flowRecharge2.flowNum);
                            umengStr.append("MB");
                            Util.uMengLog(umengStr.toString(), context, "充值流量-流量包" + flowRecharge2.flowNum + "MB");
                        }
                    });
                    if ("1".equals(flowRecharge2.mark)) {
                        viewHolder.mark2.setVisibility(View.VISIBLE);
                        ImageLoadUtil.loadImg(context,url, viewHolder.mark2);
                    } else {
                        viewHolder.mark2.setVisibility(View.GONE);
                    }



                }

                // The third slot takes index 2; packages at later indexes are never displayed.
                if (len >= 3) {
                    viewHolder.flowPackageLl3.setVisibility(View.VISIBLE);

                    final FlowRecharge flowRecharge3 = record.flowRecharges.get(2);

                    final String typeId3 = record.typeId;

                    viewHolder.flowNum3.setText(flowRecharge3.flowNum + "MB");
                    viewHolder.price3.setText(flowRecharge3.price + "元");
                    viewHolder.flowPackageLl3.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            toFlowOrder(flowRecharge3, typeId3);
                            LogUtil.e("flowRecharge3", flowRecharge3.flowNum);
                            StringBuffer umengStr = new StringBuffer();
                            umengStr.append("flow_package_");
                            umengStr.append(flowRecharge3.flowNum);
                            umengStr.append("MB");
                            Util.uMengLog(umengStr.toString(), context, "充值流量-流量包" + flowRecharge3.flowNum + "MB");
                        }
                    });

                    if ("1".equals(flowRecharge3.mark)) {
                        viewHolder.mark3.setVisibility(View.VISIBLE);
                        ImageLoadUtil.loadImg(context,url, viewHolder.mark3);
                    } else {
                        viewHolder.mark3.setVisibility(View.GONE);
                    }
                }
            }

            // The category is chosen by an exact match on typeName. The title is rewritten with
            // its period and the matching flag picks the expanded state. Any other typeName leaves
            // the title, arrow and detail visibility as the reused view had them.
            if ("流量加油包选择".equals(record.typeName)) {
                viewHolder.typeName.setText("流量加油包（1个月）");
                setView(viewHolder, needShowFirst);
                // This event is logged each time the row is bound, not on a tap.
                Util.uMengLog("flow_package_one_month", context, "充值流量-加油包（1个月）");
            } else if ("流量季包选择".equals(record.typeName)) {
                viewHolder.typeName.setText("流量季包（3个月）");
                setView(viewHolder, needShowSecond);
                Util.uMengLog("flow_package_three_month", context, "充值流量-加油包（3个月）");
            } else if ("流量半年包选择".equals(record.typeName)) {
                viewHolder.typeName.setText("流量半年包（6个月）");
                setView(viewHolder, needShowThird);
                Util.uMengLog("flow_package_six_month", context, "充值流量-加油包（6个月）");
            }
            viewHolder.effectiveTimeMsg.setText(" " + record.effectiveTimeMsg);

            // Toggles the expanded state of the tapped package group and refreshes the list
            viewHolder.llTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category is recovered from the title text that setViewContent wrote,
                    // e.g. "流量季包（3个月）" starts with "流量季包" and flips needShowSecond. A title that
                    // matches none of the three prefixes changes no flag, but the fragment is
                    // still called.
                    String tempName = viewHolder.typeName.getText().toString();
                    LogUtil.e(LOG_TAG, "tempName = " + tempName);
                    if (Util.isNotEmpty(tempName)) {
                        if (tempName.startsWith("流量加油包")) {
                            needShowFirst = needShowFirst ? false : true;
                            LogUtil.e(LOG_TAG, "clickType = 0");
                        } else if (tempName.startsWith("流量季包")) {
                            needShowSecond = needShowSecond ? false : true;
                            LogUtil.e(LOG_TAG, "clickType = 1");
                        } else if (tempName.startsWith("流量半年包")) {
                            needShowThird = needShowThird ? false : true;
                            LogUtil.e(LOG_TAG, "clickType = 2");
                        }
                        // setView reads the flags only while a row is being bound. Inside
                        // PayAndRechargeActivity, that activity's flowFragment gets the call;
                        // otherwise the fragment given to the constructor gets it.
                        if (context instanceof PayAndRechargeActivity) {
                            ((PayAndRechargeActivity) context).flowFragment.implOnclick();
                        } else {
                            ((FlowFragment) fragment).implOnclick();
                        }
                    }
                }
            });

        }
	}

    /**
     * Collapsed hides the detail area with GONE and shows the down arrow; expanded shows the
     * detail area and the up arrow.
     */
    private void setView(FlowRechargeViewHolder viewHolder, boolean needShow) {
        if (!needShow) {
            LogUtil.e(LOG_TAG, "needShow = false");
            viewHolder.llDetailInfo.setVisibility(View.GONE);
            viewHolder.imgArrow.setBackgroundResource(R.drawable.arrow_down_gray);
        } else {
            LogUtil.e(LOG_TAG, "needShow = true");
            viewHolder.llDetailInfo.setVisibility(View.VISIBLE);
            viewHolder.imgArrow.setBackgroundResource(R.drawable.arrow_up_gray);
        }
    }

    /**
     * Inside PayAndRechargeActivity the order is handed to that activity's flowFragment and no new
     * screen is started. Anywhere else, FlowCreateOrderActivity is started with the package under
     * "FLOWRECHARGE" and the category id under "TYPEID".
     */
    private void toFlowOrder(FlowRecharge flowRecharge, String typeId) {
        if (context instanceof PayAndRechargeActivity) {
            ((PayAndRechargeActivity) context).flowFragment.createOderReady(flowRecharge, typeId);
        } else {
            Intent intent = new Intent(context, FlowCreateOrderActivity.class);
            // Intent.putExtra only accepts a FlowRecharge if that type is Serializable or
            // Parcelable.
            intent.putExtra("FLOWRECHARGE", flowRecharge);
            intent.putExtra("TYPEID", typeId);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            context.startActivity(intent);
        }
    }

    private String updateTime(String time) {
		try {
			int timeInt = Integer.valueOf(time);
			time = String.valueOf(timeInt / 30) + "个月";
		} catch (NumberFormatException e) {
			LogUtil.w(LOG_TAG, "updateTime()", e);
		}
		return time;
	}

    /**
     * One holder per inflated row. Its fields are private, yet the enclosing adapter can still
     * reach them because it is the outer class.
     */
    public class FlowRechargeViewHolder {
        private LinearLayout llTitle;
        private LinearLayout llDetailInfo;
		private ImageView imgArrow;
        private TextView typeName;
        private TextView effectiveTimeMsg;
        private TextView flowNum1;
        private TextView price1;
        private View flowPackageLl1;
        private TextView flowNum2;
        private TextView price2;
        private View flowPackageLl2;
        private TextView flowNum3;
        private TextView price3;
        private View flowPackageLl3;
        private ImageView mark1;
        private ImageView mark2;
        private ImageView mark3;
	}

}
