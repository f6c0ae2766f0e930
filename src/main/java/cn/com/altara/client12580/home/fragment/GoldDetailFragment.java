/*
 * Shows a paged list of gold-coin detail records with pull-to-refresh and load-more. onCreateView
 * binds the views, sets type to 1, builds the adapter and a one-column grid, and starts the first
 * load. requestServiceList uses actionType to choose between resetting to page 1 and fetching a
 * given page. requestData sends a request for ten records on a new thread and handles the response
 * on the main thread. Responses from superseded requests are dropped using requestSeq. Otherwise
 * onNext goes to onSuccess, which appends rows and advances pageNo, and onError goes to
 * onException.
 */
package cn.com.altara.client12580.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.http.HttpClient;
import cn.com.dravevio.service.http.HttpTask;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.adapter.GoldDetailAdapter;
import cn.com.altara.client12580.home.model.vo.InputGoldDetailVo;
import cn.com.altara.client12580.home.model.vo.OutGoldDetailVo;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 金币明细
 */
public class GoldDetailFragment extends BaseRecyclerViewFragment implements
        SwipeRefreshLayout.OnRefreshListener, HttpTaskListener {

    private View rootView;
    @Bind(R.id.llLoading)
    LinearLayout netErrLayout;
    @Bind(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * Shared with the adapter, which gets this same list, so clearing or adding here changes what
     * is shown after a notify call.
     */
    private List<BaseRecyclerModel> models = new ArrayList<>();
    private int type;
    // Incremented for each request so only the latest response is applied.
    private int requestSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gold_detail_view, container, false);
        ButterKnife.bind(this, rootView);
        // Set before initView and the first request because both the adapter and the request input
        // read it.
        type = 1;
        initView();
        // Page 1 with action -1 marks a first load, which shows the progress dialog and clears
        // existing rows.
        requestServiceList(1, -1);
        return rootView;
    }


    private void initView() {
        adapter = new GoldDetailAdapter(getActivity(), models, type);
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The span lookup asks the adapter for each position's span, within the single column.
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
        // The fragment's onClick receives retry taps.
        rootView.findViewById(R.id.btn_retry).setOnClickListener(this);
        netErrLayout.setVisibility(View.GONE);
    }


    @Override
    protected void requestServiceList(int page, int actionTypes) {
        // Stored because onSuccess and onException run later and read it to decide between
        // replacing and appending. A newer call overwrites it.
        this.actionType = actionTypes;
        if (page == 1 && -1 == actionTypes) {
            activity.showInfoProgressDialog();
        }
        // A reset clears the rows at once and always fetches page 1 whatever page was passed. For
        // example, requestServiceList(3, 0) requests page 1.
        if (actionTypes == 0 || -1 == actionTypes) {
            models.clear();
            adapter.notifyDataSetChanged();
            requestData(1);
        } else {
            requestData(page);
        }
    }


    /**
     * 金币明细
     */
    public void requestData(int page) {
        // Each call takes the next number, starting at 1. The callbacks compare their own number
        // with the latest and ignore older responses.
        final int seq = ++requestSeq;
        InputGoldDetailVo inputvo = new InputGoldDetailVo();
        inputvo.setType(type);// 类型
        inputvo.setPageSize(10);// 每页记录条数
        inputvo.setPageIndex(page);// 第几页

        HttpTask service = HttpClient.createRequest(HttpTask.class, "http://hi.example:8080/client-tree/v1/");
        service.requestGoldDetail(inputvo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutGoldDetailVo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        // The error is logged even for a stale request, but only the latest
                        // request reaches onException.
                        if (seq != requestSeq) {
                            return;
                        }
                        StackTraceElement[] elements = e.getStackTrace();
                        if (elements != null) {
                            for (int i = 0; i < elements.length; i++) {
                                LogUtil.getInstance().e(elements[i].getClassName() + "/t");
                                LogUtil.getInstance().e(elements[i].getFileName() + "/t");
                                LogUtil.getInstance().e(elements[i].getLineNumber() + "/t");
                                LogUtil.getInstance().e(elements[i].getMethodName());
                                LogUtil.getInstance().e("-----------------------------------");
                            }
                        }
                        // onException does not read the id, so 2 only tells it apart from the
                        // success path's 1.
                        onException(2);
                    }

                    @Override
                    public void onNext(OutGoldDetailVo response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        onSuccess(1, response);
                    }
                });
    }



    @Override
    public void onSuccess(int requestId, Object object) {
        // The response is skipped if the fragment has no activity or the activity is finishing.
        if(getActivity() != null && !getActivity().isFinishing()){
            // Reset modes start over at page 1 and drop rows that arrived since the list was
            // cleared.
            if (actionType == 0 || actionType == -1) {
                pageNo = 1;
                models.clear();
            }
            activity.hideInfoProgressDialog();
            mHandler.sendEmptyMessage(10);

            switch (requestId) {
                case 1:// gold
                    if (object instanceof OutGoldDetailVo) {

                        // A null or empty page shows the empty text only on a reset. Message 11 is
                        // sent for an empty page in every mode.
                        if (((OutGoldDetailVo) object).getDetails() == null
                                || ((OutGoldDetailVo) object).getDetails().isEmpty()) {
                            if (actionType == 0 || actionType == -1) {
                                adapter.notifyDataSetChanged();
                                tvEmpty.setText("暂无金币明细");
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mHandler.sendEmptyMessage(11);
                        } else {
                            // pageNo advances only when a page had rows. After a first load with
                            // ten records it becomes 2.
                            pageNo++;
                            models.addAll(((OutGoldDetailVo) object).getDetails());
                            adapter.notifyDataSetChanged();
                            tvEmpty.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onException(int requestId) {
        if(getActivity() != null && !getActivity().isFinishing()){
            activity.hideInfoProgressDialog();
            // A failed first load or refresh clears the rows. A failed load-more keeps them.
            if (actionType == 0 || actionType == -1) {
                models.clear();
                adapter.notifyDataSetChanged();
            }
            // The spinner is stopped only if a refresh is showing it.
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
            // 访问网络失败
            boolean is = Util.isNetworkAvailable(getActivity());
            // With no network, the error layout and its retry button are shown. Otherwise only a
            // toast appears and the layout stays as it was.
            if (!is) {
                showToast("无网络连接，请检查网络");
                netErrLayout.setVisibility(View.VISIBLE);
            } else {
                showToast("喝杯茶,歇一歇");
            }
        }
    }


    @Override
    public void onRefresh() {
        // The error layout is hidden before refreshing. Action 0 clears the rows but shows no
        // progress dialog.
        netErrLayout.setVisibility(View.GONE);
        requestServiceList(1, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_retry:
                netErrLayout.setVisibility(View.GONE);
                // A retry repeats the first load with action -1, so the dialog shows again and the
                // rows are cleared.
                requestServiceList(1, -1);
                break;
        }
    }

}
