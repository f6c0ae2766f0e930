/*
 * Shows a two-page screen in which a ViewPager holds an activity-list fragment and a
 * winning-record fragment, and a TabLayout mirrors the pager. init fills the fragment and title
 * lists in matching order, attaches the adapter and a page listener, then links the tabs to the
 * pager. Only after that can setTabs fetch the tabs. The page listener puts a highlighted label
 * view on the selected tab and a plain one on the other, and it is also called once by hand for
 * the starting page.
 */
package cn.com.altara.client12580;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.alrirel.lib.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class ActionNewActivity  extends CommunityBaseActivity {
    public static final String TAG = "ActionNewActivity";

    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.mViewpager)
    ViewPager mViewpager;

    /**
     * Entry i of mFragments pairs with entry i of titles, and the adapter reads both by position,
     * so the two lists must stay the same length.
     */
    private List<BaseRecyclerViewFragment> mFragments;
    private List titles;
    private TextView textView, textView1;
    private TabLayout.Tab tab, tab1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_new);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("我的活动");
        mFragments = new ArrayList<>();
        titles = new ArrayList();


        mFragments.add(new ActionListFragment());
        titles.add("活动");

        mFragments.add(new WinningRecordFragment());
        titles.add("中奖记录");

         ActionNewAdapter actionNewAdapter = new ActionNewAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(actionNewAdapter);
        mViewpager.addOnPageChangeListener(onPageChangeListener);
        mTabLayout.setupWithViewPager(mViewpager);

        setTabs();
        // Calls onPageSelected directly so the tabs get their styled labels before any swipe
        // happens.
        onPageChangeListener.onPageSelected(mViewpager.getCurrentItem());

    }

    private void setTabs() {
        textView = new TextView(this);
        textView1 = new TextView(this);
        // getTabAt only returns tabs once setupWithViewPager has created them, so this must run
        // after that call.
        tab = mTabLayout.getTabAt(0);
        tab1 = mTabLayout.getTabAt(1);
        // textView1 is the highlighted style (blue, 17sp) and textView is the plain style (grey,
        // 16sp).
        textView1.setTextColor(Color.parseColor("#3990FF"));
        textView1.setTextSize(17);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(16);
    }

    class ActionNewAdapter extends FragmentPagerAdapter {

        public ActionNewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position).toString();
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
           // textView1 always goes on the selected tab. On page 1 the second tab shows "中奖记录"
           // highlighted and the first tab shows "活动" plain; on page 0 the first tab gets the
           // highlighted "活动" and the second tab the plain "中奖记录".
           if(1==position){
                textView1.setText("中奖记录");
                tab1.setCustomView(textView1);
                textView.setText("活动");
                tab.setCustomView(textView);
            }else {
                textView1.setText("活动");
                tab.setCustomView(textView1);
                textView.setText("中奖记录");
                tab1.setCustomView(textView);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };


}
