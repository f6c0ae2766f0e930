/*
 * Fills the top row of a list with two parts: a looping image banner with up to six position dots,
 * and a vertically flipping strip of notice titles. bindView takes a HomeTopModel, registers this
 * holder as the fragment's flipping listener, then builds the banner and then the notices. Page
 * changes light the dot for bannerSize-relative positions, touches on the banner pause its
 * auto-scroll and report to TouchLis, and start/stop let the fragment resume or pause flipping.
 * Flipping only runs when the shared size field shows more than one notice.
 */
package cn.com.altara.client12580.movie.holder;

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
import cn.com.dravevio.service.home.model.entity.HomeTopModel;
import cn.com.dravevio.service.home.model.entity.IndexBanner;
import cn.com.dravevio.service.home.model.entity.IndexNotice;
import cn.com.dravevio.service.service.activity.CommunityMessageDetailActivity;
import cn.com.dravevio.service.service.activity.SurveyActivity;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.movie.fragment.MovieHotFragment;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

import java.util.List;

/**
 * 首页顶部
 */
public class MovieTopViewHolder extends  MyRecyclerViewHolder implements ViewPager.OnPageChangeListener ,OnFlippingLitener {

    @Bind(R.id.vp)
    AutoScrollViewPager vp;
    @Bind(R.id.v_dot0)
    View       vDot0;
    @Bind(R.id.v_dot1)
    View       vDot1;
    @Bind(R.id.v_dot2)
    View       vDot2;
    @Bind(R.id.v_dot3)
    View       vDot3;
    @Bind(R.id.v_dot4)
    View       vDot4;
    @Bind(R.id.v_dot5)
    View       vDot5;;
    @Bind(R.id.fl_ad)
    FrameLayout flAd;
    @Bind(R.id.vfMsg)
    ViewFlipper vfMsg;
    @Bind(R.id.llMsg)
    LinearLayout llMsg;

    /**
     * Notice count from the last non-empty notice list, read by startFlipping; an empty list
     * leaves the old value in place.
     */
    private int size;
    /**
     * Banner count, used as the modulus in onPageSelected and to decide auto-scroll; stays zero
     * until a non-empty banner list is bound.
     */
    private int bannerSize;


    private Context context;
    private TouchLis mTouchLis;
    private Fragment fragment;

    /**
     * The fragment must be a MovieHotFragment, because bindView casts it; fields are bound from
     * mCurrentView after the references are stored.
     */
    public MovieTopViewHolder(Fragment fragment,Context mContext, View mCurrentView,TouchLis mTouchLis) {
        super(mContext, mCurrentView);
        context = mContext;
        this.mTouchLis = mTouchLis;
        this.fragment= fragment;
        ButterKnife.bind(this, mCurrentView);
    }

    /**
     * 获取当前view
     *
     * @param parent 当前ViewGroup
     * @param mContext Context
     */
    public static View getCurrentView(ViewGroup parent, Context mContext) {
        // Inflates with the parent for layout params but attachToRoot false, so the list attaches
        // the row itself.
        View curView = LayoutInflater.from(mContext).inflate(R.layout.listitem_home_top, parent, false);
        return curView;
    }

    @Override
    public void bindView(BaseRecyclerModel object, int position) {
        HomeTopModel mModeForIndex = (HomeTopModel) object;
        // The model must be a HomeTopModel or the cast throws; a null model leaves the views as
        // they were.
        if (mModeForIndex != null) {
            ((MovieHotFragment)fragment).setOnFlippingLitener(this);
            setBannerView(mModeForIndex);
            setMsgView(mModeForIndex);
        }
    }

    //首页顶部滚动消息
    private void setMsgView(final HomeTopModel mModeForIndex) {
        final List<IndexNotice> indexNotices = mModeForIndex.indexNotices;
        if (indexNotices != null && !indexNotices.isEmpty()) {
            size = indexNotices.size();
            // Clearing first stops a rebind from adding duplicate titles to the flipper.
            vfMsg.removeAllViews();
            for (int i = 0; i < size; i++) {
                final IndexNotice homeMsgModel = indexNotices.get(i);
                // Null notices get no view, though size still counts them.
                if (homeMsgModel != null) {

                    TextView tv = new TextView(context);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextColor(context.getResources().getColor(R.color.unzan));
                    tv.setText(homeMsgModel.getTitle());

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click opens an activity chosen by the notice's event id; any
                            // other event id does nothing.
                            if ("114".equals(homeMsgModel.getEventId())) {
                                context.startActivity(CommunityMessageDetailActivity.getIntent(context,homeMsgModel.getId()));
                            } else if ("115".equals(homeMsgModel.getEventId())) {
                                context.startActivity(SurveyActivity.getIntent(context, homeMsgModel.getId(), homeMsgModel.getType()));
                            }
                        }
                    });

                    vfMsg.addView(tv);
                }
            }
            vfMsg.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.flipper_up_in));
            vfMsg.setOutAnimation(AnimationUtils.loadAnimation(context,R.anim.flipper_up_out));
            // Each title stays 5000 ms before the next slides in.
            vfMsg.setFlipInterval(5000);
            // Starts flipping only when there is more than one notice; otherwise the flipper is
            // stopped.
            startFlipping(true);

            llMsg.setVisibility(View.VISIBLE);
        }else {
            llMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 根据选中页更新圆点
     */
    @Override
    public void onPageSelected(int position) {
        // Maps the virtual page back to a banner index, e.g. 4 banners and page 1073741821 give
        // index 1; an index above 5 lights no dot.
        int size = position%bannerSize;
        vDot0.setBackgroundResource(0 == size ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot1.setBackgroundResource(1 == size ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot2.setBackgroundResource(2 == size ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot3.setBackgroundResource(3 == size ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot4.setBackgroundResource(4 == size ? R.drawable.dot_focused : R.drawable.dot_normal);
        vDot5.setBackgroundResource(5 == size ? R.drawable.dot_focused : R.drawable.dot_normal);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //广告
    private void setBannerView(HomeTopModel homeModel) {
        final List<IndexBanner> indexBanners = homeModel.indexBanners;
        if (indexBanners != null && indexBanners.size() != 0) {
            bannerSize = indexBanners.size();
            // Touches pause and resume auto-scroll through mOnTouchListener.
            vp.setOnTouchListener(mOnTouchListener);
            ImagePagerAdapter adapter = new ImagePagerAdapter(context,indexBanners);
            // Infinite looping lets the very large start position below still map onto real
            // banners.
            adapter.setInfiniteLoop(true);
            vp.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // With a 5000 ms interval, the start item is the largest multiple of bannerSize not
            // above Integer.MAX_VALUE / 2, e.g. 4 banners give 1073741820, which is index 0,
            // leaving room to swipe far both ways.
            vp.setInterval(5000L);
            // Set the current position to the middle  Viewpager
            vp.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % bannerSize);
            // registering our OnPageChangeListener
            vp.setOnPageChangeListener(this);

            // Shows exactly bannerSize dots, capped at the six that exist.
            initDot(bannerSize);

            // A single banner never auto-scrolls.
            if (bannerSize > 1) {
                vp.startAutoScroll();
            } else {
                vp.stopAutoScroll();
            }
            flAd.setVisibility(View.VISIBLE);
        }else {
            flAd.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the dots by the names v_dot0 to v_dot5 and hides every dot whose index is at or above
     * size, so size 0 hides all six.
     */
    private void initDot(int size) {
        for (int i = 0; i < 6; i++) {
            String dotStr = "v_dot" + i;
            int dotId = Util.getIdByString(context,dotStr);
            if (i >= size) {
                itemView.findViewById(dotId).setVisibility(View.GONE);
            } else {
                itemView.findViewById(dotId).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 横幅触摸状态回调
     */
    public interface TouchLis {
        /**
         * Called on every move event while the banner is dragged.
         */
        void touch();
        /**
         * Called when the finger lifts or the gesture is cancelled.
         */
        void cancel();
    }

    /**
     * Stops auto scroll on down or move and restarts it on up or cancel when there is more than
     * one banner. Returning false leaves
     * the swipe to the ViewPager.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        // A down event only pauses scrolling without notifying mTouchLis; mTouchLis may be null,
        // so each call is guarded.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    vp.stopAutoScroll();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mTouchLis != null) {
                        mTouchLis.touch();
                    }
                    vp.stopAutoScroll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (bannerSize > 1) {
                        vp.startAutoScroll();
                    }
                    if (mTouchLis != null) {
                        mTouchLis.cancel();
                    }
                    break;

            }
            return false;
        }
    };

    /**
     * Callbacks from OnFlippingLitener, registered with the fragment in bindView, so the fragment
     * can pause and resume the notice strip.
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
     * Runs the flipper only with more than one notice; in every other case it is stopped, so a
     * single title stays still.
     */
    private void startFlipping(boolean start) {
        if (size > 1){
            if (start){
                vfMsg.startFlipping();
            }else {
                vfMsg.stopFlipping();
            }
        }else {
            vfMsg.stopFlipping();
        }

    }

}
