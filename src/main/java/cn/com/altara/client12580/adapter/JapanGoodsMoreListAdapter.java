/*
 * Lays out goods as grid cells in a RecyclerView, each showing an image, a name, a sale price and
 * a struck-through market price from a Good. Taps on the image, name or either price open
 * B2CDetailActivity for that good's id. The adapter works on the caller's list itself: appendItems
 * adds and notifies, while clear and clearGood only change the list. getItemViewType marks
 * positions holding no good with 999, which JapanMoreGoodsHeaderSpanSizeLookup reads to stretch
 * them across the row.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.LooperViewPager;

import java.util.List;

public class JapanGoodsMoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater = null;

    /**
     * Any type other than 999, this one included, gets a single column from the span lookup.
     */
    public static final int VIEW_TYPE_GOOD = 0x9;
    private List<Good> mList;
    private Context mContext;
    private LooperViewPager.TouchLis touchLis;

    private int goodStartPos;

    public JapanGoodsMoreListAdapter(List<Good> list, Context ctx) {
        mList = list;
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
    }

    public void setTouchLis(LooperViewPager.TouchLis touchLis){
        this.touchLis = touchLis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.index_japan_good_item, parent, false);
        return new ItemViewHolder(view, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;

            final Good good = mList.get(position);
            // A new listener per bind, so a recycled holder always opens the good now bound to it.
            ItemClick itemClick = new ItemClick(good);
            ImageLoadUtil.loadImg(mContext, good.icon, viewHolder.goodsImg, R.drawable.defaultpic_big);
            viewHolder.goodsNameLbl.setText(good.name);
            viewHolder.goodsShopPrice.setText(mContext.getResources().getString(R.string.rmb) + good.mallPrice);

            // The market price is the rmb prefix plus the price text, struck through from index 0
            // to the end; if any step throws, the field is emptied so a recycled holder shows no
            // old price.
            try {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(mContext.getResources().getString(R.string.rmb));
                builder.append(good.marketPrice+"");
                builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                viewHolder.goodsMarketPrice.setText(builder);
            } catch (Exception e) {
                viewHolder.goodsMarketPrice.setText("");
            }

            viewHolder.goodsNameLbl.setOnClickListener(itemClick);
            viewHolder.goodsMarketPrice.setOnClickListener(itemClick);
            viewHolder.goodsImg.setOnClickListener(itemClick);

            viewHolder.goodsNameLbl.setOnClickListener(itemClick);
            viewHolder.goodsShopPrice.setOnClickListener(itemClick);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void appendItems(List<Good> items) {
        // Taken before addAll so the notified range begins at the old end, e.g. 20 goods plus 8
        // gives an insert of 8 at position 20.
        int count = getItemCount();
        mList.addAll(items);
        notifyItemRangeInserted(count, items.size());
    }

    public List<Good> getList(){
        return mList;
    }

    public void clear() {
        // Empties the list without notifying the RecyclerView, so the rows on screen change only
        // when the caller notifies.
        mList.clear();
    }

    public void clearGood(List<Good> list){
        // Removes every good equal to one in the argument, then empties the argument itself; no
        // notify is sent.
        mList.removeAll(list);
        list.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at the list size or one past it, and every position while the list is empty,
        // get 999; any exception in these checks is swallowed and the position counts as a good.
        try {
            if (position == mList.size())
                return 999;

            if (position == mList.size() + 1)
                return 999;

            if (mList.size() == 0) {
                return 999;
            }
        } catch (Exception e) {
        }

        return VIEW_TYPE_GOOD;
    }

    class ItemClick implements View.OnClickListener {

        Good good;

        public ItemClick(Good goodT) {
            good = goodT;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, B2CDetailActivity.class);
            // A new Good is sent carrying only the bound good's id, with source and remark set to
            // index.
            Good tGood = new Good();
            tGood.source = "index";
            tGood.remark = "index";
            tGood.id = good.id;
            intent.putExtra("GOOD", tGood);
            mContext.startActivity(intent);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView goodsImg;
        TextView goodsNameLbl;
        TextView goodsShopPrice;
        TextView goodsMarketPrice;
        FrameLayout flImgContainer;

        public ItemViewHolder(View v, int viewtype) {
            super(v);
            view = v;


            goodsImg = (ImageView) v.findViewById(R.id.image);
            goodsNameLbl = (TextView) v.findViewById(R.id.name);
            goodsShopPrice = (TextView) v.findViewById(R.id.price);
            goodsMarketPrice = (TextView) v.findViewById(R.id.market_price);
            flImgContainer = (FrameLayout) v.findViewById(R.id.flImgContainer);

            // The cast needs flImgContainer's parent to be a LinearLayout, or a ClassCastException
            // is thrown when the holder is built.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flImgContainer.getLayoutParams();
            // The square side is half of Util.getWidth minus Util.dip2px(30): if those return 1080
            // and 90, the container is 450 by 450.
            params.width = Util.getWidth(mContext) / 2 - Util.dip2px(mContext, 30);
            params.height = Util.getWidth(mContext) / 2 - Util.dip2px(mContext, 30);
            flImgContainer.setLayoutParams(params);


        }
    }

    public int getGoodStartPos() {
        return goodStartPos;
    }

    public void setGoodStartPos(int goodStartPos) {
        this.goodStartPos = goodStartPos;
    }
}
