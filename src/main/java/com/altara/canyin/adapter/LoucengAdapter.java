/*
 * Lists floor labels, each shown with the suffix "楼", and highlights one selected row.
 * setSelectIndex stores the index and redraws; getView then styles each recycled row from that
 * index, so the selection lives only in selectIndex and not in the views.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altara.R;

public class LoucengAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private String[] mLoucengStr;

    /**
     * -1 matches no position, so nothing is highlighted until setSelectIndex is called.
     */
    private int selectIndex = -1;// 选择索引

    public LoucengAdapter(Context context, String[] str) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        mLoucengStr = str;
    }

    @Override
    public int getCount() {
        return mLoucengStr.length;
    }

    @Override
    public String getItem(int position) {
        return mLoucengStr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null or empty array is ignored and the current labels stay; selectIndex is kept as it is,
     * even when the new array is shorter.
     */
    public void refreshUi(String[] mList) {
        if (mList != null && mList.length > 0) {
            this.mLoucengStr = mList;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.umessage_item_louceng_list, null);

            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.item_louceng_tv);
            viewHolder.line = view.findViewById(R.id.umessage_louceng_line);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        String louceng = getItem(position);
        viewHolder.textView.setText(louceng + "楼");

        // Both branches set the background, text colour and divider, because a recycled row may
        // still carry the other state.
        if (position == selectIndex) {
            // 选择当前项
            view.setSelected(true);
            view.setBackgroundColor(Color.WHITE);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.textView.setTextColor(Color.RED);//红色

        } else {
            //取消选择
            view.setSelected(false);
            view.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.textView.setTextColor(Color.WHITE);
        }

        // The row just above the selection and the last row also hide their divider; with
        // selectIndex 3, rows 2 and 3 show none.
        if (position == selectIndex - 1) {
            viewHolder.line.setVisibility(View.GONE);
        }
        if (position == mLoucengStr.length - 1) {
            viewHolder.line.setVisibility(View.GONE);
        }

        return view;
    }

    public void setSelectIndex(int i) {
        selectIndex = i;

        notifyDataSetChanged();
    }

    /**
     * ViewHolder
     */
    private class ViewHolder {
        TextView textView;
        View line;
    }
}
