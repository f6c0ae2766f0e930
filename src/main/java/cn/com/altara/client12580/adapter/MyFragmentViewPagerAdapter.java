/*
 * Fragment pager adapter that adds page titles to MyOrderViewPagerAdapter.
 */
package cn.com.altara.client12580.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;

public class MyFragmentViewPagerAdapter extends MyOrderViewPagerAdapter{

    private List<String> titleList;

    public MyFragmentViewPagerAdapter(FragmentManager fm,ViewPager viewPager, List<Fragment> lists, List<String> titleList) {
        super(fm,viewPager, lists);
        this.titleList = titleList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList needs an entry for every page index, in fragment order, or get throws
        // IndexOutOfBoundsException.
        return titleList.get(position);
    }

}
