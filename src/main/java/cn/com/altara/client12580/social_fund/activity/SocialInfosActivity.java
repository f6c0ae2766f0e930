/*
 * Shows a paged list of social-security records in a two-column grid and fetches each page through
 * a presenter. onCreate binds the views, init builds the adapter over the shared list, then
 * requestServiceList stores the page number and action type and requestList sends the query. The
 * presenter answers through onSuccess or onException with the request id. Both callbacks read the
 * stored actionType and pageNo, and both can fall back to showTry, which replaces the list
 * contents with a single placeholder row.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.social_fund.adapter.TwoRecyclerListAdapter;
import cn.com.altara.client12580.social_fund.holder.RecyclerEmptyViewHolder;
import cn.com.altara.client12580.social_fund.model.TwoListModel;
import cn.com.altara.client12580.social_fund.model.vo.InputSocialListVo;
import cn.com.altara.client12580.social_fund.model.vo.OutTwoListItemVo;
import cn.com.altara.client12580.social_fund.presenter.SocialSecurityPresenter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class SocialInfosActivity extends BaseRecyclerViewActivity {
    public static final String TAG = "SocialInfosActivity";
    /**
     * Request id passed to the presenter and matched in onSuccess, where results with any other id
     * are ignored.
     */
    private static final int TASK_SEARCH = 111;
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    /**
     * The same list object the adapter reads from; showTry and onSuccess change it in place and
     * never replace it.
     */
    private List<BaseRecyclerModel> list;
    private SocialSecurityPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socail_info);
        ButterKnife.bind(this);
        init();
        // Action type -1 marks the first load: it shows the progress dialog and, on success,
        // clears the list before page 1 is added.
        requestServiceList(1, -1);
    }

    private void init() {
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("社保信息");
        list = new ArrayList<>();
        adapter = new TwoRecyclerListAdapter(activity, list);
        //GridLayoutManager表示网格布局，构造函数的第2个参数表示网格的列数。
        mLayoutManager = new GridLayoutManager(activity, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        //如果是顶部还有添加别的title，而且随着滑动，title滑出屏幕，需要调用GridLayoutManager.setSpanSizeLookup()方法设置此限定
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();

        ((TwoRecyclerListAdapter) adapter).setOnTryClickListener(new RecyclerEmptyViewHolder.OnTryClickListener() {
            @Override
            public void onTry() {
                showInfoProgressDialog();
                requestServiceList(1, -1);
            }
        });
    }

    @Override
    protected void requestServiceList(int pageNo, int actionType) {
        this.actionType = actionType;
        // Only type -1 opens the dialog here; the retry path in init opens it itself before
        // calling.
        if (-1 == actionType) {
            showInfoProgressDialog();
        }
        this.pageNo = pageNo;
        presenter = new SocialSecurityPresenter();
        requestList();
    }

    /**
     * 调用数据接口进行搜索
     */
    private void requestList() {

        InputSocialListVo inputVo = new InputSocialListVo();
        inputVo.setPageNo(pageNo);
        // Fixed page size of 10. pageNo is advanced in onSuccess only when a page returns data.
        inputVo.setPageSize(10);
        Intent intent = getIntent();
        // The type and time-range filters are sent only when the caller set isFromTypeSelect;
        // otherwise those three fields stay unset.
        if (intent.getBooleanExtra("isFromTypeSelect", false)) {
            inputVo.setType(intent.getStringExtra("typeId"));
            inputVo.setStartTime(intent.getStringExtra("startTime"));
            inputVo.setEndTime(intent.getStringExtra("endTime"));
        }
        subscriptionList.add(presenter.requestSocialList(TASK_SEARCH, inputVo, this));
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        hideInfoProgressDialog();
        mHandler.sendEmptyMessage(10);
        switch (requestId) {
            case TASK_SEARCH:
                try {
                    final OutTwoListItemVo outSocialListVo = (OutTwoListItemVo) object;
                    if ("00-00".equals(outSocialListVo.getFlag())) {
                        // Types -1 and 0 restart the list from page 1, and any other type appends
                        // to the rows already shown.
                        if (actionType == -1
                                || actionType == 0) {
                            list.clear();
                            pageNo = 1;
                            adapter.notifyDataSetChanged();
                        }
                        List<TwoListModel> datas = outSocialListVo.getDatas();
                        if (datas != null && datas.size() > 0) {
                            list.addAll(datas);
                            pageNo++;
                            // The range start is the new count minus the batch size. For example,
                            // 10 rows before and 10 added gives a count of 20 and inserts
                            // positions 10 to 19.
                            adapter.notifyItemRangeInserted(adapter.getItemCount() - datas.size(), datas.size());
                        } else {
                            // An empty first page shows the placeholder, while an empty later page
                            // leaves the loaded rows in place.
                            if (actionType == -1
                                    || actionType == 0) {
                                showTry("暂未查询到该栏目信息~");
                            }
                            mHandler.sendEmptyMessage(11);
                        }
                    } else {
                        // Any flag other than "00-00" counts as a failure: the placeholder
                        // replaces the list and the server message is toasted.
                        showTry("暂未查询到该栏目信息~");
                        showToast(outSocialListVo.getMsg());
                    }
                } catch (Exception e) {
                    // A failed cast or a null response lands here and is only logged; the dialog
                    // is still hidden below.
                    LogUtil.e(TAG, e.getMessage());
                }
                hideInfoProgressDialog();
                break;
            default:
                break;
        }
    }

    public void showTry(String str) {
        EmptyModel emptyModel = new EmptyModel();
        // View type 0 matches the adapter's VIEW_TYPE_EMPTY, so this row is drawn by the empty
        // holder across the full width.
        emptyModel.viewType = 0;
        emptyModel.setEmpty(str);
        // Exact string match: only the text passed from onException selects the tea image and a
        // true flag, and every other text gets the default image.
        if ("喝杯茶，歇歇脚~".equals(str)) {
            emptyModel.setEmptyImg(R.drawable.empty_recy_tea);
            emptyModel.setFlag(true);
        } else {
            emptyModel.setEmptyImg(R.drawable.empty_recyc_view);
            emptyModel.setFlag(false);
        }
        list.clear();
        list.add(emptyModel);
        mHandler.sendEmptyMessage(10);
    }

    @Override
    public void onException(int requestId) {
        if (activity.isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        endlessRecyclerViewAdapter.stopAppending();
        int y = swipeRefreshLayout.getScrollY();
        recyclerview.scrollBy(0, y - Util.dip2px(activity, 15));
        boolean isNetwork = UtilCommon.isNetworkAvailable(activity.getApplicationContext());
        // The toast text depends on connectivity, but the placeholder shown afterwards is the same
        // in both cases.
        if (!isNetwork) {
            showToast("巧妇难为\"无网\"之炊，请连接网络！");
        } else {
            showToast("喝杯茶稍作休息，马上回来");
        }
        showTry("喝杯茶，歇歇脚~");

    }
}
