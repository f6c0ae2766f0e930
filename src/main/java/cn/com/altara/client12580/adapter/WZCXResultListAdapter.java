/*
 * Shows the result of a traffic-violation query in a RecyclerView as a header with the car's
 * totals, one row per violation, or an empty-result message. Each WzcxResultDetail names its own
 * view type, which getItemViewType returns and onCreateViewHolder uses to inflate the matching
 * layout. ItemViewHolder then looks up only that layout's views, and onBindViewHolder fills them
 * from the same list entry. The header reads the host activity's entry source to decide whether to
 * offer a change-car button that returns to the query main screen.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WZCXMainActivity;
import cn.com.altara.client12580.WZCXUpActivity;
import cn.com.altara.client12580.model.WzcxResultDetail;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 违章查询的结果列表适配器
 */

public class WZCXResultListAdapter extends RecyclerView.Adapter<WZCXResultListAdapter.ItemViewHolder> {

    private static final String TAG = "WZCXResultListAdapter";

    public static final int VIEW_TYPE_EMPTY = 3;
    public static final int VIEW_TYPE_HEAD = 1;
    public static final int VIEW_TYPE_ITEM = 2;


    private List<WzcxResultDetail> mList; //数据
    private LayoutInflater mInflater = null; //布局填充器
    private Context mContext;

    public WZCXResultListAdapter(List<WzcxResultDetail> list, Context ctx) {
        this.mList = list;
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;

        // The view type picks the layout; each is inflated against parent without attaching, so
        // RecyclerView adds it itself while the layout params still come from parent.
        switch (viewType) {
            case VIEW_TYPE_HEAD:
                view = mInflater.inflate(R.layout.listitem_wzcx_result_header, parent, false);
                break;
            case VIEW_TYPE_ITEM:
                view = mInflater.inflate(R.layout.listitem_wzcx_result_detail, parent, false);
                break;
            case VIEW_TYPE_EMPTY:
                view = mInflater.inflate(R.layout.listitem_wzcx_result_empty, parent, false);
                break;
        }

        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            // Every position, header included, is backed by an entry of mList, so the header's
            // totals live on a detail object alongside the violation rows.
            final WzcxResultDetail detail = mList.get(position);
            switch (viewHolder.getItemViewType()) {

                case VIEW_TYPE_HEAD:
                    if(Util.isNotEmpty(detail.getHeadCarId())) {
                        viewHolder.headerHolder.tvCarNum.setText(detail.getHeadCarId().toUpperCase());
                    }


                    // Empty totals show as "0"; non-empty ones are shown as given, with no unit
                    // added.
                    if(Util.isEmpty(detail.getHeadFen())) {
                        viewHolder.headerHolder.tvKf.setText("0");
                    } else {
                        viewHolder.headerHolder.tvKf.setText(detail.getHeadFen());
                    }

                    if(Util.isEmpty(detail.getHeadMoney())) {
                        viewHolder.headerHolder.tvMoney.setText("0");
                    } else {
                        viewHolder.headerHolder.tvMoney.setText(detail.getHeadMoney());
                    }

                    if(Util.isEmpty(detail.getHeadTimes())) {
                        viewHolder.headerHolder.tvUndo.setText("0");
                    } else {
                        viewHolder.headerHolder.tvUndo.setText(detail.getHeadTimes());
                    }
                    // The context must be a WZCXUpActivity, or this cast throws; its getFrom value
                    // tells which screen opened the results.
                    String from  = ((WZCXUpActivity)mContext).getFrom();
                    // Coming from the car list, the query main activity or the query main
                    // fragment, the change-car button and its divider are hidden; any other
                    // source, including null, shows the button.
                    if("MyCarListActivity".equals(from) ||"WZCXMainActivity".equals(from) || "WZCXMainFragment".equals(from)){
                        viewHolder.headerHolder.tvChangeCar.setVisibility(View.GONE);
                        viewHolder.headerHolder.dividerView.setVisibility(View.GONE);
                    } else {
                        viewHolder.headerHolder.tvChangeCar.setVisibility(View.VISIBLE);
                        viewHolder.headerHolder.tvChangeCar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到违章查询主页面
                                Intent intent = new Intent();
                                intent.setClass(mContext, WZCXMainActivity.class);
                                // 在Activity栈中查找是否存在当前Activity的实例，如果存在，在该Activity上的Activity全部清除，并将该Activity至于栈顶
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                //若该Activity已位于栈顶，则不再重新创建
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                // The plate is passed as delCarId so the main screen receives
                                // which car was just shown; detail is final so the click listener
                                // can capture it.
                                intent.putExtra("delCarId", detail.getHeadCarId());
                                mContext.startActivity(intent);
                            }
                        });
                    }

                    break;
                case VIEW_TYPE_ITEM:

                    viewHolder.itemHolder.tvItemFk.setText(detail.getMoney() + "元" );
                    viewHolder.itemHolder.tvItemKf.setText(detail.getFen() + "分" );
                    viewHolder.itemHolder.tvItemTime.setText(Util.formatDateFromoYMDHMSTOYMDHM(detail.getDate()));
                    // Only the exact string "0" counts as unprocessed; any other value, null
                    // included, shows as processed.
                    if ("0".equals(detail.getHandled())){//未处理
                        viewHolder.itemHolder.tvItemhandler.setText("未处理");
                    } else {
                        viewHolder.itemHolder.tvItemhandler.setText("已处理");
                    }
                    viewHolder.itemHolder.tvItemDesc.setText(detail.getAct());
                    viewHolder.itemHolder.tvItemPosition.setText("地点:"+detail.getArea() );

                    // The last list position hides its divider and every other item row shows it
                    // again, which matters because holders are recycled between positions.
                    if(position == mList.size()-1) {
                        viewHolder.itemHolder.divider.setVisibility(View.GONE);
                    }else{
                        viewHolder.itemHolder.divider.setVisibility(View.VISIBLE);
                    }

                    break;

                case VIEW_TYPE_EMPTY:
                    viewHolder.emptyHolder.tvAlert.setText(detail.getAlertStr());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 往列表结尾插入数据
     * @param items
     */
    public void appendItems(List<WzcxResultDetail> items) {
        // The old size is the first new position: with 5 rows and 3 appended items, positions 5 to
        // 7 are announced as inserted.
        int count = getItemCount();
        mList.addAll(items);
        notifyItemRangeInserted(count, items.size());
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 999;
        try {
            // Positions equal to size or size+1, or any position when the list is empty, return
            // 999 without reading the list; an exception while reading an entry is logged and also
            // yields 999. For example, with 4 entries position 4 gives 999 while position 2 gives
            // that entry's own type.
            if (position == mList.size() || position == mList.size() + 1 || mList.size() == 0) {
            } else {
                WzcxResultDetail model = mList.get(position);
                viewType = model.getViewType();
            }
        } catch (Exception e) {
            LogUtil.e("IndexListAdapter", "getItemViewType", e);
        }
        return viewType;
    }

    public List<WzcxResultDetail> getList(){
        return mList;
    }

    /***
     * 清空列表
     */
    public void clear(){
        // Only empties the list; no change is announced, so the caller has to notify the
        // RecyclerView.
        mList.clear();
    }


    /***
     * 移除指定数据，并清空传入的列表
     * @param list
     */
    public void clearGood(List<WzcxResultDetail> list){
        // Entries are matched by equals, then the argument list itself is emptied, so the caller's
        // list is left empty; no change is announced here.
        mList.removeAll(list);
        list.clear();
    }

    /**
     * 根据不同的视图类型持有不同的子 Holder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        HeaderHolder headerHolder;
        ItemHolder itemHolder;
        EmptyHolder emptyHolder;

        View view;

        /**
         * Looks up only the views of the given type's layout and fills one sub-holder, leaving the
         * other two null; any type other than header or item, such as 999, is treated as the
         * empty-result layout.
         */
        public ItemViewHolder(View v, int viewtype) {

            super(v);
            view = v;

            if (viewtype == VIEW_TYPE_HEAD) { //header
                headerHolder = new HeaderHolder();
                headerHolder.tvCarNum = (TextView) v.findViewById(R.id.tvCarNum);
                headerHolder.tvChangeCar =(TextView) v.findViewById(R.id.tvChangeCar);
                headerHolder.tvUndo = (TextView)v.findViewById(R.id.tvUndoNum);
                headerHolder.tvKf = (TextView)v.findViewById(R.id.tvScore);
                headerHolder.tvMoney = (TextView)v.findViewById(R.id.tvMoney);
                headerHolder.dividerView = v.findViewById(R.id.viewDivider);
            } else if (viewtype == VIEW_TYPE_ITEM) { //违章记录
                itemHolder = new ItemHolder();
                itemHolder.tvItemFk = (TextView)v.findViewById(R.id.tvFkNum);
                itemHolder.tvItemKf = (TextView)v.findViewById(R.id.tvKfNum);
                itemHolder.tvItemTime = (TextView)v.findViewById(R.id.tvTime);
                itemHolder.tvItemhandler = (TextView)v.findViewById(R.id.tvIsHandler);
                itemHolder.tvItemDesc = (TextView)v.findViewById(R.id.tvDesc);
                itemHolder.tvItemPosition =(TextView)v.findViewById(R.id.tvPosition);
                itemHolder.divider = v.findViewById(R.id.divider);
            } else { //结果为空
                emptyHolder = new EmptyHolder();
                emptyHolder.tvAlert = (TextView) v.findViewById(R.id.tvAlert);
            }

        }

        class EmptyHolder {
            TextView tvAlert;
        }

        class ItemHolder {
            View divider;
            TextView tvItemFk; //罚款
            TextView tvItemKf; //扣分
            TextView tvItemTime;//时间
            TextView tvItemhandler;//处理状态
            TextView tvItemDesc;//描述
            TextView tvItemPosition;//位置
        }

        class HeaderHolder {
            View dividerView;
            TextView tvCarNum; // 车牌号
            TextView tvUndo; //未处理
            TextView tvKf;  //扣分
            TextView tvMoney; //金额
            TextView tvChangeCar;//更换爱车
        }
    }
}
