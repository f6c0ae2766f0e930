/*
 * Shows a shop's group-buy deals as items in a Gallery, one TeamBuyNew record per item, through
 * the AsyncListAdapter template. getViewHolder hands out an empty holder, bindView fills it with
 * the item's image, title and two price views, and setViewContent writes one record into those
 * views. The holder fields are assigned only in bindView, so setViewContent needs bindView to have
 * run on the same holder first. The current price shown depends on both the record's pay flag and
 * whether AccountInfo reports a member.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

public class TeambuysOfShopAdapter extends
        AsyncListAdapter<TeamBuyNew, TeambuysOfShopAdapter.TeambuyViewHolder> {
    private static final String LOG_TAG = "VouchersOfShopAdapter";

    public TeambuysOfShopAdapter(Context context, Gallery galery,
            int itemViewId, RetryCallback retryCallback, int totalCount) {
        super(context, galery, itemViewId, retryCallback, totalCount);
        // Stores the context into the inherited field that setViewContent reads for string
        // resources and image loading.
        this.context = context;
    }

    /**
     * Caches the four views of one item so setViewContent can fill them without looking them up
     * again.
     */
    public class TeambuyViewHolder {
        private ImageView teambuyImage;
        private TextView teambuyTitle;
        private TextView nowPrice;
        private TextView marketPrice;
    }

    @Override
    public TeambuyViewHolder getViewHolder() {
        return new TeambuyViewHolder();
    }

    @Override
    public void bindView(TeambuyViewHolder v, View convertView) {
        v.teambuyImage = (ImageView) convertView.findViewById(R.id.voucher_img);
        v.teambuyTitle = (TextView) convertView
                .findViewById(R.id.voucher_title);
        v.nowPrice = (TextView) convertView.findViewById(R.id.now_price);
        v.marketPrice = (TextView) convertView.findViewById(R.id.market_price);
    }

    @Override
    public void setViewContent(TeambuyViewHolder v, TeamBuyNew record) {
        // The image is reset to the default picture first, so a reused item shows the placeholder
        // rather than the previous record's picture if loading record.tuanImg does not set an
        // image.
        v.teambuyImage.setImageResource(R.drawable.defaultpic_big);
        ImageLoadUtil.loadImg(context, record.tuanImg, v.teambuyImage);

        // A title that Util.isNotNull rejects is shown as an empty string, which also clears any
        // title left on a reused item.
        v.teambuyTitle
                .setText(Util.isNotNull(record.tuanTitle) ? record.tuanTitle
                : "");

        // The prices are parsed in one block. If any of them is missing or fails to parse,
        // both price fields are cleared, even if the other price was valid.
        try {
            // The custom price is used only when seniorPayFlag is exactly "Y" and the user is a
            // member; otherwise nowPrice is used. For example, flag "Y" with a member and
            // customPrice "12.5" shows the rmb string followed by Util.getNumber(12.5).
            if ("Y".equals(record.seniorPayFlag) && AccountInfo.isMember()) {
                String price = context.getResources().getString(R.string.rmb)
                        + cn.com.altara.client12580.utils.Util
                                .getNumber(Double.parseDouble(record.customPrice));
                v.nowPrice.setText(price);
            } else {
                String price = context.getResources().getString(R.string.rmb)
                        + cn.com.altara.client12580.utils.Util
                                .getNumber(Double.parseDouble(record.nowPrice));
                v.nowPrice.setText(price);
            }

            // The strikethrough runs from index 0 to the builder's full length, so it also covers
            // the currency sign.
            SpannableStringBuilder str = new SpannableStringBuilder();
            str.append(context.getResources().getString(R.string.rmb));
            String mprice = cn.com.altara.client12580.utils.Util
                    .getNumber(Double.parseDouble(record.marketPrice));
            str.append(mprice);
            str.setSpan(new StrikethroughSpan(), 0, str.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            v.marketPrice.setText(str);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtil.w(LOG_TAG, "setViewContent()", e);
            v.nowPrice.setText("");
            v.marketPrice.setText("");
        }

    }
}
