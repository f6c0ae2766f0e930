/*
 * Builds the top row of the home list from a model holding banners and notices: a looping banner
 * pager with up to six dots, and a flipper that cycles notice titles upward. bindView registers
 * this holder as the flipping listener of the hosting fragment, which must be a HomeFragment, so
 * the fragment can later call start and stop; it then fills each section, hiding a section whose
 * list is null or empty. bannerSize drives the dots, the page-to-dot mapping and the rule for
 * resuming on touch release, while size, the notice count, decides in startFlipping whether the
 * flipper may run at all.
 */
package cn.com.dravevio.service.home.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.ImagePagerAdapter;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.common.OnFlippingLitener;
import cn.com.dravevio.service.home.fragment.HomeFragment;
import cn.com.dravevio.service.home.model.entity.HomeTopModel;
import cn.com.dravevio.service.home.model.entity.IndexBanner;
import cn.com.dravevio.service.home.model.entity.IndexNotice;
import cn.com.dravevio.service.service.activity.CommunityMessageDetailActivity;
import cn.com.dravevio.service.service.activity.SurveyActivity;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

import java.util.List;

public class HomeTopViewHolder extends MyRecyclerViewHolder implements ViewPager.OnPageChangeListener, OnFlippingLitener {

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
    @Bind(R.id.vfMsg)
    ViewFlipper vfMsg;
    @Bind(R.id.llMsg)
    LinearLayout llMsg;

    private TouchLis mTouchLis;
    /**
     * Notice count, including null entries that setMsgView skips; startFlipping reads it to allow
     * flipping only above one.
     */
    private int size;
    /**
     * Banner count used by initDot, onPageSelected and the touch listener.
     */
    private int bannerSize;
    private Context context;
    /**
     * Cast to HomeFragment in bindView, so any other fragment type throws ClassCastException
     * there.
     */
    private Fragment fragment;

    public HomeTopViewHolder(Fragment fragment, Context context, View convertView, TouchLis touch) {
        super(context, convertView);
        this.context = context;
        mTouchLis = touch;
        this.fragment = fragment;
        ButterKnife.bind(this, convertView);
    }

    public static View getCurrentView(ViewGroup viewGroup, Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.listitem_home_top, viewGroup, false);
    }

    @Override
    public void bindView(BaseRecyclerModel model, int position) {
        HomeTopModel homeTopModel = (HomeTopModel) model;
        if (homeTopModel != null) {
            ( (HomeFragment) fragment).setOnFlippingLitener(this);
            //设置广告栏
            setBannerView(homeTopModel);
            //新闻栏
            setMsgView(homeTopModel);
        }
    }

    /**
     * Rebuilds the flipper with one TextView per non-null notice, shows the container, and starts
     * flipping when there is more than one notice.
     */
    private void setMsgView(HomeTopModel homeTopModel) {
        final List<IndexNotice> indexNotices = homeTopModel.indexNotices;
        if (indexNotices == null || indexNotices.isEmpty()) {
            llMsg.setVisibility(View.GONE);
            return;
        }
        size = indexNotices.size();
        // Clears the children from any earlier bind first, so rebinding a recycled row does not
        // stack old titles under new ones.
        vfMsg.removeAllViews();
        for (int i = 0; i < size; i++) {
            final IndexNotice homeMsgModel = indexNotices.get(i);
            if (homeMsgModel == null) {
                continue;
            }
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // Title text uses the unzan color resource and is vertically centered in the flipper.
            tv.setTextColor(context.getResources().getColor(R.color.unzan));
            tv.setText(homeMsgModel.getTitle());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks route by event id: "114" opens the message detail with the notice id,
                    // "115" opens the survey with its id and type, and any other id does nothing.
                    if ("114".equals(homeMsgModel.getEventId())) {
                        context.startActivity(CommunityMessageDetailActivity.getIntent(context, homeMsgModel.getId()));
                    } else if ("115".equals(homeMsgModel.getEventId())) {
                        context.startActivity(SurveyActivity.getIntent(context, homeMsgModel.getId(), homeMsgModel.getType()));
                    }
                }
            });
            vfMsg.addView(tv);
        }
        vfMsg.setInAnimation(AnimationUtils.loadAnimation(
                context, R.anim.flipper_up_in));
        vfMsg.setOutAnimation(AnimationUtils.loadAnimation(
                context, R.anim.flipper_up_out));
        // Each title stays for 5000 ms before sliding out with the up animations set above.
        vfMsg.setFlipInterval(5000);
        // Runs before the container is shown; with one notice startFlipping stops the flipper, so
        // a single title stays still.
        startFlipping(true);
        llMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the banner pager the same way for each bind and shows the frame, or hides the frame
     * when there are no banners.
     */
    private void setBannerView(HomeTopModel homeTopModel) {
        final List<IndexBanner> indexBanners = homeTopModel.indexBanners;
        if (indexBanners == null || indexBanners.size() == 0) {
            flAd.setVisibility(View.GONE);
            return;
        }
        bannerSize = indexBanners.size();
        vp.setOnTouchListener(mOnTouchListener);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(context, indexBanners);
        mAdapter.setInfiniteLoop(true);
        vp.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Banners advance every 5000 ms while auto-scroll runs.
        vp.setInterval(5000);
        // For 5 banners, 1073741823 % 5 = 3, so the pager starts at 1073741820, which is 0 modulo
        // 5 and shows the first banner.
        vp.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % bannerSize);
        vp.setOnPageChangeListener(this);
        initDot(bannerSize);
        // One banner stops auto-scroll; unlike the home picture row, manual swiping is not
        // switched off here.
        if (bannerSize > 1) {
            vp.startAutoScroll();
        } else {
            vp.stopAutoScroll();
        }
        flAd.setVisibility(View.VISIBLE);
    }

    /**
     * Pauses auto-scroll on press or move and resumes it on release only when bannerSize is above
     * one; returning false lets the pager still handle the swipe.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 本次事件小手按在了广告区
                    vp.stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // 本次事件小手从广告区移开/于广告区抬起
                    if (bannerSize > 1) {
                        vp.startAutoScroll();
                    }
                    if (mTouchLis != null) {
                        mTouchLis.cancel();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 本次事件小手在广告区内移动
                    if (mTouchLis != null) {
                        mTouchLis.touch();
                    }
                    vp.stopAutoScroll();
                    break;
            }
            return false;
        }
    };

    /**
     * For 3 banners, dots 0 to 2 are shown and 3 to 5 hidden; a single banner keeps one dot
     * visible.
     */
    private void initDot(int size) {
        for (int i = 0; i < 6; i++) {
            int idByString = Util.getIdByString(context, "v_dot" + i);
            if (i >= size) {
                itemView.findViewById(idByString).setVisibility(View.GONE);
            } else {
                itemView.findViewById(idByString).setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reduces the page index to a banner index; for more than six banners, indexes 6 and above
        // leave every dot unfocused.
        position = position % bannerSize;
        vDot0.setBackgroundResource(position == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot1.setBackgroundResource(position == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot2.setBackgroundResource(position == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot3.setBackgroundResource(position == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot4.setBackgroundResource(position == 4 ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot5.setBackgroundResource(position == 5 ? R.drawable.dot_focused : R.drawable.dot_normal);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Called by the fragment through OnFlippingLitener to resume the notice flipper.
     */
    @Override
    public void start() {
        startFlipping(true);
    }

    @Override
    public void stop() {
        startFlipping(false);
    }

    /**
     * Flips only when b is true and there are at least two notices; in every other case the
     * flipper is stopped.
     */
    private void startFlipping(boolean b) {
        if (size > 1) {
            if (b) {
                vfMsg.startFlipping();
            } else {
                vfMsg.stopFlipping();
            }
        } else {
            vfMsg.stopFlipping();
        }
    }

    /**
     * Callback from the banner's touch listener: touch on each move, cancel on release or cancel.
     */
    public interface TouchLis {
        public void touch();

        public void cancel();
    }

}
