/*
 * Shows housing-fund details as three swipeable pages, for base info, deposit records and loan
 * info, under a TabLayout. init builds the fragment and title lists in matching order, hands them
 * to HFHomeAdapter and links the tabs to the pager. setTabs then creates three styled TextViews
 * and caches the three tabs. On each selection, onPageSelected moves the highlighted label onto
 * the selected tab and the two grey labels onto the others. init calls it once by hand so the
 * first page is styled before any swipe.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.social_fund.fragment.FundBaseInfoFragment;
import cn.com.altara.client12580.social_fund.fragment.FundCacheInfosFragment;
import cn.com.altara.client12580.social_fund.fragment.FundLoanInfosFragment;

import java.util.ArrayList;
import java.util.List;

public class HouseFundActivity extends CommunityBaseActivity {
   @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.mTabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.mViewpager)
    ViewPager mViewpager;
    public static final String TAG = "HouseFundActivity";
    private static final String TITLE_ONE = "基础信息";
    private static final String TITLE_TWO = "缴存记录";
    private static final String TITLE_THREE = "贷款信息";
    /**
     * Index order fixes tab order: 0 is base, 1 is deposit and 2 is loan. This must match titles
     * and the tab indices that onPageSelected assumes.
     */
    private List<BaseRecyclerViewFragment> mFragments;
    private List titles;
    /**
     * textView1 is the highlighted label (blue, size 16) and textView and textView2 are the grey
     * labels (size 15). Only the text and the owning tab change on each selection.
     */
    private TextView textView1;
    private TextView textView;
    private TextView textView2;
    private TabLayout.Tab tab1;
    private TabLayout.Tab tab2;
    private TabLayout.Tab tab3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housefund_infos);
         ButterKnife.bind(this);
         init();
    }

    private void init() {
       headerLayout.setLeftBtnListener(this);
       headerLayout.showTitle("公积金信息");
       mFragments = new ArrayList<>();
       titles = new ArrayList<>();
        mFragments.add(new FundBaseInfoFragment());
        titles.add(TITLE_ONE);
        mFragments.add(new FundCacheInfosFragment());
        titles.add(TITLE_TWO);
        mFragments.add(new FundLoanInfosFragment());
        titles.add(TITLE_THREE);
        HFHomeAdapter adapter = new HFHomeAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(adapter);
        mViewpager.addOnPageChangeListener(onPageChangeListener);
        // With three pages, a limit of 2 keeps every fragment within range of any current page, so
        // none is torn down while swiping.
        mViewpager.setOffscreenPageLimit(2);
        // setupWithViewPager creates the tabs from the adapter's page titles. It must run before
        // setTabs, which reads them with getTabAt.
        mTabLayout.setupWithViewPager(mViewpager);
        setTabs();
        // Adding the listener does not fire it for the page already shown, so it is called
        // directly. This needs setTabs to have filled the tab and TextView fields first.
        onPageChangeListener.onPageSelected(mViewpager.getCurrentItem());


    }

    private void setTabs() {
        textView = new TextView(this);
        textView1 = new TextView(this);
        textView2 = new TextView(this);
        // getTabAt relies on setupWithViewPager having made one tab per fragment, three in all.
        tab1 = mTabLayout.getTabAt(0);
        tab2 = mTabLayout.getTabAt(1);
        tab3 = mTabLayout.getTabAt(2);
        textView1.setTextColor(Color.parseColor("#3990FF"));
        textView1.setTextSize(16);
        textView.setTextColor(Color.parseColor("#aaaaaa"));
        textView.setTextSize(15);
        textView2.setTextColor(Color.parseColor("#aaaaaa"));
        textView2.setTextSize(15);
    }


    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Example: selecting position 1 puts the blue textView1 with the deposit title on
            // tab2, while textView and textView2 show the other two titles in grey. Any position
            // other than 0 or 1 is treated as the loan page.
            if (1 == position) {
                textView1.setText("缴存记录");
                tab2.setCustomView(textView1);
                textView.setText("基础信息");
                tab1.setCustomView(textView);
                textView2.setText("贷款信息");
                tab3.setCustomView(textView2);

            } else if (0 == position) {
                textView1.setText("基础信息");
                tab1.setCustomView(textView1);
                textView.setText("缴存记录");
                tab2.setCustomView(textView);
                textView2.setText("贷款信息");
                tab3.setCustomView(textView2);
            } else {
                textView1.setText("贷款信息");
                tab3.setCustomView(textView1);
                textView.setText("基础信息");
                tab1.setCustomView(textView);
                textView2.setText("缴存记录");
                tab2.setCustomView(textView2);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * getItem returns the instances already built in mFragments instead of creating new ones.
     * getCount and getPageTitle read mFragments and titles by the same index, so the two lists
     * must stay the same length.
     */
    class HFHomeAdapter extends FragmentStatePagerAdapter {

        public HFHomeAdapter(FragmentManager fm) {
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
}
