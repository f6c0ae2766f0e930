/*
 * Renders search-result records into list rows on top of AsyncListAdapter. getViewHolder supplies
 * an empty holder, bindView looks up its views in a row, and setViewContent writes one
 * SearchResult into them. setViewContent sets or clears every view it touches: picture, name, both
 * prices, sold count and badge. Because of this, a reused row shows nothing from the record it
 * held before.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.SearchResult;
import cn.com.altara.client12580.utils.ImageLoadUtil;

public class SearchResultAdapter extends AsyncListAdapter<SearchResult, SearchResultAdapter.ViewHolder> {
    private static final String LOG_TAG = "SearchResultAdapter";

    public SearchResultAdapter(Context context, ListView listView, int layoutResource, RetryCallback retryCallback) {
        super(context, listView, layoutResource, retryCallback);
    }

    @Override
    public void bindView(ViewHolder viewHolder, View convertView) {
        // The ids must exist in the row layout given to the constructor; findViewById returns null
        // for a missing id, and setViewContent would then fail on that field.
        viewHolder.icon = (ImageView) convertView.findViewById(R.id.search_result_icon);
        viewHolder.name = (TextView) convertView.findViewById(R.id.search_result_name);
        viewHolder.menmber_price = (TextView) convertView.findViewById(R.id.search_result_memberPrice);
        viewHolder.market_price = (TextView) convertView.findViewById(R.id.search_result_marketPrice);
        viewHolder.buy_num = (TextView) convertView.findViewById(R.id.buy_num);
        viewHolder.recommandIcon = (ImageView) convertView.findViewById(R.id.recommandIcon);
    }

    @Override
    public void setViewContent(ViewHolder holder, SearchResult record) {
        // With no image URL the drawable is cleared, so a reused row does not keep the previous
        // record's picture.
        if (!TextUtils.isEmpty(record.getImage())) {
            String url = record.getImage();
            ImageLoadUtil.loadImg(context, url, holder.icon);
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.name.setText(record.getName());
        // 会员价
        holder.menmber_price.setText(context.getResources().getString(R.string.rmb) + record.getMallPrice());

        // The market price is the rmb string resource followed by the value, struck through from
        // the first character to the last; e.g. a value of 99 shows as the rmb text plus 99, all
        // crossed out.
        SpannableStringBuilder marketPrice = new SpannableStringBuilder();
        marketPrice.append(context.getResources().getString(R.string.rmb));
        marketPrice.append(record.getMarketPrice());

        // 市场价
        marketPrice.setSpan(new StrikethroughSpan(), 0, marketPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        holder.market_price.setText(marketPrice);

        // The sold count sits between two fixed Chinese phrases; e.g. a count of 12 gives 已有12人购买.
        holder.buy_num.setText("已有" + record.getSoldCount() + "人购买");

        // Type "1", "2" and "3" each pick a badge icon; other type values clear the icon.
        if ("1".equals(record.getType())) {
            holder.recommandIcon.setImageResource(R.drawable.icon_search_goods);
        } else if ("2".equals(record.getType())) {
            holder.recommandIcon.setImageResource(R.drawable.icon_search_team);
        } else if ("3".equals(record.getType())) {
            holder.recommandIcon.setImageResource(R.drawable.icon_search_vou);
        } else {
            holder.recommandIcon.setImageDrawable(null);
        }

    }

    /**
     * A plain field holder with no lookups of its own; bindView fills it and setViewContent reads
     * it.
     */
    public class ViewHolder {
        ImageView icon;
        TextView name;
        TextView menmber_price;
        TextView market_price;
        TextView buy_num;
        ImageView recommandIcon;
    }

    @Override
    public SearchResultAdapter.ViewHolder getViewHolder() {
        return new SearchResultAdapter.ViewHolder();
    }

}
