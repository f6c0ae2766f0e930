/*
 * Binds business goods records into list rows for an AsyncListAdapter subclass. getViewHolder
 * supplies an empty holder, bindView fills it with the row's child views, and setViewContent
 * writes one BusinessGoodBean into them. Each row shows an image or a default picture, the shop
 * price and the name. Members also see a separate member price. Price strings are parsed inside
 * separate try blocks, so a bad value only blanks or hides its own field.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BusinessGoodBean;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class BusinessCateListAdapter extends AsyncListAdapter<BusinessGoodBean, BusinessCateListAdapter.ViewHolder> {
    private  static final  String  LOG = "BusinessCateListAdapter";
    public BusinessCateListAdapter(Context context, ListView listview, int listItemLayout, RetryCallback retryCallback) {
        super(context, listview, listItemLayout, retryCallback);
        // Stores the context in the inherited field, which setViewContent reads for image loading
        // and for the currency string resource.
        this.context=context;
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    public void bindView(ViewHolder holder, View view) {
        holder.image = (ImageView) view.findViewById(R.id.coupon_img);
        holder.price = (TextView) view.findViewById(R.id.coupon_price);
        holder.marketPrice=(TextView) view.findViewById(R.id.market_price);
        holder.summary=(TextView) view.findViewById(R.id.coupon_detail);
        holder.sales=(TextView) view.findViewById(R.id.coupon_sales);
        holder.textShopInfo=(TextView)view.findViewById(R.id.shopInfo);
    }

    @Override
    public void setViewContent(ViewHolder holder, BusinessGoodBean record) {
        if(record!=null){
            // A path must be longer than one character to count as an image; null, empty or
            // one-character paths show the default picture instead.
            if(record.G_WEB_PATH!=null&&record.G_WEB_PATH.length()>1)
                ImageLoadUtil.loadImg(context,record.G_WEB_PATH,holder.image);
            else
                holder.image.setImageResource(R.drawable.defaultpic_big);
            try {
                if (AccountInfo.isMember()){
                    // The member price shows only when it differs numerically from the shop price.
                    // For example, shop "12.5" with min "10" shows the line, while "10" and "10.0"
                    // parse equal and hide it. A non-numeric value throws into the catch below,
                    // which hides the line.
                    if(record!=null&&record.g_min_price!=null&&!"".equals(record.g_min_price)
                            &&Double.parseDouble(record.G_SHOP_PRICE)!=Double.parseDouble(record.g_min_price)){
                        holder.marketPrice.setVisibility(View.VISIBLE);
                        holder.marketPrice.setText("会员价:"+context.getResources().getString(R.string.rmb)+ Util.getNumber(Double.parseDouble(record.g_min_price)));
                    }
                    else{
                        holder.marketPrice.setVisibility(View.GONE);
                    }
                }
                else{
                    holder.marketPrice.setVisibility(View.GONE);
                }

            }
            catch (Exception e){
                holder.marketPrice.setVisibility(View.GONE);
            }

            try {
                // If G_SHOP_PRICE is null or not a number, the price text is cleared rather than
                // left showing a recycled row's value.
                holder.price.setText(context.getResources().getString(R.string.rmb)+ Util.getNumber(Double.parseDouble(record.G_SHOP_PRICE)));
            }
            catch (Exception e){
                holder.price.setText("");
            }
            holder.summary.setText(record.G_NAME);

        }
    }
    public class ViewHolder {
        private ImageView image;
        private TextView price;
        private TextView marketPrice;
        private TextView summary;
        private TextView sales;
        private TextView textShopInfo;
    }
}
