/*
 * Lists bill payment records in a ListView, grouped under titles by billTime. getView reuses rows
 * through a ViewHolder kept in the view's tag and fills the icon and label from the record's type.
 * It compares each record's billTime with its neighbours to decide whether the group title and the
 * divider below are shown. Records with the same billTime must be adjacent in the list, since only
 * neighbouring items are compared. Tapping a record opens RechargeRecordDetailActivity with that
 * record's id.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RechargeRecordDetailActivity;
import cn.com.altara.client12580.model.RechargeRecordModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class RechargeRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * The caller's list, used directly; getCount dereferences it, so it must not be null.
     */
    private List<RechargeRecordModel> rechargeRecordModels;
    public RechargeRecordAdapter(Context context, List<RechargeRecordModel> list) {
        super();
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.rechargeRecordModels = list;
    }

    @Override
    public int getCount() {
        return rechargeRecordModels.size();
    }

    @Override
    public Object getItem(int i) {
        return rechargeRecordModels.get(i);
    }

    /**
     * The position doubles as the id.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and looks up views only for a new row; a recycled convertView brings its
        // ViewHolder back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.listitem_recharge_record, null);
            viewHolder.llTitle = (LinearLayout) convertView.findViewById(R.id.llTitle);
            viewHolder.tvBillTime = (TextView) convertView.findViewById(R.id.tvBillTime);
            viewHolder.llRecord = (LinearLayout) convertView.findViewById(R.id.llRecord);
            viewHolder.ivType = (ImageView) convertView.findViewById(R.id.ivType);
            viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
            viewHolder.tvHomeId = (TextView) convertView.findViewById(R.id.tvHomeId);
            viewHolder.tvPayDate = (TextView) convertView.findViewById(R.id.tvPayDate);
            viewHolder.tvPayWeek = (TextView) convertView.findViewById(R.id.tvPayWeek);
            viewHolder.viewUnder = convertView.findViewById(R.id.viewUnder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The neighbours stay null at the list edges: lastRrm at position 0 and nextRrm at the
        // last position.
        RechargeRecordModel lastRrm = null, nextRrm = null;
        //判断位置
        //判断上一项
        if (position == rechargeRecordModels.size() - 1) {
            viewHolder.viewUnder.setVisibility(View.GONE);
        } else {
            viewHolder.viewUnder.setVisibility(View.VISIBLE);
        }
        if (position != 0)
            lastRrm = rechargeRecordModels.get(position - 1);
        if (position < rechargeRecordModels.size() - 1)
            nextRrm = rechargeRecordModels.get(position + 1);
        final RechargeRecordModel rechargeRecordModel = rechargeRecordModels.get(position);
        if (rechargeRecordModel != null) {
            viewHolder.tvBillTime.setText(rechargeRecordModel.billTime);
            viewHolder.tvPayDate.setText(rechargeRecordModel.payDate);
            viewHolder.tvPayWeek.setText(rechargeRecordModel.payWeek);
            // Shown as a charge with a leading minus, formatted by Util.getKeepTwo.
            viewHolder.tvAmount.setText("-" + Util.getKeepTwo(rechargeRecordModel.amount));
            int type = rechargeRecordModel.type;
            StringBuilder sb = new StringBuilder();
            // Type 1 is water, 2 electricity and 3 gas; any other value sets no icon, so a
            // recycled row keeps its previous icon, and the label starts directly with "-缴费号".
            switch (type) {
                case 1:
                    viewHolder.ivType.setImageResource(R.drawable.img_pay_mid_water);
                    sb.append("水费");
                    break;
                case 2:
                    viewHolder.ivType.setImageResource(R.drawable.img_pay_mid_power);
                    sb.append("电费");
                    break;
                case 3:
                    viewHolder.ivType.setImageResource(R.drawable.img_pay_mid_gas);
                    sb.append("煤气费");
                    break;
            }
            sb.append("-缴费号");
            sb.append(String.valueOf(rechargeRecordModel.homeId));
            viewHolder.tvHomeId.setText(sb.toString());
            // The title shows for the first row and wherever billTime differs from the row above;
            // rows that continue the same billTime hide it.
            if (position != 0) {
                if (rechargeRecordModel.billTime.equals(lastRrm.billTime)) {
                    viewHolder.llTitle.setVisibility(View.GONE);
                    //只有底下是同样的月才需要分割线
                    if (nextRrm != null && nextRrm.billTime.equals(rechargeRecordModel.billTime)) {
                        viewHolder.viewUnder.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.viewUnder.setVisibility(View.GONE);

                    }
                } else {
                    viewHolder.llTitle.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.llTitle.setVisibility(View.VISIBLE);
            }
            // Sets the divider for every row whatever the branches above set: it is visible only
            // when the next record has the same billTime. For billTimes A, A, B, row 0 shows the
            // title and divider, row 1 hides both, and row 2 shows the title with no divider.
            viewHolder.viewUnder.setVisibility(nextRrm != null && nextRrm.billTime.equals(rechargeRecordModel.billTime) ? View.VISIBLE : View.GONE);
            // A new listener is made on each binding and captures this row's record, so a recycled
            // row opens the record it currently shows.
            viewHolder.llRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(RechargeRecordDetailActivity.getIntent(context,rechargeRecordModel.id));
                }
            });
        }
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance per inflated row, stored as
     * that row's tag.
     */
    private static class ViewHolder {
        private LinearLayout llTitle;
        private LinearLayout llRecord;
        TextView tvBillTime;
        TextView tvPayDate;
        TextView tvPayWeek;
        ImageView ivType;
        TextView tvAmount;
        TextView tvHomeId;
        View viewUnder;
    }
}
