/*
 * Builds the home-page banner header. A caller inflates the layout with getCurView, then passes
 * that view, an IndexModel and a touch callback to getLooperView. getLooperView binds an
 * AutoScrollViewPager to a NewIndexHeaderAdapter and sets up the indicator dots. The instance is
 * the pager's page-change listener, so onPageSelected folds the pager's huge virtual position back
 * onto the banner list and highlights one of six dots. A touch listener on the pager reports move
 * events as touch() and up or cancel events as cancel(). getLooperView must run before any page
 * change, because onPageSelected reads the model and curView that it stores.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.NewIndexHeaderAdapter;
import cn.com.altara.client12580.model.IndexModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

public class NewIndexHeaderView implements ViewPager.OnPageChangeListener {

    public final static String TAG = NewIndexHeaderView.class.getSimpleName();

    private Context ctx;

    private View curView;

    private AutoScrollViewPager vp;

    private FrameLayout weatherAnimationContainer;

    private IndexModel mNewIndexModel;

    private LooperViewPager.TouchLis mTouchLis;

    public NewIndexHeaderView(IndexModel newIndexModel, Context ctx) {
        mNewIndexModel = newIndexModel;
        this.ctx = ctx;
    }

    public NewIndexHeaderView(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Inflates with attachToRoot false so the caller's parent decides where the view goes; the
     * result is also kept in curView for the dot lookups.
     */
    public View getCurView(ViewGroup vg) {
        curView = LayoutInflater.from(ctx).inflate(R.layout.new_index_header_view, vg, false);
        return curView;
    }

    /**
     * 初始化View
     *
     * @param contentView
     * @param mNewIndexModel
     * @param touchLis
     */
    public void getLooperView(View contentView, IndexModel mNewIndexModel, LooperViewPager.TouchLis touchLis) {
        // The model is stored before setUpView and initDot run because both read mNewIndexModel.
        // The touch listener is attached before mTouchLis is set, which is harmless because the
        // listener checks for null.
        this.mNewIndexModel = mNewIndexModel;
        this.curView = contentView;
        vp = (AutoScrollViewPager) contentView.findViewById(R.id.vp);
        vp.setOnTouchListener(mOnTouchListener);
        this.mTouchLis = touchLis;
        weatherAnimationContainer = (FrameLayout) contentView.findViewById(R.id.weather_container);
        setUpView();
        initDot(contentView);
    }

    /**
     * 初始化View
     */
    private void setUpView() {
        addFragments();
    }

    /**
     * 添加轮播图Fragment
     */
    private void addFragments() {
        setUpAdView();
    }

    private void setUpAdView() {
        NewIndexHeaderAdapter adapter = new NewIndexHeaderAdapter(ctx, mNewIndexModel);
        // Looping is enabled only for a non-empty banner list; with zero banners the modulo
        // arithmetic here and in onPageSelected would divide by zero.
        adapter.setInfiniteLoop(mNewIndexModel.getTopBannerList().size() != 0);
        vp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        vp.setInterval(2000l);
        vp.setOnPageChangeListener(this);
        if (mNewIndexModel.getTopBannerList().size() != 0) {
            // Starts near the middle of the int range at a multiple of the list size, so the first
            // page maps to banner 0 and the user can swipe far in either direction. Example: with
            // 3 banners, Integer.MAX_VALUE / 2 is 1073741823, and 1073741823 % 3 is 0, so the
            // start item is 1073741823, which maps to index 0.
            vp.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % mNewIndexModel.getTopBannerList().size()));
        }
        vp.stopAutoScroll();
        // Swiping is allowed only when there are two or more banners.
        if (mNewIndexModel.getTopBannerList().size() > 1) {
            vp.setIsCanScroll(true);
        } else {
            vp.setIsCanScroll(false);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // res is the highlighted dot; every other dot gets dot_white_half.
        int res = R.drawable.dot_normal;
        if (mNewIndexModel.getTopBannerList().size() != 0) {
            // Maps the virtual position to a list index, e.g. position 1073741824 with 3 banners
            // gives 1. Only six dot views exist, so an index of 6 or more leaves every dot
            // unhighlighted.
            position = position % mNewIndexModel.getTopBannerList().size();
            int type = mNewIndexModel.getTopBannerList().get(position).getModelType();
            LogUtil.e("", "position  " + position + "     type " + type);

            curView.findViewById(R.id.v_dot0).setBackgroundResource(position == 0 ? res : R.drawable.dot_white_half);
            curView.findViewById(R.id.v_dot1).setBackgroundResource(position == 1 ? res : R.drawable.dot_white_half);
            curView.findViewById(R.id.v_dot2).setBackgroundResource(position == 2 ? res : R.drawable.dot_white_half);
            curView.findViewById(R.id.v_dot3).setBackgroundResource(position == 3 ? res : R.drawable.dot_white_half);
            curView.findViewById(R.id.v_dot4).setBackgroundResource(position == 4 ? res : R.drawable.dot_white_half);
            curView.findViewById(R.id.v_dot5).setBackgroundResource(position == 5 ? res : R.drawable.dot_white_half);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * 初始化小点
     */
    private void initDot(View view) {
        // Dot visibility is changed only when there are at least two banners; with zero or one
        // banner the dots keep their layout visibility. v_dot0 to v_dot5 are found by name, and
        // those at an index of len or more are hidden, e.g. len 4 shows dots 0 to 3 and hides dots
        // 4 and 5.
        int len = mNewIndexModel.getTopBannerList().size();
        if (len > 1) {
            for (int i = 0; i < 6; i++) {
                String dot = "v_dot" + i;
                int id = Util.getIdByString(ctx, dot);
                if (i >= len) {
                    // 隐藏多余的点
                    view.findViewById(id).setVisibility(View.GONE);
                } else {
                    view.findViewById(id).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (mTouchLis != null) {
                        mTouchLis.touch();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (mTouchLis != null) {
                        mTouchLis.cancel();
                    }
                    break;
            }
            // Returns false so the pager still gets the event and keeps its own swipe handling.
            return false;
        }
    };

}
