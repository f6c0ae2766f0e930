/*
 * Shows a two-column grid of community services, either all services or only the followed ones,
 * and lets the user follow, unfollow or open items. onCreate reads the type and mode arguments.
 * onCreateView binds the views and creates the presenter, then initRecycleView registers a filter
 * broadcast receiver and sets up the grid before the first page is requested. Each list load goes
 * through requestServiceList and requestData to the presenter, and the reply comes back to
 * onSuccess with id 0, which rebuilds or extends homeIndexModelList. Follow and unfollow replies
 * go to a MyHttpTaskListener that holds the tapped item.
 */
package cn.com.dravevio.service.service.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.adapter.ServiceRecycleViewAdapter;
import cn.com.dravevio.service.service.model.entity.CommunityServiceFilterModel;
import cn.com.dravevio.service.service.model.entity.ServiceItem;
import cn.com.dravevio.service.service.model.vo.InputFollowListVo;
import cn.com.dravevio.service.service.model.vo.InputFollowVo;
import cn.com.dravevio.service.service.model.vo.OutputFollowServiceListVo;
import cn.com.dravevio.service.service.presenter.CommunityServiceListPresenter;
import cn.com.dravevio.service.service.presenter.ServiceListInterface;
import cn.com.dravevio.service.service.presenter.impl.CommunityServiceListPresenterImpl;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.PayAndRechargeActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WebViewActivity;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CommunityServiceListFragment extends BaseRecyclerViewFragment implements
    ServiceListInterface,
    View.OnClickListener,
    RecyclerViewItemClickListener {

    private View rootView;

    public static final String LOG_TAG = "CommunityServiceListFragment";

    /**
     * Backing list shared with the adapter. It is cleared on a refresh or first display and
     * appended to for later pages, so every change is followed by an adapter notify call.
     */
    private List<BaseRecyclerModel> homeIndexModelList = new ArrayList<>();

    private CommunityServiceListPresenter listPresenter;

    /**
     * Set by the llLookFlow toggle or by the filter broadcast. When true, the list request asks
     * for type "2" even if requestMyFollow is false.
     */
    private boolean onlyLookFollow = false;

    /**
     * Both default to empty and are replaced from the arguments. getString returns null for a
     * missing key, which is why later uses go through Util.isNotEmpty.
     */
    private String typeId = "";
    private String typeName = "";

    /**
     * 是否请求我的关注列表 true:请求我的关注 false请求全部服务;
     */
    private boolean requestMyFollow = false;

    /**
     * Read by the id 1 and id 2 branches of onSuccess, where -1 means no position, so those
     * branches skip the item update.
     */
    private int clickPosition = -1;

    @Bind(R.id.llLookFlow)
    LinearLayout llLookFlow;

    @Bind(R.id.tvLookFlow)
    TextView tvLookFlow;

    @Bind(R.id.tvFilterName)
    TextView tvFilterName;

    @Nullable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional. Without them the fragment lists services of every type, with the
        // filter bar shown.
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId");

            typeName = getArguments().getString("typeName");

            requestMyFollow = getArguments().getBoolean("requestMyFollow");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_service_list, container, false);

        // Views must be bound before initRecycleView, because it writes to tvFilterName and
        // tvLookFlow.
        ButterKnife.bind(this, rootView);

        listPresenter = new CommunityServiceListPresenterImpl();

        initRecycleView();
        // First load is page 1 with STATE_DISPLAY, which also shows the progress dialog.
        requestServiceList(1, STATE_DISPLAY);
        return rootView;
    }

    /**
     * 广播接收者
     */
    private MyBroadcastReceiver broadcastReceiver;

    public void initRecycleView() {
        // Registered on the host activity here and unregistered in onDestroyView, so the receiver
        // lives only as long as this view.
        broadcastReceiver = new MyBroadcastReceiver();
        //创建IntentFilter
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FILTER);
        //注册广播
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        // Header text is the type name plus a fixed suffix, or a fixed default text when no type
        // name was passed.
        if (Util.isNotEmpty(typeName)) {
            tvFilterName.setText(typeName + "推荐");
        } else {
            tvFilterName.setText("热门服务推荐");
        }

        // In my-follow mode the filter bar is hidden because the list is already limited to
        // followed services. Otherwise the toggle icon is drawn for the current onlyLookFollow
        // value.
        if (requestMyFollow) {
            rootView.findViewById(R.id.llFilter).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.llFilter).setVisibility(View.VISIBLE);
            setFiter();
        }

        adapter = new ServiceRecycleViewAdapter(getActivity(), homeIndexModelList, this, this);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);

        setRecycleViewRefresh();
        // Starts with the refresh spinner off, because the first load uses the progress dialog
        // instead.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 请求服务列表
     */
    @Override
    protected void requestServiceList(int pageNo, int actionType) {
        // Saved before the request so that setCommunityServiceList, which runs on the reply, knows
        // whether to clear the list and reset the page counter.
        this.actionType = actionType;

        // Only a first-page display shows the blocking dialog; refreshes and later pages do not.
        // onSuccess hides the dialog again.
        if (pageNo == 1 && STATE_DISPLAY == actionType) {
            activity.showInfoProgressDialog();
        }

        //刷新或者第一次请求
        if (actionType == STATE_REFRESH || STATE_DISPLAY == actionType) {
            requestData(1);
        } else {
            requestData(pageNo);
        }
    }

    private void requestData(int pageNo) {

        InputFollowListVo inputVo = new InputFollowListVo();
        inputVo.setPage(pageNo);
        // Type "2" asks for followed services only, whether that comes from the toggle or from the
        // requestMyFollow argument; otherwise type "1" asks for all services.
        if (onlyLookFollow || requestMyFollow) {
            inputVo.setType("2");
        } else {
            inputVo.setType("1");
        }
        // The type filter is sent only when typeId is non-empty, so a fragment opened without a
        // type gets services of every type.
        if (Util.isNotEmpty(typeId)) {
            inputVo.setTypeId(typeId);
        }
        // Request id 0 routes the reply to the list branch of this fragment's onSuccess.
        listPresenter.requestCommunityServiceList(0, inputVo, this);
    }

    /**
     * 请求成功
     *
     * @param id 请求id
     * @param object 返回内容
     */
    @Override
    public void onSuccess(int id, Object object) {
        // Replies that arrive after the activity has started finishing are dropped, so no dialog,
        // toast or adapter update touches a closing screen.
        if (!activity.isFinishing()) {
            activity.hideInfoProgressDialog();
            switch (id) {
                case 0:
                    // A cast or data error while handling the reply is logged and passed to
                    // onException with the same id instead of propagating.
                    try {
                        setCommunityServiceList(object);
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(id);
                    }
                    break;
                case 1:
                    try {
                        OutBaseVo outBaseVo = (OutBaseVo) object;
                        // "00-00" is the success flag in these replies. Any other flag shows the
                        // server message, or a fixed fallback text when msg is empty.
                        if ("00-00".equals(outBaseVo.flag)) {
                            activity.showToast("关注成功");
                            //adapter 更新
                            if (clickPosition != -1) {
                                LogUtil.e(LOG_TAG, "clickPosition = " + clickPosition);
                                ServiceItem model =
                                    (ServiceItem) homeIndexModelList.get(clickPosition);
                                model.setFollow(true);
                                adapter.notifyItemChanged(clickPosition);
                            }
                        } else {
                            if (Util.isEmpty(outBaseVo.msg)) {
                                outBaseVo.msg = "关注失败";
                            }
                            activity.showToast(outBaseVo.msg);
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(id);
                    }
                    break;
                case 2://移除我的关注
                    try {
                        OutBaseVo outBaseVo = (OutBaseVo) object;
                        if ("00-00".equals(outBaseVo.flag)) {
                            activity.showToast("取消关注成功");
                            //adapter 更新
                            if (clickPosition != -1) {
                                LogUtil.e(LOG_TAG, "clickPosition = " + clickPosition);
                                ServiceItem model =
                                    (ServiceItem) homeIndexModelList.get(clickPosition);
                                model.setFollow(false);
                                adapter.notifyItemChanged(clickPosition);
                            }
                        } else {
                            if (Util.isEmpty(outBaseVo.msg)) {
                                outBaseVo.msg = "取消关注失败";
                            }
                            activity.showToast(outBaseVo.msg);
                        }
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(id);
                    }
                    break;
            }
        }
    }

    /**
     * 服务列表
     *
     * @param object object
     */
    private void setCommunityServiceList(Object object) {
        // Ends the pull-to-refresh state first, whether or not the reply holds data.
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        // A refresh or display replaces the list: the inherited page counter goes back to 1 and
        // the old items are removed before the new page is added.
        if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
            pageNo = 1;
            homeIndexModelList.clear();
        }
        OutputFollowServiceListVo outputVo = (OutputFollowServiceListVo) object;
        if ("00-00".equals(outputVo.flag)) {
            // A non-empty page moves the counter to the next page to fetch. For example, after the
            // first display pageNo goes from 1 to 2, so the next load-more asks for page 2.
            if (outputVo.getData().size() > 0) {
                pageNo++;
                homeIndexModelList.addAll(outputVo.getData());
                adapter.notifyDataSetChanged();
            } else {
                // 刷新或第一次请求没有数据时显示空视图
                if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
                    EmptyModel emptyModel = new EmptyModel();
                    emptyModel.viewType = 0;
                    emptyModel.setEmpty((requestMyFollow || onlyLookFollow) ? "您暂未关注任何服务" : "暂无服务推荐");
                    homeIndexModelList.add(emptyModel);
                    adapter.notifyDataSetChanged();
                }
                // Both an empty page and a non-success flag send NOMOREDATA to stop further
                // paging.
                mHandler.sendEmptyMessage(NOMOREDATA);
            }
        } else {
            mHandler.sendEmptyMessage(NOMOREDATA);
        }
    }

    @Override
    public void onException(int id) {
        super.onException(id);
        switch (id) {
            default:
                return;
        }
    }

    /**
     * Adds a filter row with viewType 2 that carries the current toggle and type name. It does
     * this only in all-services mode.
     */
    private void addFilterItem() {
        if (!requestMyFollow) {
            CommunityServiceFilterModel model = new CommunityServiceFilterModel();
            model.viewType = 2;
            model.onlyLookFollow = onlyLookFollow;
            model.filterName = typeName;
            homeIndexModelList.add(model);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pairs with the registration in initRecycleView, so filter broadcasts stop reaching this
     * fragment once its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //取消注册广播
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void requestFollowService(ServiceItem model) {
        // Following needs a logged-in user. Otherwise the login flow starts and no request is
        // sent.
        if (activity.isLogon()) {
            InputFollowVo inputFollowVo = new InputFollowVo();
            inputFollowVo.setServiceId(model.getId());
            // Id 1 marks a follow request. The reply goes to a MyHttpTaskListener that holds this
            // exact item rather than its position.
            listPresenter.requestFollowService(1, inputFollowVo,
                new MyHttpTaskListener(model));
        } else {
            activity.doLogin();
        }
    }

    @Override
    public void requestUnFollowService(ServiceItem model) {
        if (activity.isLogon()) {
            InputFollowVo inputFollowVo = new InputFollowVo();
            inputFollowVo.setServiceId(model.getId());
            // Id 2 marks an unfollow request, handled by the same listener type so the reply can
            // update or remove this item.
            listPresenter.requestUnFollowService(2, inputFollowVo,
                new MyHttpTaskListener(model));
        } else {
            activity.doLogin();
        }
    }

    @OnClick({
        R.id.llLookFlow
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLookFlow:
                LogUtil.e(LOG_TAG, "onClick");
                if (activity.isLogon()) {
                    // The toggle flips only for logged-in users. After it flips, the icon is
                    // redrawn and the list reloads from page 1 in the new mode.
                    onlyLookFollow = !onlyLookFollow;
                    setFiter();
                    requestServiceList(1, STATE_DISPLAY);
                } else {
                    activity.doLogin();
                }
                break;
        }
    }

    private void setFiter() {
        cn.com.dravevio.service.util.Util.setDrawableLeft(tvLookFlow, onlyLookFollow);
    }

    @Override
    public void onItemClick(int position) {
        // The cast expects a ServiceItem at the tapped position.
        ServiceItem model = (ServiceItem) homeIndexModelList.get(position);
        String type = model.getName();
        // Routing is by service name. Three fixed names open PayAndRechargeActivity with no index,
        // index "1" or index "2". Two more open fixed order pages through HandlerEventActivity
        // with event code 28. Any other item that has a URL opens WebViewActivity with the URL
        // passed through Util.getXunQiUrlSign. An empty name, or an unmatched name with no URL,
        // does nothing.
        if (Util.isNotEmpty(type)) {
            if ("话费充值".equals(type)) {
                Intent intent = new Intent(activity, PayAndRechargeActivity.class);
                startActivity(intent);
            } else if ("流量充值".equals(type)) {
                Intent intent = new Intent(activity, PayAndRechargeActivity.class);
                intent.putExtra("index", "1");
                startActivity(intent);
            } else if ("生活缴费".equals(type)) {
                Intent intent = new Intent(activity, PayAndRechargeActivity.class);
                intent.putExtra("index", "2");
                startActivity(intent);
            } else if ("啄木鸟家电维修".equals(type)) {
                HandlerEventActivity.handlerEvent(activity, 28,
                    "http://repair.example/app/or/order!order.action?apType=2");
            } else if ("啄木鸟家电清洗".equals(type)) {
                HandlerEventActivity.handlerEvent(activity, 28,
                    "http://repair.example/app/or/order!order.action?apType=1");
            } else if (Util.isNotEmpty(model.getUrl())) {
                LogUtil.e(LOG_TAG, "model.getUrl() = " + model.getUrl());
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("URL",
                    Util.getXunQiUrlSign(model.getUrl()));
                startActivity(intent);
            }
        }
    }

    /**
     * 创建广播接收者类
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the filter action is handled. Its extra sets the follow-only mode outright,
            // defaulting to false, rather than toggling it, and then the list reloads from page 1.
            if (ACTION_FILTER.equals(intent.getAction())) {
                onlyLookFollow = intent.getBooleanExtra("onlyLookFollow", false);
                setFiter();
                requestServiceList(1, STATE_DISPLAY);
            }

        }
    }

    /**
     * Per-request listener for follow and unfollow replies. Holding the ServiceItem lets the
     * handler change that object and refresh the adapter without relying on a stored position.
     */
    public class MyHttpTaskListener implements HttpTaskListener {

        private ServiceItem model;

        MyHttpTaskListener(ServiceItem model) {
            this.model = model;
        }

        @Override
        public void onSuccess(int id, Object object) {
            if (!activity.isFinishing()) {
                activity.hideInfoProgressDialog();
                switch (id) {
                    case 1:
                        try {
                            OutBaseVo outBaseVo = (OutBaseVo) object;
                            if ("00-00".equals(outBaseVo.flag)) {
                                activity.showToast("关注成功");
                                if (model != null) {
                                    LogUtil.e(LOG_TAG, "model.getName() = " + model.getName());
                                    model.setFollow(true);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (Util.isEmpty(outBaseVo.msg)) {
                                    outBaseVo.msg = "关注失败";
                                }
                                activity.showToast(outBaseVo.msg);
                            }
                        } catch (Exception e) {
                            LogUtil.e(LOG_TAG, "onSuccess()", e);
                            onException(id);
                        }
                        break;
                    case 2:
                        try {
                            OutBaseVo outBaseVo = (OutBaseVo) object;
                            if ("00-00".equals(outBaseVo.flag)) {
                                activity.showToast("取消关注成功");
                                if (model != null) {
                                    LogUtil.e(LOG_TAG, "model.getName() = " + model.getName());
                                    // When the list shows only followed services, an unfollowed
                                    // item no longer belongs there and is removed from the list.
                                    // In all-services mode it stays, with its follow flag cleared.
                                    if (onlyLookFollow || requestMyFollow) {
                                        model.setFollow(false);
                                        homeIndexModelList.remove(model);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        model.setFollow(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (Util.isEmpty(outBaseVo.msg)) {
                                    outBaseVo.msg = "取消关注失败";
                                }
                                activity.showToast(outBaseVo.msg);
                            }
                        } catch (Exception e) {
                            LogUtil.e(LOG_TAG, "onSuccess()", e);
                            onException(id);
                        }
                        break;
                }
            }
        }

        @Override
        public void onException(int id) {
            LogUtil.e(LOG_TAG, "onException");
            // Forwards to the fragment's handler, so failed follow requests are handled the same
            // way as failed list requests.
            CommunityServiceListFragment.this.onException(id);
        }
    }

    /**
     * Action string shared by the receiver's filter and its onReceive check. A sender must use it
     * together with the boolean extra "onlyLookFollow".
     */
    public static final String ACTION_FILTER = "service_action_filter";
}
