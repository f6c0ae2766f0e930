/*
 * Shows a vertical list of integral goods in a RecyclerView, one row per IntegralGood with an
 * image, a name and a price prefixed by the rmb string. The adapter keeps the caller's list
 * itself, so appendItems and outside changes act on the same list, and appendItems also tells the
 * view about the new rows. Tapping a row hands the good's event id and item id to
 * HandlerEventActivity.handlerEvent.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.IntegralGood;
import cn.com.altara.client12580.utils.ImageLoadUtil;

import java.util.List;

public class IntegralListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater = null;

    private final int HEIGHT = 250;

    private List<IntegralGood> mList;
    private Context mContext;
    /**
     * Display width in pixels, read once in the constructor; item images are sized from it, so a
     * later change of display width does not reach this adapter.
     */
    private int width;

    public IntegralListAdapter(List<IntegralGood> list, Context ctx) {
        mList = list;
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.integral_list_item, parent,false);
        // The inflated row's params are replaced so every row fills the list's width and takes its
        // own content height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ItemViewHolder(view,viewType);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        final IntegralGood good = mList.get(position);
        ImageLoadUtil.loadImg(mContext, good.getPicPath(), viewHolder.goodsImg);
        viewHolder.goodsNameLbl.setText(good.getItemName());
        viewHolder.goodsShopPrice.setText(mContext.getResources().getString(R.string.rmb)+ good.getShopPrice());


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last two arguments are fixed strings passed unchanged for every row; the
                // item id is turned into a string first.
                HandlerEventActivity.handlerEvent(mContext, good.getEventId(), String.valueOf(good.getItemId()), "huabei","1");
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void appendItems(List<IntegralGood> items) {
        // The old size is taken before addAll so the inserted range starts at the old end: 10 rows
        // plus 5 new items notify positions 10 to 14.
        int count = getItemCount();
        mList.addAll(items);
        notifyItemRangeInserted(count, items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Only a position equal to the list size gets 999; every position holding a real item gets
        // 1.
        if (position == mList.size())
            return 999;
        return 1;
    }

    class ItemClick implements View.OnClickListener {

        Good good = new Good();

        public ItemClick(String goodT) {
            good.id = goodT;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, B2CDetailActivity.class);
            intent.putExtra("GOOD", good);
            mContext.startActivity(intent);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView goodsImg;
        TextView goodsNameLbl;
        TextView goodsShopPrice;
        public ItemViewHolder(View v, int viewtype) {
            super(v);
            view = v;


            goodsImg = (ImageView) v.findViewById(R.id.left_image);
            goodsNameLbl = (TextView) v.findViewById(R.id.left_name);
            goodsShopPrice = (TextView) v.findViewById(R.id.left_price);

            LinearLayout.LayoutParams para;
            // The image becomes a square one third of the display width, e.g. 360 by 360 pixels on
            // a display 1080 pixels wide.
            para = new LinearLayout.LayoutParams(width / 3, width / 3);
            goodsImg.setLayoutParams(para);

        }
    }
}
