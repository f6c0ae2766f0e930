/*
 * Drives the shopping-mall home screen as one RecyclerView holding mixed sections. getItemViewType
 * turns each ShoppingMallListItemModel's TYPE string into a VIEW_TYPE constant, and
 * onCreateViewHolder builds the matching view, with a fixed height where one is set.
 * onBindViewHolder then fills it, handing carousels to LooperViewPager and the guide, ZDM and QSHW
 * sections to their widget classes, and binding single goods tiles itself. ItemClick routes a tap
 * on a goods tile to a detail screen chosen by goods type. The list is shared with the caller:
 * appendItems notifies the view, while clear and clearGood do not.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.ElectronicCardVoucherDeatilActivity;
import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.IndexGoodsModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.model.ShoppingMallBaseModel;
import cn.com.altara.client12580.model.ShoppingMallListItemModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.LooperViewPager;
import cn.com.altara.client12580.widget.ShoppingMallAllGoodView;
import cn.com.altara.client12580.widget.ShoppingMallGuideView;
import cn.com.altara.client12580.widget.ShoppingMallZDMView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallListAdapter extends RecyclerView.Adapter<ShoppingMallListAdapter.ItemViewHolder> {
    private static final String TAG = "ShoppingMallListAdapter";
    private LayoutInflater mInflater = null;
    private List<ShoppingMallListItemModel> mList;
    private Context mContext;
    private LooperViewPager.TouchLis touchLis;//轮播 触摸监听
    /**
     * Values 1 to 9 are used by getItemViewType and by both switches. The 999 that getItemViewType
     * returns for positions without a model matches none of them.
     */
    public static final int VIEW_TYPE_BANNER = 0x00000001;    // 轮播
    public static final int VIEW_TYPE_GUIDE = 0x00000002;   // 快捷导航
    public static final int VIEW_TYPE_AD_ONE = 0x00000003;   //    广告位1
    public static final int VIEW_TYPE_ZDM = 0x00000004;
    public static final int VIEW_TYPE_AD_TWO = 0x00000005;   //  广告位2
    public static final int VIEW_TYPE_QSHW = 0x00000006;
    public static final int VIEW_TYPE_AD_THREE = 0x00000007;   //  广告位3
    public static final int VIEW_TYPE_GOOD = 0x00000008;   //  商品
    public static final int VIEW_TYPE_ALERT = 0x00000009;   //  提示信息

    /**
     * Only stored and returned through the getter; nothing else in this adapter reads it.
     */
    private int goodStartPos = 0;

    public ShoppingMallListAdapter(List<ShoppingMallListItemModel> list, Context context) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * The listener is read on each carousel bind, so rows bound before this call keep whatever
     * value was set then.
     */
    public void setTouchLis(LooperViewPager.TouchLis touchLis){
        this.touchLis = touchLis;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                // Each carousel type builds a LooperViewPager only to obtain its view. The
                // instance is not kept, and binding later reaches the view through itemView. The
                // banner is px200 tall and the three ad strips are px128.
                LooperViewPager pagerView = new LooperViewPager(mContext);
                view = pagerView.getCurView(parent);
                RecyclerView.LayoutParams lp  = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,(int) mContext.getResources().getDimension(R.dimen.px200));
                view.setLayoutParams(lp);
                break;
            case VIEW_TYPE_GUIDE:
                // Guide, ZDM and QSHW views keep whatever size their widget class gives them,
                // since no LayoutParams are set for them here.
                view = new ShoppingMallGuideView(mContext).getCurView(parent);
                break;
            case VIEW_TYPE_AD_ONE:
                LooperViewPager pagerView1 = new LooperViewPager(mContext);
                view = pagerView1.getCurView(parent);
                RecyclerView.LayoutParams lp1  = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,(int) mContext.getResources().getDimension(R.dimen.px128));
                view.setLayoutParams(lp1);
                break;
            case VIEW_TYPE_ZDM:
                view = new ShoppingMallZDMView(mContext).getCurView(parent);
                break;
            case VIEW_TYPE_AD_TWO:
                LooperViewPager pagerView2 = new LooperViewPager(mContext);
                view = pagerView2.getCurView(parent);
                RecyclerView.LayoutParams lp2  = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,(int) mContext.getResources().getDimension(R.dimen.px128));
                view.setLayoutParams(lp2);
                break;
            case VIEW_TYPE_QSHW:
                view = new ShoppingMallAllGoodView(mContext).getCurView(parent);
                break;
            case VIEW_TYPE_AD_THREE:
                LooperViewPager pagerView3 = new LooperViewPager(mContext);
                view = pagerView3.getCurView(parent);
                RecyclerView.LayoutParams lp3  = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,(int) mContext.getResources().getDimension(R.dimen.px128));
                view.setLayoutParams(lp3);
                break;
            case VIEW_TYPE_GOOD:
                // Inflated against the parent without attaching, then the LayoutParams are
                // replaced outright: px392 high for goods tiles and px64 for the alert line.
                view = mInflater.inflate(R.layout.shoppingmall_good_item, parent, false);
                RecyclerView.LayoutParams lp4  = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,(int) mContext.getResources().getDimension(R.dimen.px392));
                view.setLayoutParams(lp4);
                break;
            case VIEW_TYPE_ALERT:
                view = mInflater.inflate(R.layout.listitem_shopping_mall_alert_view, parent, false);
                RecyclerView.LayoutParams lp5  = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,(int) mContext.getResources().getDimension(R.dimen.px64));
                view.setLayoutParams(lp5);
                break;
        }
        // viewType is passed so the holder looks up the goods child views only for goods rows.
        ItemViewHolder viewHolder = new ItemViewHolder(view,viewType);
        return viewHolder;
    }


    /**
     * Converts a section's DATA entries into ADModel objects, one per entry in the same order,
     * copying event id, id and image path. An empty DATA gives an empty list, and that is what the
     * carousel receives.
     */
    public List<ADModel> getAdList(ShoppingMallListItemModel itemModel){
        List<ADModel> modelList = new ArrayList<>();
        for (int i = 0; i < itemModel.getDATA().size(); i++) {
            ADModel adModel = new ADModel();
            adModel.setEvent_id(itemModel.getDATA().get(i).getEVENT_ID());
            adModel.setId(itemModel.getDATA().get(i).getID());
            adModel.setPath(itemModel.getDATA().get(i).getIMG_PATH());
            modelList.add(adModel);
        }

        return modelList;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            // Dispatches on the type the holder was created with, so each branch works on the view
            // that onCreateViewHolder built for that type.
            switch (viewHolder.getItemViewType()) {
                case VIEW_TYPE_BANNER:
                    // A fresh LooperViewPager is made on every bind and pointed at the existing
                    // itemView, with this section's ads and the shared touch listener. The three
                    // ad strips below bind the same way.
                    new LooperViewPager(mContext).getLooperView(getAdList(mList.get(position)), viewHolder.itemView,touchLis);
                    break;
                case VIEW_TYPE_GUIDE:
                    // Guide, ZDM and QSHW sections each bind through a fresh widget object, which
                    // fills itemView from the whole section model.
                    new ShoppingMallGuideView(mContext).getInstanceView(viewHolder.itemView,mList.get(position));
                    break;
                case VIEW_TYPE_AD_ONE:
                    new LooperViewPager(mContext).getLooperView(getAdList(mList.get(position)), viewHolder.itemView,touchLis);
                    break;
                case VIEW_TYPE_ZDM:
                    new ShoppingMallZDMView(mContext).getInstanceView(viewHolder.itemView,mList.get(position));
                    break;
                case VIEW_TYPE_AD_TWO:
                    new LooperViewPager(mContext).getLooperView(getAdList(mList.get(position)), viewHolder.itemView,touchLis);
                    break;
                case VIEW_TYPE_QSHW:
                    new ShoppingMallAllGoodView(mContext).getInstanceView(viewHolder.itemView,mList.get(position));
                    break;
                case VIEW_TYPE_AD_THREE:
                    new LooperViewPager(mContext).getLooperView(getAdList(mList.get(position)), viewHolder.itemView,touchLis);
                    break;
                case VIEW_TYPE_GOOD:

                    // A goods row carries its data in getGoodsModel. The ItemClick built from it
                    // is shared by every clickable child of the row.
                    final IndexGoodsModel good = mList.get(position).getGoodsModel();

                    ItemClick itemClick = new ItemClick(good);

                    // Every "N3" in the image path is replaced by "N2" before loading, so
                    // ".../N3/a.jpg" is loaded as ".../N2/a.jpg".
                    ImageLoadUtil.loadImg(mContext,good.getImgPath().replace("N3","N2"),viewHolder.goodsImg,R.drawable.defaultpic_big);

                    viewHolder.goodsNameLbl.setText(good.getItemName());

                    viewHolder.goodsShopPrice.setText(Util.formartPrice(String.valueOf(good.getShopPrice())));

                    // The market price gets a strikethrough span over its whole text. If building
                    // it throws, the field is emptied so that a recycled row shows no stale price.
                    try {
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        ssb.append(""+Util.formartPrice(String.valueOf(good.getMarketPrice())));
                        ssb.setSpan(new StrikethroughSpan(), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.goodsMarketPrice.setText(ssb);
                    } catch (Exception e) {
                        viewHolder.goodsMarketPrice.setText("");
                    }
                    // The listener goes on the name, the market price, the image and the shop
                    // price rather than on the row itself, so a tap elsewhere in the row does
                    // nothing.
                    viewHolder.goodsNameLbl.setOnClickListener(itemClick);
                    viewHolder.goodsMarketPrice.setOnClickListener(itemClick);
                    viewHolder.goodsImg.setOnClickListener(itemClick);
                    viewHolder.goodsNameLbl.setOnClickListener(itemClick);
                    viewHolder.goodsShopPrice.setOnClickListener(itemClick);
                    break;
                case VIEW_TYPE_ALERT:
                    // Alert rows are left exactly as inflated; nothing from the model is bound.
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void appendItems(List<ShoppingMallListItemModel> items) {
        // The count is taken before addAll so that the notified range starts at the old end: with
        // 10 rows, appending 4 notifies positions 10 to 13.
        final int count = getItemCount();
        mList.addAll(items);
        notifyItemRangeInserted(count, items.size());

    }

    @Override
    public int getItemViewType(int position) {
        int type = 999;
        try {

            // A position equal to the size or to size+1, and any position in an empty list,
            // returns 999 without reading the list. An exception while reading the model is
            // logged, and 999 is returned as well.
            if(position == mList.size() || position == mList.size()+1 || mList.size() == 0){
                return type;
            }else {
                ShoppingMallListItemModel model = mList.get(position);
                // "GOOD" maps to the QSHW section, while any other TYPE, including null, falls
                // through to VIEW_TYPE_GOOD, a single goods tile. "AD" is the top banner, and
                // "ADINNER", "ADMIDDLE" and "ADBOTTOM" are the three ad strips.
                if ("AD".equals(model.getTYPE())) {
                    type = VIEW_TYPE_BANNER;
                } else if ("HOT".equals(model.getTYPE())) {
                    type = VIEW_TYPE_GUIDE;
                } else if ("ADINNER".equals(model.getTYPE())) {
                    type = VIEW_TYPE_AD_ONE;
                } else if ("BUY".equals(model.getTYPE())) {
                    type = VIEW_TYPE_ZDM;
                } else if ("ADMIDDLE".equals(model.getTYPE())) {
                    type = VIEW_TYPE_AD_TWO;
                } else if ("GOOD".equals(model.getTYPE())) {
                    type = VIEW_TYPE_QSHW;
                } else if ("ADBOTTOM".equals(model.getTYPE())) {
                    type = VIEW_TYPE_AD_THREE;
                } else if ("ALERT".equals(model.getTYPE())) {
                    type = VIEW_TYPE_ALERT;
                }else {
                    type = VIEW_TYPE_GOOD;
                }
            }

        } catch (Exception e) {
            LogUtil.e("IndexListAdapter", "getItemViewType", e);
        }
        return type;
    }

    public List<ShoppingMallListItemModel> getList() {
        return mList;
    }
    /**
     * Empties the shared list but sends no change notification. The RecyclerView sees the removal
     * only once the caller notifies it.
     */
    public void clear(){
        mList.clear();
    }
    /**
     * Removes from the adapter's list every element equal to one in the given list, then empties
     * the given list too, so the caller's list also changes. No notification is sent.
     */
    public void clearGood(List<IndexModel> list) {
        mList.removeAll(list);
        list.clear();
    }
    public int getGoodStartPos() {
        return goodStartPos;
    }

    public void setGoodStartPos(int goodStartPos) {
        this.goodStartPos = goodStartPos;
    }

    /**
     * For goods rows the child views are looked up once, in the constructor. For every other type
     * these fields stay null, and binding works through itemView.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        // 商品
        ImageView goodsImg;
        TextView goodsNameLbl;
        TextView goodsShopPrice;
        TextView goodsMarketPrice;
        FrameLayout flImgContainer;
        LinearLayout llContainer;

        public ItemViewHolder(View v,int viewtype) {
            super(v);
            view = v;
            if (viewtype == VIEW_TYPE_GOOD) {
                goodsImg = (ImageView) v.findViewById(R.id.image);
                goodsNameLbl = (TextView) v.findViewById(R.id.name);
                goodsShopPrice = (TextView) v.findViewById(R.id.price);
                goodsMarketPrice = (TextView) v.findViewById(R.id.market_price);
                flImgContainer = (FrameLayout) v.findViewById(R.id.flImgContainer);
                llContainer = (LinearLayout)v.findViewById(R.id.llContainer);
            }
        }

    }
    /**
     * Opens the detail screen for one goods item. Goods type "10" opens
     * GroupPurchaseDetailsActivity and "5" opens ElectronicCardVoucherDeatilActivity, both with
     * the item id under "ID". Any other type, null included, opens B2CDetailActivity with a Good
     * under "GOOD", whose id is the item id and whose source and remark are "index".
     */
    class ItemClick implements View.OnClickListener {
        IndexGoodsModel good;

        @Override
        public void onClick(View v) {
            if ("10".equals(good.getGoodsType())) {
                Intent intent = new Intent(mContext, GroupPurchaseDetailsActivity.class);
                intent.putExtra("ID", good.getItemId());
                mContext.startActivity(intent);
            } else if ("5".equals(good.getGoodsType())) {
                Intent intent = new Intent(mContext, ElectronicCardVoucherDeatilActivity.class);
                intent.putExtra("ID", good.getItemId());
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, B2CDetailActivity.class);
                Good tGood = new Good();
                tGood.source = "index";
                tGood.remark = "index";
                tGood.id = good.getItemId();
                intent.putExtra("GOOD", tGood);
                mContext.startActivity(intent);
            }
        }

        public ItemClick(IndexGoodsModel goodT) {
            good = goodT;
        }

    }

}
