/*
 * Shows a user's codes (group buys, vouchers and coupons) in a ListView. It supplies the three
 * hooks that AsyncListAdapter calls: one creates an empty holder, one fills the holder from an
 * inflated row, and one writes a CodeModel into those views. The row's icon, label and background
 * depend on the record type. The time line depends on the record state.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CodeModel;

/**
 * The constructor's ListView, footer id and retry callback go straight to the base class; this
 * class keeps only the context.
 */
public class CodeListAdapter extends AsyncListAdapter<CodeModel, CodeListAdapter.ViewHolder> {

    private Context context;

    public CodeListAdapter(Context context, ListView listView, int page_footer_retry, RetryCallback retryCallback) {
        super(context, listView, page_footer_retry, retryCallback);
        this.context = context;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    public void bindView(ViewHolder viewHolder, View layoutView) {
        viewHolder.icon = (ImageView) layoutView.findViewById(R.id.icon);
        viewHolder.type = (TextView) layoutView.findViewById(R.id.type);
        viewHolder.title = (TextView) layoutView.findViewById(R.id.title);
        viewHolder.remark = (TextView) layoutView.findViewById(R.id.remark);
        viewHolder.time = (TextView) layoutView.findViewById(R.id.time);
        viewHolder.list_bg = (LinearLayout) layoutView.findViewById(R.id.list_bg);
    }

    @Override
    public void setViewContent(ViewHolder viewHolder, CodeModel record) {
        // Type "1" and type "2" each get their own icon, label and background, and any other
        // value, including null, falls through to the coupon style.
        if ("1".equals(record.type)) {
            viewHolder.icon.setImageResource(R.drawable.code_tuan);
            viewHolder.type.setText(R.string.tuan);
            viewHolder.list_bg.setBackgroundResource(R.drawable.giftcard_tuan);
        } else if ("2".equals(record.type)) {
            viewHolder.icon.setImageResource(R.drawable.code_voucher);
            viewHolder.type.setText(R.string.voucher);
            viewHolder.list_bg.setBackgroundResource(R.drawable.giftcard_voucher);
        } else {
            viewHolder.icon.setImageResource(R.drawable.code_coupon);
            viewHolder.type.setText(R.string.coupon);
            viewHolder.list_bg.setBackgroundResource(R.drawable.giftcard_coupon);
        }
        viewHolder.title.setText(record.title);
        viewHolder.remark.setText(record.remark);

        StringBuilder sb = new StringBuilder();
        // State 0 shows a validity label with endTime, and state 1 shows a used-at label with
        // verifyTime. Every other state shows an expiry label, again with endTime. For example,
        // state 2 with endTime "X" reads "过期时间：X".
        if(record.state == 0){
            sb.append("有效期：");
            sb.append(record.endTime);
        }else if(1 == record.state){
            sb.append("使用时间：");
            sb.append(record.verifyTime);
        }else{
            sb.append("过期时间：");
            sb.append(record.endTime);
        }
        viewHolder.time.setText(sb.toString());

    }

    class ViewHolder {
        ImageView icon;
        TextView type;
        TextView title;
        TextView remark;
        TextView time;
        LinearLayout list_bg;
    }

}
