/*
 * Hosts two pages, a MovieHotFragment and a ComingMovieFragment, in a ViewPager, with a sliding
 * bar under the selected tab button. initView sizes the bar to half the screen width, creates both
 * child fragments and passes them with the pager to MyOrderViewPagerAdapter, registering this
 * fragment as its ViewPagerSelectListener. Tab clicks switch the pager page without smooth
 * scrolling and recolor the buttons, and onPageSelected recolors them again and slides the bar
 * between the two halves.
 */
package cn.com.altara.client12580.movie.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影票
 */
public class MovieFragment extends BaseFragment implements ViewPagerSelectListener, View.OnClickListener {
    private BaseActivity activity;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.btnMovieIng)
    Button btnMovieIng;
    @Bind(R.id.btnMovieUpcoming)
    Button btnMovieUpcoming;//即将上映

    @Bind(R.id.section_bar)
    ImageView sectionBar;

    private MovieHotFragment movieHotFragment;
    private ComingMovieFragment comingMovieFragment;

    protected int bmpW;// 标题游标宽度
    private int offset = 0;// 动画图片偏移量
    /**
     * onPageSelected compares this with the new page to decide whether the bar must move.
     */
    private int currentIndex = 0;// 当前页卡编号
    private static final int PAGE1 = 0;
    private static final int PAGE2 = 1;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_movie, container, false);
        ButterKnife.bind(this, rootView);

        activity = (BaseActivity) getActivity();
        initView();
        return rootView;
    }

    private void initView() {
        // 初始化ViewPager控件
        offset = 0;
        currentIndex = 0;
        int screenW = Util.getWidth(activity);
        // Example: a 1080px wide screen gives bmpW 540, so the bar covers one tab and travels
        // 540px between them.
        bmpW = screenW / 2;// 一半宽度

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sectionBar.getLayoutParams();
        params.width = bmpW;
        sectionBar.setLayoutParams(params);
        getFragments();
        // The adapter is not kept in a field; registering this fragment as its listener is what
        // links page changes to onPageSelected.
        MyOrderViewPagerAdapter viewPagerAdapter =
                new MyOrderViewPagerAdapter(getActivity().getSupportFragmentManager(), viewPager, fragments);
        viewPagerAdapter.setListener(this);
    }

    /**
     * 获取Fragment列表
     */
    public final List<Fragment> getFragments() {

        // Cleared first so a repeat call replaces the two fragments instead of adding duplicates.
        fragments.clear();
        movieHotFragment = new MovieHotFragment();
        comingMovieFragment = new ComingMovieFragment();

        fragments.add(movieHotFragment);
        fragments.add(comingMovieFragment);
        return fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With offset 0 the move equals bmpW, half the screen width.
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        Animation animation = null;
        switch (position) {
            case PAGE1:
                // The bar animates only when it sits under the other tab; reselecting the page it
                // already marks leaves animation null and nothing moves.
                if (currentIndex == 1) {
                    animation = new TranslateAnimation(one, 0, 0, 0);
                }
                // changStyle colors its second argument as checked and its first grey, so here
                // btnMovieIng is highlighted.
                changStyle(btnMovieUpcoming, btnMovieIng);
                break;

            case PAGE2:

                if (currentIndex == 0) {
                    animation = new TranslateAnimation(0, one, 0, 0);
                }
                changStyle(btnMovieIng, btnMovieUpcoming);

                break;
        }
        // Updated only after the animation is chosen, because the direction depends on the
        // previous page.
        currentIndex = position;
        if (animation != null) {
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            sectionBar.startAnimation(animation);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 切换样式
     */
    private void changStyle(Button tvLeft, Button tvRight) {
        tvRight.setTextColor(getResources().getColor(R.color.tab_item_text_checked));
        tvLeft.setTextColor(getResources().getColor(R.color.grey_888888));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so no handler may use them after the view
        // is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btnMovieIng, R.id.btnMovieUpcoming})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnMovieIng:
                changStyle(btnMovieUpcoming, btnMovieIng);
                // The button colors are set here directly as well, and the page switches without
                // smooth scrolling.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.btnMovieUpcoming:
                changStyle(btnMovieIng, btnMovieUpcoming);
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

}
