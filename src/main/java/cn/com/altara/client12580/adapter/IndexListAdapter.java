/*
 * Shows the home index list as a RecyclerView whose rows are picked by the viewType each
 * IndexModel reports through getItemViewType. onCreateViewHolder builds the row from a widget
 * helper or an inflated layout and usually fixes its height, then ItemViewHolder caches child
 * views for the goods and alert types only. onBindViewHolder fills the row for its type, and the
 * two goods types attach click listeners that open a detail screen or hand an event id to
 * HandlerEventActivity. The backing list is the caller's own object: appendItems and removeItem
 * notify the RecyclerView, but clear, clearGood and edits through getList leave notifying to the
 * caller.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.ElectronicCardVoucherDeatilActivity;
import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.IndexGoodsModel;
import cn.com.altara.client12580.model.IndexGoodsNewModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.IndexB2cFourView;
import cn.com.altara.client12580.widget.IndexHotView;
import cn.com.altara.client12580.widget.IndexThreeLeftOneForNewView;
import cn.com.altara.client12580.widget.IndexThreeLeftOneView;
import cn.com.altara.client12580.widget.IndexThreeLeftTwoView;
import cn.com.altara.client12580.widget.LooperViewPager;
import cn.com.altara.client12580.widget.MainLocalLifeGridView;
import cn.com.altara.client12580.widget.MainLocalLifeGridViewSmall;
import cn.com.altara.client12580.widget.NewIndexHalfView;
import cn.com.altara.client12580.widget.NewIndexHeaderView;
import cn.com.altara.client12580.widget.NewIndexHistoryView;
import cn.com.altara.client12580.widget.NewIndexUserInfoView;

import java.util.List;

public class IndexListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "IndexListAdapter";
    /**
     * Row type codes compared against IndexModel.getViewType(); no code is 17, and types 1 and 2
     * (and likewise 3 and 4) build the same widget, differing only in height or not at all.
     */
    public static final int VIEW_TYPE_FLOOR_VIEW_TYPE_ONE = 1;
    public static final int VIEW_TYPE_FLOOR_VIEW_TYPE_TWO = 2;
    public static final int VIEW_TYPE_FLOOR_VIEW_TYPE_THREE = 3;
    public static final int VIEW_TYPE_FLOOR_VIEW_TYPE_FOUR = 4;
    public static final int VIEW_TYPE_FLOOR_VIEW_TYPE_FIVE = 5;
    public static final int VIEW_TYPE_AD = 6;
    public static final int VIEW_TYPE_CHANNEL = 7;//频道View
    public static final int VIEW_TYPE_HOT = 8;// 热点
    public static final int VIEW_TYPE_GOOD = 9;
    public static final int VIEW_TYPE_ALERT = 10;


    public static final int VIEW_TYPE_NEW_BANNER = 11;
    public static final int VIEW_TYPE_HISTORY = 12;
    public static final int VIEW_TYPE_HALF = 13;
    public static final int VIEW_TYPE_AD_VIEW_ONE = 14;
    public static final int VIEW_TYPE_AD_VIEW_TWO = 15;
    public static final int VIEW_TYPE_GOODS_NEW = 16;
    public static final int VIEW_TYPE_CHANNEL_SMALL = 18;//频道View
    public static final int VIEW_TYPE_FLOOR_VIEW_TYPE_ONE_NEW = 19;
    public static final int VIEW_TYPE_GOOD_NEW = 20;
    public static final int VIEW_TYPE_USER_INFO = 21;
    public static final int VIEW_TYPE_NO_MORE = 22;
    /**
     * Only stored and returned through the getter and setter; nothing in this adapter reads it.
     */
    private int goodStartPos;

    /**
     * Handed to every LooperViewPager and NewIndexHeaderView bind, so it must be set before those
     * rows are bound or they receive null.
     */
    private LooperViewPager.TouchLis touchLis;

    private LayoutInflater mInflater = null;
    private List<IndexModel> mList;
    private Context mContext;

    /**
     * The list is kept by reference, so later changes made by the caller or by this adapter are
     * seen by both sides.
     */
    public IndexListAdapter(List<IndexModel> list, Context ctx) {
        mList = list;
        mInflater = LayoutInflater.from(ctx);
        this.mContext = ctx;
    }

    public void setTouchLis(LooperViewPager.TouchLis touchLis) {
        this.touchLis = touchLis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType without a case here, and is then passed as is to
        // ItemViewHolder, so every type a model can report needs a branch.
        View view = null;
        switch (viewType) {
            case VIEW_TYPE_FLOOR_VIEW_TYPE_ONE:
                // Height comes from the space408 dimension resource; getDimension returns pixels
                // as a float, and the cast drops the fraction.
                view = new IndexThreeLeftOneView(mContext).getCurView(parent);
                RecyclerView.LayoutParams ps = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,(int) mContext.getResources().getDimension(R.dimen.space408));
                view.setLayoutParams(ps);//设置参数
                break;
            case VIEW_TYPE_FLOOR_VIEW_TYPE_TWO:
                view = new IndexThreeLeftOneView(mContext).getCurView(parent);
                // Same widget as type one but with a height of 230 run through Util.dip2px instead
                // of a dimension resource.
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext,230));
                view.setLayoutParams(lp);//设置参数
                break;
            case VIEW_TYPE_FLOOR_VIEW_TYPE_THREE:
                view = new IndexThreeLeftTwoView(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp1 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext,230));
                view.setLayoutParams(lp1);//设置参数
                break;
            case VIEW_TYPE_FLOOR_VIEW_TYPE_FOUR:
                view = new IndexThreeLeftTwoView(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp2 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext,230));
                view.setLayoutParams(lp2);//设置参数
                break;
            case VIEW_TYPE_FLOOR_VIEW_TYPE_FIVE:
                // The B2C four-item floor gets the tallest fixed height, 290 passed through
                // Util.dip2px.
                view = new IndexB2cFourView(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp3 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext,290));
                view.setLayoutParams(lp3);//设置参数
                break;
            case VIEW_TYPE_AD:
                // The three ad types share LooperViewPager and differ only in height: space232,
                // px_home120 or 90 through Util.dip2px.
                view = new LooperViewPager(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp4 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.space232));
                view.setLayoutParams(lp4);//设置参数
                break;
            case VIEW_TYPE_CHANNEL:
                // No layout params are set here, so the row keeps whatever getCurView gave it; the
                // same holds for the small channel, new floor, user info and GOODS_NEW rows.
                view = new MainLocalLifeGridView(mContext).getCurView(parent);
                break;
            case VIEW_TYPE_HOT:
                view = new IndexHotView(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp5 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.px_home72));
                view.setLayoutParams(lp5);//设置参数
                break;
            case VIEW_TYPE_GOOD:
                // Inflating against parent with attachToRoot false gives the view parent-style
                // params, which the next lines then replace with a fixed 200 height.
                view = mInflater.inflate(R.layout.index_goods_item, parent, false);
                RecyclerView.LayoutParams lp6 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext,200));
                view.setLayoutParams(lp6);//设置参数
                break;
            case VIEW_TYPE_ALERT:
                view = mInflater.inflate(R.layout.index_alert_layout, parent, false);
                RecyclerView.LayoutParams lp7 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext,40));
                view.setLayoutParams(lp7);//设置参数
                break;
            case VIEW_TYPE_NEW_BANNER:
                view = new NewIndexHeaderView(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp8 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.px_home192));
                view.setLayoutParams(lp8);//设置参数
                break;
            case VIEW_TYPE_HISTORY:
                view = new NewIndexHistoryView(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp9 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.px_home56));
                view.setLayoutParams(lp9);//设置参数
                break;
            case VIEW_TYPE_HALF:
                view = new NewIndexHalfView(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp10 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.px_home152));
                view.setLayoutParams(lp10);//设置参数
                break;
            case VIEW_TYPE_AD_VIEW_ONE:
                view = new LooperViewPager(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp11 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.px_home120));
                view.setLayoutParams(lp11);//设置参数
                break;
            case VIEW_TYPE_AD_VIEW_TWO:
                view = new LooperViewPager(mContext).getCurView(parent);
                RecyclerView.LayoutParams lp12 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext,90));
                view.setLayoutParams(lp12);//设置参数
                break;
            case VIEW_TYPE_GOODS_NEW:
                // onBindViewHolder has no case for this type, so its GoodsHolder views keep what
                // the layout holds.
                view = mInflater.inflate(R.layout.list_item_home_bottom_goods_view, parent, false);
                break;
            case VIEW_TYPE_CHANNEL_SMALL:
                view = new MainLocalLifeGridViewSmall(mContext).getCurView(parent);
                break;
            case VIEW_TYPE_FLOOR_VIEW_TYPE_ONE_NEW:
                view = new IndexThreeLeftOneForNewView(mContext).getCurView(parent);
                break;
            case VIEW_TYPE_GOOD_NEW:
                view = mInflater.inflate(R.layout.listitem_index_recommend, parent, false);
                // WRAP_CONTENT lets each recommend row size itself to its text and images.
                RecyclerView.LayoutParams lp14 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp14);//设置参数
                break;
            case VIEW_TYPE_USER_INFO:
                view = new NewIndexUserInfoView(mContext).getCurView(parent);
                break;
            case VIEW_TYPE_NO_MORE:
                // The no-more footer is fixed at 40 and has no bind case, so it shows the layout
                // unchanged.
                view = mInflater.inflate(R.layout.index_nomore_layout, parent, false);
                RecyclerView.LayoutParams lp15 = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext,40));
                view.setLayoutParams(lp15);//设置参数
                break;
        }
        // The viewType is passed on so the holder knows which child ids to look up.
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder this adapter creates is an ItemViewHolder, so this check passes for all
        // rows it builds.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_FLOOR_VIEW_TYPE_ONE:
                    new IndexThreeLeftOneView(mContext).getLeftOneView(mList.get(position), vh.itemView, position);
                    break;
                case VIEW_TYPE_FLOOR_VIEW_TYPE_TWO:
                    new IndexThreeLeftOneView(mContext).getLeftOneView(mList.get(position), vh.itemView, position);
                    break;
                case VIEW_TYPE_FLOOR_VIEW_TYPE_THREE:
                    // Types three and four pass only the floor sub-model, while types one and two
                    // pass the whole IndexModel.
                    new IndexThreeLeftTwoView(mContext).getLeftOneView(mList.get(position).getGoodsModelFloorViewTypeThreeORFour(), vh.itemView, position);
                    break;
                case VIEW_TYPE_FLOOR_VIEW_TYPE_FOUR:
                    new IndexThreeLeftTwoView(mContext).getLeftOneView(mList.get(position).getGoodsModelFloorViewTypeThreeORFour(), vh.itemView, position);
                    break;
                case VIEW_TYPE_FLOOR_VIEW_TYPE_FIVE:
                    new IndexB2cFourView(mContext).getThisView(mList.get(position).getGoodsModelFloorViewTypeFive(), vh.itemView, position);
                    break;
                case VIEW_TYPE_AD:
                    new LooperViewPager(mContext).getLooperView(mList.get(position).getADModelList(), vh.itemView, touchLis);
                    break;
                case VIEW_TYPE_CHANNEL:
                    new MainLocalLifeGridView(mContext).getLocalView(mList.get(position).getLocalLifeModelList(), vh.itemView);
                    break;
                case VIEW_TYPE_HOT:
                    new IndexHotView(mContext).getThisView(mList.get(position).getIndexHotBean(), vh.itemView, position);
                    break;
                case VIEW_TYPE_GOOD://Good数据填充
                    final IndexGoodsModel good = mList.get(position).getIndexGoodsModel();
                    final ItemClick itemClick = new ItemClick(good);
                    ImageLoadUtil.loadImg(mContext,good.getImgPath(),vh.goodsImg,R.drawable.defaultpic_big);
                    // The recommend badge is hidden with GONE for this type, so it takes no space.
                    vh.recommandIcon.setVisibility(View.GONE);
                    vh.goodsNameLbl.setText(good.getItemName());
                    vh.goodsShopPrice.setText(mContext.getResources().getString(R.string.rmb) + good.getShopPrice());
                    // getMarketPrice().doubleValue() or Util.getNumber can throw, for example on a
                    // missing price; the catch blanks the field so a recycled row never keeps the
                    // previous item's old price.
                    try {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(mContext.getResources().getString(R.string.rmb));
                        builder.append("" + Util.getNumber(good.getMarketPrice().doubleValue()));
                        StrikethroughSpan span = new StrikethroughSpan();
                        // The span runs from 0 to builder.length(), so the currency prefix is
                        // struck through along with the number.
                        builder.setSpan(span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        vh.goodsMarketPrice.setText(builder);
                    } catch (Exception e) {
                        vh.goodsMarketPrice.setText("");
                    }
                    // Listeners are replaced on every bind with one holding the current good, so a
                    // recycled row opens the item now shown rather than the one it showed before.
                    vh.goodsNameLbl.setOnClickListener(itemClick);
                    vh.goodsMarketPrice.setOnClickListener(itemClick);
                    vh.goodsImg.setOnClickListener(itemClick);
                    vh.goodsNameLbl.setOnClickListener(itemClick);
                    vh.recommandIcon.setOnClickListener(itemClick);
                    vh.goodsShopPrice.setOnClickListener(itemClick);
                    break;
                case VIEW_TYPE_ALERT:
                    // For alert rows goodsNameLbl holds the index_alert view, so the text goes
                    // there.
                    String alertStr = mList.get(position).getAlertStr();
                    vh.goodsNameLbl.setText(alertStr);
                    break;
                case VIEW_TYPE_NEW_BANNER:
                    new NewIndexHeaderView(mContext).getLooperView(vh.itemView, mList.get(position), touchLis);
                    break;
                case VIEW_TYPE_HISTORY:
                    // The history row is bound without any model data from the list.
                    new NewIndexHistoryView(mContext).getInstanceView(vh.itemView);
                    break;
                case VIEW_TYPE_HALF:
                    new NewIndexHalfView(mContext).getInstanceView(vh.itemView, mList.get(position).getHalfModel());
                    break;
                case VIEW_TYPE_AD_VIEW_ONE:
                    new LooperViewPager(mContext).getLooperView(mList.get(position).getADModelList(), vh.itemView, touchLis);
                    break;
                case VIEW_TYPE_AD_VIEW_TWO:
                    new LooperViewPager(mContext).getLooperView(mList.get(position).getADModelList(), vh.itemView, touchLis);
                    break;
                case VIEW_TYPE_CHANNEL_SMALL:
                    new MainLocalLifeGridViewSmall(mContext).getLocalView(mList.get(position).getLocalLifeModelList(), vh.itemView);
                    break;
                case VIEW_TYPE_FLOOR_VIEW_TYPE_ONE_NEW:
                    new IndexThreeLeftOneForNewView(mContext).getInstance(mList.get(position), vh.itemView, position);
                    break;
                case VIEW_TYPE_GOOD_NEW:
                    final IndexGoodsNewModel goodNew= mList.get(position).getmIndexGoodsNewModel();
                    final ItemClickNew itemClickNew = new ItemClickNew(goodNew);
                    // The whole recommend row takes the click, unlike the old goods row where each
                    // child has its own listener.
                    vh.llIndexGood.setOnClickListener(itemClickNew);
                    ImageLoadUtil.loadImg(mContext,goodNew.getGoodImg(),vh.goodsImg,R.drawable.defaultpic_big);
                    // An empty description image leaves the badge INVISIBLE, keeping its space so
                    // rows stay aligned.
                    if (Util.isEmpty(goodNew.getDescImg())) {
                        vh.recommandIcon.setVisibility(View.INVISIBLE);
                    } else {
                        vh.recommandIcon.setVisibility(View.VISIBLE);
                        try {
                            // ds is only logged; the branch below asks Util.getDeviceDip again and
                            // compares that result.
                            int ds =  Util.getDeviceDip(mContext);
                            LogUtil.e(TAG, "dddd" + ds);
                            // A reading of 320 or more picks the URL with every "size" replaced by
                            // "high", for example 480 gives the high variant and 240 the normal
                            // one.
                            if (Util.getDeviceDip(mContext) >= 320) {
                                ImageLoadUtil.loadImg(mContext,goodNew.getDescImg().replace("size", "high"),vh.recommandIcon);
                            } else {
                                ImageLoadUtil.loadImg(mContext,goodNew.getDescImg().replace("size", "normal"),vh.recommandIcon);
                            }
                        } catch (Exception e) {
                            // Any exception while choosing falls back to the normal variant, so a
                            // badge is still requested.
                            ImageLoadUtil.loadImg(mContext,goodNew.getDescImg().replace("size", "normal"),vh.recommandIcon);
                        }
                    }
                    vh.goodsNameLbl.setText(goodNew.getTitleTop());//设置标题
                    vh.goodsShopPrice.setText(goodNew.getTitleMiddle());//设置中标题
                    if (Util.isNotEmpty(goodNew.getTitleBottom())) {
                        // Every full-width ￥ sign is swapped for the app's rmb string so the
                        // currency shows the same way as in the other goods rows.
                        if (goodNew.getTitleBottom().contains("￥")) {
                            vh.goodsMarketPrice.setText(goodNew.getTitleBottom().replace("￥", mContext.getString(R.string.rmb)));
                        } else {
                            vh.goodsMarketPrice.setText(goodNew.getTitleBottom());//设置底部标题
                        }
                        // Visibility is set in both branches because recycled rows may carry the
                        // other state from an earlier item.
                        vh.goodsMarketPrice.setVisibility(View.VISIBLE);
                    } else {
                        vh.goodsMarketPrice.setVisibility(View.INVISIBLE);
                    }
                    break;
                case VIEW_TYPE_USER_INFO:
                    new NewIndexUserInfoView(mContext).getInstanceView(vh.itemView, mList.get(position).getUserInfoModel());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size alone, with no extra header or footer positions added.
        return mList.size();
    }

    // 删除Item
    public void removeItem(int itemPosition) {
        // The index must be within the list; notifyDataSetChanged then rebinds every row instead
        // of animating one removal.
        mList.remove(itemPosition);
        notifyDataSetChanged();
    }

    // 添加Item
    public void appendItems(List<IndexModel> items) {
        getItemCount();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    // 添加Item
    public void appendItems(int position, IndexModel item) {
        // Inserts before the item at position, shifting later items down; position may range from
        // 0 to the current size.
        mList.add(position, item);
        notifyDataSetChanged();
    }

    // 添加Item
    public void appendItems(IndexModel item) {
        // Adds at the end, then notifies a full change.
        mList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 999 is returned whenever no model type can be read, and onCreateViewHolder has no case
        // for it.
        int type=999;
        try {
            // Positions equal to size or size plus one return 999 without touching the list.
            if (position == mList.size() || position == mList.size() + 1) {
            } else {
                if(mList.size()==0){
                }else {
                    // The model decides its own row type, so it must report one of the constants
                    // above.
                    type = mList.get(position).getViewType();
                }
            }
        }catch (Exception e){
            // Exceptions from the list lookup or getViewType are logged and 999 is returned in
            // place of a type.
            LogUtil.e(TAG, "getItemViewType", e);
        }return type;
    }

    public List<IndexModel> getList() {
        // Returns the live list, so changes made through it are not announced to the RecyclerView
        // until the caller notifies.
        return mList;
    }

    //清空列表
    public void clear(){
        // Does not notify; the caller must call notifyDataSetChanged, or the RecyclerView keeps
        // rows for data it no longer has.
        mList.clear();
    }

    //清除指定Item
    public void clearGood(List<IndexModel> list) {
        // Removes every element equal to any in list, then empties the argument itself, so the
        // caller's list is cleared as a side effect; no notification follows.
        mList.removeAll(list);
        list.clear();
    }

    /**
     * Caches child views once per row; each field is filled only for the types below that use it
     * and stays null for the rest.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView goodsImg;
        GoodsHolder goodsHolder;
        LinearLayout llIndexGood;
        ImageView recommandIcon;
        TextView goodsNameLbl;
        TextView goodsShopPrice;
        TextView goodsMarketPrice;

        public ItemViewHolder(View v, int viewtype) {
            super(v);
            view = v;
            if (viewtype == VIEW_TYPE_GOOD) {
                goodsImg = (ImageView)v.findViewById(R.id.image);
                recommandIcon = (ImageView)v.findViewById(R.id.recommandIcon);
                goodsNameLbl = (TextView)v.findViewById(R.id.name);
                goodsShopPrice = (TextView)v.findViewById(R.id.price);
                goodsMarketPrice = (TextView)v.findViewById(R.id.market_price);
            } else if (viewtype == VIEW_TYPE_GOOD_NEW) {
                llIndexGood = (LinearLayout)v.findViewById(R.id.llIndexGood);
                goodsImg = (ImageView)v.findViewById(R.id.ivGoodImg);
                recommandIcon = (ImageView)v.findViewById(R.id.ivDescImg);
                goodsNameLbl = (TextView)v.findViewById(R.id.tvTitleTop);
                goodsShopPrice = (TextView)v.findViewById(R.id.tvTitleMiddle);
                goodsMarketPrice = (TextView)v.findViewById(R.id.tvTitleBottom);
            } else if (viewtype == VIEW_TYPE_ALERT) {
                goodsNameLbl = (TextView)v.findViewById(R.id.index_alert);
            } else if (viewtype == VIEW_TYPE_GOODS_NEW) {
                goodsHolder = new GoodsHolder();
                goodsHolder.img = (ImageView)v.findViewById(R.id.img);
                goodsHolder.tvOne = (TextView)v.findViewById(R.id.tvOne);
                goodsHolder.tvTwo = (TextView)v.findViewById(R.id.tvTwo);
                goodsHolder.tvThree = (TextView)v.findViewById(R.id.tvThree);
                // Looked up through view, which holds the same object as v.
                goodsHolder.imgDesc = (ImageView)view.findViewById(R.id.imgDesc);
            }
        }
    }

    /**
     * Groups the child views of the GOODS_NEW layout so they sit in one holder field.
     */
    class GoodsHolder {
        ImageView img;
        ImageView imgDesc;
        TextView tvOne;
        TextView tvTwo;
        TextView tvThree;
    }

    /**
     * Routes a tap on an old-style goods row by its goods type: "10" opens group purchase details
     * and "5" opens the card voucher details, each with the item id under "ID".
     */
    class ItemClick implements View.OnClickListener {
        IndexGoodsModel good;
        public ItemClick(IndexGoodsModel goodT) {
            good = goodT;
        }
        @Override
        public void onClick(View v) {
            // Calling equals on the literal means a null goods type takes the last branch instead
            // of throwing.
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
                // Every other type goes to the B2C detail screen with a Good object under "GOOD"
                // whose source and remark are both "index" and whose id is the item id.
                Good tGood = new Good();
                tGood.source = "index";
                tGood.remark = "index";
                tGood.id = good.getItemId();
                intent.putExtra("GOOD", tGood);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Handles taps on recommend rows by logging the title and passing the model's event id and id
     * to HandlerEventActivity.
     */
    class ItemClickNew implements View.OnClickListener {
        IndexGoodsNewModel good;
        public ItemClickNew(IndexGoodsNewModel goodT) {
            good = goodT;
        }
        @Override
        public void onClick(View v) {
            Util.uMengLog("recommendItems", mContext, good.getTitleTop());
            // The event id must be decimal integer text; otherwise Integer.valueOf throws
            // NumberFormatException inside the click, after the log call has already run.
            HandlerEventActivity.handlerEvent(mContext, Integer.valueOf(good.getEventId()), good.getId());
        }
    }

    //获取商品的开始位置
    public int getGoodStartPos() {
        // Returns the value last given to setGoodStartPos, or 0 if it was never set.
        return goodStartPos;
    }

    //设置商品的开始位置
    public void setGoodStartPos(int goodStartPos) {
        // Only stores the position; the adapter does not notify or rebind when it changes.
        this.goodStartPos = goodStartPos;
    }
}
