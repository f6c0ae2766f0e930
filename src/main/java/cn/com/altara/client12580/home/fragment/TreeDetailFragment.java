/*
 * Shows a paged list of detail records above a three-column grid of business icons, both filled
 * from one HTTP response. onCreateView inflates and binds the layout, fixes type to 2, builds both
 * lists in initView, then loads page 1 with a progress dialog. requestServiceList turns an action
 * type into a page number, and requestData sends the request on a new thread, passing results to
 * onSuccess or onException on the main thread. The actionType field, set before each request,
 * tells both handlers whether to replace the lists or keep them, and requestSeq discards responses
 * from superseded requests.
 */
package cn.com.altara.client12580.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import cn.com.dravevio.service.util.Util;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.adapter.GoldBusinessAdapter;
import cn.com.altara.client12580.home.adapter.GoldDetailAdapter;
import cn.com.altara.client12580.home.model.vo.InputGoldDetailVo;
import cn.com.altara.client12580.home.model.vo.OutGoldDetailVo;
import cn.com.altara.client12580.home.view.DividerGridItemDecoration;
import cn.com.altara.client12580.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TreeDetailFragment extends BaseRecyclerViewFragment implements SwipeRefreshLayout.OnRefreshListener, HttpTaskListener {


    /**
     * 当前页面所属类型
     */
    private int type;
    // Incremented for each request so only the latest response is applied.
    private int requestSeq;

    @Bind(R.id.btn_retry)
    Button btnRetry;
    @Bind(R.id.gold_content)
    LinearLayout contect;
    @Bind(R.id.gridview)
    RecyclerView gridview;

    // 明细列表
    private List<BaseRecyclerModel> models = new ArrayList<>();
    // 业务列表
    private List<BaseRecyclerModel> businessModels = new ArrayList<>();

    @Bind(R.id.maxHeightFrammelayout)
    FrameLayout maxHeightView;
    @Bind(R.id.tvEmpty)
    TextView tvEmpty;
    @Bind(R.id.tvEmpty2)
    TextView tvEmpty2;
    @Bind(R.id.tvLoading)
    TextView tvLoading;

    @Bind(R.id.llLoading)
    LinearLayout netErrLayout;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.iv_gl)
    ImageView ivGl;

    private GoldBusinessAdapter businessAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView must be set before bind and initView, which read it and the bound fields.
        rootView = inflater.inflate(R.layout.fragment_gold_detail, container, false);
        ButterKnife.bind(this, rootView);

        type = 2;
        initView();
        // Action -1 on page 1 shows the progress dialog and makes the response reset both lists.
        requestServiceList(1, -1);
        return rootView;
    }

    View rootView;


    private void initView() {



        //业务明细列表
        adapter = new GoldDetailAdapter(getActivity(), models, type);
        // The adapter is created first because the span lookup is built from it.
        mLayoutManager = new GridLayoutManager(getActivity(), 1);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();

        //可办理业务面板 一行三个显示
        businessAdapter = new GoldBusinessAdapter(getActivity(), businessModels);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        gridview.setLayoutManager(gridLayoutManager);
        // Safe to declare because icon updates only change the items, not the grid's own size.
        gridview.setHasFixedSize(true);
        gridview.setAdapter(businessAdapter);

        // Draws 1 dp grid lines in light grey, and dip2px converts the dp width to pixels for this
        // screen.
        gridview.addItemDecoration(new DividerGridItemDecoration(getActivity(),
                Color.parseColor("#d3d3d3"), Util.dip2px(getActivity(), 1), Util.dip2px(getActivity(), 1)));

        // The fragment is the listener for both views, and onClick dispatches on the view id.
        rootView.findViewById(R.id.btn_retry).setOnClickListener(this);
        ivGl.setOnClickListener(this);

        netErrLayout.setVisibility(View.GONE);
    }

    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {
        // Stored before the request so the response handlers, which run later, know whether to
        // reset or append.
        actionType = paramActionType;
        if (pageNo == 1 && -1 == paramActionType) activity.showInfoProgressDialog();
        // Actions 0 (refresh) and -1 (first load or retry) always fetch page 1, whatever pageNo
        // says; any other action, such as (3, 1), fetches page 3.
        if (paramActionType == 0 || -1 == paramActionType) {
            requestData(1);
        } else {
            requestData(pageNo);
        }
    }

    public void requestData(int pageNo) {
        // The callbacks compare this captured value with the field, so a later requestData call
        // makes this response stale.
        final int seq = ++requestSeq;
        final InputGoldDetailVo vo = new InputGoldDetailVo();
        vo.setType(type);
        vo.setFamilyId(AccountInfo.familyId);
        vo.setPageSize(10);
        vo.setPageIndex(pageNo);

        HttpTask request = HttpClient.createRequest(HttpTask.class, "http://app.example:8080/client-tree/v1/");
        // Network work runs on a fresh thread and the callbacks come back on the main thread,
        // where views may be changed.
        request.requestGoldDetail(vo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OutGoldDetailVo>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.getInstance().e(e);
                        // A stale failure is still logged but changes no view.
                        if (seq != requestSeq) {
                            return;
                        }
                        onException(2);

                    }

                    @Override
                    public void onNext(OutGoldDetailVo outGoldDetailVo) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Passed on with request key 1, the only key onSuccess acts on.
                        onSuccess(1, outGoldDetailVo);

                    }
                });

    }

    @Override
    public void onSuccess(int requestKey, Object object) {
        contect.setVisibility(View.VISIBLE);
        // On a first load or refresh, pageNo is reset and old details are dropped, so page 1
        // replaces the list rather than adding to it.
        if (actionType == 0 || -1 == actionType) {
            pageNo = 1;
            models.clear();
        }
        activity.hideInfoProgressDialog();
        // Message 10 is sent on every success, before the data is checked.
        mHandler.sendEmptyMessage(10);
        switch (requestKey) {
            case 1:
                if (object instanceof OutGoldDetailVo) {
                    if (((OutGoldDetailVo) object).getDetails() != null && ((OutGoldDetailVo) object).getDetails().size() > 0) {
                        // Example: a refresh that returns details takes pageNo from 1 to 2.
                        pageNo += 1;
                        models.addAll(((OutGoldDetailVo) object).getDetails());
                        tvEmpty.setVisibility(View.GONE);
                    } else {
                        // An empty page during load-more keeps the existing rows and leaves the
                        // empty text as it was; message 11 is sent in both cases.
                        if (actionType == 0 || -1 == actionType) {
                            tvEmpty.setText("暂无摇钱树明细");
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                        mHandler.sendEmptyMessage(11);
                    }

                    adapter.notifyDataSetChanged();

                    // Icons replace the grid only when the list is non-empty, so an empty icon
                    // list on load-more keeps the previous grid.
                    if (((OutGoldDetailVo) object).getIcons() != null && ((OutGoldDetailVo) object).getIcons().size() > 0) {
                        businessModels.clear();
                        businessModels.addAll(((OutGoldDetailVo) object).getIcons());
                        businessAdapter.notifyDataSetChanged();
                        tvEmpty2.setVisibility(View.GONE);
                    } else {
                        if (actionType == 0 || -1 == actionType) {
                            businessAdapter.notifyDataSetChanged();
                            tvEmpty2.setText("未查询到可办理的业务");
                            tvEmpty2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int requestKey) {

        activity.hideInfoProgressDialog();
        // A failed first load or refresh empties both lists. A failed load-more keeps them.
        if (actionType == 0 || -1 == actionType) {
            models.clear();
            businessModels.clear();
            adapter.notifyDataSetChanged();
            businessAdapter.notifyDataSetChanged();
        }
        // Stops the spinner that a pull-to-refresh left running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // When offline, the content is hidden and the error layout is shown, whose retry button
        // calls requestServiceList(1, -1).
        boolean isNetwork = cn.com.altara.client12580.utils.Util.isNetworkAvailable(getActivity());
        if (!isNetwork) {
            showToast("无网络连接，请检查网络");
            contect.setVisibility(View.GONE);
            netErrLayout.setVisibility(View.VISIBLE);
        } else {
            showToast("喝杯茶,歇一歇");
            // After a failed first load or refresh businessModels is empty, so the content is
            // hidden.
            if (businessModels.isEmpty()) {
                contect.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onRefresh() {
        // Action 0 fetches page 1 without the progress dialog, and the error panel is hidden so it
        // does not stay over the refreshed list.
        netErrLayout.setVisibility(View.GONE);
        requestServiceList(1, 0);
    }


    public void setFramHeight() {
        ViewGroup.LayoutParams params = maxHeightView.getLayoutParams();
        if (models.size() > 0) {
            // Example: 3 rows give 193.5 dp, converted to pixels; with no rows the height is left
            // unchanged.
            float dp = 64.5f * models.size();
            params.height = Util.dip2px(getActivity(), dp);
            maxHeightView.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click before the id switch runs.
        super.onClick(v);
        switch (v.getId()) {
            // 点击规则说明
            case R.id.iv_gl: {
                String url = "http://app.example/h5-market-activity/help/gz2.html";
                // Opens the rules page through HandlerEventActivity with code 28.
                HandlerEventActivity.handlerEvent(activity, 28, url);
            }
            break;
            //重试
            case R.id.btn_retry:
                // Retry behaves like the first load: page 1, action -1, progress dialog and a
                // reset of both lists on success.
                netErrLayout.setVisibility(View.GONE);
                requestServiceList(1, -1);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so they do not outlive the destroyed view.
        ButterKnife.unbind(this);
    }
}
