/*
 * Feeds a store page list with two row kinds, chosen by each EntryImageBean's type. Type 1 is the
 * store header with banner, counts, favorite and share buttons. Type 0 is a row of up to two
 * goods, grouped into shelf sections by comparing each row's left good with the previous row's.
 * Store details come from a BusinessInfoBean, and addBusinessInfo swaps one in and rebuilds the
 * banner served by the inner BannerPagerAdapter. Click handlers cast the context to
 * BusinessActivity, so the adapter must be built with that activity.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.B2CDetailActivity;
import cn.com.altara.client12580.BusinessActivity;
import cn.com.altara.client12580.BusinessCateActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WelcomeActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BusinessGoodBean;
import cn.com.altara.client12580.model.BusinessInfoBean;
import cn.com.altara.client12580.model.EntryImageBean;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.ShareModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessAdapter extends BaseAdapter{
    /**
     * Must cover every value getType returns: ListView needs each getItemViewType result to lie
     * from 0 to TYPE_COUNT - 1, here 0 or 1.
     */
    private final static int TYPE_COUNT = 2;
    /**
     * Held by reference, so addData and clearData change the caller's list. A null list gives a
     * count of 0, but addData and clearData need it non-null.
     */
    private List<EntryImageBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Banner image URLs, kept the same length as imageViews: the pager counts URLs but serves
     * views by the same index.
     */
    private ArrayList<String> mImageUrlList;
    private List<ImageView> imageViews;
    private BannerPagerAdapter mBannerPagerAdapter;
    private BusinessInfoBean mBInfoBean;
    private HttpTask mFavoriteTask;
    private int mScreenWidth; // 屏幕宽度
    /**
     * Side of each square goods cell: half the screen width after 30 pixels of spacing, with
     * integer division. For example, a 720-pixel screen gives (720 - 30) / 2 = 345, and 721 also
     * gives 345.
     */
    private int mImageLayWidth;

    public BusinessAdapter(Context c, BusinessInfoBean bInfoBean, List<EntryImageBean> data, int screenWidth) {
        mContext = c;
        mData = data;
        mBInfoBean = bInfoBean;
        mImageUrlList = new ArrayList<>();
        imageViews = new ArrayList<>();
        mBannerPagerAdapter = new BannerPagerAdapter();
        mInflater = LayoutInflater.from(c);
        mScreenWidth = screenWidth;
        mImageLayWidth = (mScreenWidth - 30) / 2;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row kind comes straight from the bean: 0 selects the two-goods layout and 1 the store
     * header, the only two values getView inflates a layout for.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EntryImageBean bean = mData.get(position);
        // The previous row's bean, null at position 0; it decides whether this row starts a new
        // shelf section.
        EntryImageBean lastBean = null;
        if (position > 0) {
            lastBean  = mData.get(position - 1);
        }

        int type = getItemViewType(position);
        ViewHolder holder;
        // New rows are inflated per type with their views cached in a tagged ViewHolder. ListView
        // recycles rows only within the same getItemViewType, so a recycled row's holder has the
        // fields this type needs.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
            case 0:
                convertView = mInflater.inflate(R.layout.two_img_item, null);
                holder.goodsTypeLay = (RelativeLayout) convertView.findViewById(R.id.type_lay);
                holder.goodsType = (TextView) convertView.findViewById(R.id.type);
                holder.goodsLeftImg = (ImageView) convertView.findViewById(R.id.image_left);
                holder.goodsLeftName = (TextView) convertView.findViewById(R.id.image_left_name);
                holder.goodsLeftPrice = (TextView) convertView.findViewById(R.id.image_left_price);
                holder.goodsRightImg = (ImageView) convertView.findViewById(R.id.image_right);
                holder.goodsRightName = (TextView) convertView.findViewById(R.id.image_right_name);
                holder.goodsRightPrice = (TextView) convertView.findViewById(R.id.image_right_price);
                holder.more = (TextView) convertView.findViewById(R.id.more);
                holder.leftLay = (LinearLayout) convertView.findViewById(R.id.left_lay);
                holder.rightLay = (LinearLayout) convertView.findViewById(R.id.right_lay);

                // Forces both goods cells square at the computed width. This is done once at
                // inflation, since recycled rows keep these layout params.
                holder.leftLay.setLayoutParams(new LinearLayout.LayoutParams(mImageLayWidth, mImageLayWidth));
                holder.rightLay.setLayoutParams(new LinearLayout.LayoutParams(mImageLayWidth, mImageLayWidth));

                break;

            case 1:
                convertView = mInflater.inflate(R.layout.business_head, null);
                holder.businessImg = (ImageView) convertView.findViewById(R.id.b_img);
                holder.favoriteLay = (LinearLayout) convertView.findViewById(R.id.favorite_lay);
                holder.favoriteImg = (ImageView) convertView.findViewById(R.id.favorite);
                holder.shareLay = (LinearLayout) convertView.findViewById(R.id.share_lay);
                holder.totalCount = (TextView) convertView.findViewById(R.id.total_count);
                holder.hotCount = (TextView) convertView.findViewById(R.id.hot_count);
                holder.viewPager = (ViewPager) convertView.findViewById(R.id.vp);
                holder.total_lay = (LinearLayout) convertView.findViewById(R.id.total_lay);
                holder.hot_lay = (LinearLayout) convertView.findViewById(R.id.hot_lay);
                break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
        case 0:
            if (bean != null) {
                final BusinessGoodBean ibl = bean.getImage1();

                final BusinessGoodBean ibr = bean.getImage2();

                if (ibl != null) {
                    // Position 1 always opens a shelf section, so its header is shown without
                    // comparing to the row above. The more link gets text only when the shelf
                    // holds more than 8 goods.
                    if (position == 1) {
                        if (ibl.G_SHELF_COUNT > 8) {
                            holder.more.setText("更多");

                        } else {
                            holder.more.setText("");
                        }

                        holder.goodsTypeLay.setVisibility(View.VISIBLE);
                    } else if (position > 1 && null != lastBean) {
                        // Later rows hide the header when they share the previous row's shelf, so
                        // a shelf's header shows once. For example, rows 1 and 2 on shelf A and
                        // row 3 on shelf B show headers at 1 and 3. The previous row's left good
                        // must be non-null here.
                        if (ibl.G_SHELF_ID.equals(lastBean.getImage1().G_SHELF_ID)) {
                            holder.goodsTypeLay.setVisibility(View.GONE);

                        } else {
                            if (ibl.G_SHELF_COUNT > 8) {
                                holder.more.setText("更多");

                            } else {
                                holder.more.setText("");

                            }

                            holder.goodsTypeLay.setVisibility(View.VISIBLE);
                        }
                    }

                    // The shelf name and left name are written even when the header is hidden, so
                    // a recycled row never keeps another row's text.
                    holder.goodsType.setText(ibl.G_SHELF_NAME);

                    holder.goodsLeftName.setText(ibl.G_NAME);

                    // The left price falls back in order: member price when the user is a charge
                    // member or VIP, then shop price, then market price, else a no-price label.
                    // Null and empty strings both count as missing.
                    if (null != ibl.g_min_price && !"".equals(ibl.g_min_price) && (AccountInfo.isChargeMember() || AccountInfo.isVip)) {
                        holder.goodsLeftPrice.setText("会员价:" + mContext.getResources().getString(R.string.rmb) + ibl.g_min_price);

                    } else if (null != ibl.G_SHOP_PRICE && !"".equals(ibl.G_SHOP_PRICE)) {
                        holder.goodsLeftPrice.setText("商城价:" + mContext.getResources().getString(R.string.rmb) + ibl.G_SHOP_PRICE);

                    } else if (null != ibl.G_MARKET_PRICE && !"".equals(ibl.G_MARKET_PRICE)) {
                        holder.goodsLeftPrice.setText("市场价:" + mContext.getResources().getString(R.string.rmb) + ibl.G_MARKET_PRICE);

                    } else {
                        holder.goodsLeftPrice.setText("暂无报价");
                    }

                    // Clearing the drawable when there is no image path stops a recycled row from
                    // showing the previous good's picture.
                    if (!Util.isEmpty(ibl.G_WEB_PATH)) {
                        ImageLoadUtil.loadImg(mContext, ibl.G_WEB_PATH, holder.goodsLeftImg);
                    } else {
                        holder.goodsLeftImg.setImageDrawable(null);
                    }
                }

                if (ibr != null) {
                    // A right good without an id hides the right cell with INVISIBLE, which keeps
                    // its space in the row. A later bind with an id has to make the three views
                    // visible again, which this branch does.
                    if (ibr.G_ID != null && !"".equals(ibr.G_ID)) {
                        holder.rightLay.setVisibility(View.VISIBLE);
                        holder.goodsRightName.setVisibility(View.VISIBLE);
                        holder.goodsRightPrice.setVisibility(View.VISIBLE);
                        holder.goodsRightName.setText(ibr.G_NAME);

                        // Unlike the left cell, the member price here depends on
                        // AccountInfo.isMember() alone.
                        if (null != ibr.g_min_price && !"".equals(ibr.g_min_price) && AccountInfo.isMember()) {
                            holder.goodsRightPrice.setText("会员价:" + mContext.getResources().getString(R.string.rmb) + ibr.g_min_price);

                        } else if (null != ibr.G_SHOP_PRICE && !"".equals(ibr.G_SHOP_PRICE)) {
                            holder.goodsRightPrice.setText("商城价:" + mContext.getResources().getString(R.string.rmb) + ibr.G_SHOP_PRICE);

                        } else if (null != ibr.G_MARKET_PRICE && !"".equals(ibr.G_MARKET_PRICE)) {
                            holder.goodsRightPrice.setText("市场价:" + mContext.getResources().getString(R.string.rmb) + ibr.G_MARKET_PRICE);

                        } else {
                            holder.goodsRightPrice.setText("暂无报价");
                        }

                        if (!Util.isEmpty(ibr.G_WEB_PATH)) {
                            ImageLoadUtil.loadImg(mContext, ibr.G_WEB_PATH, holder.goodsRightImg);
                        } else {
                            holder.goodsRightImg.setImageDrawable(null);
                        }

                    } else {
                        holder.rightLay.setVisibility(View.INVISIBLE);
                        holder.goodsRightName.setVisibility(View.INVISIBLE);
                        holder.goodsRightPrice.setVisibility(View.INVISIBLE);
                    }
                }

                // Listeners are replaced on every bind and capture this row's final ibl and ibr,
                // so a recycled row opens the goods it now shows. A click opens B2CDetailActivity
                // with a Good holding the id plus fixed source and remark values; an empty id does
                // nothing.
                holder.leftLay.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ibl != null && !"".equals(ibl.G_ID)) {
                            Good good = new Good();
                            good.id = ibl.G_ID;
                            good.source = "qijiandian";
                            good.remark = "推荐";
                            Intent intent = new Intent(mContext, B2CDetailActivity.class);
                            intent.putExtra("GOOD", good);
                            mContext.startActivity(intent);
                        }
                    }
                });

                holder.rightLay.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ibr != null && !"".equals(ibr.G_ID)) {
                            Good good = new Good();
                            good.id = ibr.G_ID;
                            good.source = "qijiandian";
                            good.remark = "推荐";
                            Intent intent = new Intent(mContext, B2CDetailActivity.class);
                            intent.putExtra("GOOD", good);
                            mContext.startActivity(intent);
                        }
                    }
                });

                // Opens the shelf's category page with taskType 1, the activity's category bean
                // and its shelf-loaded flag. It needs store info to be present, and ibl must be
                // non-null when the link is clicked.
                holder.more.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (null != mBInfoBean && null != mBInfoBean.storeInfo) {
                            Intent mIntent = new Intent(mContext, BusinessCateActivity.class);
                            mIntent.putExtra("shelfId", ibl.G_SHELF_ID);
                            mIntent.putExtra("taskType", 1);
                            mIntent.putExtra("storeInfo", mBInfoBean.storeInfo);
                            mIntent.putExtra("cateInfoBean", ((BusinessActivity)mContext).getBCateInfoBean());
                            mIntent.putExtra("hasShelf", ((BusinessActivity)mContext).ismShelfDataCompleted());
                            mContext.startActivity(mIntent);
                        }
                    }
                });
            }

            break;

        case 1:
            // Header content is filled only once store info exists. storeInfo must then be
            // non-null, because its picture URL is read without a check.
            if (null != mBInfoBean) {
                holder.totalCount.setText(mBInfoBean.count + "");
                holder.hotCount.setText(mBInfoBean.goodList.count + "");

                // Without a shop picture, the default image replaces the banner pager; otherwise
                // the pager shows the views built by initBannerData.
                if (null == mBInfoBean.storeInfo.SHOP_PIC_URL || "".equals(mBInfoBean.storeInfo.SHOP_PIC_URL)) {
                    holder.viewPager.setVisibility(View.GONE);
                    holder.businessImg.setVisibility(View.VISIBLE);
                    holder.businessImg.setImageResource(R.drawable.shop_defalut);
                } else {
                    holder.businessImg.setVisibility(View.GONE);
                    holder.viewPager.setVisibility(View.VISIBLE);

                    holder.viewPager.setAdapter(mBannerPagerAdapter);
                }

                // The icon follows collectFlag at bind time. The click handler below never changes
                // the flag, so the icon changes only when a new bean is bound and the row redrawn.
                if (mBInfoBean.collectFlag) {
                    holder.favoriteImg.setImageResource(R.drawable.business_favorite_selected);
                } else {
                    holder.favoriteImg.setImageResource(R.drawable.business_favorite);
                }
            }

            holder.favoriteLay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Users who are not logged in go to login through the activity's
                    // startActivityForResult with FAVORITE_REQUEST, so the result returns to
                    // BusinessActivity rather than to this adapter.
                    if (!AccountInfo.isLogon) { // 登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        ((BusinessActivity)mContext).startActivityForResult(intent, BusinessActivity.FAVORITE_REQUEST);

                    } else if (null != mBInfoBean) {
                        // Flag 1 adds the store to favorites and 2 removes it, chosen from the
                        // current collectFlag, so each request asks for the opposite state.
                        int flag = 1;
                        if (mBInfoBean.collectFlag) {
                            flag = 2; // 取消收藏
                        } else {
                            flag = 1; // 添加收藏
                        }
                        // Only one favorite request is kept in flight: a repeated click cancels
                        // the previous task before a new one starts.
                        if (null != mFavoriteTask) {
                            mFavoriteTask.cancel(true);
                        }

                        mFavoriteTask = new HttpTask(BusinessActivity.TASK_FAVORITE_TYPE, (BusinessActivity)mContext);

                        // The body holds the check key and SID (each null turned into empty),
                        // store id, user id, flag and app version. The raw key and SID also go as
                        // the third and fourth task parameters, after the URL and the body.
                        JSONObject json = new JSONObject();
                        try {
                            String kw = Util.getVerifyString();
                            String sid = PreferenceUtil.getValue(mContext, "store_alliance", "SID", "");
                            json.put("CHECK_KW", (kw == null) ? "" : kw);
                            json.put("CHECK_SID", sid == null ? "" : sid);
                            json.put("storeId", mBInfoBean.storeInfo.ID);
                            json.put("userId", AccountInfo.mallUserId);
                            json.put("flag", flag);
                            json.put("VERSION", Util.getVersionName(mContext));

                            // From Honeycomb on, plain execute runs AsyncTasks one at a time on a
                            // shared serial executor, so the thread pool is named to avoid queuing
                            // behind other tasks. Older platforms use execute.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                mFavoriteTask.execute(new String[] { "http://hi.mall.example:8080/client_new/v1/store/collect", json.toString(), kw, sid });

                            } else {
                                mFavoriteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { "http://hi.mall.example:8080/client_new/v1/store/collect", json.toString(), kw, sid});

                            }

                        } catch (JSONException e) {
                            LogUtil.w("BusinessAdapter", e.toString());
                        }
                    }
                }
            });

            holder.shareLay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any failure while building or showing the share is caught, logged and
                    // reported with a toast instead of leaving the click handler.
                    try {
                        int shareType = 1;

                        String shareTitle = "";
                        String shareContent = "";
                        String shareImgUrl = "";
                        String shareUrl = "";

                        // The activity's share model is used when present. Otherwise the content,
                        // image and link fall back to fixed defaults, and the title stays empty.
                        ShareModel shareModel = ((BusinessActivity)mContext).getShareModel();
                        if (null != shareModel) {
                            shareTitle = shareModel.getShareTitle();

                            shareContent = shareModel.getShareContent();

                            shareImgUrl = shareModel.getShareImgUrl();

                            shareUrl = shareModel.getShareUrl();

                        } else {
                            shareContent = mContext.getString(R.string.share_to_friend_content);

                            shareImgUrl = WelcomeActivity.TEST_IMAGE;

                            shareUrl = "http://mall.example/zw";
                        }

                        Util.showShare(shareType, false, null, shareContent, null, shareImgUrl, shareUrl, shareTitle, "", mContext, "");

                    } catch (Exception e) {
                        LogUtil.w("BusinessActivity", "onClick", e);
                        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens the store's category page with an empty shelf id and no taskType extra, unlike
            // the more link, which names one shelf.
            holder.total_lay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != mBInfoBean) {
                        Intent mIntent = new Intent(mContext, BusinessCateActivity.class);
                        mIntent.putExtra("shelfId", "");
                        mIntent.putExtra("cateInfoBean", ((BusinessActivity)mContext).getBCateInfoBean());
                        mIntent.putExtra("storeInfo", mBInfoBean.storeInfo);
                        mIntent.putExtra("hasShelf", ((BusinessActivity)mContext).ismShelfDataCompleted());
                        mContext.startActivity(mIntent);
                    }
                }
            });

            holder.hot_lay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Posting defers setSelection(2) to the list's message queue, so the jump to
                    // list position 2 runs after the current click has been handled.
                    if (null != ((BusinessActivity)mContext).getPullRefreshListView()) {
                        ((BusinessActivity)mContext).getPullRefreshListView().post(new Runnable() {

                            @Override
                            public void run() {
                                ((BusinessActivity)mContext).getPullRefreshListView().setSelection(2);
                            }
                        });
                    }
                }
            });

            break;
        }

        return convertView;
    }

    /**
     * Appends to the shared list without notifying, so callers must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void addData(List<EntryImageBean> eBeans) {
        mData.addAll(eBeans);
    }

    /**
     * Empties the caller's list too, since mData is the same object, and also needs
     * notifyDataSetChanged afterwards.
     */
    public void clearData() {
        mData.clear();
    }

    /**
     * Replaces the store info, then rebuilds the banner from its shop picture. Header rows pick up
     * the new info on their next bind.
     */
    public void addBusinessInfo(BusinessInfoBean bInfoBean) {
        mBInfoBean = bInfoBean;
        initBannerData();
    }

    /**
     * Both lists are cleared, then at most one URL, the shop picture, is added with a matching
     * FIT_XY ImageView tagged with its index. The pager is notified only when a picture exists;
     * with none, the lists end empty and the header hides the pager instead.
     */
    private void initBannerData() {
        if (null == mImageUrlList) {
            mImageUrlList = new ArrayList<String>();
        }

        mImageUrlList.clear();
        imageViews.clear();

        if (null != mBInfoBean && null != mBInfoBean.storeInfo && null != mBInfoBean.storeInfo.SHOP_PIC_URL && !"".equals(mBInfoBean.storeInfo.SHOP_PIC_URL)) {
            mImageUrlList.add(mBInfoBean.storeInfo.SHOP_PIC_URL);

            for (int i = 0; i < mImageUrlList.size();i++) {
                ImageView imageView = new ImageView(mContext);
                if (!Util.isEmpty(mImageUrlList.get(i))) {
                    ImageLoadUtil.loadImg(mContext, mImageUrlList.get(i), imageView);
                }

                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                imageViews.add(imageView);

                imageView.setTag(i);
            }

            mBannerPagerAdapter.notifyDataSetChanged();
        }
    }

    public BusinessInfoBean getBusinessInfoBean() {
        return mBInfoBean;
    }

    /**
     * Serves the prebuilt imageViews by position, with each page object being the view itself.
     * That is why isViewFromObject compares by identity and destroyItem only removes the view,
     * leaving it free to be added again later.
     */
    class BannerPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return mImageUrlList != null ? mImageUrlList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        };

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            container.addView(imageViews.get(position));

            return imageViews.get(position);
        };
    }

    /**
     * One holder class serves both row kinds: only the fields for the row's type are filled at
     * inflation, and the rest stay null.
     */
    static class ViewHolder{
        //商家Tab
        ImageView businessImg;
        LinearLayout favoriteLay;
        ImageView favoriteImg;
        LinearLayout shareLay;
        TextView totalCount;
        TextView hotCount;
        ViewPager viewPager;
        LinearLayout total_lay;
        LinearLayout hot_lay;

        //双图item
        RelativeLayout goodsTypeLay;
        TextView goodsType;
        ImageView goodsLeftImg;
        TextView goodsLeftName;
        TextView goodsLeftPrice;
        ImageView goodsRightImg;
        TextView goodsRightName;
        TextView goodsRightPrice;
        TextView more;
        LinearLayout leftLay;
        LinearLayout rightLay;

    }


}
