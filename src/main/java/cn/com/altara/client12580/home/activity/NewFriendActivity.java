/*
 * Shows a paged list of incoming friend requests and lets the user reply to them.
 * requestServiceList decides whether a load starts over or continues, and requestData sends the
 * page request as requestId 0. onSuccess then appends rows, advances pageNo or inserts a
 * placeholder item. applyFriend sends a reply as requestId 1 and records the request and reply
 * type in fields that onSuccess later uses to update that row, or that requestAddFriend uses when
 * an expired request is re-sent as a new add. Unexpected responses end in onException, which for
 * list loads shows an error item only when the list is empty.
 */
package cn.com.altara.client12580.home.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.adapter.NewFriendListAdapter;
import cn.com.altara.client12580.home.model.entity.FriendModel;
import cn.com.altara.client12580.home.model.vo.AddFriendInPutVo;
import cn.com.altara.client12580.home.model.vo.InputNewFriendVo;
import cn.com.altara.client12580.home.model.vo.InputReplyFriendVo;
import cn.com.altara.client12580.home.model.vo.OutputNewFriendVo;
import cn.com.altara.client12580.home.presenter.FriendSearchPresenter;
import cn.com.altara.client12580.home.presenter.NewFriendPresenter;
import cn.com.altara.client12580.home.view.AddFriendPopWindow;
import cn.com.altara.client12580.indexTeam.presenter.PersonCenterPresenter;
import cn.com.altara.client12580.indexTeam.presenter.impl.PersonCenterPresenterImpl;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseRecyclerViewActivity implements View.OnClickListener {
    public static final String TAG = "NewFriendActivity";

    private NewFriendPresenter newFriendPresenter;
    private PersonCenterPresenter presenter;

    /**
     * Backing list shared with the adapter; items carry viewType 0 for request rows, 1 for the
     * no-requests placeholder and 2 for the load-error placeholder, as set in onSuccess and
     * onException.
     */
    private List<BaseRecyclerModel> list =new ArrayList<>();
    private Integer pageSize = 15;

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.ll_add_friend)
    LinearLayout llAddFriend;
    @Bind(R.id.ll_masking)
    LinearLayout llMasking;
    private AddFriendPopWindow addFriendPopWindow;
    /**
     * Set by applyFriend and read when its response arrives; only the most recent reply is held,
     * so the response handler and the expired-request dialog both act on the last request replied
     * to.
     */
    private int applyType;
    private FriendModel applyFriendModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        // Binding must follow setContentView, and initUI must follow binding, because initUI reads
        // headTitle and llAddFriend.
        ButterKnife.bind(this);

        initUI();
        initData();
    }


    public void initUI() {
        headTitle.setText("新朋友");
        llAddFriend.setVisibility(View.VISIBLE);

        addFriendPopWindow = new AddFriendPopWindow(this, llAddFriend, llMasking);
    }


    public void initData() {
        newFriendPresenter = new NewFriendPresenter();
        presenter = new PersonCenterPresenterImpl();
        adapter = new NewFriendListAdapter(this, list);
        mLayoutManager = new GridLayoutManager(this, 1);

        // 这里需要注意, 如果想要比较好的显示效果, 可以通过mLayoutManager设置SpanSizeLookup
        // 去控制, 特殊的Item占有表格的列数, 默认只占一列, 即效果和Vertical和Horizontal是一样的.
        mLayoutManager.setOrientation(mLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));

        recyclerview.setLayoutManager(mLayoutManager);

        setRecycleViewRefresh();
        // actionType -1 resets pageNo to 1 and clears list before the first request.
        requestServiceList(pageNo, -1);
    }


    /**
     * Each page request carries a fresh verify string from Util.getVerifyString and the SID stored
     * under store_alliance, falling back to an empty string when none is saved.
     */
    public void requestData(int pageNo) {
        String checkKw = Util.getVerifyString();
        String checkSid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        InputNewFriendVo inputNewFriendVo = new InputNewFriendVo();
        inputNewFriendVo.setCHECK_KW(checkKw);
        inputNewFriendVo.setCHECK_SID(checkSid);
        inputNewFriendVo.setPageNo(pageNo);
        inputNewFriendVo.setPageSize(pageSize);

        newFriendPresenter.getNewFriendData(0, inputNewFriendVo, NewFriendActivity.this);
    }


    public void applyFriend(FriendModel friendModel, int type) {
        String checkKw = Util.getVerifyString();
        String checkSid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        InputReplyFriendVo inputNewFriendVo = new InputReplyFriendVo();
        inputNewFriendVo.setCHECK_KW(checkKw);
        inputNewFriendVo.setCHECK_SID(checkSid);
        inputNewFriendVo.setId(friendModel.getId());
        inputNewFriendVo.setType(type);

        // Stored before sending so onSuccess case 1 can set this request's status and show the
        // message; the refuse dialog passes type 2.
        applyType = type;
        applyFriendModel = friendModel;

        newFriendPresenter.replyFriend(1, inputNewFriendVo, NewFriendActivity.this);
    }


    ///***********************************处理返回数据***********************************//////


    //刷新列表时覆写父类方法
    @Override
    protected void requestServiceList(int pageNo, int actionType) {
        super.actionType = actionType;
        switch (actionType) {
            case -1:
            case 0:
                super.pageNo = 1;
                list.clear();
                requestData(super.pageNo);
                break;
            case 1:
                requestData(pageNo);
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(int requestId, Object result) {

        hideInfoProgressDialog();

        switch (requestId) {
            case 0:

                try {

                    if (result instanceof OutputNewFriendVo) {

                        OutputNewFriendVo opnfv = (OutputNewFriendVo) result;

                        // Flag 06-05 shows the server message and breaks out of the switch, so it
                        // never reaches onException(0) below.
                        if (opnfv != null && "06-05".equals(opnfv.getFlag())) {
                            showToast(opnfv.getMsg());
                            break;
                        }

                        if (opnfv != null && ErrorCode.SUCCESS.getCode().equals(opnfv.getFlag())) {

                            if (opnfv.getData() != null && opnfv.getData().size() > 0) {
                                // A non-empty page sends handler message 10 and advances pageNo,
                                // so the next load-more asks for the following page; each row gets
                                // viewType 0 before being appended.
                                mHandler.sendEmptyMessage(10);// 底部刷新

                                pageNo++;
                                for (FriendModel model : opnfv.getData()) {
                                    model.viewType = 0;
                                }
                                list.addAll(opnfv.getData());
                                adapter.notifyDataSetChanged();


                            } else {//如果没有数据显示暂无好友申请
                                // An empty page during load-more only sends message 11, keeping
                                // the rows already shown; on a -1 or 0 load the list was cleared,
                                // so an EmptyModel with viewType 1 becomes the only item.
                                if (1 == actionType) {// 判断上拉刷新
                                    mHandler.sendEmptyMessage(11);
                                } else {// 下拉
                                    EmptyModel emptyModel = new EmptyModel();
                                    emptyModel.viewType = 1;
                                    list.add(emptyModel);
                                    mHandler.sendEmptyMessage(11);
                                }
                            }
                            break;
                        }
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "requestData()", e);
                }

                // Reached only when result is not an OutputNewFriendVo, its flag is neither 06-05
                // nor success, or an exception was caught; each handled branch breaks before this
                // line.
                onException(0);
                break;

            case 1:

                try {

                    if (result instanceof OutputBaseVo) {

                        OutputBaseVo outputBaseVo = (OutputBaseVo) result;

                        if (ErrorCode.SUCCESS.getCode().equals(outputBaseVo.getFlag())) {

                            if( 2 == applyType ){
                                showToast( outputBaseVo.getMsg() );
                            }
                            if( 1 == applyType ){
                                showToast( outputBaseVo.getMsg() );
                            }

                            // applyFriendModel gets the reply type as its status, for example "2"
                            // after a refusal, and the adapter is refreshed to redraw it.
                            applyFriendModel.setStatus(String.valueOf(applyType));
                            adapter.notifyDataSetChanged();

                        } else {

                            // Flag 06-02 marks an expired request; instead of a toast, the user is
                            // offered a fresh add request for the same person.
                            if ("06-02".equals(outputBaseVo.getFlag())) {

                                addFriendDialog("好友申请已过期，请主动添加对方");

                            } else {
                                showToast(outputBaseVo.getMsg());
                            }

                        }
                        break;
                    }

                } catch (Exception e) {
                    LogUtil.e(TAG, "applyFriend()", e);
                }

                // Only reached for a result that is not an OutputBaseVo or for a caught exception;
                // onException does nothing extra for requestId 1.
                onException(1);
                break;

        }

    }


    /**
     * 拒绝好友时弹框提示
     */
    public void refuseFriendDialog(final FriendModel model) {

        dialogShowNew(this, "取消", "确认拒绝", "", "提示", "少一个朋友，少一座矿哦", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.uMengLog(v.getContext(), "新好友页面", "拒绝好友弹窗取消");
                dialogDismis();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.uMengLog(v.getContext(), "新好友页面", "拒绝好友弹窗确认");
                dialogDismis();
                // Dismisses first, then sends the reply with type 2, which onSuccess case 1 writes
                // back as the row's status.
                applyFriend(model, 2);
            }
        }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1,
                R.color.movie_text_select, R.color.dialog_cdcdcd, 0);

    }

    /**
     * 好友申请已过期
     */
    public void addFriendDialog(String msg) {
        dialogShow(this, "取消", "添加", "", "提示", msg, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.uMengLog(v.getContext(), "新好友页面", "重新添加对方弹窗取消");
                dialogDismis();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.uMengLog(v.getContext(), "新好友页面", "重新添加对方");
                // The dialog is not dismissed here; requestAddFriend's listener closes it when the
                // add request returns or fails.
                requestAddFriend();
            }
        }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_version_selector, -1);
    }


    /**
     * 添加好友
     */
    private void requestAddFriend() {
        // Uses the friendId of the model stored by the last applyFriend, not its request id, so
        // applyFriend must have run first; it has, because the expired dialog opens only from its
        // response.
        AddFriendInPutVo addFriend = new AddFriendInPutVo();
        addFriend.friendId = applyFriendModel.getFriendId();
        FriendSearchPresenter searchPresenter = new FriendSearchPresenter();
        // This request has its own listener, so its results never reach the activity's onSuccess
        // or onException despite sharing requestId 1; success and failure flags both dismiss the
        // dialog and toast the server message, while onException shows a fixed failure text.
        searchPresenter.AddFriend(1, addFriend, new HttpTaskListener() {
            @Override
            public void onSuccess(int requestId, Object object) {

                OutBaseVo out = (OutBaseVo) object;
                String flag = out.getFlag();
                if (ErrorCode.SUCCESS.getCode().equals(flag)) {
                    dialogDismis();
                    showToast(out.getMsg());
                } else {
                    dialogDismis();
                    showToast(out.getMsg());
                }

            }

            @Override
            public void onException(int requestId) {
                dialogDismis();
                showToast("添加失败");
            }
        });
    }


    @Override
    public void onException(int requestId) {
        super.onException(requestId);

        if (isFinishing()) {
            return;
        }

        switch (requestId) {
            case 0:
                // A failed list load adds the error item (viewType 2) only when list is empty, so
                // a failed load-more leaves already loaded rows untouched.
                if (list.size() == 0) {
                    BaseRecyclerModel model = new BaseRecyclerModel();
                    model.viewType = 2;
                    list.add(model);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                break;
        }
    }


    ///***********************************处理返回数据***********************************//////


    @Override
    @OnClick({R.id.btn_return, R.id.ll_add_friend, R.id.ll_masking})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the add-friend bar is handled here, with the masking layer shown before the
            // popup opens; clicks on btn_return and ll_masking reach only super.onClick.
            case R.id.ll_add_friend:
                Util.uMengLog(this, "新好友页面", "弹窗展示");
                this.llMasking.setVisibility(View.VISIBLE);
                addFriendPopWindow.show();
                break;
        }
    }

    @Override
    public void refreshListData() {
        // Reloads from page 1 with actionType -1, clearing current rows first.
        requestServiceList(pageNo, -1);
    }




}
