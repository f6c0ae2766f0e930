/*
 * Runs a looping, auto-scrolling banner of HomePicModel items inside the AutoScrollViewPager of
 * the activity_main_ad_area layout. The view comes either from getCurView and is then bound
 * through getLooperView(list, view, touch), or is inflated lazily by the no-argument
 * getLooperView. Both paths end in setUpAdView, which installs the adapter, the start position and
 * this object as page listener. The list and curView fields are shared by setup, the dot callbacks
 * and the touch listener, so a non-empty list must be bound before pages are selected.
 */
package cn.com.dravevio.service.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dravevio.service.home.model.entity.HomePicModel;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.AutoScrollViewPager;

import java.util.List;

public class LooperViewPager implements ViewPager.OnPageChangeListener {

    private final String LOG_TAG = "LooperViewPager";

    /**
     * Null until a layout is bound, which is why start and stop check it first.
     */
    private AutoScrollViewPager mAdView;

    private List<HomePicModel> list;

    private Context ctx;

    private TouchLis mTouchLis;

    /**
     * Pauses auto-scroll while a finger is down and forwards move and release events to the
     * optional TouchLis; returning false leaves the event unconsumed so the pager still handles
     * the swipe itself.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mAdView.stopAutoScroll();
                    break;
                // Fires on every move event, so TouchLis.touch may be called many times within one
                // gesture.
                case MotionEvent.ACTION_MOVE:
                    if (null != mTouchLis) {
                        mTouchLis.touch();
                    }
                    mAdView.stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel restart auto-scroll only when there is more than one item.
                    if (list != null && list.size() > 1) {
                        mAdView.startAutoScroll();
                    }
                    if (mTouchLis != null) {
                        mTouchLis.cancel();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * Root of the banner layout; the pager and all six dot views are looked up under it.
     */
    private View curView;

    public LooperViewPager(Context context) {
        ctx = context;
    }

    public LooperViewPager(Context context, List<HomePicModel> listT) {
        ctx = context;
        list = listT;
    }


    /**
     * Inflates against the parent for layout params without attaching it, and replaces curView;
     * the result can then be passed to getLooperView(list, view, touch).
     */
    public View getCurView(ViewGroup viewGroup) {
        curView = LayoutInflater.from(ctx).inflate(R.layout.activity_main_ad_area, viewGroup, false);
        return curView;
    }

    public void getLooperView(List<HomePicModel> listT, View view, TouchLis touch) {
        list = listT;
        curView = view;
        mAdView = (AutoScrollViewPager) curView.findViewById(R.id.vp);
        mAdView.setOnTouchListener(mOnTouchListener);
        mTouchLis = touch;

        // Skipping setup for a null or empty list also keeps setUpAdView from taking a remainder
        // by zero; the touch listener is still installed.
        if (null != list && list.size() > 0) {
            setUpAdView(mAdView, curView);
        }
    }


    /**
     * The first call inflates and sets up via initView and later calls return the cached view; the
     * list must come from the two-argument constructor and be non-empty.
     */
    public View getLooperView() {
        if (curView == null) {
            initView();
        }
        return curView;
    }

    private void initView() {
        curView = LayoutInflater.from(ctx).inflate(R.layout.activity_main_ad_area, null);
        mAdView = (AutoScrollViewPager) curView.findViewById(R.id.vp);
        setUpAdView(mAdView, curView);
    }

    /**
     * The start position is a multiple of the list size near the middle of the virtual range, so
     * it maps to item 0 and leaves room to swipe both ways; with 4 items, 1073741823 % 4 is 3,
     * giving 1073741820.
     */
    private void setUpAdView(final AutoScrollViewPager mAdView, View view) {
        ImagePagerAdapter adapter = new ImagePagerAdapter(ctx, list);
        // 设置是否连续播放
        adapter.setInfiniteLoop(true);
        mAdView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 设置图片滚动的时间间隔
        mAdView.setInterval(2000);
        // 设置图片滚动初始位置，大数中间位置
        mAdView.setCurrentItem(Integer.MAX_VALUE / 2
                - Integer.MAX_VALUE / 2 % list.size());

        mAdView.setOnPageChangeListener(this);
        initDot(view);

        //设置轮询是否开启
        if (list.size() > 1) {
            // A single item stays still, since looping it would show the same picture.
            mAdView.startAutoScroll();
        } else {
            mAdView.stopAutoScroll();
        }
    }

    /**
     * Resolves dot views v_dot0 to v_dot5 by name and shows the first min(count, 6); with 3 items
     * dots 0 to 2 are visible and 3 to 5 gone, and items past the sixth get no dot.
     */
    private void initDot(View v) {
        String name = "v_dot";
        int count = list.size();
        for (int i = 0; i < 6; i++) {
            int id = Util.getIdByString(ctx, name + i);
            if (i < count) {
                v.findViewById(id).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(id).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Required by the listener interface; scroll state and offsets are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void start() {
        if (null != mAdView) {
            mAdView.startAutoScroll();
        }
    }

    public void stop() {
        if (null != mAdView) {
            mAdView.stopAutoScroll();
        }
    }

    /**
     * Maps the adapter's virtual position to a list index and focuses that dot; with 4 items,
     * position 1073741821 gives 1, so only v_dot1 gets dot_focused.
     */
    @Override
    public void onPageSelected(int position) {
        int pos = position % list.size();
        curView.findViewById(R.id.v_dot0).setBackgroundResource((pos == 0) ? R.drawable.dot_focused : R.drawable.dot_normal);
        curView.findViewById(R.id.v_dot1).setBackgroundResource((pos == 1) ? R.drawable.dot_focused : R.drawable.dot_normal);
        curView.findViewById(R.id.v_dot2).setBackgroundResource((pos == 2) ? R.drawable.dot_focused : R.drawable.dot_normal);
        curView.findViewById(R.id.v_dot3).setBackgroundResource((pos == 3) ? R.drawable.dot_focused : R.drawable.dot_normal);
        curView.findViewById(R.id.v_dot4).setBackgroundResource((pos == 4) ? R.drawable.dot_focused : R.drawable.dot_normal);
        curView.findViewById(R.id.v_dot5).setBackgroundResource((pos == 5) ? R.drawable.dot_focused : R.drawable.dot_normal);
    }

    /**
     * touch is called on each move event, cancel on release or cancel.
     */
    public interface TouchLis {
        public void touch();

        public void cancel();
    }
}
