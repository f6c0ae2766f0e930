/*
 * Shows a RecyclerView list of red packets the user has received, with a summary header on top.
 * getItemViewType maps position 0 to the header type and other positions to the entry type.
 * onCreateViewHolder inflates the matching layout, and ItemViewHolder looks up only that type's
 * views. onBindViewHolder reads the model at the same position, so mList's element 0 supplies the
 * header data (count and total money) and is not shown as an entry. A click on an entry goes
 * through ItemClick to the listener set with setListener and carries the bound position.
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
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ReceiveRedBagModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class ReceiveRedBagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the caller's list reference as given; element 0 feeds the header and elements 1 onward
     * are entries.
     */
    private ArrayList<ReceiveRedBagModel> mList;
    private LayoutInflater mInflater = null;
    public static final String LOG_TAG = "ReceiveRedBagAdapter";
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and ItemViewHolder; the third code, 999, is returned for positions at or
     * past the list's end.
     */
    public static final int VIEW_TYPE_GOOD = 8;
    public static final int VIEW_TYPE_HEADER = 9;
    private Context mContext;

    public ReceiveRedBagAdapter(Context context, ArrayList<ReceiveRedBagModel> list) {
        super();
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 条目点击事件
     */
    private RecyclerViewItemClickListener listener;
    /**
     * May be called before or after binding, because ItemClick reads the field at click time;
     * while it is null, clicks do nothing.
     */
    public void setListener(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Mapping: positions equal to mList.size() or mList.size()+1 give 999, position 0 gives
     * VIEW_TYPE_HEADER, and the rest give VIEW_TYPE_GOOD; any exception while reading the size,
     * such as from a null list, also gives 999. The size checks run first, so with an empty list
     * position 0 gives 999 rather than the header. With 4 elements, positions 0 to 3 are header,
     * entry, entry, entry.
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

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself; the view type
     * is passed on so the holder knows which ids to look up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_GOOD:
                view = mInflater.inflate(R.layout.listitem_receive_red_bag, parent, false);
                break;
            case VIEW_TYPE_HEADER:
                view = mInflater.inflate(R.layout.receive_red_bag_header, parent, false);
                break;
        }

        return new ItemViewHolder(view, viewType);
    }

    /**
     * A null model at a position leaves the holder's views as its previous binding left them. The
     * type is recomputed from the position rather than read from the holder, and it matches
     * because both come from getItemViewType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        ReceiveRedBagModel bean = mList.get(position);
        if (bean == null) {
            return;
        }
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        ItemClick itemClick = new ItemClick(position);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_GOOD:
                ImageLoadUtil.loadCircleImg(mContext, bean.photo, viewHolder.imgPhoto, R.drawable.red_bag_usericon);
                viewHolder.tvName.setText(bean.name);
                if (Util.isNotEmpty(bean.money)) {
                    // money must be a numeric string, since Double.parseDouble throws
                    // NumberFormatException on other text; when money is empty, the money view
                    // keeps its previous text.
                    viewHolder.tvMoney.setText(Util.showTwoNumAfterPoint(Util.parseFenToYuan(Double.parseDouble(bean.money))) + "元");

                }
                viewHolder.tvTime.setText(bean.time);
                // Resets the style before the status checks so a recycled holder that last showed
                // an unclaimed packet does not keep the redbag_not_pick style; only status "0"
                // overrides it.
                viewHolder.tvStatus.setTextAppearance(mContext, R.style.redbag_has_pick);

                // Status "0" means unclaimed (tap prompt, money hidden), "1" claimed (money
                // shown), "2" all taken, and "-1" expired; any other value keeps the status text
                // and money visibility from the previous binding.
                if ("0".equals(bean.status)) {
                    viewHolder.tvStatus.setTextAppearance(mContext, R.style.redbag_not_pick);
                    viewHolder.tvStatus.setText("点击领取");
                    viewHolder.tvMoney.setVisibility(View.GONE);
                } else if ("1".equals(bean.status)) {
                    viewHolder.tvStatus.setText("已领取");
                    viewHolder.tvMoney.setVisibility(View.VISIBLE);
                } else if ("2".equals(bean.status)) {
                    viewHolder.tvStatus.setText("已抢完");
                    viewHolder.tvMoney.setVisibility(View.GONE);

                } else if ("-1".equals(bean.status)) {
                    viewHolder.tvStatus.setText("已过期");
                    viewHolder.tvMoney.setVisibility(View.GONE);
                }

                // Every child view and the content layout share one ItemClick, so a tap anywhere
                // on the entry reports the same position.
                viewHolder.imgPhoto.setOnClickListener(itemClick);
                viewHolder.tvName.setOnClickListener(itemClick);
                viewHolder.tvMoney.setOnClickListener(itemClick);
                viewHolder.tvTime.setOnClickListener(itemClick);
                viewHolder.tvStatus.setOnClickListener(itemClick);
                viewHolder.llContentLay.setOnClickListener(itemClick);
                break;
            case VIEW_TYPE_HEADER:
                // The header photo comes from AccountInfo.userPhoto, not from the model; only the
                // count and the total come from element 0.
                ImageLoadUtil.loadCircleImg(mContext, AccountInfo.userPhoto, viewHolder.imgHeadIcon, R.drawable.red_bag_usericon);
                viewHolder.tvNumber.setText("已抢到" + bean.receiveNum + "个红包，共");
                if (Util.isNotEmpty(bean.receiveTotalMoney)) {
                    viewHolder.tvTotalMoney.setText(Util.showTwoNumAfterPoint(Util.parseFenToYuan(Double.parseDouble(bean.receiveTotalMoney))));
                }
                break;
        }

    }

    /**
     * Captures the position at bind time and passes it unchanged to onItemClick, so the index the
     * listener gets is also an index into mList, header included.
     */
    class ItemClick implements View.OnClickListener {
        int index;

        public ItemClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(index);
            }
        }


    }

    /**
     * Includes the header element in the count; a null list gives 0 rows.
     */
    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds the views of one view type only; the other type's fields stay null, so binding must
     * use the same type the holder was created with.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto, imgHeadIcon;
        TextView tvName;
        TextView tvMoney;
        TextView tvTime;
        TextView tvStatus;
        TextView tvNumber, tvTotalMoney;
        View llContentLay;

        public ItemViewHolder(View v, int viewtype) {
            super(v);
            switch (viewtype) {
                case VIEW_TYPE_GOOD:
                    imgPhoto = (ImageView) v.findViewById(R.id.imgPhoto);
                    tvName = (TextView) v.findViewById(R.id.tvName);
                    tvMoney = (TextView) v.findViewById(R.id.tvMoney);
                    tvTime = (TextView) v.findViewById(R.id.tvTime);
                    tvStatus = (TextView) v.findViewById(R.id.tvStatus);
                    llContentLay=v.findViewById(R.id.llContentLay);
                    break;

                case VIEW_TYPE_HEADER:
                    imgHeadIcon = (ImageView) v.findViewById(R.id.imgHeadIcon);
                    tvNumber = (TextView) v.findViewById(R.id.tvNumber);
                    tvTotalMoney = (TextView) v.findViewById(R.id.tvTotalMoney);
                    break;

            }

        }
    }
}
