/*
 * Adapts a list of SearchResult records to a ListView using the convertView-and-tag pattern.
 * getView inflates a row and caches its views in a CommentHolder only when no reusable row is
 * passed in. It then fills that row from the record at the given position. The picture width is
 * set to a third of the screen width, once per newly inflated row. The public list field is read
 * directly by getCount, getItem and getView, so replacing or changing it affects the next layout
 * pass.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.SearchResult;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 
 * 搜索结果页ListView适配器
 *
 */
public class SearchXunQiResultAdapter extends BaseAdapter {
    public List<SearchResult> list;
    public Context context;
    private LayoutInflater inflater;

    public SearchXunQiResultAdapter(Context ctx, List<SearchResult> listT) {
        this.list = listT;
        this.context = ctx;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public SearchResult getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the records
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null entry at this position skips all binding below, and the row's views keep whatever
        // they last showed.
        final SearchResult record = list.get(position);

        CommentHolder holder;
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = inflater.inflate(R.layout.search_result_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.search_result_icon);
            // The icon width is the screen width divided by 3 using integer division; e.g. 1080 px
            // gives 360 px. The cast expects the icon's parent in search_result_item to be a
            // FrameLayout.
            int screenW = Util.getWidth(context);
            int bmpW = screenW / 3;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.icon.getLayoutParams();
            layoutParams.width = bmpW;
            holder.icon.setLayoutParams(layoutParams);
            holder.name = (TextView) convertView.findViewById(R.id.search_result_name);
            holder.menmber_price = (TextView) convertView.findViewById(R.id.search_result_memberPrice);
            holder.market_price = (TextView) convertView.findViewById(R.id.search_result_marketPrice);
            holder.buy_num = (TextView) convertView.findViewById(R.id.buy_num);
            holder.recommandIcon = (ImageView) convertView.findViewById(R.id.recommandIcon);
            // The holder is stored on the row, so a reused convertView skips the lookups and the
            // width setup.
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        if (record != null) {
            String url = record.getImage();
            // A default drawable resource is passed along with the URL, so this adapter leaves the
            // empty-URL case to ImageLoadUtil.
            ImageLoadUtil.loadImg(context, url, holder.icon, R.drawable.item_default_image);

            holder.name.setText(record.getName());
            holder.menmber_price.setText(context.getResources().getString(R.string.rmb) + record.getMallPrice());

            // The market price is the rmb string resource plus the value, struck through over its
            // whole length; e.g. 59 appears as the rmb text followed by 59, crossed out.
            SpannableStringBuilder marketPrice = new SpannableStringBuilder();
            marketPrice.append(context.getResources().getString(R.string.rmb));
            marketPrice.append(record.getMarketPrice());

            // 市场价
            marketPrice.setSpan(new StrikethroughSpan(), 0, marketPrice.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            holder.market_price.setText(marketPrice);

            // The sold count goes between two fixed Chinese phrases; e.g. 30 gives 已有30人购买.
            holder.buy_num.setText("已有" + record.getSoldCount() + "人购买");

            // Only types "1", "2" and "3" show a badge; other values clear the icon.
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

        return convertView;
    }

    /**
     * Caches one row's views; it is created only together with a newly inflated row and then
     * travels with it as the tag.
     */
    class CommentHolder {
        ImageView icon;
        TextView name;
        TextView menmber_price;
        TextView market_price;
        TextView buy_num;
        ImageView recommandIcon;
    }

}
