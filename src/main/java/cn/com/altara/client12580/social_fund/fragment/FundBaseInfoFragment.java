/*
 * Fetches one list of fund base records and shows it in a two-column vertical grid, or a single
 * placeholder row when the reply is empty or fails. onCreateView binds the view, init builds the
 * list, adapter, layout manager and divider, and requestServiceList then sends the request through
 * a fresh presenter. The presenter answers through onSuccess or onException, both of which rewrite
 * the shared list, and showTry swaps its contents for one EmptyModel. Each successful reply
 * replaces the whole list, and no page number goes into the request.
 */
package cn.com.altara.client12580.social_fund.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.layout.ItemDivider;
import cn.com.altara.client12580.social_fund.adapter.MyBaseListInfoAdapter;
import cn.com.altara.client12580.social_fund.holder.RecyclerEmptyViewHolder;
import cn.com.altara.client12580.social_fund.model.RecyclerItemModel;
import cn.com.altara.client12580.social_fund.model.vo.InputFundBaseListVo;
import cn.com.altara.client12580.social_fund.model.vo.OutFundBaseListVo;
import cn.com.altara.client12580.social_fund.presenter.HouseFundPresenter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 公积金基本信息
 */
public class FundBaseInfoFragment extends BaseRecyclerViewFragment {
    public static final String TAG = "FundBaseInfoFragment";

    /**
     * Key passed to the presenter and matched in onSuccess; a callback carrying any other key
     * falls to the default branch and changes nothing.
     */
    private static final int TASK_SEARCH = 111;
    private HouseFundPresenter presenter;
    /**
     * Rows handed to the adapter in init and then changed in place: either the reply's items or
     * one EmptyModel, never both at once.
     */
    private List<BaseRecyclerModel> list;
    /**
     * Kept as a field so showTry can take the divider off the placeholder and onSuccess can put it
     * back.
     */
    private ItemDivider divider;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_base_little, null);
        ButterKnife.bind(this, view);
        // init runs before the first request because onSuccess and showTry write into the list and
        // adapter it creates; -1 marks the initial load, which shows the progress dialog.
        init();
        requestServiceList(1,-1);
        return view;
    }

    private void init() {
        list = new ArrayList<>();
        adapter = new MyBaseListInfoAdapter(activity,list);
        ((MyBaseListInfoAdapter)adapter).setOnTryClickListener(new RecyclerEmptyViewHolder.OnTryClickListener() {
            @Override
            public void onTry() {
                // Retry from the placeholder row repeats the initial load, progress dialog
                // included.
                requestServiceList(1,-1);
            }
        });
        mLayoutManager = new GridLayoutManager(activity, 2);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Two spans per row; GridSpanSizeLookUp reads the adapter to decide how many spans each
        // item takes.
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager,adapter));
        recyclerview.setLayoutManager(mLayoutManager);

        divider = new ItemDivider(this.getActivity(),R.drawable.list_divider_ddd);
        divider.setDividerLeftMargin(12);

        recyclerview.addItemDecoration(divider);
        setRecycleViewRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    protected void requestServiceList(int pageNo,int actionType1) {
        // Stored for onSuccess, where -1 or 0 decides whether an empty reply shows the not-found
        // placeholder.
        actionType = actionType1;
        if(-1 == actionType1){
            showInfoProgressDialog();
        }

        // With 0 no request is sent and only the handler message that onSuccess posts first goes
        // out; any other value records pageNo and starts a new request.
        if(actionType1 == 0){
            mHandler.sendEmptyMessage(10);
        }else{
            this.pageNo = pageNo;
            presenter = new HouseFundPresenter();
            requestList();
        }

    }

    private void requestList(){
        // No fields are set on the input, and pageNo is not passed into it.
        InputFundBaseListVo vo = new InputFundBaseListVo();
        subscriptionList.add(presenter.requestFundBaseList(TASK_SEARCH, vo, this));
    }


    @Override
    public void onLoadMoreRequested(View global) {

    }

    @Override
    public void onSuccess(int methodKey, Object obj) {
        hideInfoProgressDialog();

        mHandler.sendEmptyMessage(10);
        switch (methodKey) {
            case TASK_SEARCH:
                try {
                    OutFundBaseListVo  outFundBaseVo =  (OutFundBaseListVo) obj;

                    // Only a flag of "00-00" counts as success; any other flag shows the tea
                    // placeholder and toasts the reply's own message.
                    if("00-00".equals(outFundBaseVo.getFlag())){
                        List<RecyclerItemModel> it = outFundBaseVo.getDatas();

                        if(it != null && it.size()>0){
                            list.clear();
                            list.addAll(it);
                            // Removing before adding keeps exactly one copy of the divider,
                            // whether or not an earlier showTry had taken it off.
                            recyclerview.removeItemDecoration(divider);
                            recyclerview.addItemDecoration(divider);
                            adapter.notifyDataSetChanged();
                        }else{
                            // An empty reply shows the not-found text only for actionType -1 or 0;
                            // handler message 11 is posted either way.
                            if(actionType ==-1 || actionType == 0) {
                                showTry("暂未查询到该栏目信息~");
                            }
                            mHandler.sendEmptyMessage(11);
                        }


                    }else{
                        showTry("喝杯茶，歇歇脚~");
                        showToast(outFundBaseVo.getMsg());
                    }


                } catch (Exception e) {
                    // A failed cast or a null reply ends up here and is only logged, leaving the
                    // earlier rows in place.
                    LogUtil.e(TAG, e.getMessage());
                }
                hideInfoProgressDialog();

                break;

            default:
                break;
        }
    }

    /**
     * Replaces every row with one EmptyModel of view type 0 and drops the divider so the
     * placeholder has no line under it; the tea text selects the tea image and flag true, any
     * other text the generic image and flag false. The adapter is not notified here; the handler
     * message at the end is the only refresh.
     */
    public void showTry(String text) {


        EmptyModel model = new EmptyModel();
        model.viewType = 0;
        model.setEmpty(text);

        if("喝杯茶，歇歇脚~".equals(text)){
            model.setEmptyImg(R.drawable.empty_recy_tea);
            model.setFlag(true);
        }else{
            model.setEmptyImg(R.drawable.empty_recyc_view);
            model.setFlag(false);
        }
        recyclerview.removeItemDecoration(divider);//去分割线

        list.clear();
        list.add(model);
        mHandler.sendEmptyMessage(10);
    }


    @Override
    public void onException(int methodKey) {
        // Nothing runs once the activity is finishing.
        if (!activity.isFinishing()) {
            hideInfoProgressDialog();
            endlessRecyclerViewAdapter.stopAppending();
            int y = swipeRefreshLayout.getScrollY();
            // Scrolls by the refresh layout's scroll offset less 15dp in pixels; with an offset of
            // 0 this moves the list 15dp back toward its top.
            recyclerview.scrollBy(0,y-Util.dip2px(activity,15f));

            // Connectivity only chooses the toast text; both branches end in the same tea
            // placeholder.
            boolean isNetWork = UtilCommon.isNetworkAvailable(activity.getApplicationContext());
            if (!isNetWork) {
                showToast("巧妇难为\"无网\"之炊，请连接网络！");
            } else {
                showToast("喝杯茶稍作休息，马上回来");
            }
            showTry("喝杯茶，歇歇脚~");
        }
    }
}
