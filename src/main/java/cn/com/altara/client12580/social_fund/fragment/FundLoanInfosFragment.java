/*
 * Loads a paged list of up to 10 rows per request and shows it in a two-column vertical grid,
 * appending each page or falling back to a single placeholder row. onCreateView binds the view,
 * init builds the list, adapter and layout manager, and requestServiceList records pageNo and
 * actionType before a fresh presenter sends the request. onSuccess uses those fields: actionType
 * -1 or 0 clears the list and restarts paging, non-empty pages are appended and advance pageNo,
 * and empty or failed replies go through showTry. onException toasts by connectivity and shows the
 * tea placeholder.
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
import cn.com.altara.client12580.social_fund.adapter.TwoRecyclerListAdapter;
import cn.com.altara.client12580.social_fund.holder.RecyclerEmptyViewHolder;
import cn.com.altara.client12580.social_fund.model.TwoListModel;
import cn.com.altara.client12580.social_fund.model.vo.InputLoanListVo;
import cn.com.altara.client12580.social_fund.model.vo.OutTwoListItemVo;
import cn.com.altara.client12580.social_fund.presenter.HouseFundPresenter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class FundLoanInfosFragment extends BaseRecyclerViewFragment {
    public static final String TAG = "FundLoanInfosFragment";

    /**
     * Key sent with the request and matched in onSuccess; other keys reach the default branch and
     * do nothing.
     */
    private static final int TASK_SEARCH = 113;
    private HouseFundPresenter presenter;
    /**
     * Rows passed to the adapter in init and changed in place afterwards, by page appends or by
     * showTry's single placeholder.
     */
    private List<BaseRecyclerModel> list;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recyclerview_base, null);
        ButterKnife.bind(this, view);
        init();
        // init must come first because the callbacks of this request fill the list and adapter it
        // creates; -1 flags the initial load.
        requestServiceList(1,-1);
        return view;
    }

    private void init() {
        list = new ArrayList<>();
        adapter = new TwoRecyclerListAdapter(activity,list);
        ((TwoRecyclerListAdapter)adapter).setOnTryClickListener(new RecyclerEmptyViewHolder.OnTryClickListener() {
            @Override
            public void onTry() {
                // Retry starts over at page 1 as an initial load.
                requestServiceList(1,-1);
            }
        });
        mLayoutManager = new GridLayoutManager(activity, 2);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each row has two spans; GridSpanSizeLookUp asks the adapter how many spans an item uses.
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager,adapter));
        recyclerview.setLayoutManager(mLayoutManager);

        setRecycleViewRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @Override
    protected void requestServiceList(int paramPageNo, int paramActionType) {
        actionType = paramActionType;
        // Only the initial load on a visible fragment shows the progress dialog; every call still
        // sends a request.
        if (-1 == paramActionType && isVisible()) {
            showInfoProgressDialog();
        }
        pageNo = paramPageNo;

        // Each request gets a new presenter, and requestList sends the pageNo set just above.
        presenter = new HouseFundPresenter();
        requestList();

    }

    private void requestList(){
        InputLoanListVo vo = new InputLoanListVo();
        vo.setPageNo(pageNo);
        // Pages are 10 rows; the page number advances in onSuccess after each non-empty page.
        vo.setPageSize(10);
        subscriptionList.add(presenter.requestLoanList(TASK_SEARCH, vo, this));
    }

    @Override
    public void onSuccess(int methodKey, Object obj) {
        hideInfoProgressDialog();
        mHandler.sendEmptyMessage(10);

        switch (methodKey) {
            case TASK_SEARCH:
                try {
                    OutTwoListItemVo response = (OutTwoListItemVo)obj;
                    if ("00-00".equals(response.getFlag())) {
                        // For -1 or 0 the rows are cleared and pageNo reset to 1 before adding, so
                        // a non-empty first page leaves the next request at page 2.
                        if(actionType ==-1 || actionType == 0) {
                            list.clear();
                            pageNo = 1;
                            adapter.notifyDataSetChanged();
                        }
                        List<TwoListModel> items = response.getDatas();

                        if(items != null && items.size()>0){
                            list.addAll(items);
                            pageNo++;
                            // The start position is taken from the adapter's count after the add:
                            // with 10 rows already shown and 10 new, it notifies 10 inserted at
                            // 10, if the adapter counts only these rows.
                            adapter.notifyItemRangeInserted(adapter.getItemCount() - items.size(), items.size());
                        }else{
                            // The not-found placeholder appears only when the first page is empty;
                            // an empty later page keeps the shown rows and just posts message 11.
                            if(actionType ==-1 || actionType == 0) {
                                showTry("暂未查询到该栏目信息~");
                            }
                            mHandler.sendEmptyMessage(11);
                        }

                    }else{
                        // Any flag other than "00-00" shows the tea placeholder and toasts the
                        // reply's message.
                        showTry("喝杯茶，歇歇脚~");
                        showToast(response.getMsg());
                    }

                } catch (Exception e) {
                    // A failed cast or null reply is logged and otherwise ignored.
                    LogUtil.e(TAG, e.getMessage());
                }
                hideInfoProgressDialog();

                break;

            default:
                break;
        }
    }

    /**
     * Puts one EmptyModel of view type 0 in place of all rows; the tea text gets the tea image and
     * flag true, other text the generic image and flag false. Refresh comes only from the handler
     * message at the end, not from an adapter notify.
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

        list.clear();
        list.add(model);
        mHandler.sendEmptyMessage(10);
    }


    @Override
    public void onException(int methodKey) {
        // No work is done once the activity is finishing.
        if (!activity.isFinishing()) {
            hideInfoProgressDialog();
            endlessRecyclerViewAdapter.stopAppending();
            int y = swipeRefreshLayout.getScrollY();
            // Scrolls by the refresh layout's scroll offset minus 15dp in pixels; with an offset
            // of 0 the list moves 15dp back toward its top.
            recyclerview.scrollBy(0,y-Util.dip2px(activity,15f));

            // Only the toast depends on connectivity; the tea placeholder follows in both cases.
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
