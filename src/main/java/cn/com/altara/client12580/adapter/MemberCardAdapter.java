/*
 * Renders member cards held in a MCardOutInfoModel as list rows, reading the card list through
 * getMyecardPage().getData() on each call instead of keeping a copy. getCount guards each link of
 * that chain and returns zero when any link is null, while getItem and getView index the list
 * directly. addAll and clearAll change that same list in place and do not call
 * notifyDataSetChanged, so the caller has to trigger the redraw. Each row shows a name, a shop
 * line, discount badges, and a background and logo chosen by category.
 */
package cn.com.altara.client12580.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.MCardContent;
import cn.com.altara.client12580.model.MCardDiscountModel;
import cn.com.altara.client12580.model.MCardModel;
import cn.com.altara.client12580.model.MCardOutInfoModel;

import java.util.ArrayList;

/**
 * Silences the lint warning for inflating the row with a null parent in getView.
 */
@SuppressLint("InflateParams")
public class MemberCardAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Shared with the caller; every read and the addAll and clearAll edits go through this object.
     */
    private MCardOutInfoModel mCardOutInfoModel;

    public MemberCardAdapter(Context context, MCardOutInfoModel mCardOutInfoModel) {
        this.mContext = context;
        this.mCardOutInfoModel = mCardOutInfoModel;
    }

    @Override
    public int getCount() {
        // Zero when the model, its page or the page's data list is null.
        return (mCardOutInfoModel != null && mCardOutInfoModel.getMyecardPage() != null
                && mCardOutInfoModel.getMyecardPage().getData() != null && mCardOutInfoModel.getMyecardPage().getData() != null) ? mCardOutInfoModel
                .getMyecardPage().getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list without null checks, so it is only valid for positions below getCount.
        return mCardOutInfoModel.getMyecardPage().getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MCardModel cardModel = mCardOutInfoModel.getMyecardPage().getData().get(position);
        MCardContent cardContent = null;
        // If the card or its content is null, the row is cleared to empty text, no badges and the
        // default background and logo.
        if (cardModel != null) {
            cardContent = cardModel.getContent();
        }

        ViewHolder viewHolder = null;
        // A row is inflated and its views looked up only when no recycled view is passed in;
        // otherwise the cached ViewHolder is taken from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_card_list_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.card_title);
            viewHolder.shop = (TextView) convertView.findViewById(R.id.card_shop);

            viewHolder.mc_cate_logo = (ImageView) convertView.findViewById(R.id.mc_cate_logo);
            viewHolder.mc_card_expire_icon = (ImageView) convertView.findViewById(R.id.mc_card_expire_icon);
            viewHolder.price_cut = (ImageView) convertView.findViewById(R.id.mc_price_cut);
            viewHolder.price_free = (ImageView) convertView.findViewById(R.id.mc_price_free);
            viewHolder.price_hui = (ImageView) convertView.findViewById(R.id.mc_price_hui);

            viewHolder.mc_main_lay = (LinearLayout) convertView.findViewById(R.id.mc_main_lay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (cardContent != null) {

            viewHolder.name.setText(cardContent.getCardName());
            // A shop count above one shows a fixed multi-store label in place of the names. A
            // count of 3 gives the label; a count of 1 gives the shop names.
            if ((Integer.valueOf(cardModel.getShopCount())) > 1) {
                viewHolder.shop.setText("多门店");
            } else {
                viewHolder.shop.setText(cardModel.getShopNames());
            }
            // All three badges are hidden first because a recycled row may still show badges from
            // the card it held before.
            viewHolder.price_cut.setVisibility(View.GONE);
            viewHolder.price_free.setVisibility(View.GONE);
            viewHolder.price_hui.setVisibility(View.GONE);
            // Each discount whose delFlag is "0" turns on the badge for its type "1", "2" or "3";
            // other discounts leave the badges alone. Discounts of type "1" with delFlag "0" and
            // type "3" with delFlag "1" show only price_cut. Several discounts of one type just
            // set the same badge again.
            for (int i = 0; i < cardContent.getDiscountList().size(); i++) {
                MCardDiscountModel cardDiscountModel = cardContent.getDiscountList().get(i);
                if ("1".equals(cardDiscountModel.getDiscountType()) && "0".equals(cardDiscountModel.getDelFlag())) {
                    viewHolder.price_cut.setVisibility(View.VISIBLE);
                }

                if ("2".equals(cardDiscountModel.getDiscountType()) && "0".equals(cardDiscountModel.getDelFlag())) {
                    viewHolder.price_free.setVisibility(View.VISIBLE);
                }

                if ("3".equals(cardDiscountModel.getDiscountType()) && "0".equals(cardDiscountModel.getDelFlag())) {
                    viewHolder.price_hui.setVisibility(View.VISIBLE);
                }
            }

            // The category id picks both background and logo. Ids not listed, null included, get
            // the green default that empty rows also use.
            String cateIdString = cardContent.getCardCategoryId();
            if ("8".equals(cateIdString)) { // 酒店
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_blue_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_hotel_logo);
            } else if ("9".equals(cateIdString)) { // 旅游
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_blue_light_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_lvyou_logo);
            } else if ("10".equals(cateIdString)) {
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_yellow_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_book_logo);
            } else if ("11".equals(cateIdString)) { // 购物
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_pink_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_shoping_logo);
            } else if ("5".equals(cateIdString)) { // 美食
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_red_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_food_logo);
            } else if ("6".equals(cateIdString)) { // KTV
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_purple_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_ktv_logo);
            } else {
                viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_green_bg);
                viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_default_logo);
            }
        } else {
            // Each field is reset because the view may be recycled from a row that showed a card.
            viewHolder.name.setText("");
            viewHolder.shop.setText("");
            viewHolder.price_cut.setVisibility(View.GONE);
            viewHolder.price_free.setVisibility(View.GONE);
            viewHolder.price_hui.setVisibility(View.GONE);
            viewHolder.mc_main_lay.setBackgroundResource(R.drawable.mc_card_green_bg);
            viewHolder.mc_cate_logo.setImageResource(R.drawable.mc_default_logo);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView shop;

        ImageView mc_cate_logo;
        ImageView mc_card_expire_icon;
        ImageView price_cut;
        ImageView price_free;
        ImageView price_hui;

        LinearLayout mc_main_lay;
    }

    /**
     * Appends to the model's list in place; when the model, page or data list is null, the new
     * cards are not stored anywhere.
     */
    public void addAll(ArrayList<MCardModel> list) {
        if (mCardOutInfoModel != null && mCardOutInfoModel.getMyecardPage() != null
                && mCardOutInfoModel.getMyecardPage().getData() != null) {
            mCardOutInfoModel.getMyecardPage().getData().addAll(list);
        }

    }

    /**
     * Empties the model's list in place; the same null guards make it do nothing when there is no
     * list.
     */
    public void clearAll() {
        if (mCardOutInfoModel != null && mCardOutInfoModel.getMyecardPage() != null
                && mCardOutInfoModel.getMyecardPage().getData() != null) {
            mCardOutInfoModel.getMyecardPage().getData().clear();
        }

    }

}
