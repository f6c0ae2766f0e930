/*
 * Shows transit route plans for one trip in a three-page pager, with three tab labels above it.
 * onCreate inflates the layout and binds the views. initView then reads the start and end
 * locations from the launching intent, builds one RoutePlanFragment per tab with indices 0 to 2,
 * and hands them with the pager to MyOrderViewPagerAdapter. Tapping a tab moves the pager to that
 * index, and onPageSelected restyles the tabs so only the current one is highlighted. The extras
 * must be read before getFragments runs, because the fragments are built from nowLocation and
 * endLocation.
 */
package cn.com.altara.client12580;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.RoutePlanFragment;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.LogUtil;

import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanListActivity extends BaseActivity implements ViewPagerSelectListener {
    public final static String LOG_TAG = "RoutePlanListActivity";
    @Bind(R.id.tvRecommend)
    TextView tvRecommend;
    @Bind(R.id.tvRecommendLine)
    TextView tvRecommendLine;
    @Bind(R.id.tvLessWalk)
    TextView tvLessWalk;
    @Bind(R.id.tvLessWalkLine)
    TextView tvLessWalkLine;
    @Bind(R.id.tvLessTransfer)
    TextView tvLessTransfer;
    @Bind(R.id.tvLessTransferLine)
    TextView tvLessTransferLine;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private List<TransitRouteLine> list = new ArrayList<>();
    private String nowLocation = "";
    private String endLocation = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_plan_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The extras are read in order. If BUSLINE is missing, the locations are already set
        // before list.size() throws, and the catch only logs it. A missing START_LOC or END_LOC
        // leaves null rather than the "" default.
        try {
            list = (List<TransitRouteLine>) getIntent().getSerializableExtra("BUSLINE");
            nowLocation = getIntent().getStringExtra("START_LOC");
            endLocation = getIntent().getStringExtra("END_LOC");
            LogUtil.e(LOG_TAG, "list.size() = " + list.size());
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "", e);
        }
        setHeadTitle("公交查询");
        // Fills the fragments field in order 0, 1, 2, which matches the tab indices used in
        // onClick and onPageSelected.
        getFragments();
        MyOrderViewPagerAdapter adapter = new MyOrderViewPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
        // Registers this activity as the adapter's ViewPagerSelectListener, the interface whose
        // page callbacks are implemented below.
        adapter.setListener(this);
    }

    private List<Fragment> fragments = new ArrayList<>();
    private RoutePlanFragment recommendFragment;
    private RoutePlanFragment lessWalkFragment;
    private RoutePlanFragment lessTransferFragment;

    /**
     * Appends to the shared list instead of replacing it, so each call adds three more fragments;
     * initView calls it once, before building the adapter.
     */
    public final List<Fragment> getFragments() {
        recommendFragment = new RoutePlanFragment(0, nowLocation, endLocation);
        lessWalkFragment = new RoutePlanFragment(1, nowLocation, endLocation);
        lessTransferFragment = new RoutePlanFragment(2, nowLocation, endLocation);
        fragments.add(recommendFragment);
        fragments.add(lessWalkFragment);
        fragments.add(lessTransferFragment);
        return fragments;
    }

    /**
     * Only page selection affects the tabs; scroll progress is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected tab gets white text and a visible underline, and the other two get light
        // blue text and INVISIBLE underlines, which keep their layout space. For example, position
        // 1 highlights only tvLessWalk. Positions outside 0 to 2 change nothing.
        switch (position) {
            case 0:
                tvRecommend.setTextColor(Color.parseColor("#FFFFFF"));
                tvRecommendLine.setVisibility(View.VISIBLE);
                tvLessWalk.setTextColor(Color.parseColor("#b2d4ff"));
                tvLessWalkLine.setVisibility(View.INVISIBLE);
                tvLessTransfer.setTextColor(Color.parseColor("#b2d4ff"));
                tvLessTransferLine.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tvRecommend.setTextColor(Color.parseColor("#b2d4ff"));
                tvRecommendLine.setVisibility(View.INVISIBLE);
                tvLessWalk.setTextColor(Color.parseColor("#FFFFFF"));
                tvLessWalkLine.setVisibility(View.VISIBLE);
                tvLessTransfer.setTextColor(Color.parseColor("#b2d4ff"));
                tvLessTransferLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvRecommend.setTextColor(Color.parseColor("#b2d4ff"));
                tvRecommendLine.setVisibility(View.INVISIBLE);
                tvLessWalk.setTextColor(Color.parseColor("#b2d4ff"));
                tvLessWalkLine.setVisibility(View.INVISIBLE);
                tvLessTransfer.setTextColor(Color.parseColor("#FFFFFF"));
                tvLessTransferLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.tvRecommend, R.id.tvLessWalk, R.id.tvLessTransfer})
    @Override
    public void onClick(View v) {
        // Maps each tab to its page index. This method only moves the pager and leaves the tab
        // colours to onPageSelected.
        switch (v.getId()) {
            case R.id.tvRecommend:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tvLessWalk:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tvLessTransfer:
                viewPager.setCurrentItem(2);
                break;
            // Ids other than the three tabs go to BaseActivity's handler.
            default:
                super.onClick(v);
                break;
        }
    }
}
