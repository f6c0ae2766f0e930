/*
 * Shows a user's coupons in a ListView through AsyncListAdapter, writing each UserCoupon's trimmed
 * name, discount text and labelled end date into views that bindView looked up into a
 * CouponViewHolder.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.UserCoupon;
import cn.com.altara.client12580.utils.Util;

public class UserCouponListAdapter extends
        AsyncListAdapter<UserCoupon, UserCouponListAdapter.CouponViewHolder> {

    public UserCouponListAdapter(Context context, ListView list,
            int resource_id, RetryCallback callback) {
        super(context, list, resource_id, callback);
    }

    @Override
    public CouponViewHolder getViewHolder() {
        return new CouponViewHolder();
    }

    @Override
    public void bindView(CouponViewHolder viewHolder, View view) {

        viewHolder.name = (TextView) view.findViewById(R.id.tv_coupon_name);
        viewHolder.count = (TextView) view.findViewById(R.id.tv_coupon_cont);
        viewHolder.endTime = (TextView) view
                .findViewById(R.id.tv_coupon_endTime);

    }

    @Override
    public void setViewContent(CouponViewHolder viewHolder, UserCoupon record) {
        String name = record.CouponName;
        // A name ending in this five-character suffix loses it. For example, a 12-character name
        // with that ending keeps its first 7 characters. CouponName must not be null, since
        // endsWith is called on it.
        if (name.endsWith("优惠券下载")) {
            name = name.substring(0, name.length() - 5);
        }
        viewHolder.name.setText(name);
        viewHolder.count.setText(record.CouponDiscount);
        // The end date is built from the first eight characters of CouponEndTime, so a shorter or
        // null value throws, and a fixed label is put in front of it.
        viewHolder.endTime.setText("有效期至："
                + Util.formatTimeString(record.CouponEndTime
                        .substring(0, 8)));

    }

    public class CouponViewHolder {
        TextView name;
        TextView endTime;
        TextView count;

    }
}
