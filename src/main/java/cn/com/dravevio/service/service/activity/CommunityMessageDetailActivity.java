/*
 * Shows one community or property message and its comments in a single-column list, with a box for
 * posting a comment. init reads the id and showcomment extras and requests the detail under
 * request id 0. requestServiceList requests comment pages under id 1, and commentArticle posts a
 * comment under id 4. onSuccess dispatches on these ids: the detail takes row 0, comments follow a
 * title row, and a posted comment raises the count and reloads the comments. onBack returns the
 * changed counters to the caller as the activity result.
 */
package cn.com.dravevio.service.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.home.model.entity.CommentModel;
import cn.com.dravevio.service.home.model.vo.InputAddCommentVo;
import cn.com.dravevio.service.home.model.vo.InputCommentListVo;
import cn.com.dravevio.service.home.presenter.WeiboDetailPresenter;
import cn.com.dravevio.service.home.presenter.impl.WeiboDetailPresenterImpl;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.adapter.CommuityMessageDetailRecycleViewAdapter;
import cn.com.dravevio.service.service.model.vo.RequestCommunityMessageDetailVo;
import cn.com.dravevio.service.service.model.vo.ResponseCommunityMessageDetailVo;
import cn.com.dravevio.service.service.presenter.CommunityMesageDetailPresenter;
import cn.com.dravevio.service.service.presenter.impl.CommunityMessageDetailPresenterImpl;
import cn.com.dravevio.service.util.Util;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明:社区信息/物业信息详情
 */

public class CommunityMessageDetailActivity extends BaseRecyclerViewActivity implements View.OnClickListener, HttpTaskListener {

    /**
     * Content type sent with comment-list requests; commentArticle sends the same value as a
     * literal 1.
     */
    private static final int TYPE = 1;

    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;


    @Bind(R.id.etCommentContent)
    EditText etCommentContent;

    @Bind(R.id.btnPublishComment)
    Button btnPublishComment;

    @Bind(R.id.llPublishComment)
    LinearLayout llPublishComment;
    /**
     * 列表数据
     */
    private List<BaseRecyclerModel> list;

    private CommunityMesageDetailPresenter communityMessagePresenter;


    private List<CommentModel> commentList;

    private OutBaseDataVo<ResponseCommunityMessageDetailVo> vo;

    /**
     * Message id taken from the intent; it is 0 when the extra is absent.
     */
    private Long id;

    /**
     * Snapshot of the detail's counters, taken from the first detail reply. onBack compares
     * against it to decide whether to return a result.
     */
    private ArticleModel returnArticleModel;

    WeiboDetailPresenter presenter;

    HttpPresenter httpPresenter;

    /**
     * When true, a display load of comments scrolls so the comment section starts at the top.
     */
    private boolean showComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        // list is created before initRecycleView passes it to the adapter.
        list = new ArrayList<BaseRecyclerModel>();
        commentList = new ArrayList<CommentModel>();
        presenter = new WeiboDetailPresenterImpl();
        initRecycleView();
        init();
    }

    private void init() {
        //是否直接跳转到评论页面
        showComment = this.getIntent().getBooleanExtra("showcomment", false);
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("信息详情");
        communityMessagePresenter = new CommunityMessageDetailPresenterImpl();
        id = this.getIntent().getLongExtra("id", 0);
        httpPresenter = new HttpPresenter();
        // Only the detail is requested here; comments are requested separately through
        // requestCommentList.
        requestDetail();
    }

    public void initRecycleView() {
        this.adapter = new CommuityMessageDetailRecycleViewAdapter(this, list);
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        hideInfoProgressDialog();
        switch (requestId) {
            //社区信息详情
            case 0:
                vo = (OutBaseDataVo<ResponseCommunityMessageDetailVo>) object;
                if ("00-00".equals(vo.flag)) {
                    ResponseCommunityMessageDetailVo response = vo.getData();
                    response.viewType = CommuityMessageDetailRecycleViewAdapter.VIEW_TYPE_DETAIL;
                    // The snapshot is taken only once, so later detail replies do not replace the
                    // baseline that onBack compares against.
                    if (returnArticleModel == null) {
                        returnArticleModel = new ArticleModel();
                        Util.copyMessageModel(response, returnArticleModel);
                    }
                    // The detail is inserted at row 0, ahead of any rows already loaded, so it
                    // stays on top even when comments arrive first.
                    list.add(0, response);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(vo.msg);
                }
                break;
            case 1:
                // Ends the refresh indicator before the comments are applied.
                mHandler.sendEmptyMessage(REFRESHCOMPLETE);
                setWeiboComments((OutBaseListVo<CommentModel>) object);
                break;
            case 4:
                hideInfoProgressDialog();
                OutBaseVo outBaseVo = (OutBaseVo) object;
                if (ErrorCode.SUCCESS.getCode().equals(outBaseVo.getFlag())) {
                    etCommentContent.setText("");
                    //评论成功
                    if (list.size() > 0 && list.get(0) != null && list.get(0) instanceof ResponseCommunityMessageDetailVo) {
                        ResponseCommunityMessageDetailVo weiBoDetailTopModel = (ResponseCommunityMessageDetailVo) list.get(0);
                        int commNum = weiBoDetailTopModel.commNum;
                        weiBoDetailTopModel.commNum = ++commNum;
                        requestServiceList(1, STATE_REFRESH);
                        recyclerview.scrollToPosition(list.size() <= 2 ? 1 : 2);
                    }
                } else {
                    showToast(outBaseVo.getMsg());
                }
                break;
        }
    }

    private void setDetailData(ResponseCommunityMessageDetailVo model) {
        list.add(0, model);
        adapter.notifyDataSetChanged();
    }

    private void setWeiboComments(OutBaseListVo<CommentModel> commentVO) {
        hideInfoProgressDialog();
        // A failed reply and an empty page both post NOMOREDATA and leave the list untouched,
        // including on a refresh.
        if ("00-00".equals(commentVO.flag)) {
            if (commentVO.getDatas().size() > 0) {
                // On display or refresh with data, paging restarts at 1 and every row except a
                // leading detail row is dropped. For example, detail, title and 10 comments shrink
                // to just the detail.
                if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
                    pageNo = 1;
                    if (list.size() > 0) {
                        BaseRecyclerModel model = list.get(0);
                        list.clear();
                        if (model.viewType == CommuityMessageDetailRecycleViewAdapter.VIEW_TYPE_DETAIL) {
                            list.add(model);
                        }
                    }
                }
                // Page 1 gets a title row before its comments; pageNo then advances for the next
                // page.
                if (pageNo == 1) {
                    BaseRecyclerModel titleModel = new BaseRecyclerModel();
                    titleModel.viewType = CommuityMessageDetailRecycleViewAdapter.VIEW_TYPE_TITLE;
                    list.add(titleModel);
                }
                ++pageNo;
                list.addAll(commentVO.getDatas());
                adapter.notifyDataSetChanged();
                //跳转到评论页面
                if (actionType == STATE_DISPLAY && showComment) {
                    scrollToComment();
                }
            } else {
                mHandler.sendEmptyMessage(NOMOREDATA);
            }
        } else {
            mHandler.sendEmptyMessage(NOMOREDATA);
        }

    }


    private void scrollToComment() {
        // With the detail at row 0, row 1 is the title row; with one row or none it goes to row 0.
        // Offset 0 places that row at the top.
        mLayoutManager.scrollToPositionWithOffset(list.size() <= 1 ? 0 : 1, 0);
    }

    @Override
    public void onException(int requestId) {
        hideInfoProgressDialog();
    }

    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {
        // Recorded so setWeiboComments knows whether to replace the comments or append them.
        actionType = paramActionType;
        //请求数据列表
        if (pageNo == 1 && STATE_DISPLAY == paramActionType) {
            activity.showInfoProgressDialog();
        }
        requestCommentList(pageNo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs onBack first, so the result is set before the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestAllData(int page) {
        //请求详情
        requestDetail();
        requestCommentList(page);
    }

    /**
     * Fetches 10 comments per page for this id and TYPE under request id 1, which onSuccess routes
     * to setWeiboComments.
     */
    private void requestCommentList(int pageNo) {
        if (pageNo == 1) {
            activity.showInfoProgressDialog();
        }
        InputCommentListVo vo = new InputCommentListVo();
        vo.setId(id);
        vo.setType(TYPE);
        vo.setPageNo(pageNo);
        vo.setPageSize(10);
        presenter.ArticleCommentList(1, vo, this);
    }

    private void requestDetail() {
        RequestCommunityMessageDetailVo vo = new RequestCommunityMessageDetailVo();
        vo.id = id;
        communityMessagePresenter.requestMessageDetail(0, vo, this);
    }

    private void clearData() {
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * No showcomment extra, so init reads false and the screen opens at the top.
     */
    public static Intent getIntent(Context context, long id) {
        Intent intent = new Intent(context, CommunityMessageDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    public static Intent getIntent(Context context, long id, boolean showComment) {
        Intent intent = new Intent(context, CommunityMessageDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("showcomment", showComment);
        return intent;
    }

    @Override
    @OnClick(R.id.btnPublishComment)
    public void onClick(View v) {
        // Also serves as the header's left-button listener. The btn_return case closes through
        // onBack so that changes are returned.
        switch (v.getId()) {
            case R.id.btn_return:
                cn.com.altara.client12580.utils.Util.uMengLog(activity, "返回", "CommunityMessageDetailActivity");
                onBack();
                break;
            case R.id.btnPublishComment:
                cn.com.altara.client12580.utils.Util.uMengLog(activity, "评论", "CommunityMessageDetailActivity");
                // Without login, doLogin runs and the typed text stays in the box.
                if (isLogon()) {
                    commentArticle();
                } else {
                    doLogin();
                }

                break;
        }
    }

    public void commentArticle() {
        // Blank or whitespace-only input is rejected before any request, and the trimmed text is
        // what gets posted.
        String trim = etCommentContent.getText().toString().trim();
        if (cn.com.altara.client12580.utils.Util.isEmpty(trim)) {
            showToast("请输入评论内容");
        } else {
            showInfoProgressDialog();
            InputAddCommentVo vo = new InputAddCommentVo();
            vo.setUserId(AccountInfo.mallUserId);
            vo.setId(id);
            vo.setType(1);
            vo.setContent(trim);
            // Request id 4 sends the reply to the comment-success branch of onSuccess.
            httpPresenter.request(4, "article/comment", vo, this);

        }
    }

    private boolean checkLogin() {
        boolean isLogon = true;
        if (!AccountInfo.isLogon) {
            isLogon = false;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        return isLogon;
    }

    private void onBack() {
        // Compares the displayed detail with the snapshot on comment count, like state, like count
        // and favourite state, with the booleans mapped to 1 or 0. For example, after posting a
        // comment commNum differs by one, so the updated model goes into the intent under
        // ARTICLEMODEL and is returned with RESULT_OK. With no change, no result is set.
        if (list.size() > 0 && list.get(0) instanceof ResponseCommunityMessageDetailVo) {
            ResponseCommunityMessageDetailVo model = (ResponseCommunityMessageDetailVo) list.get(0);
            if (returnArticleModel != null && (returnArticleModel.getCommNum() != model.commNum ||
                    (returnArticleModel.getIsLiked() != (model.likeType == true ? 1 : 0)) ||
                    returnArticleModel.getLikeNum() != model.likeNum ||
                    returnArticleModel.getIsFavourited() != (model.favouritedType == true ? 1 : 0)
            )) {
                //数据有变化
                Util.copyMessageModel(model, returnArticleModel);
                // This is the no-argument Activity method that returns the starting intent, not
                // the static factories above.
                Intent intent = getIntent();
                intent.putExtra("ARTICLEMODEL", returnArticleModel);
                setResult(RESULT_OK, intent);
            }
        }
        // Finishes in every case, whether or not a result was set.
        finish();
    }


}
