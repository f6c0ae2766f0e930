/*
 * Hosts the community-service screen: a header with a return button and a pager of two child
 * fragments, edit first and list second, above two marker images. initView builds the fragment
 * list and gives it, the pager and the child fragment manager to MyOrderViewPagerAdapter. It also
 * registers this fragment as the adapter's page listener. onPageSelected then swaps the two
 * markers' backgrounds to show the current page.
 */
package cn.com.dravevio.service.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseFragment;
import cn.com.dravevio.service.service.fragment.CommunityServiceEditFragment;
import cn.com.dravevio.service.service.fragment.CommunityServiceListFragment;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.task.ViewPagerSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区服务界面
 *
 */
public class ServiceFragment extends CommunityBaseFragment
        implements ViewPagerSelectListener, View.OnClickListener {

    private static final String LOG_TAG = "ServiceFragment";

    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.imgListMark)
    ImageView imgListMark;
    @Bind(R.id.imgEditMark)
    ImageView imgEditMark;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private CommunityServiceEditFragment editFragment;
    private CommunityServiceListFragment listFragment;

    /**
     * The list object is reused across calls. Its order defines the page index: 0 is the edit
     * fragment and 1 is the list fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        headerLayout.showTitle("社区服务");
        headerLayout.setLeftBtnListener(this);

        // Fills fragments before the adapter is built from it; the return value is not needed
        // here.
        getFragments();
        MyOrderViewPagerAdapter adapter = new MyOrderViewPagerAdapter(
                getChildFragmentManager(),
                viewPager, fragments);
        // Registers this fragment for the page callbacks below; onPageSelected is the one that
        // acts.
        adapter.setListener(this);
    }

    /**
     * Clears the list first, so repeated calls leave exactly two entries, each a new instance. It
     * returns the same list object the adapter holds.
     */
    public final List<Fragment> getFragments() {
        fragments.clear();
        editFragment = new CommunityServiceEditFragment();
        listFragment = new CommunityServiceListFragment();
        fragments.add(editFragment);
        fragments.add(listFragment);
        return fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 (edit) marks imgListMark as selected and page 1 (list) marks imgEditMark. Any
        // other position leaves both markers unchanged.
        switch (position) {
            case 0:
                imgListMark.setBackgroundResource(R.drawable.service_arrow_select);
                imgEditMark.setBackgroundResource(R.drawable.service_arrow_normal);
                break;
            case 1:
                imgListMark.setBackgroundResource(R.drawable.service_arrow_normal);
                imgEditMark.setBackgroundResource(R.drawable.service_arrow_select);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Only the header's return button is handled. It finishes the host activity when one is
        // still attached.
        switch (v.getId()){
            case R.id.btn_return:
                if (getActivity()!=null){
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
