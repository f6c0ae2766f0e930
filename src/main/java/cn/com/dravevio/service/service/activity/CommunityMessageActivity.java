/*
 * Shows a two-column list of community or property messages, chosen by the "from" intent extra,
 * with pull to refresh and paging. init sets the title and empty-list text, then issues the first
 * request. requestServiceList sets or keeps the paging cursor for each action type, and
 * requestData sends the request through the presenter under request id 0. onSuccess passes the
 * reply to setListData, which rebuilds or extends the list. The last loaded item serves as the
 * cursor for the next page.
 */
package cn.com.dravevio.service.service.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.service.adapter.CommunityMessageRecycleViewAdapter;
import cn.com.dravevio.service.service.model.entity.CommunityMessageInfo;
import cn.com.dravevio.service.service.model.vo.RequestCommunityMessageListVo;
import cn.com.dravevio.service.service.presenter.CommunityMessagePresenter;
import cn.com.dravevio.service.service.presenter.impl.CommunityMessagePresenterImpl;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:社区信息列表
 */

public class CommunityMessageActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    private static final String LOG_TAG = "CommunityMessageActivity";
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private CommunityMessagePresenter communityMessagePresenter;

    protected List<CommunityMessageInfo> list;

    /**
     * Paging cursor holding the last item of the latest page; null means the request starts from
     * the beginning.
     */
    private CommunityMessageInfo houTaiCommunityInfo;

    /**
     * 项目列表数据
     */
    List<BaseRecyclerModel> homeIndexModelList;

    private View view;

    private String from;
    private String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recyclerview);
        communityMessagePresenter = new CommunityMessagePresenterImpl();
        // Views are bound before init() uses headerLayout and recyclerview.
        ButterKnife.bind(this);
        // Must exist before init(), which hands it to the adapter.
        homeIndexModelList = new ArrayList<BaseRecyclerModel>();
        init();
    }

    @Override
    public void requestServiceList(int pageNo, int paremActionType) {
        // Kept so setListData can tell whether a reply replaces the list or extends it.
        actionType = paremActionType;
        switch (paremActionType) {
            // 手动触发刷新
            case STATE_DISPLAY:
                showInfoProgressDialog();
                // Display and refresh clear the cursor so the request starts from the first page,
                // while STATE_MORE keeps it to fetch items after the last one. The pageNo argument
                // is not used; paging depends only on the cursor.
                houTaiCommunityInfo = null;
                requestData();
                break;
            case STATE_REFRESH:
                houTaiCommunityInfo = null;
                requestData();
                break;
            case STATE_MORE:
                requestData();
                break;
            default:
                break;
        }
    }

    private void requestData() {
        RequestCommunityMessageListVo vo = new RequestCommunityMessageListVo();
        vo.districtId = Util.getDistrictId(this);
        vo.type = from;
        // Cursor fields are sent only after a page has loaded, so the first request carries only
        // the district and type.
        if (houTaiCommunityInfo != null) {
            vo.createTime = houTaiCommunityInfo.createTime;
            vo.id = houTaiCommunityInfo.id;
            vo.cType = houTaiCommunityInfo.cType;
        }
        communityMessagePresenter.requestMessageList(0, vo, this);
    }

    private void init() {
        from = this.getIntent().getStringExtra("from");
        headerLayout.setLeftBtnListener(this);
        // Any value other than "1", including a missing extra (null), shows the property variant.
        if ("1".equals(from)) {
            headerLayout.showTitle("社区信息");
            msg = "该社区尚未发布信息";
        } else {
            headerLayout.showTitle("物业信息");
            msg = "该物业尚未发布信息";
        }
        list = new ArrayList<CommunityMessageInfo>();
        //设置适配器
        adapter = new CommunityMessageRecycleViewAdapter(this, this, homeIndexModelList);
        //设置布局管理器
        mLayoutManager = new GridLayoutManager(this, 2);

        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        // The first load starts during onCreate and shows a progress dialog.
        setRecycleViewRefresh();
        //请求数据，展示圈
        requestServiceList(1, STATE_DISPLAY);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            //社区信息/物业信息列表
            case 0:
                hideInfoProgressDialog();
                // A cast or data failure while the reply is applied is logged and routed to
                // onException instead of crashing.
                try {
                    setListData(object);
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSuccess()", e);
                    onException(requestId);
                }
                break;
            default:
                break;

        }
    }

    private void setListData(Object object) {
        // The refresh indicator stops before the flag is checked, so it also ends on a failed
        // reply.
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        OutBaseListVo<CommunityMessageInfo> outBaseListVo = (OutBaseListVo<CommunityMessageInfo>) object;
        if ("00-00".equals(outBaseListVo.flag)) {
            int size = outBaseListVo.getDatas().size();
            // Display and refresh discard the old rows. An empty reply then leaves a single
            // placeholder row showing this type's empty message.
            if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
                homeIndexModelList.clear();
                if (size == 0) {
                    EmptyModel emptyModel = new EmptyModel();
                    emptyModel.viewType = 0;
                    emptyModel.setEmpty(msg);
                    homeIndexModelList.add(emptyModel);

                }
                adapter.notifyDataSetChanged();
            }
            // Example: a refresh that returns 10 items clears the list, adds the 10 and points the
            // cursor at the tenth. A later STATE_MORE reply with 0 items appends nothing and posts
            // NOMOREDATA. The cast to CommunityMessageInfo holds because size > 0 means real items
            // were just appended at the end.
            if (size > 0) {
                homeIndexModelList.addAll(outBaseListVo.getDatas());
                houTaiCommunityInfo = (CommunityMessageInfo) homeIndexModelList.get(homeIndexModelList.size() - 1);
                adapter.notifyDataSetChanged();
            } else {
                //没有更多数据了
                mHandler.sendEmptyMessage(NOMOREDATA);
            }

        } else {
            // Any flag other than "00-00" shows the server message and leaves the list unchanged.
            showToast(outBaseListVo.msg);
        }
    }
}
