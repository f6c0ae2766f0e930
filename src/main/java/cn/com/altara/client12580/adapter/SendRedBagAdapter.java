/*
 * Shows the user's sent red bags in a RecyclerView, with list element 0 bound as a summary header
 * and each later element bound as one bag row. getItemViewType picks the header or row type from
 * the position, onCreateViewHolder inflates the matching layout, and the ItemViewHolder
 * constructor looks up only the views that layout holds. onBindViewHolder then reads the same list
 * element by position and fills either the row fields or the header totals. Taps on a row's views
 * go through ItemClick to the listener given to setListener, which is read only at click time and
 * so may be set after binding.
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
import cn.com.altara.client12580.model.SendRedBagModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class SendRedBagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public static final String LOG_TAG = "SendRedBagAdapter";
    public static final int VIEW_TYPE_GOOD = 8;
    public static final int VIEW_TYPE_HEADER = 9;

    /**
     * The constructor keeps the caller's list reference; element 0 supplies the header's senderNum
     * and senderTotalMoney, so it is read as a summary rather than as a bag.
     */
    private ArrayList<SendRedBagModel> mList;
    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Null until setListener is called; ItemClick ignores taps while it is null.
     */
    private RecyclerViewItemClickListener mItemListener;

    public SendRedBagAdapter(Context ctx, ArrayList<SendRedBagModel> list) {
        mList = list;
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Captures the adapter position at bind time, so the index reported is the position the row
     * had when it was last bound, not a live lookup.
     */
    class ItemClick implements View.OnClickListener {
        int index;

        public ItemClick(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (mItemListener != null) {
                mItemListener.onItemClick(index);
            }
        }
    }

    public void setListener(RecyclerViewItemClickListener listener) {
        this.mItemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 999 matches neither VIEW_TYPE constant, so positions equal to the list size or one past
        // it keep this value and onCreateViewHolder inflates nothing for them.
        int type = 999;
        // A null list throws inside the try, and the empty catch leaves the type at 999.
        try {
            if (position == mList.size() || (position == mList.size() + 1)) {
            } else {
                // Example: with five elements, position 0 is the header and positions 1 to 4 are
                // bag rows.
                if (position == 0) {
                    type = VIEW_TYPE_HEADER;
                } else {
                    type = VIEW_TYPE_GOOD;
                }
            }
        } catch (Exception e) {
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Overwritten in both known cases; for any other view type v stays null and is passed to
        // ItemViewHolder as it is.
        int resource = R.layout.listitem_send_red_bag;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                resource = R.layout.receive_red_bag_header;
                v = mInflater.inflate(resource, parent, false);
                break;
            case VIEW_TYPE_GOOD:
                resource = R.layout.listitem_send_red_bag;
                v = mInflater.inflate(resource, parent, false);
                break;
            default:

                break;
        }
        // The view type goes along so the holder looks up only the ids that exist in the layout
        // just inflated.
        ItemViewHolder vh = new ItemViewHolder(v, viewType);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The header also binds from mList, so position 0 reads element 0; a null element
            // skips binding and the holder keeps whatever it showed before.
            SendRedBagModel bean = mList.get(position);
            if (bean != null) {
                ItemViewHolder tempHolder = (ItemViewHolder) holder;
                // One listener instance is shared by all six views of the row, so a tap on any of
                // them reports the same position.
                ItemClick itemClick = new ItemClick(position);
                switch (getItemViewType(position)) {
                    case VIEW_TYPE_GOOD:
                        // Type "1" is a normal bag and "2" is a random-amount bag. Any other value
                        // leaves the name and icon blank.
                        tempHolder.tvName.setText("");
                        tempHolder.imgPhoto.setImageDrawable(null);
                        if (Util.isNotEmpty(bean.type)) {
                            if ("1".equals(bean.type)) {
                                tempHolder.tvName.setText("普通红包");
                                tempHolder.imgPhoto.setImageResource(R.drawable.redbag_common_icon);
                            } else if ("2".equals(bean.type)) {
                                tempHolder.tvName.setText("拼手气红包");
                                tempHolder.imgPhoto.setImageResource(R.drawable.redbag_random_icon);
                            }
                        }
                        // The money string is parsed with Double.parseDouble and passed through
                        // Util.parseFenToYuan and Util.showTwoNumAfterPoint before "元" is
                        // appended. A non-numeric value throws NumberFormatException, which
                        // nothing here catches. An empty value leaves tvMoney with the text from
                        // the holder's previous binding.
                        if (Util.isNotEmpty(bean.money)) {
                            tempHolder.tvMoney.setText(Util.showTwoNumAfterPoint(Util.parseFenToYuan(Double.parseDouble(bean.money)))+"元");
                        }
                        tempHolder.tvTime.setText(bean.time);
                        // Hidden first so a reused holder that showed the expired label does not
                        // keep it when status is empty.
                        tempHolder.tvStatus.setVisibility(View.GONE);
                        if (Util.isNotEmpty(bean.status)) {
                            // Only status "-1" shows the expired label. Any other non-empty status
                            // hides it. An empty status also hides it.
                            if ("-1".equals(bean.status)) {
                                tempHolder.tvStatus.setVisibility(View.VISIBLE);
                                tempHolder.tvStatus.setText("已过期");
                            } else {
                                tempHolder.tvStatus.setVisibility(View.GONE);
                            }
                        }
                        // Shows received count over sent count, e.g. "3/5个". It is blank unless
                        // both values are present.
                        tempHolder.tvNumber.setText("");
                        if (Util.isNotEmpty(bean.reciverNum) && Util.isNotEmpty(bean.senderNum)) {
                            tempHolder.tvNumber.setText(bean.reciverNum+"/"+bean.senderNum+"个");
                        }
                        tempHolder.imgPhoto.setOnClickListener(itemClick);
                        tempHolder.tvName.setOnClickListener(itemClick);
                        tempHolder.tvMoney.setOnClickListener(itemClick);
                        tempHolder.tvTime.setOnClickListener(itemClick);
                        tempHolder.tvStatus.setOnClickListener(itemClick);
                        tempHolder.llContentLay.setOnClickListener(itemClick);

                        break;
                    case VIEW_TYPE_HEADER:
                        // The avatar comes from the static AccountInfo.userPhoto, not from the
                        // list element.
                        ImageLoadUtil.loadCircleImg(mContext, AccountInfo.userPhoto, tempHolder.imgHeadIcon, R.drawable.red_bag_usericon);
                        // A null senderNum is concatenated as the literal text "null".
                        tempHolder.tvNumber.setText("发出"+bean.senderNum+"个红包，共");
                        // An empty total leaves tvTotalMoney unchanged; unlike the row amount, no
                        // "元" is appended here.
                        if (Util.isNotEmpty(bean.senderTotalMoney)) {
                            tempHolder.tvTotalMoney.setText(Util.showTwoNumAfterPoint(Util.parseFenToYuan(Double.parseDouble(bean.senderTotalMoney))));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /**
     * One holder class serves both layouts; the fields that belong to the other layout stay null,
     * so binding code may touch only the fields of its own view type.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPhoto;
        TextView tvName;
        TextView tvMoney;
        TextView tvTime;
        TextView tvNumber;
        TextView tvStatus;
        ImageView imgHeadIcon;
        TextView tvTotalMoney;
        View llContentLay;

        public ItemViewHolder(View v, int viewtype) {
            super(v);
            switch (viewtype) {
                case VIEW_TYPE_GOOD:
                    imgPhoto = (ImageView)v.findViewById(R.id.imgPhoto);
                    tvName = (TextView)v.findViewById(R.id.tvName);
                    tvMoney = (TextView)v.findViewById(R.id.tvMoney);
                    tvTime = (TextView)v.findViewById(R.id.tvTime);
                    tvStatus = (TextView)v.findViewById(R.id.tvStatus);
                    tvNumber = (TextView)v.findViewById(R.id.tvNumber);
                    llContentLay = v.findViewById(R.id.llContentLay);
                    break;
                case VIEW_TYPE_HEADER:
                    imgHeadIcon = (ImageView)v.findViewById(R.id.imgHeadIcon);
                    tvNumber = (TextView)v.findViewById(R.id.tvNumber);
                    tvTotalMoney = (TextView)v.findViewById(R.id.tvTotalMoney);
                    break;
                default:
                    break;
            }
        }
    }
}
