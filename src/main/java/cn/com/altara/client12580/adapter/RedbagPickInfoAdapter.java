/*
 * Shows who picked up one red packet in a RecyclerView, with a header that describes the packet.
 * Position 0 maps to the header type and the rest to entries, and each position binds mList's
 * element at the same index. So element 0 carries the packet's author, message and totals, and
 * each later element carries one pickup. appendItems adds more items to the end of the shared list
 * and notifies only the inserted range.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.RedbagPickModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class RedbagPickInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RedbagPickInfoAdapter";
    /**
     * Grown in place by appendItems, so it must be a mutable list and not null.
     */
    private ArrayList<RedbagPickModel> mList;
    private LayoutInflater mInflater = null;
    public static final int VIEW_TYPE_GOOD = 8;
    public static final int VIEW_TYPE_HEADER = 9;
    private Context mContext;

    public RedbagPickInfoAdapter(Context context, ArrayList<RedbagPickModel> list) {
        super();
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Size checks run first, so with an empty list position 0 gives 999; otherwise position 0 is
     * the header and the rest are VIEW_TYPE_GOOD, and an exception gives 999.
     */
    @Override
    public int getItemViewType(int position) {
        // 不在此列表的最后一个条目位置，就是正常的内容条目
        try {

            if (position == mList.size()) {
                return 999;
            } else if (position == mList.size() + 1) {
                return 999;
            }
            if (position == 0) {

                return VIEW_TYPE_HEADER;
            }
        }
        catch (Exception e){
            return 999;
        }
        return VIEW_TYPE_GOOD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_GOOD:
                view = mInflater.inflate(R.layout.redbag_pickinfo_item, parent, false);
                break;
            case VIEW_TYPE_HEADER:
                view = mInflater.inflate(R.layout.redbag_pickinfo_header, parent, false);
                break;
        }

        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        // A null element skips binding, which leaves whatever a recycled holder last showed.
        final RedbagPickModel bean = mList.get(position);
        if (bean == null) {
            return;
        }
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        switch (getItemViewType(position)) {
            case VIEW_TYPE_GOOD:
                ImageLoadUtil.loadCircleImg(mContext,bean.getUserHeadImg(), viewHolder.imgPhoto, R.drawable.red_bag_usericon);
                viewHolder.tvName.setText(bean.getUserName());
                // Amounts are parsed with Double.parseDouble, so non-numeric text throws; empty
                // text leaves the old value in place.
                if (Util.isNotEmpty(bean.getReceiveBagMoney())) {

                    viewHolder.tvMoney.setText(Util.showTwoNumAfterPoint(Util.parseFenToYuan(Double.parseDouble(bean.getReceiveBagMoney()))) + "元");
                }
                viewHolder.tvTime.setText(bean.getTime());
                break;

            case VIEW_TYPE_HEADER:
                ImageLoadUtil.loadCircleImg(mContext,bean.getAuthorImg(), viewHolder.imgHeadIcon, R.drawable.red_bag_usericon);
                viewHolder.bagFrom.setText(bean.getBagFrom());
                viewHolder.bagWord.setText(bean.getBagWord());
                if (Util.isNotEmpty(bean.getBagTotalMoney())) {

                    // The price gets the formatted amount without the "元" suffix that entries use.
                    viewHolder.tvBagPrice.setText(Util.showTwoNumAfterPoint(Util.parseFenToYuan(Double.parseDouble(bean.getBagTotalMoney()))));
                }

                // Both amounts must be present because both are parsed. With 3 of 10 picked, the
                // text reads "已领取3/10个, 共", then the two converted amounts and "元"; these amounts
                // skip showTwoNumAfterPoint, unlike the price above.
                if (Util.isNotEmpty(bean.getBagReceiveTotalMoney()) && Util.isNotEmpty(bean.getBagTotalMoney())) {
                    viewHolder.bagPickUpInfo.setText("已领取" + bean.getBagPickCount() + "/" + bean.getBagTotalCount() + "个, 共" +
                        Util.parseFenToYuan(Double.parseDouble(bean.getBagReceiveTotalMoney())) + "/" +
                        Util.parseFenToYuan(Double.parseDouble(bean.getBagTotalMoney())) + "元");
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Fields of the type that was not inflated stay null; the bind switch reads only the fields of
     * the holder's own type.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto, imgHeadIcon;
        TextView tvName, tvMoney, bagFrom, bagWord, tvBagPrice, bagPickUpInfo;
        TextView tvTime;

        public ItemViewHolder(View v, int viewtype) {
            super(v);
            switch (viewtype) {
                case VIEW_TYPE_GOOD:

                    imgPhoto = (ImageView) v.findViewById(R.id.imgPhoto);
                    tvName = (TextView) v.findViewById(R.id.tvName);
                    tvMoney = (TextView) v.findViewById(R.id.tvMoney);
                    tvTime = (TextView) v.findViewById(R.id.tvTime);

                    break;

                case VIEW_TYPE_HEADER:
                    imgHeadIcon = (ImageView) v.findViewById(R.id.imgHeadIcon);
                    bagFrom = (TextView) v.findViewById(R.id.bagFrom);
                    bagWord = (TextView) v.findViewById(R.id.bagWord);
                    tvBagPrice = (TextView) v.findViewById(R.id.tvBagPrice);
                    bagPickUpInfo = (TextView) v.findViewById(R.id.bagPickUpInfo);
                    break;
            }

        }
    }

    /**
     * Reads the count before adding so the insert starts at the old end: with 5 items and 3
     * appended, notifyItemRangeInserted(5, 3) covers positions 5 to 7. Items go into the same list
     * the caller passed to the constructor.
     */
    public void appendItems(ArrayList<RedbagPickModel> items) {
        int count = getItemCount();
        mList.addAll(items);
        notifyItemRangeInserted(count, items.size());
    }
}
