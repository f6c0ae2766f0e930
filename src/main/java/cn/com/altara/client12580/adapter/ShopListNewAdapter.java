/*
 * Binds Shop records into R.layout.shop_list_item rows as a plain BaseAdapter, doing view lookup
 * and content binding together in getView. A new row gets a ShopViewHolder stored as its view tag,
 * and a recycled row reads that holder back, so the six findViewById lookups run once per row
 * view. Each bind then writes name, average price, image, coupon, trade and distance from the
 * record at the given position.
 */
package cn.com.altara.client12580.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class ShopListNewAdapter extends BaseAdapter {

    private final String LOG_TAG = "ShopListNewAdapter";
    private Context mContext;
    /**
     * The constructor keeps the caller's list reference; getView reads records from it by
     * position.
     */
    private List<Shop> mList;
    private ProgressDialog mDialog;

    public ShopListNewAdapter(Context ctx, List<Shop> list) {
        this.mContext = ctx;
        this.mList = list;
        mDialog = new ProgressDialog(mContext);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // This lookup runs outside the try block below, so an exception from mList.get is not
        // caught in this method.
        final Shop mRecord =  mList.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ShopViewHolder viewHolder;
        // convertView is null when there is no row to recycle; the holder stored with setTag is
        // what the else branch reads back, so the row's tag must stay this holder.
        if(convertView==null){
            viewHolder = new ShopViewHolder();
            // Inflated with a null parent, so the root element's layout_ attributes are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.shop_list_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.grade = (TextView) convertView.findViewById(R.id.tv_grade);
            viewHolder.tvTrade = (TextView) convertView.findViewById(R.id.tv_trade);
            viewHolder.coupon = (TextView) convertView.findViewById(R.id.tv_coupon);
            viewHolder.head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShopViewHolder) convertView.getTag();
        }


            try {
                viewHolder.name.setText(mRecord.title != null && mRecord.title.length() > 0 ? mRecord.title
                        : mRecord.name);
                if (mRecord.grade != null && mRecord.grade.length() > 0) {
                    // Example: grade "50" shows "人均:" followed by the R.string.rmb text and "50";
                    // a null or empty grade shows "人均:未知".
                    viewHolder.grade.setText("人均:"
                            + mContext.getResources().getString(R.string.rmb)
                            + mRecord.grade);
                } else {
                    viewHolder.grade.setText("人均:未知");
                }

                // Every bind starts a load for the current photo, so a recycled row's image view
                // is given the new record's request.
                ImageLoadUtil.loadImg(mContext, mRecord.photo, viewHolder.head, R.drawable.item_default_image);

                // showCount wins over discount; each branch sets VISIBLE again because a recycled
                // row may have been left GONE.
                if (mRecord.showCount != null && mRecord.showCount.length() > 0) {
                    viewHolder.coupon.setText(mRecord.showCount);
                    viewHolder.coupon.setVisibility(View.VISIBLE);
                } else {
                    if (mRecord.discount != null && mRecord.discount.length() > 0) {
                        viewHolder.coupon.setText(mRecord.discount);
                        viewHolder.coupon.setVisibility(View.VISIBLE);
                    } else
                        viewHolder.coupon.setVisibility(View.GONE);
                }

                if (mRecord.trade != null && mRecord.trade.trim().length() > 0) {
                    String trade;
                    // Splits on single spaces: "A  B" with two spaces gives three parts, "A", ""
                    // and "B", still keeping "A"; a one-word value is used whole.
                    String tmp[] = mRecord.trade.split(" ");
                    if (tmp.length < 2) {
                        trade = mRecord.trade;
                    } else {
                        trade = tmp[0];
                    }

                    if (mRecord.region != null && mRecord.region.trim().length() > 0) {
                        trade += " | ";
                        trade += mRecord.region;
                    }
                    viewHolder.tvTrade.setText(trade);
                } else {
                    viewHolder.tvTrade.setText("");
                }

                if (!TextUtils.isEmpty(mRecord.space)) {
                    // Shown before parsing, so if the value cannot be parsed the catch leaves the
                    // view visible with its earlier text.
                    viewHolder.distance.setVisibility(View.VISIBLE);
                    String str = mRecord.space;
                    // Example: "350米" becomes "350" and shows "350m"; "2km" becomes 2000.0 and
                    // shows "2.0km".
                    if (str.endsWith("米")) {
                        str = str.substring(0, str.length()
                                - "米".length());
                    } else if (str.endsWith("km")) {
                        Float distance = Float.valueOf(str.substring(0, str.length()
                                - "km".length()));
                        distance = distance * 1000;
                        str = String.valueOf(distance);
                    } else if (str.endsWith("m")) {
                        str = str.substring(0, str.length() - "m".length());
                    }
                    float f = Float.valueOf(str);
                    // Zero or negative hides the view and clears the text; values from 1000 up to
                    // 100000 are shown in km, anything larger as ">100km", e.g. "150km" becomes
                    // 150000.0 and shows ">100km".
                    if (f <= 0) {
                        str = "";
                        viewHolder.distance.setVisibility(View.INVISIBLE);
                    } else if (f < 1000) {
                        str += "m";
                    } else if (f <= 100000) {
                        f = f / 1000;
                        String origin = String.valueOf(f);
                        if (!Util.isEmpty(origin) && origin.contains(".")) {
                            int index = origin.indexOf(".");
                            // Keeps at most two decimals by cutting, not rounding, e.g. 1.2345
                            // becomes "1.23".
                            if (origin.length() - index > 3) {
                                origin = origin.substring(0,
                                        index + 3);
                            }
                        }
                        str = origin + "km";
                    } else {
                        str = ">100km";
                    }
                    viewHolder.distance.setText(str);
                } else {
                    viewHolder.distance.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Logged under the "ShopListAdapter" tag and "setViewContent", not this class's
                // LOG_TAG.
                LogUtil.e("ShopListAdapter", "setViewContent", e);
            }

        // The row is returned even when binding failed part-way, keeping whatever the earlier
        // steps wrote.
        return convertView;
    }

    class ShopViewHolder{
        TextView name;
        TextView grade;
        TextView tvTrade;
        TextView coupon;
        ImageView head;
        TextView distance;
    }
}
