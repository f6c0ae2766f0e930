/*
 * Shows voucher offers in a ListView through AsyncListAdapter, filling a VoucherHolder that
 * bindView looked up, one VoucherNew at a time. setViewContent loads the image with a default
 * placeholder and picks the selling price from member or regular pricing. It also draws the
 * original price struck through, shortens large sales counts, and sets the shop line and recommend
 * icon. Each numeric field is parsed in its own try block, so a bad value only blanks that field,
 * or falls back to raw text, and logs a warning under LOG_TAG.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class VoucherListAdapter extends AsyncListAdapter<VoucherNew, VoucherListAdapter.VoucherHolder> {

    private static final String LOG_TAG = "VoucherListAdapter";

    public VoucherListAdapter(Context context, ListView listView, int layoutResourceId, RetryCallback callback) {
        super(context, listView, layoutResourceId, callback);
    }

    @Override
    public VoucherHolder getViewHolder() {
        return new VoucherHolder();
    }

    @Override
    public void bindView(VoucherHolder viewHolder, View view) {
        viewHolder.image = (ImageView) view.findViewById(R.id.coupon_img);
        viewHolder.price = (TextView) view.findViewById(R.id.coupon_price);
        viewHolder.marketPrice = (TextView) view.findViewById(R.id.market_price);
        viewHolder.summary = (TextView) view.findViewById(R.id.coupon_detail);
        viewHolder.sales = (TextView) view.findViewById(R.id.coupon_sales);
        viewHolder.textShopInfo = (TextView) view.findViewById(R.id.shopInfo);
        viewHolder.recommandIcon = (ImageView) view.findViewById(R.id.recommandIcon);
    }

    @Override
    public void setViewContent(VoucherHolder viewHolder, VoucherNew record) {
        ImageLoadUtil.loadImg(context, record.img, viewHolder.image, R.drawable.defaultpic_big);

        try {
            // Charge members and VIPs see priceMember when it passes Util.isNotNull and is not
            // zero; otherwise, and for all other users, price is shown. For example, a VIP whose
            // priceMember is "0" and price is "25" sees the rmb text followed by
            // Util.getNumber(25.0). A price that fails Util.isNotNull gives empty text.
            if (AccountInfo.isChargeMember() || AccountInfo.isVip) {
                if (!Util.isNotNull(record.priceMember) || Double.valueOf(record.priceMember) == 0) {
                    viewHolder.price
                            .setText(Util.isNotNull(record.price) ? context.getResources().getString(R.string.rmb)
                                    + Util.getNumber(Double.valueOf(record.price)) : "");
                } else {
                    viewHolder.price.setText(Util.isNotNull(record.priceMember) ? context.getResources().getString(
                            R.string.rmb)
                            + Util.getNumber(Double.valueOf(record.priceMember)) : "");
                }
            } else {
                viewHolder.price.setText(Util.isNotNull(record.price) ? context.getResources().getString(R.string.rmb)
                        + Util.getNumber(Double.valueOf(record.price)) : "");
            }

        } catch (NumberFormatException nfex) {
            // Reached when price or priceMember is not a number, so the selling price is blanked
            // rather than left over from an earlier record.
            viewHolder.price.setText("");
            LogUtil.w(LOG_TAG, "setViewContent#售价", nfex);
        }

        // The strikethrough span runs from 0 to the full length, so it covers the currency text as
        // well as the number. This block catches any Exception, so a null priceOrigin, which makes
        // Double.valueOf throw NullPointerException, also blanks the field.
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(context.getResources().getString(R.string.rmb));
            ssb.append(Util.getNumber(Double.valueOf(record.priceOrigin)));
            ssb.setSpan(new StrikethroughSpan(), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.marketPrice.setText(ssb);
        } catch (Exception nfex) {
            viewHolder.marketPrice.setText("");
            LogUtil.w(LOG_TAG, "setViewContent#市场价", nfex);
        }

        viewHolder.summary.setText(record.name);

        try {
            // Counts of 10000 or more show a fixed short label, and smaller counts show saleNum as
            // given. Text that is not an integer falls to the catch, which still shows the raw
            // saleNum.
            int numSoldInt = Integer.valueOf(record.saleNum);
            if (numSoldInt >= 10000) {
                viewHolder.sales.setText(">1万");
            } else {
                viewHolder.sales.setText(record.saleNum);
            }
        } catch (Exception ex) {
            viewHolder.sales.setText(record.saleNum);
            LogUtil.w(LOG_TAG, "setViewContent#已售数量", ex);
        }

        List<String> shopNames = record.blocks;
        // Visibility is reset to VISIBLE first, so only a null or empty block list hides the shop
        // line. A single entry is shown by name, and two or more show the team_buy_shops string.
        viewHolder.textShopInfo.setVisibility(View.VISIBLE);
        if (shopNames == null) {
            viewHolder.textShopInfo.setVisibility(View.GONE);
        } else {
            int size = shopNames.size();
            if (size == 0) {
                viewHolder.textShopInfo.setVisibility(View.GONE);
            } else if (size == 1) {
                viewHolder.textShopInfo.setText(shopNames.get(0).toString());
            } else {
                viewHolder.textShopInfo.setText(R.string.team_buy_shops);
            }
        }

        // The referer flag alone decides whether the recommend icon is shown.
        if (record.referer) {
            viewHolder.recommandIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.recommandIcon.setVisibility(View.GONE);
        }

    }

    class VoucherHolder {
        private ImageView image;
        private TextView summary;
        private TextView price;
        private TextView marketPrice;
        private TextView sales;
        private TextView textShopInfo;
        private ImageView recommandIcon;
    }

}
