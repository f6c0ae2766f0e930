/*
 * Builds one product tile from a ShopGoodsModel, with an image at top left, a title and
 * description at top right, and two images along the bottom. getShopView creates the view on its
 * first call and caches it, so later calls return the same instance and read the model only that
 * first time. Images load through FinalBitmap, and text size and color come from model strings
 * that may be blank.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ShopGoodsModel;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

/**
 * 第二种格式
 */
public class MainLayoutTwoShopView {
    private final String LOG_TAG = "MainLayoutTwoShopView";

    private Context mContext;

    private LayoutInflater mInflater;

    private ShopGoodsModel mModel;

    private View mShopView;

    // 左上
    private ImageView mHeadLeftImg;

    // 右上
    private LinearLayout mHeadRightLayout;

    private TextView mHeadRightTitle;

    private TextView mHeadRightDesc;

    // 左下
    private ImageView mBottomLeftImg;

    // 右下
    private ImageView mBottomRightImg;

    private FinalBitmap mFb;

    /**
     * Stores the context and model and creates the inflater and FinalBitmap here, but no view work
     * happens until getShopView is called.
     */
    public MainLayoutTwoShopView(Context ctx, ShopGoodsModel model) {
        this.mContext = ctx;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mModel = model;
        this.mFb = FinalBitmap.create(this.mContext);
    }

    public View getShopView() {
        if (mShopView == null) {
            initShopView();
        }
        return mShopView;
    }

    private void initShopView() {
        // Inflated with a null parent, so the caller must attach the returned view, and the root's
        // layout attributes are not applied until then.
        mShopView = mInflater.inflate(R.layout.main_layout_shop, null);

        mHeadLeftImg = (ImageView) mShopView
                .findViewById(R.id.main_layout_shop_head_left_img);

        mHeadRightLayout = (LinearLayout) mShopView
                .findViewById(R.id.main_layout_shop_head_right_layout);
        mHeadRightTitle = (TextView) mShopView
                .findViewById(R.id.main_layout_shop_head_right_title);
        mHeadRightDesc = (TextView) mShopView
                .findViewById(R.id.main_layout_shop_head_right_desc);

        mBottomLeftImg = (ImageView) mShopView
                .findViewById(R.id.main_layout_shop_bottom_left_img);
        mBottomRightImg = (ImageView) mShopView
                .findViewById(R.id.main_layout_shop_bottom_right_img);

        // Binding has to follow every lookup above, because setUpViews writes into those fields.
        setUpViews();

    }

    private void setUpViews() {
        setImg(mHeadLeftImg, mModel.getTOP_LEFT_IMG());
        setTextStr(mHeadRightTitle, mModel.getTOP_RIGHT_TITLE(),
                mModel.getTOP_RIGHT_TITLE_SIZE(),
                mModel.getTOP_RIGHT_TITLE_COLOR());
        setTextStr(mHeadRightDesc, mModel.getTOP_RIGHT_DESC(),
                mModel.getTOP_RIGHT_DESC_SIZE(),
                mModel.getTOP_RIGHT_DESC_COLOR());
        setImg(mBottomLeftImg, mModel.getBOTTOM_LEFT_IMG());
        setImg(mBottomRightImg, mModel.getBOTTOM_RIGHT_IMG());

    }

    private void setImg(ImageView img, String url) {
        // The placeholder is set as the background, so it stays visible behind whatever image
        // FinalBitmap later loads into the view.
        img.setBackgroundResource(R.drawable.main_default_small);
        mFb.display(img, url);
    }

    private void setTextStr(TextView tv, String str, String size, String color) {
        // Size is parsed as a whole number and applied in sp, e.g. "14". A value such as "14.5",
        // or a color string that parseColor rejects, throws and is logged, and the rest of this
        // call is skipped, but the text already set stays.
        try {
            tv.setText(str);
            if (!Util.isEmpty(size)) {
                tv.setTextSize(Integer.parseInt(size));
            }

            if (!Util.isEmpty(color)) {
                tv.setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "setTextStr", e);
        }
    }

}
