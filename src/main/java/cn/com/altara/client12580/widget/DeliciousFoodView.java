/*
 * Builds a four-tab meal section (breakfast, lunch, afternoon tea, dinner) in which each tab is a
 * FoodChildFragment inside a paging view. getCurView inflates the layout. getLocalView then binds
 * data to it: it stores the hour and the item list, finds the child views, splits the items into
 * four lists by trade id and selects the tab that fits the hour. The page-change listener keeps
 * the label colours and underline views in step with the current page, and label clicks move the
 * pager through TabClickListener. The hour and the list must be stored before initChildViews runs,
 * because both the highlight and the fragment lists read them.
 */
package cn.com.altara.client12580.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.FoodChildFragment;
import cn.com.altara.client12580.model.DeliciousFoodBean;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeliciousFoodView {
    /**
     * Must be a FragmentActivity because its support FragmentManager is handed to the pager
     * adapter.
     */
    private FragmentActivity mContext;
    /**
     * Holds the four tab fragments in page order: 0 breakfast, 1 lunch, 2 afternoon tea, 3 dinner.
     * setUpLocalLife clears and refills it instead of replacing it.
     */
    private List<Fragment> mFragmentList;
    private List<DeliciousFoodBean> mLocalLifeList;
    private ScrollSetViewPager mLocalLifeViewPager;
    private TextView tvTitle;
    private TextView tvLocate;
    private View mLocalLifeView;
    private int mLocalPageCount;
    private LayoutInflater mInflater;
    private TextView mBreakfast;
    private TextView mLunch;
    private TextView mAfternoonTea;
    private TextView mDinner;
    /**
     * These trade ids are compared with each item's getTrade_id in setUpLocalLife. An item whose
     * id equals none of these constants is placed in no tab.
     */
    private static final String BREAKFASTSTRING = "10011300";
    private static final String LUNCHSTRING1 = "10010100";
    private static final String LUNCHSTRING2 = "10010900";
    private static final String LUNCHSTRING3 = "10011000";
    private static final String LUNCHSTRING4 = "10021700";
    private static final String AFTERNOONTEASTRING = "10010800";
    private static final String DINNERSTRING1 = "10010400";
    private static final String DINNERSTRING2 = "10010500";
    private static final String DINNERSTRING3 = "10010600";
    /**
     * Hour of day that picks the starting tab and highlight. The ranges checked are 0 to 8, 9 to
     * 13, 14 to 15 and 16 to 23.
     */
    private int hour;

    public DeliciousFoodView(FragmentActivity context) {
        this.mContext = context;
    }

    public View getCurView(ViewGroup parent) {
        // attachToRoot is false, so the caller must add the returned view to parent itself.
        // getLocalView later overwrites this field with whatever view it is given.
        mLocalLifeView = LayoutInflater.from(mContext)
                .inflate(R.layout.delicious_food_layout, parent, false);
        return mLocalLifeView;
    }

    /**
     * Binds data to a view made by getCurView. Example: hour 15 falls in the 14 to 16 range, so
     * page 2 (afternoon tea) is selected and its label highlighted. A null list fails in
     * setUpLocalLife when its size is read.
     */
    public void getLocalView(List<DeliciousFoodBean> mLocalLifeList, View localLifeView, int hour) {
        // Both fields are set before initChildViews, which reads hour for the highlight and calls
        // setUpLocalLife, which reads mLocalLifeList.
        this.hour = hour;
        this.mLocalLifeList = mLocalLifeList;
        this.mLocalLifeView = localLifeView;
        initChildViews(mLocalLifeView);
        // Rebuilds the four fragments in mFragmentList, so it needs the list created in
        // initChildViews and must run after it. Hours outside 0 to 23 match no branch
        // below and leave the pager on its current page.
        setUpLocalLife();
        // Show the meal tab that matches the current hour
        if(hour>=0&&hour<9){
            mLocalLifeViewPager.setCurrentItem(0);
        } else if (hour >= 9 && hour < 14) {
            mLocalLifeViewPager.setCurrentItem(1);
        } else if (hour >= 14 && hour < 16) {
            mLocalLifeViewPager.setCurrentItem(2);
        } else if (hour >= 16 && hour < 24) {
            mLocalLifeViewPager.setCurrentItem(3);
        }
    }

    /**
     * Looks up the labels, underlines and pager, paints the starting highlight from hour, wires
     * the tab clicks, builds the fragment list and hands it to the adapter, then installs the page
     * listener.
     */
    private void initChildViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvLocate = (TextView) view.findViewById(R.id.tvLocate);
        // One underline view sits under each label. Every branch below and every page case makes
        // exactly one of them visible.
        selectBottom1 = view.findViewById(R.id.selectB1);
        selectBottom2 = view.findViewById(R.id.selectB2);
        selectBottom3 = view.findViewById(R.id.selectB3);
        selectBottom4 = view.findViewById(R.id.selectB4);
        mBreakfast = (TextView) view.findViewById(R.id.tvBreakfast);
        mLunch = (TextView) view.findViewById(R.id.tvLunch);
        mAfternoonTea = (TextView) view.findViewById(R.id.tvAfternoonTea);
        mDinner = (TextView) view.findViewById(R.id.tvDinner);
        // Uses the same hour ranges as getLocalView, so the highlighted label and the selected
        // page agree when first shown.
        if (hour >= 0 && hour < 9) {
            mBreakfast.setTextColor(Color.parseColor("#FF4400"));
            mLunch.setTextColor(Color.parseColor("#444444"));
            mAfternoonTea.setTextColor(Color.parseColor("#444444"));
            mDinner.setTextColor(Color.parseColor("#444444"));
            selectBottom1.setVisibility(View.VISIBLE);
            selectBottom2.setVisibility(View.INVISIBLE);
            selectBottom3.setVisibility(View.INVISIBLE);
            selectBottom4.setVisibility(View.INVISIBLE);
        } else if (hour >= 9 && hour < 14) {
            mLunch.setTextColor(Color.parseColor("#FF4400"));
            mBreakfast.setTextColor(Color.parseColor("#444444"));
            mAfternoonTea.setTextColor(Color.parseColor("#444444"));
            mDinner.setTextColor(Color.parseColor("#444444"));
            selectBottom2.setVisibility(View.VISIBLE);
            selectBottom1.setVisibility(View.INVISIBLE);
            selectBottom3.setVisibility(View.INVISIBLE);
            selectBottom4.setVisibility(View.INVISIBLE);
        } else if (hour >= 14 && hour < 16) {
            mAfternoonTea.setTextColor(Color.parseColor("#FF4400"));
            mBreakfast.setTextColor(Color.parseColor("#444444"));
            mLunch.setTextColor(Color.parseColor("#444444"));
            mDinner.setTextColor(Color.parseColor("#444444"));
            selectBottom3.setVisibility(View.VISIBLE);
            selectBottom1.setVisibility(View.INVISIBLE);
            selectBottom2.setVisibility(View.INVISIBLE);
            selectBottom4.setVisibility(View.INVISIBLE);
        } else if (hour >= 16 && hour < 24) {
            mDinner.setTextColor(Color.parseColor("#FF4400"));
            mBreakfast.setTextColor(Color.parseColor("#444444"));
            mLunch.setTextColor(Color.parseColor("#444444"));
            mAfternoonTea.setTextColor(Color.parseColor("#444444"));
            selectBottom4.setVisibility(View.VISIBLE);
            selectBottom1.setVisibility(View.INVISIBLE);
            selectBottom2.setVisibility(View.INVISIBLE);
            selectBottom3.setVisibility(View.INVISIBLE);
        }
        // These indexes match the page order in which setUpLocalLife adds the fragments.
        mBreakfast.setOnClickListener(new TabClickListener(0));
        mLunch.setOnClickListener(new TabClickListener(1));
        mAfternoonTea.setOnClickListener(new TabClickListener(2));
        mDinner.setOnClickListener(new TabClickListener(3));
        // 美食首页的横幅也是一个 id 为 vp 的 ViewPager，碎片会加进先找到的那个：这一个换成自己的 id，再绑定时从标记里取回
        View pager = view.findViewById(R.id.vp);
        if (pager != null) {
            pager.setId(View.generateViewId());
            view.setTag(R.id.vp, pager);
        }
        // On a later bind of the same view, findViewById no longer finds R.id.vp because the id
        // was replaced, so the pager saved in the tag on the first bind is used.
        mLocalLifeViewPager = (ScrollSetViewPager) view.getTag(R.id.vp);
        // A new list is created on every bind, so each adapter built below gets its own list
        // object.
        mFragmentList = new ArrayList<Fragment>();
        setUpLocalLife();
        // The adapter object is not stored here. It is given the pager and the list, which already
        // holds the four fragments.
        new MyOrderViewPagerAdapter(mContext.getSupportFragmentManager(),
                mLocalLifeViewPager, mFragmentList);
        mLocalLifeViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public void onPageScrolled(int pageNo, float positionOffset,
                                               int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int pageNo) {

                        // Runs for swipes and also for setCurrentItem calls that change the page,
                        // so tab clicks repaint the labels here too. A page number outside 0 to 3
                        // changes nothing.
                        switch (pageNo) {
                            case 0:
                                mBreakfast.setTextColor(Color
                                        .parseColor("#FF4400"));
                                mLunch.setTextColor(Color.parseColor("#444444"));
                                mAfternoonTea.setTextColor(Color
                                        .parseColor("#444444"));
                                mDinner.setTextColor(Color.parseColor("#444444"));
                                selectBottom1.setVisibility(View.VISIBLE);
                                selectBottom2.setVisibility(View.INVISIBLE);
                                selectBottom3.setVisibility(View.INVISIBLE);
                                selectBottom4.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                mLunch.setTextColor(Color.parseColor("#FF4400"));
                                mBreakfast.setTextColor(Color.parseColor("#444444"));
                                mAfternoonTea.setTextColor(Color
                                        .parseColor("#444444"));
                                mDinner.setTextColor(Color.parseColor("#444444"));
                                selectBottom2.setVisibility(View.VISIBLE);
                                selectBottom1.setVisibility(View.INVISIBLE);
                                selectBottom3.setVisibility(View.INVISIBLE);
                                selectBottom4.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                mAfternoonTea.setTextColor(Color
                                        .parseColor("#FF4400"));
                                mBreakfast.setTextColor(Color.parseColor("#444444"));
                                mLunch.setTextColor(Color.parseColor("#444444"));
                                mDinner.setTextColor(Color.parseColor("#444444"));
                                selectBottom3.setVisibility(View.VISIBLE);
                                selectBottom1.setVisibility(View.INVISIBLE);
                                selectBottom2.setVisibility(View.INVISIBLE);
                                selectBottom4.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                mDinner.setTextColor(Color.parseColor("#FF4400"));
                                mBreakfast.setTextColor(Color.parseColor("#444444"));
                                mLunch.setTextColor(Color.parseColor("#444444"));
                                mAfternoonTea.setTextColor(Color
                                        .parseColor("#444444"));
                                selectBottom4.setVisibility(View.VISIBLE);
                                selectBottom1.setVisibility(View.INVISIBLE);
                                selectBottom2.setVisibility(View.INVISIBLE);
                                selectBottom3.setVisibility(View.INVISIBLE);
                                break;
                        }

                    }

                });
    }

    /**
     * 初始化本地生活部分
     */
    private void setUpLocalLife() {
        // Every call builds fresh lists and fragments. Example: five items with the breakfast id
        // and one with LUNCHSTRING4 give breakfast 3 items, lunch 1, and afternoon tea and dinner
        // 0. Items with other ids are dropped, and an item that appears twice in the input counts
        // twice toward the cap.
        List<DeliciousFoodBean> mBreakfastList = new ArrayList<DeliciousFoodBean>();
        List<DeliciousFoodBean> mLunchList = new ArrayList<DeliciousFoodBean>();
        List<DeliciousFoodBean> mAfternoonTeaList = new ArrayList<DeliciousFoodBean>();
        List<DeliciousFoodBean> mDinnerList = new ArrayList<DeliciousFoodBean>();
        DeliciousFoodBean model;
        // Sort items into the four meal tabs by trade id, at most three per tab
        for (int i = 0; i < mLocalLifeList.size(); i++) {
            model = mLocalLifeList.get(i);
            if (BREAKFASTSTRING.equals(model.getTrade_id())) {
                if (mBreakfastList.size() < 3) {
                    mBreakfastList.add(model);
                }
            } else if (LUNCHSTRING1.equals(model.getTrade_id()) || LUNCHSTRING2.equals(model.getTrade_id()) || LUNCHSTRING3.equals(model.getTrade_id()) || LUNCHSTRING4.equals(model.getTrade_id())) {
                if (mLunchList.size() < 3) {
                    mLunchList.add(model);
                }
            } else if (AFTERNOONTEASTRING.equals(model.getTrade_id())) {
                if (mAfternoonTeaList.size() < 3) {
                    mAfternoonTeaList.add(model);
                }
            } else if (DINNERSTRING1.equals(model.getTrade_id()) || DINNERSTRING2.equals(model.getTrade_id()) || DINNERSTRING3.equals(model.getTrade_id())) {
                if (mDinnerList.size() < 3) {
                    mDinnerList.add(model);
                }
            }
        }


        FoodChildFragment mBreakFragment = new FoodChildFragment();
        Bundle bundle = new Bundle();
        // The cast holds because ArrayList implements Serializable. Each fragment receives its own
        // items under the key "list".
        bundle.putSerializable("list", (Serializable) mBreakfastList);
        mBreakFragment.setArguments(bundle);
        FoodChildFragment mLunchFragment = new FoodChildFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("list", (Serializable) mLunchList);
        mLunchFragment.setArguments(bundle1);
        FoodChildFragment mAfternoonTeaFragment = new FoodChildFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("list", (Serializable) mAfternoonTeaList);
        mAfternoonTeaFragment.setArguments(bundle2);
        FoodChildFragment mDinnerFragment = new FoodChildFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("list", (Serializable) mDinnerList);
        mDinnerFragment.setArguments(bundle3);

        // The list is cleared rather than replaced, so the object handed to the adapter stays the
        // same. The add order fixes each meal's page index.
        mFragmentList.clear();
        mFragmentList.add(mBreakFragment);
        mFragmentList.add(mLunchFragment);
        mFragmentList.add(mAfternoonTeaFragment);
        mFragmentList.add(mDinnerFragment);

    }

    /**
     * Shows one dot per page, using up to six dot views named local_dot0 to local_dot5.
     */
    private void initDot(View v) {

        int dotcount;
        // A single page shows no dots. Example: a count of 1 hides all six dots, while a count of
        // 4 shows local_dot0 to local_dot3 and hides local_dot4 and local_dot5.
        if (mLocalPageCount == 1) {
            dotcount = mLocalPageCount - 1;
        } else {
            dotcount = mLocalPageCount;
        }

        String dotStr = "local_dot";
        int i = 0;
        for (; i < 6; i++) {
            // Dot ids are resolved by resource name through Util.getIdByString, so the layout must
            // contain all six dot views or findViewById returns null here.
            int dotID = Util.getIdByString(mContext, dotStr + i);
            if (i >= dotcount) {
                v.findViewById(dotID).setVisibility(View.GONE);
            } else {
                v.findViewById(dotID).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs mLocalLifeViewPager, which is only assigned during getLocalView.
     */
    public void chooseFirstTab() {
        mLocalLifeViewPager.setCurrentItem(0);
    }

    /**
     * Expects every item in the clicked AdapterView to be a LocalLifeModel, or the cast throws.
     */
    public AdapterView.OnItemClickListener localLifeListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LocalLifeModel btnInfo = (LocalLifeModel) parent.getItemAtPosition(position);
            // getBtnEventId must hold a decimal integer. Otherwise Integer.parseInt throws
            // NumberFormatException before anything is logged or dispatched.
            int eventId = Integer.parseInt(btnInfo.getBtnEventId());
            String idStr = btnInfo.getBtnId();
            String btnName = btnInfo.getTypeName();
            StringBuffer umengStr = new StringBuffer();
            umengStr.append("indexLocal");
            // position is zero-based, so the first item logs as indexLocal1.
            umengStr.append(position + 1);
            Util.uMengLog(umengStr.toString(), mContext, btnInfo.getBtnEventId(), btnInfo.getBtnId(), -1);
            HandlerEventActivity.handlerEvent(mContext, eventId, idStr, btnName,
                    "1");

        }
    };
    /**
     * Underline indicators for tabs 0 to 3, assigned in initChildViews and toggled by both the
     * hour check and onPageSelected.
     */
    private View selectBottom1;
    private View selectBottom2;
    private View selectBottom3;
    private View selectBottom4;

    /**
     * Each instance holds a fixed page index. A click moves the pager there, and the page listener
     * then repaints the labels.
     */
    public class TabClickListener implements View.OnClickListener {
        public TabClickListener(int position) {
            this.position = position;
        }

        private int position;

        @Override
        public void onClick(View v) {
            mLocalLifeViewPager.setCurrentItem(position);
        }

    }
}
