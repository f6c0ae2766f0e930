/*
 * Base for the order-list screens: it inflates a shared layout, hosts one channel fragment at a
 * time in fragment_layout, and builds a dropdown popup listing seven order channels. Subclasses
 * call super.onCreate first, then set a header title and an initial fragment through setFragment.
 * The runtime type of the subclass decides which popup entry starts selected and what the select
 * button shows. Tapping another entry updates the selection flags and the button text, then
 * replaces the hosted fragment with the matching channel fragment.
 */
package cn.com.altara.client12580;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.OrderSelectListAdapter;
import cn.com.altara.client12580.fragment.MyOrderChannelAllFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelBaseFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelFlowFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelMallFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelMovieTicketFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelTuanFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelVoucherFragment;
import cn.com.altara.client12580.fragment.MyOrderChannelWelfareFragment;
import cn.com.altara.client12580.model.OrderTypeBean;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public abstract class MyOrderBaseActivity extends BaseActivity {

    /**
     * Shows the label of the selected channel; popUp writes to it, so it must be looked up before
     * popUp runs.
     */
    public TextView mOrderSelectBtn;
    private PopupWindow pop;
    /**
     * Seven channel entries built in popUp; onItemClick keeps exactly one of them flagged as
     * selected.
     */
    public List<OrderTypeBean> mOrderSelectList;
    public OrderSelectListAdapter mAdapter;
    public String mOrderType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myorder_main);
        mOrderSelectBtn = (TextView)findViewById(R.id.order_select_btn);
        // Order matters: popUp calls setText on mOrderSelectBtn, which is only non-null after the
        // lookup above.
        popUp();
    }

    /**
     * Only the MyOrderChannelBaseFragment overload of setFragment updates this; the plain Fragment
     * overload leaves it untouched.
     */
    MyOrderChannelBaseFragment currentFragment;

    /**
     * Replaces the hosted fragment and remembers it, so the next switch can read its index.
     */
    protected void setFragment(final MyOrderChannelBaseFragment fragment) {
        if (currentFragment != null) {
            // The incoming fragment takes the outgoing one's getCurrentIndex, so switching
            // channels keeps the same position. On the first call currentFragment is null and any
            // pos already set on the new fragment stays.
            fragment.setPos(currentFragment.getCurrentIndex());
        }
        currentFragment = fragment;
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_layout, currentFragment);
        ft.commit();
    }

    protected void setFragment(final Fragment fragment) {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_layout, fragment);
        ft.commit();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;

            case R.id.teambuy_function://选择框
                // Anchors the popup just below the tapped header view.
                pop.showAsDropDown(v);
                break;
            default:
                break;
        }

    }

    /**
     * 弹出popwindow
     */
    private void popUp() {
        final View view = LayoutInflater.from(this).inflate(R.layout.order_select_pop_view, null);
        final ListView tempList = (ListView) view.findViewById(R.id.order_select_list);

        mOrderSelectList = new ArrayList<OrderTypeBean>();
        OrderTypeBean normalMyOrder = new OrderTypeBean("1", "全部");
        OrderTypeBean mallOrderMy = new OrderTypeBean("2", "购物");
        OrderTypeBean mallTuanMy = new OrderTypeBean("3", "团购");
        OrderTypeBean mallVoucherMy = new OrderTypeBean("4", "电子卡券");
        OrderTypeBean mallmovieMy = new OrderTypeBean("5", "电影票");
        OrderTypeBean flowMy = new OrderTypeBean("6", "充值缴费");
        OrderTypeBean welfareMy = new OrderTypeBean("7", "福利");
        // Picks the preselected entry from the concrete subclass; the check order matters only if
        // one activity class extends another.
        if (this instanceof MyOrderActivity) {
            normalMyOrder.setSelect(true);
            mOrderSelectBtn.setText(normalMyOrder.getName());
        } else if (this instanceof MyOrderMallActivity) {
            mallOrderMy.setSelect(true);
            mOrderSelectBtn.setText(mallOrderMy.getName());
        } else if (this instanceof MyOrderTuanActivity) {
            mallTuanMy.setSelect(true);
            mOrderSelectBtn.setText(mallTuanMy.getName());
        } else if (this instanceof MyOrderVoucherActivity) {
            mallVoucherMy.setSelect(true);
            mOrderSelectBtn.setText(mallVoucherMy.getName());
        } else if (this instanceof MyOrderMovieTicketActivity) {
            mallmovieMy.setSelect(true);
            mOrderSelectBtn.setText(mallmovieMy.getName());
        } else if (this instanceof MyOrderFlowActivity) {
            flowMy.setSelect(true);
            mOrderSelectBtn.setText(flowMy.getName());
        } else {
            welfareMy.setSelect(true);
            mOrderSelectBtn.setText(welfareMy.getName());
        }
        mOrderSelectList.add(normalMyOrder);
        mOrderSelectList.add(mallOrderMy);
        mOrderSelectList.add(mallTuanMy);
        mOrderSelectList.add(mallVoucherMy);
        mOrderSelectList.add(mallmovieMy);
        mOrderSelectList.add(flowMy);
        mOrderSelectList.add(welfareMy);
        mAdapter = new OrderSelectListAdapter(MyOrderBaseActivity.this, mOrderSelectList);
        tempList.setAdapter(mAdapter);

        tempList.setOnItemClickListener(itemClick);// 下拉列表的点击监听器
        // Width and height are 140 dp and 350 dp, converted to pixels for this device.
        pop = new PopupWindow(view, Util.dip2px(this, 140), Util.dip2px(this, 350), false);
        // On older platform versions a PopupWindow only dismisses on outside touches when it has a
        // background, so an empty BitmapDrawable is set along with setOutsideTouchable.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }

    /**
     * Handles a tap on a channel entry: updates the selection flags, the button text and the
     * title, then swaps in that channel's fragment.
     */
    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            String name = mOrderSelectList.get(position).getName();
            for (int i = 0; i < mOrderSelectList.size(); i++) {
                OrderTypeBean colleageViewInfo = mOrderSelectList.get(i);
                // Tapping the entry that is already selected only closes the popup and returns, so
                // the current fragment is not rebuilt.
                if (i == position) {
                    if (colleageViewInfo.isSelect()) {
                        pop.dismiss();
                        return;
                    } else {
                        colleageViewInfo.setSelect(true);
                    }
                } else {
                    colleageViewInfo.setSelect(false);
                }
            }
            mOrderSelectBtn.setText(name);
            setHeadTitle("我的订单");
            // The fragment is chosen by matching the label text, so these strings must stay
            // identical to the ones built in popUp. Example: tapping position 2 gives the third
            // label, which matches here and loads MyOrderChannelTuanFragment.
            if ("全部".equals(name)) {
                setFragment(new MyOrderChannelAllFragment());
            } else if ("购物".equals(name)) {
                setFragment(new MyOrderChannelMallFragment());
            } else if ("团购".equals(name)) {
                setFragment(new MyOrderChannelTuanFragment());
            } else if ("电子卡券".equals(name)) {
                setFragment(new MyOrderChannelVoucherFragment());
            } else if ("电影票".equals(name)) {
                setFragment(new MyOrderChannelMovieTicketFragment());
            } else if ("充值缴费".equals(name)) {
                setFragment(new MyOrderChannelFlowFragment());
            } else if ("福利".equals(name)) {
                setFragment(new MyOrderChannelWelfareFragment());
            }

            // Closes the popup after a real switch; an unmatched label still closes it without
            // changing the fragment.
            pop.dismiss();

        }
    };

    /**
     * Makes the teambuy_function header view visible, which is the view onClick uses as the popup
     * anchor.
     */
    public void setSelectVisable() {
        RelativeLayout ll_myorder=(RelativeLayout) findViewById(R.id.teambuy_function);
        ll_myorder.setVisibility(View.VISIBLE);

    }

}
