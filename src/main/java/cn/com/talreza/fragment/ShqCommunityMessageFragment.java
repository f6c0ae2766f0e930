/*
 * Shows community messages and property messages together in one pull-to-refresh list. A resume
 * with a district set, a pull gesture, or a call to refresh() sends two requests through the
 * presenter, tagged with request id 0 for community and 1 for property. onSuccess routes each
 * reply to setListData, using that id as the order. setListData stamps every item with its order
 * as typeId and, for the two known action types, first removes the earlier items of that type from
 * homeIndexModelList. It then inserts up to two new items, or a placeholder when the reply is
 * empty, and notifies the adapter. Both requests share one actionType field, so the value stored
 * by the latest call governs how every later reply is merged.
 */
package cn.com.talreza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.service.model.entity.CommunityMessageInfo;
import cn.com.dravevio.service.service.model.vo.RequestCommunityMessageListVo;
import cn.com.dravevio.service.service.presenter.CommunityMessagePresenter;
import cn.com.dravevio.service.service.presenter.impl.CommunityMessagePresenterImpl;
import cn.com.talreza.adpter.ShqCommunityAdapter;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我社区-社区消息fragment
 */
public class ShqCommunityMessageFragment extends BaseFragment implements HttpTaskListener, AdapterView.OnItemClickListener {

    private final String LOG_TAG = "CommunityMessageFragment";
    /**
     * These are sent as the request's type field. requestData maps FROM_COMMUNITY to request id 0
     * and any other value to request id 1.
     */
    private String FROM_COMMUNITY = "1";
    private String FROM_PROPERTY = "2";

    @Bind(R.id.list)
    PullToRefreshListView mPullToRefreshListView;
    @Bind(R.id.tvEmptyMsg)
    TextView tvEmptyMsg;

    private LinearLayout headerView;
    private ShqCommunityAdapter adapter;
    /**
     * The list handed to the adapter. Every element is cast to CommunityMessageInfo when items are
     * removed, and each carries typeId "0" for community or "1" for property.
     */
    List<BaseRecyclerModel> homeIndexModelList;

    /**
     * Created in onCreateView. That is before onResume, where the first requests go out.
     */
    private CommunityMessagePresenter communityMessagePresenter;
    /**
     * 当前操作类型
     */
    protected int actionType = STATE_DISPLAY;

    ListView listView;
    private TextView tvTitleEmpty;
    private TextView tvEmptyAlert;
    private View headTitle;
    private ImageView imgHeaderEmpty;// 空白布局
    private LinearLayout llHeader;// 空白头部
    private View headViewContent;// 空白页面页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.shq_fragment_community, null);
        // The list must exist before initView, because initView builds the adapter with it.
        homeIndexModelList = new ArrayList<>();
        // initView looks the list up by id itself because it runs before ButterKnife.bind. bind
        // then sets the same field from the same id and also fills tvEmptyMsg.
        initView(fragView);
        communityMessagePresenter = new CommunityMessagePresenterImpl();
        ButterKnife.bind(this, fragView);
        return fragView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A district id of 0 means no district is chosen. In that case nothing is requested and
        // the list keeps whatever it held.
        if (Util.getDistrictId(activity) != 0L) {//当前小区信息不为空
            showInfoProgressDialog();
            // Both calls pass the same action type, so the second overwrite of actionType changes
            // nothing.
            requestCommunityList(FROM_COMMUNITY, -1);
            requestCommunityList(FROM_PROPERTY, -1);
        }
    }

    private void initView(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
        headerView = new LinearLayout(activity);
        headerView.setOrientation(LinearLayout.VERTICAL);
        // Only the pull-down gesture is enabled, which triggers onPullDownToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());
        mPullToRefreshListView.getHeaderLayout().setPullLabel("下拉刷新数据");
        adapter = new ShqCommunityAdapter(activity, homeIndexModelList);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    /**
     * Both gestures request both message types with action type 0, exactly like refresh().
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            requestCommunityList(FROM_COMMUNITY, 0);
            requestCommunityList(FROM_PROPERTY, 0);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            requestCommunityList(FROM_COMMUNITY, 0);
            requestCommunityList(FROM_PROPERTY, 0);
        }
    }

    private void initEmptyView() {
        headViewContent = LayoutInflater.from(activity).inflate(R.layout.shq_community_header_view, null);
        llHeader = (LinearLayout) headViewContent.findViewById(R.id.llHeader);
        tvTitleEmpty = (TextView) headViewContent.findViewById(R.id.tvTitleEmpty);
        tvEmptyAlert = (TextView) headViewContent.findViewById(R.id.tvEmptyAlert);
        imgHeaderEmpty = (ImageView) headViewContent.findViewById(R.id.imgHeaderEmpty);
        listView = mPullToRefreshListView.getRefreshableView();
        listView.addFooterView(headViewContent);
        listView.addHeaderView(headViewContent);
    }

    /**
     * Stores the action type for setListData to read when the replies arrive. Only STATE_DISPLAY,
     * which also shows the progress dialog, and STATE_REFRESH send a request. Any other value is
     * stored but sends nothing, and a null activity returns before anything is stored.
     */
    public void requestCommunityList(String type, int paremActionType) {
        if (activity == null) {
            return;
        }
        this.actionType = paremActionType;
        switch (paremActionType) {
            case STATE_DISPLAY:
                showInfoProgressDialog();
                requestData(type);
                break;
            case STATE_REFRESH:
                requestData(type);
                break;
        }
    }

    /**
     * Builds the request from the currently stored district id and the given type. The request id
     * chosen here comes back in onSuccess as requestId.
     */
    private void requestData(String from) {
        RequestCommunityMessageListVo vo = new RequestCommunityMessageListVo();
        vo.districtId = Util.getDistrictId(activity);
        vo.type = from;
        // 社区消息请求编号为0，物业消息请求编号为1
        if (FROM_COMMUNITY.equals(from)) {
            communityMessagePresenter.requestMessageList(0, vo, this);
        } else {
            communityMessagePresenter.requestMessageList(1, vo, this);
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // ButterKnife.unbind in onDestroyView nulls this field, so replies that arrive after the
        // view is gone are dropped.
        if (mPullToRefreshListView != null) {
            // Ends the refresh animation on every reply before parsing it.
            mPullToRefreshListView.onRefreshComplete();
            switch (requestId) {
                case 0:
                    // Hides the dialog on whichever reply comes first, even if the other request
                    // is still pending.
                    hideInfoProgressDialog();
                    // Any exception thrown while merging, such as a failed cast of the reply, is
                    // logged and passed to onException. onException hides the dialog again and
                    // leaves the list unchanged.
                    try {
                        setListData(object, 0);
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(requestId);
                    }
                    break;
                case 1:
                    hideInfoProgressDialog();
                    try {
                        setListData(object, 1);
                    } catch (Exception e) {
                        LogUtil.e(LOG_TAG, "onSuccess()", e);
                        onException(requestId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onException(int requestId) {
        // The list is not cleared on failure, so items from earlier replies stay visible.
        hideInfoProgressDialog();
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Called by the home fragment's broadcast receiver. It uses action type 0, the same value as a
     * pull gesture.
     */
    public void refresh() {
        requestCommunityList(FROM_COMMUNITY, 0);
        requestCommunityList(FROM_PROPERTY, 0);
    }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Nulls mPullToRefreshListView and tvEmptyMsg, which the reply handlers test before touching
      // the list.
      ButterKnife.unbind(this);
   }

    /**
     * 刷新数据
     */
    @SuppressWarnings("unchecked")
    private void setListData(Object object, int order) {
        // A reply of another type throws ClassCastException here, which onSuccess catches.
        OutBaseListVo<CommunityMessageInfo> outBaseListVo = (OutBaseListVo<CommunityMessageInfo>) object;
        // A flag of "00-00" marks a successful reply. Any other flag only shows the server message
        // as a toast.
        if ("00-00".equals(outBaseListVo.flag)) {
            // size counts the full reply, before it is trimmed to two items below.
            int size = outBaseListVo.getDatas().size();
            for (int i = 0; i < outBaseListVo.getDatas().size(); i++) {
                // Every item gets the full count as amount even though at most two are kept. For
                // example, a 5-item reply leaves two items, each with amount 5.
                outBaseListVo.getDatas().get(i).typeId = String.valueOf(order);
                outBaseListVo.getDatas().get(i).amount = size;
            }
            // For these action types, earlier rows of this type are replaced. For any other action
            // type, the new rows are added next to the old ones.
            if (actionType == STATE_REFRESH ||
                    actionType == STATE_DISPLAY) {
                if (homeIndexModelList.size() > 0) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // scanning the list.
                    for (Iterator<BaseRecyclerModel> iter = homeIndexModelList.iterator(); iter.hasNext(); ) {
                        CommunityMessageInfo element = (CommunityMessageInfo) iter.next();
                        if (element.typeId.equals(String.valueOf(order))) {
                            iter.remove();
                        }
                    }
                }
                // The empty message appears only when the community reply is empty and no rows of
                // either type remain. If the property rows arrived first, the list stays visible.
                // This check runs before the placeholder below is added.
                if (size == 0 && homeIndexModelList.size() == 0 && order == 0) {
                    mPullToRefreshListView.setVisibility(View.GONE);
                    tvEmptyMsg.setVisibility(View.VISIBLE);
                } else {
                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                    tvEmptyMsg.setVisibility(View.GONE);
                }
            }
            // Community rows go in at index 0 and property rows at the end, so community stays
            // above property whichever reply arrives first.
            if (size > 0 && size <= 2) {
                if (order == 0) {
                    homeIndexModelList.addAll(0, outBaseListVo.getDatas());
                } else {
                    homeIndexModelList.addAll(outBaseListVo.getDatas());
                }
                adapter.notifyDataSetChanged();
            } else if (size > 2) {
                List<BaseRecyclerModel> baseList = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    baseList.add(outBaseListVo.getDatas().get(i));
                }
                if (order == 0) {
                    homeIndexModelList.addAll(0, baseList);
                } else {
                    homeIndexModelList.addAll(baseList);
                }
                adapter.notifyDataSetChanged();
            } else if (size == 0) {
                List<BaseRecyclerModel> baseList = new ArrayList<>();
                CommunityMessageInfo communityMessageInfo = new CommunityMessageInfo();
                communityMessageInfo.id = 0;
                communityMessageInfo.typeId = String.valueOf(order);
                baseList.add(communityMessageInfo);
                if (order == 0) {
                    homeIndexModelList.addAll(0, baseList);
                } else {
                    homeIndexModelList.addAll(baseList);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // The list is left as it was.
            showToast(outBaseListVo.msg);
        }
    }
}
