/*
 * Shows a looping banner pager with up to six page-indicator dots, built from the banners of a
 * GoldExchangeTopModel. bindView hands the model to setBannerView, which records the banner count
 * in bannerSize, installs the adapter and picks a starting page. The touch listener and
 * onPageSelected both read that shared count. Auto-scroll runs only with more than one banner and
 * pauses while the pager is touched. With no banners the whole ad frame is hidden.
 */
package cn.com.altara.client12580.indexTeam.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.adapter.GoldBunnerImagePagerAdapter;
import cn.com.altara.client12580.indexTeam.model.GoldExchangeTopModel;
import cn.com.altara.client12580.indexTeam.model.GoodListBanner;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

import java.util.List;

public class GoldExchangeTopViewHolder extends MyRecyclerViewHolder implements ViewPager.OnPageChangeListener {
    @Bind(R.id.vp)
    AutoScrollViewPager vp;
    @Bind(R.id.v_dot0)
    View vDot0;
    @Bind(R.id.v_dot1)
    View vDot1;
    @Bind(R.id.v_dot2)
    View vDot2;
    @Bind(R.id.v_dot3)
    View vDot3;
    @Bind(R.id.v_dot4)
    View vDot4;
    @Bind(R.id.v_dot5)
    View vDot5;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    /**
     * Holds the size of the last non-empty banner list, and a bind without banners does not reset
     * it.
     */
    private int bannerSize;
    private Context context;

    public GoldExchangeTopViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public static View getCurrentView(ViewGroup viewGroup, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_goldexchange_top,
                viewGroup, false);
    }

    @Override
    public void bindView(BaseRecyclerModel modelT, int position) {
        final GoldExchangeTopModel homeTopModel = (GoldExchangeTopModel) modelT;
        // A null model skips setBannerView, so the previous banners stay in place.
        if (homeTopModel != null) {
            setBannerView(homeTopModel);
        }
    }

    private void setBannerView(GoldExchangeTopModel homeTopModel) {
        List<GoodListBanner> indexBanners = homeTopModel.indexBanners;
        if (indexBanners != null && indexBanners.size() != 0) {
            bannerSize = indexBanners.size();
            vp.setOnTouchListener(mOnTouchListener);
            GoldBunnerImagePagerAdapter adapter = new GoldBunnerImagePagerAdapter(context, indexBanners);
            adapter.setInfiniteLoop(true);
            vp.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            vp.setInterval(5000);
            // Starts near the middle of the int range so the looping adapter can be swiped either
            // way, rounded down to a multiple of bannerSize so the start maps to the first banner.
            // With 4 banners, 1073741823 minus its remainder 3 gives 1073741820, and 1073741820 %
            // 4 is 0.
            vp.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % bannerSize));
            vp.setOnPageChangeListener(this);
            initDot(bannerSize);
            // A single banner gets no auto-scroll, and the touch listener also restarts it only
            // when bannerSize is above 1.
            if (bannerSize > 1) {
                vp.startAutoScroll();
            } else {
                vp.stopAutoScroll();
            }
            flAd.setVisibility(View.VISIBLE);
        } else {
            flAd.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses auto-scroll while a finger is down or moving, and resumes it on up or cancel when
     * there is more than one banner.
     * Returning false lets the pager still handle the gesture.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    vp.stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                    if (bannerSize > 1) vp.startAutoScroll();
                    break;
                case MotionEvent.ACTION_MOVE:
                    vp.stopAutoScroll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (bannerSize > 1) vp.startAutoScroll();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    private void initDot(int bannerSize) {
        // Each of the six dots is found by building its id name, v_dot0 to v_dot5, and only the
        // first bannerSize of them are made visible. With more than six banners, all six stay
        // visible and pages past the sixth highlight none.
        for (int i = 0; i < 6; i++) {
            String dotName = "v_dot".concat(i + "");
            int id = Util.getIdByString(context, dotName);
            if (i >= bannerSize) {
                itemView.findViewById(id).setVisibility(View.GONE);
            } else {
                itemView.findViewById(id).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reduces the pager's virtual index to a banner index. With 4 banners, page 1073741821
        // gives 1 and highlights vDot1. bannerSize is non-zero here because the listener is
        // registered only after a non-empty list set it.
        position = position % bannerSize;
        vDot0.setBackgroundResource(position == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot1.setBackgroundResource(position == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot2.setBackgroundResource(position == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot3.setBackgroundResource(position == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot4.setBackgroundResource(position == 4 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot5.setBackgroundResource(position == 5 ? R.drawable.dot_focused : R.drawable.dot_normal);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
