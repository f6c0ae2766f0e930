/*
 * Renders card-issuing merchant records (SendCardShop) into list rows on top of AsyncListAdapter.
 * getViewHolder makes an ElectronicViewHolder, bindView looks up its views, and setViewContent
 * writes one record into it. setViewContent hands the promotion icons to setServeTypeIcon and the
 * coupon icons to setCouponTypeIcon, then fills name, address, head image and distance. Both icon
 * helpers first hide every view they manage and then show only what the comma-separated codes ask
 * for. currentServeCode and excludedCodes are adapter fields, shared as scratch state by every row
 * rendered.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.FilterItem;
import cn.com.altara.client12580.model.SendCardShop;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发卡商户适配器
 *
 */
public class SendCardShopListAdapter extends AsyncListAdapter<SendCardShop, SendCardShopListAdapter.ElectronicViewHolder> {
    /** 打印标识 */
    private String tag = "SendCardShopListAdapter";

    public SendCardShopListAdapter(Context context, ListView listView, int layoutResource, RetryCallback retryCallback) {
        super(context, listView, layoutResource, retryCallback);
    }

    @Override
    public void bindView(ElectronicViewHolder viewHolder, View convertView) {
        viewHolder.head = (ImageView) convertView.findViewById(R.id.electronic_img);//头像
        viewHolder.name = (TextView) convertView.findViewById(R.id.electronic_shop_name);//商户名
        viewHolder.discount = (ImageView) convertView.findViewById(R.id.electronic_discount);//折
        viewHolder.coupon = (ImageView)convertView.findViewById(R.id.electronic_coupon);//优惠券
        viewHolder.free = (ImageView)convertView.findViewById(R.id.electronic_free);//免费券
        viewHolder.address = (TextView) convertView.findViewById(R.id.electronic_address);//地址
        viewHolder.distance = (TextView) convertView.findViewById(R.id.electronic_distance);//距离
        viewHolder.serve1 = (ImageView) convertView.findViewById(R.id.serve1);//宣传类型图标1
        viewHolder.serve2 = (ImageView) convertView.findViewById(R.id.serve2);
        viewHolder.serve3 = (ImageView) convertView.findViewById(R.id.serve3);
        viewHolder.serveTV = (TextView) convertView.findViewById(R.id.serve_more);//宣传类型更多
    }

    @Override
    public SendCardShopListAdapter.ElectronicViewHolder getViewHolder() {
        return new SendCardShopListAdapter.ElectronicViewHolder();
    }

    /** 当前宣传类型编码 */
    int currentServeCode = 0;

    @Override
    public void setViewContent(ElectronicViewHolder viewHolder, SendCardShop record) {
        // Any exception while binding is logged; fields set before the failure keep their new
        // values, and later fields keep whatever the reused row showed.
        try {
            String name = record.getName();//商户名

            String img = record.getImg();//头像

            String couponType = record.getCouponType();//折扣券类型

            String distance = record.getDistance();//距离

            String shopAddress = record.getShopAddress();//地址

            String serveType = record.getServeType();//宣传类型标示

            // 设置宣传类型图标
            setServeTypeIcon(viewHolder, serveType);

            // 设置地址
            viewHolder.address.setText(shopAddress);
            // 设置折扣券图标
            setCouponTypeIcon(viewHolder, couponType);
            // 赋名
            viewHolder.name.setText(name);

            // 设置头像
            if (img != null && img.length() > 1) {
                // This is reached only for image texts longer than one character; the URL is also
                // kept as the view's tag.
                viewHolder.head.setTag(record.getImg());
                ImageLoadUtil.loadImg(context, img, viewHolder.head);
            } else {
                // Null or one-character image texts get the placeholder resource instead.
                viewHolder.head.setImageResource(R.drawable.electronic_load_img);
            }
            // 赋距离
            if (distance != null && distance.length() > 1) {
                // This is reached only for distance texts of two or more characters; shorter or
                // null ones are hidden with GONE below.
                viewHolder.distance.setVisibility(View.VISIBLE);
                viewHolder.distance.setText("");
                String trade = distance;
                // A text ending in km is converted to meters; one ending in 米 or m keeps only its
                // digits and decimal point, giving meters.
                if (trade.endsWith("km")) {
                    // For example, "1.5km" is stripped to "1.5", and multiplying by 1000 gives
                    // "1500.0".
                    trade = String.valueOf(Float.valueOf(trade.replaceAll("[^\\d.]", "")) * 1000);
                    LogUtil.e(tag, "trade = " + trade);
                } else if (trade.endsWith("米") || trade.endsWith("m")) {
                    // For example, "350米" becomes "350"; text with any other ending goes to Float
                    // unchanged.
                    trade = trade.replaceAll("[^\\d.]", "");
                }
                // A text that Float cannot parse throws here and is caught below, leaving the
                // distance text empty.
                float temp = Float.valueOf(trade);
                // The value is now in meters and selects one of four forms. Zero or less hides the
                // view with INVISIBLE, which keeps its space. Under 1000 appends m. Over 100000
                // shows the fixed >100km. Anything else is shown in km.
                if (temp <= 0) {
                    trade = "";
                    viewHolder.distance.setVisibility(View.INVISIBLE);
                } else if (temp < 1000) {
                    // For example, "350" becomes "350m", and "0.5km", already turned into "500.0",
                    // becomes "500.0m".
                    trade = trade + "m";
                } else if (temp > 100000) {
                    LogUtil.e(tag, "大于100000");
                    trade = ">100km";

                } else {
                    // For example, 1500.0 gives 1.5 and then "1.5km", while 12345.0 gives 12.345.
                    temp = temp / 1000;

                    String distanceText = String.valueOf(temp);
                    if (Util.isEmpty(distanceText)) {
                        trade = distanceText + "km";
                    } else if (distanceText.contains(".")) {
                        // 最多保留两位小数
                        int index = distanceText.indexOf(".");
                        // Extra digits are cut off, not rounded; e.g. "12.345" has 4 characters
                        // from the point onward, so it is cut to "12.34".
                        if (distanceText.length() - index > 3) {
                            distanceText = distanceText.substring(0, index + 3);
                            trade = distanceText + "km";
                        } else {
                            trade = distanceText + "km";
                        }
                    } else {
                        trade = distanceText + "km";
                    }
                }
                viewHolder.distance.setText(trade);
            } else {
                // GONE here, unlike INVISIBLE for non-positive values, removes the distance's
                // space from the row.
                viewHolder.distance.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            LogUtil.e("SendCardShopListAdapter", "发卡商户适配器", e);
        }

    }

    /**
     * 设置折扣券图标
     * 
     * @param viewHolder
     * @param couponType
     */
    private void setCouponTypeIcon(ElectronicViewHolder viewHolder, String couponType) {
        try {
            // 先藏起来
            viewHolder.discount.setVisibility(View.GONE);//折
            viewHolder.free.setVisibility(View.GONE);//免费
            viewHolder.coupon.setVisibility(View.GONE);//优惠券
            String type = couponType;
            if (Util.isNotEmpty(type)) {
                // Only the whole string is trimmed, so "1, 3" yields " 3", which matches no code
                // and leaves the coupon icon hidden.
                String[] strings = type.trim().split(",");
                for (int i = 0; i < strings.length; i++) {
                    // Each code shows one icon: 1 the discount, 2 the free and 3 the coupon icon;
                    // e.g. "1,3" shows discount and coupon. Repeated or unknown codes change
                    // nothing.
                    if ("1".equals(strings[i])) {
                        viewHolder.discount.setVisibility(View.VISIBLE);
                    }

                    if ("2".equals(strings[i])) {
                        viewHolder.free.setVisibility(View.VISIBLE);
                    }

                    if ("3".equals(strings[i])) {
                        viewHolder.coupon.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            // A failure leaves whatever icons were already made visible.
            e.printStackTrace();
        }
    }

    /** 宣传类型图片 */
    private int[] serveImg = FilterItem.SERVE_IMG;

    /** 需要过滤掉的宣传类型编码 */
    private List<Integer> excludedCodes = new ArrayList<Integer>();

    /**
     * 设置宣传类型图标
     * 
     * @param viewHolder
     * @param serveType
     */
    private void setServeTypeIcon(ElectronicViewHolder viewHolder, String serveType) {
        try {
            // 首先全部设置为无。
            viewHolder.serve1.setVisibility(View.GONE);
            viewHolder.serve2.setVisibility(View.GONE);
            viewHolder.serve3.setVisibility(View.GONE);
            viewHolder.serveTV.setVisibility(View.GONE);
            String type = serveType;
            if (Util.isNotEmpty(type)) {
                // For example, "3,5,8,12,7" splits into five codes; a space after a comma makes
                // parseInt throw, which the catch below handles.
                String[] strings = type.trim().split(",");
                // excludedCodes is shared by every row, so it is cleared on each call before reuse.
                excludedCodes.clear();
                List<String> list = Arrays.asList(strings);
                // The values are copied into an ArrayList because the Arrays.asList view is
                // fixed-size and the removals below would throw.
                List<String> serveCodes = new ArrayList<String>(list);
                // 过滤。
                for (int i = 0; i < serveCodes.size(); i++) {
                    currentServeCode = Integer.parseInt(serveCodes.get(i));
                    // Codes 5 to 11 are kept for display; every other code is collected in excludedCodes
                    // for removal.
                    if (currentServeCode >= 5 && currentServeCode <= 11) {

                    } else {
                        excludedCodes.add(currentServeCode);
                    }
                }
                // Removes every collected code from serveCodes, leaving only codes 5 to 11 in their
                // original order.
                for (int i = 0; i < excludedCodes.size(); i++) {
                    for (int j = 0; j < serveCodes.size(); j++) {
                        // Comparing an Integer with an int unboxes it, so the codes are compared
                        // by value.
                        if (excludedCodes.get(i) == Integer.parseInt(serveCodes.get(j))) {
                            // After remove(j) the next element shifts into j and is skipped in
                            // this pass. excludedCodes holds one entry per occurrence, though, so
                            // repeats are still all removed. For example, [3,3] loses one 3 on
                            // each of its two entries, and "3,5,8,12,7" ends as [5,8,7].
                            serveCodes.remove(j);
                        }
                    }
                }
                // There are three icon slots; more than three remaining codes fill them with the
                // first three and also show the more text.
                int len = serveCodes.size();
                switch (len) {

                // Codes were present but all were filtered out; the icons are already GONE from
                // the start of the method.
                case 0:// 当长度为0，隐藏所有图标
                    viewHolder.serve1.setVisibility(View.GONE);
                    viewHolder.serve2.setVisibility(View.GONE);
                    viewHolder.serve3.setVisibility(View.GONE);
                    break;
                case 1:// 只有一个元素，显示1
                    viewHolder.serve1.setVisibility(View.VISIBLE);
                    // The image index is the code minus 5, so codes 5 to 11 map to serveImg
                    // indexes 0 to 6; e.g. code 8 picks serveImg[3].
                    viewHolder.serve1.setImageResource(serveImg[Integer.parseInt(serveCodes.get(0)) - 5]);
                    break;
                case 2:// 两个元素。显示1，2
                    viewHolder.serve1.setVisibility(View.VISIBLE);
                    viewHolder.serve2.setVisibility(View.VISIBLE);
                    viewHolder.serve1.setImageResource(serveImg[Integer.parseInt(serveCodes.get(0)) - 5]);
                    viewHolder.serve2.setImageResource(serveImg[Integer.parseInt(serveCodes.get(1)) - 5]);
                    break;

                case 3://显示1，2，3
                    viewHolder.serve1.setVisibility(View.VISIBLE);
                    viewHolder.serve2.setVisibility(View.VISIBLE);
                    viewHolder.serve3.setVisibility(View.VISIBLE);
                    viewHolder.serve1.setImageResource(serveImg[Integer.parseInt(serveCodes.get(0)) - 5]);
                    viewHolder.serve2.setImageResource(serveImg[Integer.parseInt(serveCodes.get(1)) - 5]);
                    viewHolder.serve3.setImageResource(serveImg[Integer.parseInt(serveCodes.get(2)) - 5]);

                    break;
                // For example, "5,6,7,8" shows the icons for 5, 6 and 7 and makes serveTV visible.
                default://显示1,2,3.并且显示更多
                    LogUtil.e(tag, "default");
                    viewHolder.serve1.setVisibility(View.VISIBLE);
                    viewHolder.serve2.setVisibility(View.VISIBLE);
                    viewHolder.serve3.setVisibility(View.VISIBLE);
                    viewHolder.serve1.setImageResource(serveImg[Integer.parseInt(serveCodes.get(0)) - 5]);
                    viewHolder.serve2.setImageResource(serveImg[Integer.parseInt(serveCodes.get(1)) - 5]);
                    viewHolder.serve3.setImageResource(serveImg[Integer.parseInt(serveCodes.get(2)) - 5]);
                    viewHolder.serveTV.setVisibility(View.VISIBLE);
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发卡商户列表，viewHolder
     *
     */
    public class ElectronicViewHolder {

        ImageView head;
        TextView name;
        ImageView discount;//折扣图标
        TextView address;//地址
        TextView distance;//距离
        ImageView coupon;//优惠券
        ImageView free;//免费券
        ImageView serveFood;
        ImageView serveEntertainment;
        ImageView serveHotel;
        ImageView serveLife;
        ImageView serveShop;
        ImageView serveTour;
        ImageView serveEducation;

        /**
         * These three slots are filled in code order by setServeTypeIcon, and serveTV marks that
         * more codes exist than slots.
         */
        ImageView serve1;//宣传图标1
        ImageView serve2;//宣传图标2
        ImageView serve3;//宣传图标3
        TextView serveTV;//更多
    }

}
