/*
 * Lists shop membership cards. Each row shows the card name, its shop or a multi-store label, a
 * distance, discount badges, a received mark and a colour scheme chosen by shop category. The
 * cards live in the list returned by the MShopCardInfo's getData. getCount, getItem and getView
 * read that list, and addData and clearData change it in place. The distance is one value, set
 * through setDistance and shown the same on every row. getView reuses rows through a ViewHolder in
 * the view's tag, so badges and colours are set on each bind rather than left over from an earlier
 * card.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MShopCardInfo;
import cn.com.altara.client12580.model.MShopCardModel;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class MCardOfShopsAdapter extends BaseAdapter {
    private Context mContext;
    private MShopCardInfo mMShopCardInfo;
    /**
     * One distance string in metres, shared by all rows; null or empty counts as zero and hides
     * the distance.
     */
    private String mDistance;

    public MCardOfShopsAdapter(Context context, MShopCardInfo cardInfo) {
        mContext = context;
        mMShopCardInfo = cardInfo;
    }

    @Override
    public int getCount() {
        // A null card info gives zero rows, so no row is requested from getItem or getView, which
        // read the info without checking it.
        return mMShopCardInfo != null ? mMShopCardInfo.getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMShopCardInfo.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getDistance() {
        return mDistance;
    }

    public void setDistance(String distance) {
        this.mDistance = distance;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //初始化子项参数
        MShopCardModel mShopCardModel = mMShopCardInfo.getData().get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.card_list_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.card_title);
            viewHolder.shop = (TextView) convertView.findViewById(R.id.card_shop);
            viewHolder.mc_cate_logo = (ImageView) convertView.findViewById(R.id.mc_cate_logo);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.mc_distance);
            viewHolder.price_cut = (ImageView) convertView.findViewById(R.id.mc_price_cut);
            viewHolder.price_free = (ImageView) convertView.findViewById(R.id.mc_price_free);
            viewHolder.price_hui = (ImageView) convertView.findViewById(R.id.mc_price_hui);
            viewHolder.card_received = (ImageView) convertView.findViewById(R.id.card_received);
            viewHolder.mc_main_lay = (LinearLayout) convertView.findViewById(R.id.mc_main_lay);
            viewHolder.mc_distance_lay = (LinearLayout) convertView.findViewById(R.id.distance_lay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //赋值
        if (mShopCardModel != null) {
            //商铺名称
            viewHolder.name.setText(mShopCardModel.getCardName());
            //商铺名称后的 商铺数量
            if (Integer.valueOf(mShopCardModel.getShopCount()) > 1) {
                // Reached when the shop count, parsed from a string by Integer.valueOf, is above
                // one, in which case the multi-store label replaces the shop name; a non-numeric
                // count throws NumberFormatException before this point.
                viewHolder.shop.setText("多门店");
            } else {
                viewHolder.shop.setText(mShopCardModel.getShopName());
            }
            //距离设置
            String distance = mDistance;
            // Starts at zero so a missing distance falls into the hidden case below; Float.valueOf
            // throws NumberFormatException for text that is not a number.
            float dis = 0;
            if (distance != null && distance.length() > 0) {
                dis = Float.valueOf(distance);
            }

            // Zero or negative distances clear the text and hide the layout with INVISIBLE, which
            // still keeps its space in the row.
            if (dis <= 0) {
                distance = "";
                viewHolder.mc_distance_lay.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mc_distance_lay.setVisibility(View.VISIBLE);
                if (dis < 1000) {
                    // Below 1000 the original text is kept and "m" is added, so "850" shows as
                    // "850m".
                    distance = distance + "m";
                } else if (dis <= 100000) {
                    // From 1000 to 100000 the value becomes kilometres, cut rather than rounded to
                    // two decimals. For "12345" this gives 12.345, and the text "12.345" has four
                    // characters from the dot onward. It is therefore cut to "12.34" and shown as
                    // "12.34km".
                    dis = dis / 1000;
                    String dist = String.valueOf(dis);
                    if (!Util.isEmpty(dist) && dist.contains(".")) {
                        int indexdot = dist.indexOf(".");
                        if (dist.length() - indexdot > 3) {
                            dist = dist.substring(0, indexdot + 3);
                        }
                    }
                    distance = dist + "km";
                } else {
                    // Anything above 100000 metres shows the fixed label ">100km".
                    distance = ">100km";
                }
            }
            viewHolder.distance.setText(distance);
            //打折类型
            String discountTypeList = mShopCardModel.getDiscountTypeList();
            // All three badges are hidden first, because a recycled row may still show badges from
            // the card it held before.
            viewHolder.price_cut.setVisibility(View.GONE);
            viewHolder.price_free.setVisibility(View.GONE);
            viewHolder.price_hui.setVisibility(View.GONE);
            int ll = discountTypeList.length();
            // The value is expected in brackets, such as "[1,3]". The brackets are cut off and
            // "1,3" is split, which shows the cut-price and hui badges. Text of two characters or
            // fewer, such as "[]", shows no badge, and a value with a space, like " 3", matches
            // nothing.
            if (ll > 2) {
                if (discountTypeList.contains(",")) {
                    String[] temps = discountTypeList.substring(1, ll - 1).split(",");
                    for (int i = 0; i < temps.length; i++) {
                        if ("1".equals(temps[i])) {
                            viewHolder.price_cut.setVisibility(View.VISIBLE);
                        }
                        if ("2".equals(temps[i])) {
                            viewHolder.price_free.setVisibility(View.VISIBLE);
                        }
                        if ("3".equals(temps[i])) {
                            viewHolder.price_hui.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A single value such as "[2]" reduces to "2" and shows only the free badge.
                    String temp = discountTypeList.substring(1, ll - 1);
                    if ("1".equals(temp)) {
                        viewHolder.price_cut.setVisibility(View.VISIBLE);
                    } else if ("2".equals(temp)) {
                        viewHolder.price_free.setVisibility(View.VISIBLE);
                    } else if ("3".equals(temp)) {
                        viewHolder.price_hui.setVisibility(View.VISIBLE);
                    }
                }
            }
            //是否领用
            if ("1".equals(mShopCardModel.getReceiveStatus())) {
                // Only the exact string "1" from getReceiveStatus shows the received mark; any
                // other value, null included, hides it below.
                viewHolder.card_received.setVisibility(View.VISIBLE);
            } else {
                viewHolder.card_received.setVisibility(View.GONE);
            }
            //店铺分类 蓝色背景，酒店
            String cateIdString = mShopCardModel.getCategoryId();
            // Each branch sets both the background and the logo, and the final else covers every
            // other category id, so a recycled row always gets new colours.
            if ("8".equals(cateIdString)) {
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_blue_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_hotel_logo);
            }//浅蓝色背景，旅游
            else if ("9".equals(cateIdString)) {
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_blue_light_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_lvyou_logo);
            }//黄色背景
            else if ("10".equals(cateIdString)) {
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_yellow_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_book_logo);
            }//粉红色背景，购物
            else if ("11".equals(cateIdString)) {
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_pink_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_shoping_logo);
            }//红色背景，美食
            else if ("5".equals(cateIdString)) {
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_red_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_food_logo);
            }//紫色背景,KTV
            else if ("6".equals(cateIdString)) {
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_purple_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_ktv_logo);
            }//绿色背景，默认
            else {
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_green_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_default_logo);
            }
        }
        return convertView;
    }

    /**
     * Holds a row's views, so findViewById runs once per inflated row instead of on every bind.
     */
    static class ViewHolder {
        TextView name;          //卡片名
        TextView shop;          //店铺名
        TextView distance;      //距离
        LinearLayout mc_main_lay;
        ImageView mc_cate_logo;      //店铺分类logo
        ImageView price_cut;    //降价
        ImageView price_free;   //免费
        ImageView price_hui;    //惠
        ImageView card_received;        //已经领用
        LinearLayout mc_distance_lay;
    }

    /**
     * Both methods change the list inside the card info in place, so that list must be mutable,
     * and getCount reflects the new size.
     */
    public void addData(ArrayList<MShopCardModel> d) {
        mMShopCardInfo.getData().addAll(d);
    }

    public void clearData() {
        mMShopCardInfo.getData().clear();
    }
}
