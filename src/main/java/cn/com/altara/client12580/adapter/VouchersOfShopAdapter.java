/*
 * Feeds a shop's vouchers to a Gallery through the AsyncListAdapter constructor that also takes
 * firstId. setViewContent shows a placeholder image, then starts loading the voucher image into
 * the same view, and writes the title. It then formats the current price and a struck-through
 * original price. Both prices share one try block, so a parse failure in either one blanks both.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

/**
 * Adapts the vouchers of a shop to a Gallery.
 */
public class VouchersOfShopAdapter extends
    AsyncListAdapter<VoucherNew, VouchersOfShopAdapter.VoucherViewHolder> {

    private static final String LOG_TAG = "VouchersOfShopAdapter";

    public VouchersOfShopAdapter(Context context, Gallery gallery, int layoutResourceId,
        RetryCallback callback, int firstId) {
        super(context, gallery, layoutResourceId, callback, firstId);
        this.context = context;
    }

    @Override
    public VoucherViewHolder getViewHolder() {
        return new VoucherViewHolder();
    }

    @Override
    public void bindView(VoucherViewHolder viewHolder, View view) {
        viewHolder.voucherImage = (ImageView) view.findViewById(R.id.voucher_img);
        viewHolder.voucherTitle = (TextView) view.findViewById(R.id.voucher_title);
        viewHolder.nowPrice = (TextView) view.findViewById(R.id.now_price);
        viewHolder.marketPrice = (TextView) view.findViewById(R.id.market_price);
    }

    @Override
    public void setViewContent(VoucherViewHolder viewHolder, VoucherNew record) {
        // An image path needs more than one character to count. The path is stored as the view's
        // tag and the placeholder is set before the load starts, so the view never shows the
        // previous record's picture in the meantime.
        if (record.img != null && record.img.length() > 1) {
            viewHolder.voucherImage.setTag(record.img);
            viewHolder.voucherImage.setImageResource(R.drawable.defaultpic_big);
            ImageLoadUtil.loadImg(context, record.img, viewHolder.voucherImage);
        } else {
            viewHolder.voucherImage.setImageResource(R.drawable.defaultpic_big);
        }

        // A name that fails Util.isNotNull is shown as empty text.
        viewHolder.voucherTitle.setText(Util.isNotNull(record.name) ? record.name : "");

        // 异常处理 如果设置出错
        try {
            // 现价
            String nowPrice = record.price;
            viewHolder.nowPrice.setText(Util.isNotNull(nowPrice) ? context.getResources().getString(R.string.rmb)
                    + Util.getNumber(Double.parseDouble(nowPrice)) : "");

            // 市场价
            if (Util.isNotNull(record.priceOrigin)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(context.getResources().getString(R.string.rmb));
                ssb.append(Util.getNumber(Double.parseDouble(record.priceOrigin)));
                ssb.setSpan(new StrikethroughSpan(), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.marketPrice.setText(ssb);
            } else {
                viewHolder.marketPrice.setText("");
            }
        } catch (NumberFormatException nfe) {
            // Both prices are blanked here, so a current price that was already set correctly is
            // also cleared when only the original price fails to parse.
            LogUtil.w(LOG_TAG, "setViewContent()", nfe);
            viewHolder.nowPrice.setText("");
            viewHolder.marketPrice.setText("");
        }
 
    }

    /**
     * Holds the image, title and two price views that bindView looks up once and setViewContent
     * rewrites for each record.
     */
    public class VoucherViewHolder {
        private ImageView voucherImage;
        private TextView voucherTitle;
        private TextView nowPrice;
        private TextView marketPrice;
    }

}
