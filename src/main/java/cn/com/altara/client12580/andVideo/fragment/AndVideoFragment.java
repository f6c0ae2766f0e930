/*
 * Shows a tabbed video screen: a row of tab labels, a sliding underline bar beneath them, and a
 * ViewPager of content pages. onCreateView inflates the layout, binds the views, and then calls
 * initView. initView sizes the bar, builds the page list and hands it to the pager adapter with
 * this fragment as listener. Tapping a tab label moves the pager to that tab's index.
 * onPageSelected then slides the bar from the old tab to the new one and recolors the labels. The
 * field currentIndex is shared between these steps and always records the tab where the bar
 * currently rests.
 */
package cn.com.altara.client12580.andVideo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ViewPagerSelectListener so the adapter can report page scrolls and selections back to
 * this fragment.
 */
public class AndVideoFragment extends BaseFragment implements ViewPagerSelectListener {

    /**
     * The inflated layout. initView passes it to setHeadTitle.
     */
    private View rootView;
    public static final String LOG_TAG = "AndVideoFragment";
    @Bind(R.id.imgSearch)
    ImageView imgSearch;
    @Bind(R.id.rlSerach)
    RelativeLayout rlSerach;
    @Bind(R.id.llCollect)
    LinearLayout llCollect;
    @Bind(R.id.tvHome)
    TextView tvHome;
    @Bind(R.id.tvVariety)
    TextView tvVariety;
    @Bind(R.id.tvMovie)
    TextView tvMovie;
    @Bind(R.id.tvSatelliteTv)
    TextView tvSatelliteTv;
    @Bind(R.id.tvScenery)
    TextView tvScenery;
    @Bind(R.id.tvDirectSeeding)
    TextView tvDirectSeeding;
    @Bind(R.id.tvVIP)
    TextView tvVIP;
    /* 下划线滚动条 */
    @Bind(R.id.imgSectionBar)
    ImageView imgSectionBar;
    /**
     * Page index n in this pager matches the nth tab label, counting from tvHome as 0 through
     * tvVIP as 6.
     */
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /* 顶部下划线滚动条宽度 */
    private int bmpW = 0;
    /**
     * 创建fragment页面集合
     */
    private List<Fragment> fragments = new ArrayList<>();
    /* ViewPager适配器 */
    private MyOrderViewPagerAdapter viewPagerAdapter;
    /* 当前顶部滚动条位置 */
    private int currentIndex = 0;
    /**
     * Three pages share the AndVideoHomeFragment class and differ only in the type each is given
     * in getFragments.
     */
    private AndVideoHomeFragment andVideoHomeFragment, andVideoVarietyFragment, andVideoMovieFragment;
    private AndVideoSatelliteTvFragment andVideoSatelliteTvFragment;
    private AndVideoSceneryFragment andVideoSceneryFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment framework,
        // not here.
        rootView = inflater.inflate(R.layout.fragment_and_video, container, false);
        // Binding must come before initView, which reads imgSectionBar and viewPager.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        setHeadTitle(rootView, "视频");
        //计算顶部标签宽度
        int screenW = Util.getWidth(activity);
        // The width left after subtracting the space20 dimension from the screen width is divided
        // into five equal slots. For example, on a 1080 px screen with space20 resolving to 40 px,
        // bmpW = (1080 - 40) / 5 = 208. The integer division drops any remainder.
        bmpW = (screenW - (int) activity.getResources().getDimension(R.dimen.space20)) / 5;
        LogUtil.e(LOG_TAG, "screenW / 5 = " + (screenW / 5));
        LogUtil.e(LOG_TAG, "bmpW = " + bmpW);

        //设置滚动条宽度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imgSectionBar
                .getLayoutParams();
        // Makes the bar exactly one slot wide, so an offset of n * bmpW lines it up under tab n.
        linearParams.width = bmpW;
        imgSectionBar.setLayoutParams(linearParams);


        /**
         * 加载碎片页
         */
        fragments.clear();
        // A recreated view starts with the bar at offset 0. Resetting the index keeps the next
        // animation's start offset consistent with that.
        currentIndex = 0;
        // getFragments appends to the list instead of replacing it. The clear() above prevents a
        // second call from doubling the pages.
        getFragments();
        // The adapter receives the fragment manager, the pager and the ordered page list. A page's
        // position in that list is its pager index.
        viewPagerAdapter = new MyOrderViewPagerAdapter(activity.getSupportFragmentManager(), viewPager, fragments);
        // Registers this fragment so the adapter can deliver the page callbacks implemented below.
        viewPagerAdapter.setListener(this);
    }

    /**
     * 获取五个碎片页
     */
    public final List<Fragment> getFragments() {
        //精选
        andVideoHomeFragment = new AndVideoHomeFragment();
        andVideoHomeFragment.setAndVideoFragment(this);
        // Type values do not follow page order. The first page gets 0, the variety page 2 and the
        // movie page 1.
        andVideoHomeFragment.setType(0);
        //综艺
        andVideoVarietyFragment = new AndVideoHomeFragment();
        andVideoVarietyFragment.setAndVideoFragment(this);
        andVideoVarietyFragment.setType(2);
        //电影
        andVideoMovieFragment = new AndVideoHomeFragment();
        andVideoMovieFragment.setAndVideoFragment(this);
        andVideoMovieFragment.setType(1);
        //卫视
        andVideoSatelliteTvFragment = new AndVideoSatelliteTvFragment();
        //风景
        andVideoSceneryFragment = new AndVideoSceneryFragment();
        // The order of these adds fixes the pager indices: home 0, variety 1, movie 2, satellite
        // TV 3, scenery 4.
        fragments.add(andVideoHomeFragment);
        fragments.add(andVideoVarietyFragment);
        fragments.add(andVideoMovieFragment);
        fragments.add(andVideoSatelliteTvFragment);
        fragments.add(andVideoSceneryFragment);
        return fragments;
    }

    /**
     * Scroll-state changes need no handling here. Only the final selection moves the bar.
     */
    @Override
    public void onPageScrollStateChanged(int position) {
    }

    /**
     * Intermediate scroll offsets are ignored, so the bar jumps by animation once a page is
     * selected rather than following the finger.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Moves the underline from the previous tab to the selected one and highlights the selected
     * label. Each case builds a horizontal TranslateAnimation from currentIndex * bmpW to position
     * * bmpW, picking the start offset from the old index. It then colors the selected label
     * main_header_blue and the other six f111111.
     */
    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        // Cases cover positions 0 through 6, one for each of the seven tab labels.
        switch (position) {
            case 0:
                // For example, with bmpW = 208, moving from tab 3 to tab 0 animates x from 624
                // back to 0.
                if (currentIndex == 1) {
                    animation = new TranslateAnimation(bmpW, 0, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(bmpW * 2, 0, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(bmpW * 3, 0, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(bmpW * 4, 0, 0, 0);
                } else if (currentIndex == 5) {
                    animation = new TranslateAnimation(bmpW * 5, 0, 0, 0);
                } else if (currentIndex == 6) {
                    animation = new TranslateAnimation(bmpW * 6, 0, 0, 0);
                }
                // Setting all seven labels in every case means no highlight is left on a tab
                // selected earlier.
                tvHome.setTextColor(getResources().getColor(R.color.main_header_blue));
                tvVariety.setTextColor(getResources().getColor(R.color.f111111));
                tvMovie.setTextColor(getResources().getColor(R.color.f111111));
                tvSatelliteTv.setTextColor(getResources().getColor(R.color.f111111));
                tvScenery.setTextColor(getResources().getColor(R.color.f111111));
                tvDirectSeeding.setTextColor(getResources().getColor(R.color.f111111));
                tvVIP.setTextColor(getResources().getColor(R.color.f111111));
                break;
            case 1:
                // For example, with bmpW = 208, moving from tab 0 to tab 1 animates x from 0 to
                // 208.
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, bmpW, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(bmpW * 2, bmpW, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(bmpW * 3, bmpW, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(bmpW * 4, bmpW, 0, 0);
                } else if (currentIndex == 5) {
                    animation = new TranslateAnimation(bmpW * 5, bmpW, 0, 0);
                } else if (currentIndex == 6) {
                    animation = new TranslateAnimation(bmpW * 6, bmpW, 0, 0);
                }
                tvHome.setTextColor(getResources().getColor(R.color.f111111));
                tvVariety.setTextColor(getResources().getColor(R.color.main_header_blue));
                tvMovie.setTextColor(getResources().getColor(R.color.f111111));
                tvSatelliteTv.setTextColor(getResources().getColor(R.color.f111111));
                tvScenery.setTextColor(getResources().getColor(R.color.f111111));
                tvDirectSeeding.setTextColor(getResources().getColor(R.color.f111111));
                tvVIP.setTextColor(getResources().getColor(R.color.f111111));
                break;
            case 2:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, bmpW * 2, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(bmpW, bmpW * 2, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(bmpW * 3, bmpW * 2, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(bmpW * 4, bmpW * 2, 0, 0);
                } else if (currentIndex == 5) {
                    animation = new TranslateAnimation(bmpW * 5, bmpW * 2, 0, 0);
                } else if (currentIndex == 6) {
                    animation = new TranslateAnimation(bmpW * 6, bmpW * 2, 0, 0);
                }

                tvHome.setTextColor(getResources().getColor(R.color.f111111));
                tvVariety.setTextColor(getResources().getColor(R.color.f111111));
                tvMovie.setTextColor(getResources().getColor(R.color.main_header_blue));
                tvSatelliteTv.setTextColor(getResources().getColor(R.color.f111111));
                tvScenery.setTextColor(getResources().getColor(R.color.f111111));
                tvDirectSeeding.setTextColor(getResources().getColor(R.color.f111111));
                tvVIP.setTextColor(getResources().getColor(R.color.f111111));
                break;
            case 3:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, bmpW * 3, 0, 0);
                } else if (currentIndex == 1) {
                    // For example, with bmpW = 208, moving from tab 1 to tab 3 animates x from 208
                    // to 624.
                    animation = new TranslateAnimation(bmpW, bmpW * 3, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(bmpW * 2, bmpW * 3, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(bmpW * 4, bmpW * 3, 0, 0);
                } else if (currentIndex == 5) {
                    animation = new TranslateAnimation(bmpW * 5, bmpW * 3, 0, 0);
                } else if (currentIndex == 6) {
                    animation = new TranslateAnimation(bmpW * 6, bmpW * 3, 0, 0);
                }

                tvHome.setTextColor(getResources().getColor(R.color.f111111));
                tvVariety.setTextColor(getResources().getColor(R.color.f111111));
                tvMovie.setTextColor(getResources().getColor(R.color.f111111));
                tvSatelliteTv.setTextColor(getResources().getColor(R.color.main_header_blue));
                tvScenery.setTextColor(getResources().getColor(R.color.f111111));
                tvDirectSeeding.setTextColor(getResources().getColor(R.color.f111111));
                tvVIP.setTextColor(getResources().getColor(R.color.f111111));
                break;
            case 4:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, bmpW * 4, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(bmpW, bmpW * 4, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(bmpW * 2, bmpW * 4, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(bmpW * 3, bmpW * 4, 0, 0);
                } else if (currentIndex == 5) {
                    animation = new TranslateAnimation(bmpW * 5, bmpW * 4, 0, 0);
                } else if (currentIndex == 6) {
                    animation = new TranslateAnimation(bmpW * 6, bmpW * 4, 0, 0);
                }

                tvHome.setTextColor(getResources().getColor(R.color.f111111));
                tvVariety.setTextColor(getResources().getColor(R.color.f111111));
                tvMovie.setTextColor(getResources().getColor(R.color.f111111));
                tvSatelliteTv.setTextColor(getResources().getColor(R.color.f111111));
                tvScenery.setTextColor(getResources().getColor(R.color.main_header_blue));
                tvDirectSeeding.setTextColor(getResources().getColor(R.color.f111111));
                tvVIP.setTextColor(getResources().getColor(R.color.f111111));
                break;
            // Position 5 corresponds to the tvDirectSeeding label.
            case 5:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, bmpW * 5, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(bmpW, bmpW * 5, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(bmpW * 2, bmpW * 5, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(bmpW * 3, bmpW * 5, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(bmpW * 4, bmpW * 5, 0, 0);
                } else if (currentIndex == 6) {
                    animation = new TranslateAnimation(bmpW * 6, bmpW * 5, 0, 0);
                }

                tvHome.setTextColor(getResources().getColor(R.color.f111111));
                tvVariety.setTextColor(getResources().getColor(R.color.f111111));
                tvMovie.setTextColor(getResources().getColor(R.color.f111111));
                tvSatelliteTv.setTextColor(getResources().getColor(R.color.f111111));
                tvScenery.setTextColor(getResources().getColor(R.color.f111111));
                tvDirectSeeding.setTextColor(getResources().getColor(R.color.main_header_blue));
                tvVIP.setTextColor(getResources().getColor(R.color.f111111));
                break;
            // Position 6 corresponds to the tvVIP label.
            case 6:
                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, bmpW * 6, 0, 0);
                } else if (currentIndex == 1) {
                    animation = new TranslateAnimation(bmpW, bmpW * 6, 0, 0);
                } else if (currentIndex == 2) {
                    animation = new TranslateAnimation(bmpW * 2, bmpW * 6, 0, 0);
                } else if (currentIndex == 3) {
                    animation = new TranslateAnimation(bmpW * 3, bmpW * 6, 0, 0);
                } else if (currentIndex == 4) {
                    animation = new TranslateAnimation(bmpW * 4, bmpW * 6, 0, 0);
                } else if (currentIndex == 5) {
                    animation = new TranslateAnimation(bmpW * 5, bmpW * 6, 0, 0);
                }

                tvHome.setTextColor(getResources().getColor(R.color.f111111));
                tvVariety.setTextColor(getResources().getColor(R.color.f111111));
                tvMovie.setTextColor(getResources().getColor(R.color.f111111));
                tvSatelliteTv.setTextColor(getResources().getColor(R.color.f111111));
                tvScenery.setTextColor(getResources().getColor(R.color.f111111));
                tvDirectSeeding.setTextColor(getResources().getColor(R.color.f111111));
                tvVIP.setTextColor(getResources().getColor(R.color.main_header_blue));
                break;
        }
        // Updated only after the switch, because every case reads the old index as its starting
        // offset.
        currentIndex = position;
        // A TranslateAnimation moves only the drawing, not the view's layout position. fillAfter
        // keeps the bar drawn at its end offset, and the next animation starts from that offset
        // because it is rebuilt from currentIndex.
        animation.setFillAfter(true);// TRUE:图片停在动画结束位置
        // The slide takes 100 ms.
        animation.setDuration(100);
        imgSectionBar.startAnimation(animation);
    }

    /**
     * Bound to all nine clickable views through the binder. Only the seven tab labels change
     * anything.
     */
    @OnClick({R.id.rlSerach, R.id.llCollect, R.id.tvHome, R.id.tvVariety, R.id.tvMovie,
            R.id.tvSatelliteTv, R.id.tvScenery, R.id.tvDirectSeeding,
            R.id.tvVIP})
    @Override
    public void onClick(View v) {
        // Clicks from rlSerach and llCollect match no case and have no effect. The tab cases
        // change only the pager item; label colors and the bar change in onPageSelected.
        switch (v.getId()) {
            // 精选
            case R.id.tvHome:
                // Each label id maps to the pager index shown in onPageSelected, from tvHome at 0
                // up to tvVIP at 6.
                viewPager.setCurrentItem(0);
                break;
            // 综艺节目
            case R.id.tvVariety:
                viewPager.setCurrentItem(1);
                break;
            // 电影
            case R.id.tvMovie:
                viewPager.setCurrentItem(2);
                break;
            // 卫视直播
            case R.id.tvSatelliteTv:
                viewPager.setCurrentItem(3);
                break;
            // 唯美风景
            case R.id.tvScenery:
                viewPager.setCurrentItem(4);
                break;
            // 直播
            case R.id.tvDirectSeeding:
                viewPager.setCurrentItem(5);
                break;
            // vip专享
            case R.id.tvVIP:
                viewPager.setCurrentItem(6);
                break;
        }
    }
}
