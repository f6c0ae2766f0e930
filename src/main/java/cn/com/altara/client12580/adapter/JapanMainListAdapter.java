/*
 * Feeds a mixed list in a RecyclerView where each IndexModel names its own row type: an ad
 * carousel, a title bar over a group of goods, an alert line, or a goods cell. getItemViewType
 * reads that type from the model, onCreateViewHolder builds a matching view, ItemViewHolder looks
 * up only the widgets that type has, and onBindViewHolder fills them from the same model. Taps on
 * a goods cell open a detail screen picked by the goods type, and taps on a title bar open
 * JapanMoreGoodsActivity with the shelf, store and title list. The adapter holds the caller's list
 * itself; appendItems notifies, while clear and clearGood only change the list.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.ElectronicCardVoucherDeatilActivity;
import cn.com.altara.client12580.GroupPurchaseDetailsActivity;
import cn.com.altara.client12580.JapanMoreGoodsActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.IndexGoodsModel;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.model.JapanTitleBean;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.LooperViewPager;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class JapanMainListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater = null;

    /**
     * Row type codes; only these four get a view in onCreateViewHolder, so each IndexModel's
     * getViewType needs to return one of them.
     */
    public static final int VIEW_TYPE_GOOD = 0x9;
    public static final int VIEW_TYPE_AD = 0x1;

    public static final int VIEW_TYPE_GOOD_TITLE = 0x4;

    public static final int VIEW_TYPE_ALERT = 0x3;

    private List<IndexModel> mList;
    private Context mContext;
    private LooperViewPager.TouchLis touchLis;
    //底色图片
    private FinalBitmap finalBitmap;

    private int goodStartPos;

    public JapanMainListAdapter(List<IndexModel> list, Context ctx) {
        mList = list;
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;

        // The FinalBitmap loader, used for title backgrounds given as image URLs, caches to disk
        // under the tuan_detail cache path.
        String dir = CacheInFileUtils.getCachePath(mContext, "tuan_detail");
        finalBitmap = FinalBitmap.create(mContext);
        finalBitmap.configDiskCachePath(dir);
    }

    public void setTouchLis(LooperViewPager.TouchLis touchLis) {
        this.touchLis = touchLis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        RecyclerView.LayoutParams lp;
        // The ad, alert and title rows get full width and fixed heights of 120, 60 and 40 dp,
        // while goods cells keep the params from their own layout.
        switch (viewType) {
            case VIEW_TYPE_GOOD: {
                view = mInflater.inflate(R.layout.index_japan_good_item, parent, false);
            }
            break;
            case VIEW_TYPE_AD: {
                // This LooperViewPager instance only supplies the carousel row view; filling it
                // with ads happens at bind time.
                view = new LooperViewPager(mContext).getCurView(parent);
                lp = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 120));
                view.setLayoutParams(lp);
            }
            break;
            case VIEW_TYPE_ALERT: {
                view = mInflater.inflate(R.layout.index_alert_layout, parent, false);
                lp = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 60));
                view.setLayoutParams(lp);
            }
            break;
            case VIEW_TYPE_GOOD_TITLE:
                view = mInflater.inflate(R.layout.index_japan_b2c_layout, parent,false);
                lp = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, Util.dip2px(mContext, 40));
                view.setLayoutParams(lp);
                break;
            default:
                break;
        }
        return new ItemViewHolder(view, viewType);


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Switches on the holder's own view type, the one it was created with, so the widgets
            // read here are the ones its constructor looked up.
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_AD: {

                    //广告 轮播
                    LooperViewPager looperViewPager = new LooperViewPager(mContext);
                    // A fresh LooperViewPager fills this row's view with the model's ad list and
                    // the touchLis given to setTouchLis, which is null if none was given.
                    looperViewPager.getLooperView(mList.get(position).getADModelList(),
                            viewHolder.itemView, touchLis);
                }
                break;
                case VIEW_TYPE_GOOD_TITLE:

                    viewHolder.tvTitle.setText(mList.get(position).getJapanTitleBean().getTitle());
                    String color = mList.get(position).getJapanTitleBean().getBgColor();
                    // An empty string falls back to the japan_main_b2c_title color, a value
                    // starting with http is loaded as an image into the title bar, and anything
                    // else is parsed as a color such as #FF6600; Color.parseColor throws
                    // IllegalArgumentException on text it cannot parse.
                    if (!"".equals(color)) {
                        if (color.startsWith("http")){
                            finalBitmap.display(viewHolder.rlTitle,color);
                        } else {
                            viewHolder.rlTitle.setBackgroundColor(Color.parseColor(mList.get(position).getJapanTitleBean().getBgColor()));
                        }
                    } else {
                        viewHolder.rlTitle.setBackgroundColor(mContext.getResources().getColor(R.color.japan_main_b2c_title));
                    }
                    String shelfId = mList.get(position).getJapanTitleBean().getShelfId();
                    String storeId = mList.get(position).getJapanTitleBean().getStoreId();

                    // The title's shelf, store and full title list travel to the more-goods screen
                    // on a tap on the bar or its jump area.
                    List<JapanTitleBean> japanTitleBeans = mList.get(position).getJapanTitleBeansList();

                    ItemMoreClick itemMoreClick = new ItemMoreClick(shelfId, storeId ,japanTitleBeans);
                    viewHolder.rlTitle.setOnClickListener(itemMoreClick);
                    viewHolder.llJump.setOnClickListener(itemMoreClick);

                    break;
                case VIEW_TYPE_ALERT:

                    viewHolder.goodsNameLbl.setText("超值商品等您购");

                    break;
                case VIEW_TYPE_GOOD: {

                    final IndexGoodsModel good = mList.get(position).getIndexGoodsModel();
                    // Built per bind so a recycled cell opens the goods now shown in it.
                    ItemClick itemClick = new ItemClick(good);
                    ImageLoadUtil.loadImg(mContext, good.getImgPath(), viewHolder.goodsImg, R.drawable.defaultpic_big);
                    viewHolder.goodsNameLbl.setText(good.getItemName());
                    viewHolder.goodsShopPrice.setText(mContext.getResources().getString(R.string.rmb) + good.getShopPrice());

                    // The market price is the rmb prefix plus the price text, struck through over
                    // its whole length; on any exception the field is cleared so a recycled cell
                    // shows no old value.
                    try {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(mContext.getResources().getString(R.string.rmb));
                        builder.append(good.getMarketPrice()+"");
                        builder.setSpan(new StrikethroughSpan(), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        viewHolder.goodsMarketPrice.setText(builder);
                    } catch (Exception e) {
                        viewHolder.goodsMarketPrice.setText("");
                    }

                    viewHolder.goodsNameLbl.setOnClickListener(itemClick);
                    viewHolder.goodsMarketPrice.setOnClickListener(itemClick);
                    viewHolder.goodsImg.setOnClickListener(itemClick);

                    viewHolder.goodsNameLbl.setOnClickListener(itemClick);
                    viewHolder.goodsShopPrice.setOnClickListener(itemClick);

                }
                break;
                default:
                    break;
            }

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void appendItems(List<IndexModel> items) {
        // The old size marks where the new rows begin, e.g. 12 rows plus 4 notify an insert of 4
        // at position 12.
        int count = getItemCount();
        mList.addAll(items);
        notifyItemRangeInserted(count, items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or one past the list size, and any position while the list is empty, get
        // 999; otherwise the model decides the row type.
        if (position == mList.size())
            return 999;

        if(position == mList.size()+1)
            return 999;

        if (mList.size() == 0) {
            return 999;
        }
        IndexModel model = mList.get(position);
        int viewType = model.getViewType();
        return viewType;
    }

    public List<IndexModel> getList(){
        return mList;
    }

    public void clear() {
        // Removes without notifying; the RecyclerView shows the change only once the caller
        // notifies it.
        mList.clear();
    }

    public void clearGood(List<IndexModel> list){
        // Removes every model equal to one in the argument, then empties the argument itself; no
        // notify is sent.
        mList.removeAll(list);
        list.clear();
    }

    class ItemClick implements View.OnClickListener {

        IndexGoodsModel good;

        public ItemClick(IndexGoodsModel goodT) {
            good = goodT;
        }

        @Override
        public void onClick(View v) {

            // The goods type is compared as text: 10 and 5 open their own detail screens with the
            // item id under ID, and every other value, null included, opens B2CDetailActivity.
            if ("10".equals(good.getGoodsType())) {//团购
                Intent intent = new Intent(mContext, GroupPurchaseDetailsActivity.class);
                intent.putExtra("ID", good.getItemId());
                mContext.startActivity(intent);
            } else if ("5".equals(good.getGoodsType())) {//电子卡劵
                Intent intent = new Intent(mContext, ElectronicCardVoucherDeatilActivity.class);
                intent.putExtra("ID", good.getItemId());
                mContext.startActivity(intent);
            } else {//正常商品

                Intent intent = new Intent(mContext, B2CDetailActivity.class);
                // Only the item id, with source and remark set to index, is sent in the new Good.
                Good tGood = new Good();
                tGood.source = "index";
                tGood.remark = "index";
                tGood.id = good.getItemId();
                intent.putExtra("GOOD", tGood);
                mContext.startActivity(intent);
            }
        }
    }

    class ItemMoreClick implements View.OnClickListener {

        String shelfId;
        String storeId;
        List<JapanTitleBean> japanTitleBeans;


        public ItemMoreClick(String shelfId, String storeId, List<JapanTitleBean> japanTitleBeans) {
            this.shelfId = shelfId;
            this.storeId = storeId;
            this.japanTitleBeans = japanTitleBeans;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, JapanMoreGoodsActivity.class);
            intent.putExtra("shelfId", shelfId);
            intent.putExtra("storeId", storeId);
            // The cast needs the list object to implement Serializable, or a ClassCastException is
            // thrown on tap.
            intent.putExtra("titleList", (Serializable) japanTitleBeans);
            mContext.startActivity(intent);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageView goodsImg;
        TextView goodsNameLbl;
        TextView goodsShopPrice;
        TextView goodsMarketPrice;
        FrameLayout flImgContainer;

        RelativeLayout rlTitle;
        TextView tvTitle;
        LinearLayout llJump;

        public ItemViewHolder(View v, int viewtype) {
            super(v);
            view = v;
            // Looks up only the widgets of this row type; fields of the other types stay null, and
            // the alert row reuses goodsNameLbl for its text.
            if (viewtype == VIEW_TYPE_GOOD) {
                goodsImg = (ImageView) v.findViewById(R.id.image);
                goodsNameLbl = (TextView) v.findViewById(R.id.name);
                goodsShopPrice = (TextView) v.findViewById(R.id.price);
                goodsMarketPrice = (TextView) v.findViewById(R.id.market_price);
                flImgContainer = (FrameLayout) v.findViewById(R.id.flImgContainer);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flImgContainer.getLayoutParams();
                // The square side is half of Util.getWidth minus Util.dip2px(30): if those return
                // 1080 and 90, the container is 450 by 450.
                params.width = Util.getWidth(mContext) / 2 - Util.dip2px(mContext, 30);
                params.height = Util.getWidth(mContext) / 2 - Util.dip2px(mContext, 30);
                flImgContainer.setLayoutParams(params);

            } else if (viewtype == VIEW_TYPE_ALERT) {
                goodsNameLbl = (TextView) v.findViewById(R.id.index_alert);
            } else if (viewtype == VIEW_TYPE_GOOD_TITLE) {
                rlTitle = (RelativeLayout) v.findViewById(R.id.rlTitle);
                tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                llJump = (LinearLayout) v.findViewById(R.id.llJump);
            }
        }
    }

    public int getGoodStartPos() {
        return goodStartPos;
    }

    public void setGoodStartPos(int goodStartPos) {
        this.goodStartPos = goodStartPos;
    }
}
