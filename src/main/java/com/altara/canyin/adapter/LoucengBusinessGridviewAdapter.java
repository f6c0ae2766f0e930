/*
 * Fills a grid of businesses, each cell with a rounded logo loaded through ImageLoader and a
 * shortened name. refreshUi replaces the list contents in place and redraws, and setLine hides the
 * divider of cells in an incomplete last row of three columns.
 */
package com.altara.canyin.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.altara.R;
import com.altara.canyin.bean.StarBusinessBean;

import java.util.List;

public class LoucengBusinessGridviewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The caller's list; refreshUi clears and refills this same object.
     */
    private List<StarBusinessBean> mList;

    protected DisplayImageOptions imageOptions;

    public LoucengBusinessGridviewAdapter(Context context, List<StarBusinessBean> list) {
        mContext = context;

        mList = list;

        mInflater = LayoutInflater.from(mContext);

        // resetViewBeforeLoading clears a recycled cell's old logo while the new one loads, and
        // the RoundedBitmapDisplayer with radius 1000 draws the bitmap with rounded corners.
        imageOptions = new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.umessage_banner_default) // 加载中的默认图
                .showImageForEmptyUri(R.drawable.umessage_banner_default) // url
                // 为空时候的默认图
                .cacheInMemory(true) //
                .cacheOnDisk(true) //
                .considerExifParams(true) //
                .resetViewBeforeLoading(true)//
                .displayer(new RoundedBitmapDisplayer(1000)) // 设置图片输出（圆角）
                .build();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public StarBusinessBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Always replaces the contents rather than appending; a null list is ignored without a redraw.
     */
    public void refreshUi(List<StarBusinessBean> mList) {
        if (mList != null) {
            this.mList.clear();
            this.mList.addAll(mList);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.umessage_item_louceng_business_gridview, null);

            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) view.findViewById(R.id.item_louceng_business_img);
            viewHolder.name = (TextView) view.findViewById(R.id.item_louceng_business_name);
            viewHolder.line = view.findViewById(R.id.line);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        StarBusinessBean bean = getItem(position);
        ImageLoader.getInstance().displayImage(bean.getLogo(), viewHolder.img, imageOptions);

        // Only the part before the first full-width "（" is shown, for example "店名（分店）" becomes
        // "店名"; the name must not be null because contains is called on it.
        String tempName = bean.getBname();
        Log.i("abc", "storeName--->" + tempName);
        if (tempName.contains("（")) {
            String[] result = tempName.split("\\（");
            Log.i("abc", "split--->" + result[0]);
            viewHolder.name.setText(result[0]);
        } else {
            viewHolder.name.setText(bean.getBname());
        }

        // Called on every bind, since the divider state depends on both the position and the
        // current list size.
        setLine(position, viewHolder.line);

        return view;
    }

    /**
     * Assuming three columns, only the cells in an incomplete last row lose their divider. Size 7
     * gives remainder 1, which hides position 6. Size 6 gives remainder 0 and hides nothing. Visibility is
     * reset first because cells are recycled.
     */
    private void setLine(int position, View view) {
        int remainder = mList.size() % 3;
        view.setVisibility(View.VISIBLE);

        // Size 8 gives remainder 2, so positions 6 and 7 hide their line. With remainder 0 the
        // test is position + 1 > size, which no valid position meets.
        if (position + remainder + 1 > mList.size()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * ViewHolder
     */
    private class ViewHolder {
        ImageView img;
        TextView name;
        View line;
    }
}
