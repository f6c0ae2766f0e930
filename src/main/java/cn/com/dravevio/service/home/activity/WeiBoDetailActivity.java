/*
 * Shows one post and its paged comments in a single recycler list, and lets a logged-in user
 * comment on the post or share it. onCreate reads the post id, then sends the detail request (id
 * 0) and the comment page 1 request (id 1) through the presenter. onSuccess routes each reply by
 * that id, with id 4 for a posted comment. A snapshot of the first loaded post is kept so that, on
 * leaving, changed counters are handed back to the caller.
 */
package cn.com.dravevio.service.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.home.adapter.WeiboDetailRecycleViewAdapter;
import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.home.model.entity.CommentModel;
import cn.com.dravevio.service.home.model.vo.InputAddCommentVo;
import cn.com.dravevio.service.home.model.vo.InputArticleDetailVo;
import cn.com.dravevio.service.home.model.vo.InputCommentListVo;
import cn.com.dravevio.service.home.presenter.WeiboDetailPresenter;
import cn.com.dravevio.service.home.presenter.impl.WeiboDetailPresenterImpl;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.util.Util;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WelcomeActivity;
import cn.com.altara.client12580.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 微薄详情
 */
public class WeiBoDetailActivity extends BaseRecyclerViewActivity implements View.OnClickListener {
    @Bind(R.id.headerLayout)
    protected HeaderLayout headerLayout;
    @Bind(R.id.etCommentContent)
    EditText etCommentContent;
    @Bind(R.id.btnPublishComment)
    Button btnPublishComment;
    @Bind(R.id.llPublishComment)
    LinearLayout llPublishComment;
    /**
     * Sends the detail and comment-list requests; replies arrive in this activity's onSuccess
     * tagged with the request id passed in.
     */
    WeiboDetailPresenter presenter;
    /**
     * Used here only to post a comment, as request id 4.
     */
    HttpPresenter httpPresenter;
    /**
     * Handed to the adapter in initRecycleView; the post sits at index 0, then a title row and the
     * comment models, and each change here is followed by an adapter notify.
     */
    private List<BaseRecyclerModel> list;
    private ArticleModel article;
    private List<CommentModel> commentList;
    /**
     * Holds -1 when the intent has no id, which makes onCreate close the screen without sending
     * any request.
     */
    private long id;
    //版本中显示评论,首次进入自动滑动到评论位置
    private boolean showComment;
    //当前微博详情对象
    private ArticleModel currentModel;
    //返回到前一次页面的微博详情对象
    private ArticleModel returnArticleModel;

    /**
     * Without the showcomment extra, onCreate reads false and never scrolls to the comments on its
     * own.
     */
    public static Intent getIntent(Context context, long id) {
        Intent intent = new Intent(context, WeiBoDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    public static Intent getIntent(Context context, long id, boolean showComment) {
        Intent intent = new Intent(context, WeiBoDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("showcomment", showComment);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_detail);
        ButterKnife.bind(this);
        initView();
        // A missing id falls back to -1, so the screen finishes before the presenters or the list
        // are created.
        id = getIntent().getLongExtra("id", -1);
        if (id == -1) {
            finish();
        } else {
            showComment = getIntent().getBooleanExtra("showcomment", false);
            presenter = new WeiboDetailPresenterImpl();
            httpPresenter = new HttpPresenter();
            // The list and presenters must exist before initRecycleView builds the adapter on the
            // list and before the two requests go through the presenter.
            list = new ArrayList<>();
            commentList = new ArrayList<>();
            article = new ArticleModel();
            initRecycleView();
            requestArticleDetail();
            requestServiceList(1, STATE_DISPLAY);
        }
    }


    private void initView() {
        ButterKnife.bind(this);
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("帖子详情");
        headerLayout.setRightImageButton(R.drawable.share_black, this);
        btnPublishComment.setOnClickListener(this);
    }

    public void initRecycleView() {
        adapter = new WeiboDetailRecycleViewAdapter(this, list);
        // A one-column grid; GridSpanSizeLookUp gets the layout manager and the adapter to work
        // out the span of each item.
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    /**
     * @param pageNo     页码
     * @param actionType 行为
     *                   0:下拉刷新
     *                   -1:正常
     */
    @Override
    protected void requestServiceList(int pageNo, int actionType) {
        // Kept so setWeiboComments can tell a reset (refresh or first display) from an append of a
        // later page.
        this.actionType = actionType;
        // Only page 1 of the first display shows the progress dialog; refreshes and later pages do
        // not.
        if (pageNo == 1 && STATE_DISPLAY == actionType) {
            activity.showInfoProgressDialog();
        }
        InputCommentListVo vo = new InputCommentListVo();
        vo.setId(id);
        vo.setType(0);
        vo.setPageNo(pageNo);
        // Pages hold 10 comments; the reply comes back to onSuccess as request id 1.
        vo.setPageSize(10);
        presenter.ArticleCommentList(1, vo, this);
    }

    private void requestArticleDetail() {
        InputArticleDetailVo vo = new InputArticleDetailVo();
        vo.setArticleType(0);
        vo.setHasComment(false);//是否返回评论 false:不需要返回评论
        vo.setId(id);
        // The reply comes back as request id 0, and comments are loaded separately through
        // requestServiceList.
        presenter.ArticleDetail(0, vo, this);
    }

    private void setWeiboDetail(ArticleModel model) {
        // Only the first detail reply is copied, so the snapshot keeps the counters as loaded, and
        // onBack can compare it with the live object at index 0.
        if (returnArticleModel == null) {
            returnArticleModel = new ArticleModel();
            Util.copyArticleModel(model, returnArticleModel);
        }
        // Inserted at index 0 ahead of any comment rows already added, so the post stays on top
        // whichever reply arrives first.
        list.add(0, model);
        if (showComment) scrollToComment();
        adapter.notifyDataSetChanged();
    }

    private void setWeiboComments(OutBaseListVo<CommentModel> vo) {
        hideInfoProgressDialog();
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        // Rows are added only when the flag is 00-00 and the page is non-empty; an empty page or
        // any other flag sends NOMOREDATA instead.
        if ("00-00".equals(vo.flag)) {
            if (vo.getDatas().size() > 0) {
                //下拉刷新或首次加载时重置评论数据
                if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
                    // Example first display: old title and comment rows are removed, one title row
                    // is appended after the post, then the 10 comments, and pageNo goes from 1 to
                    // 2 so the next page asked for is 2.
                    pageNo = 1;
                    adapter.removeByViewType(WeiboDetailRecycleViewAdapter.VIEW_TYPE_TITLE);
                    adapter.removeByViewType(WeiboDetailRecycleViewAdapter.VIEW_TYPE_COMMENT);
                    BaseRecyclerModel titleModel = new BaseRecyclerModel();
                    titleModel.viewType = WeiboDetailRecycleViewAdapter.VIEW_TYPE_TITLE;
                    list.add(titleModel);
                }
                pageNo++;
                list.addAll(vo.getDatas());
                adapter.notifyDataSetChanged();
                if (actionType == STATE_DISPLAY) {
                    if (showComment) {
                        scrollToComment();
                    }
                }
            } else {
                mHandler.sendEmptyMessage(NOMOREDATA);
            }
        } else {
            mHandler.sendEmptyMessage(NOMOREDATA);
        }
    }

    /**
     * 滚动到评论位置
     */
    private void scrollToComment() {
        // Index 1 is the first row after the post, the title row once comments are in; with one
        // item or none it falls back to 0. Example: post, title and 10 comments give size 12, and
        // the scroll targets index 1 with no offset.
        mLayoutManager.scrollToPositionWithOffset(list.size() <= 1 ? 0 : 1, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                onBack();
                break;
            case R.id.btnPublishComment:
                if (isLogon()) {
                    // currentModel is set only by a successful detail reply, so no comment can be
                    // posted until the post has loaded.
                    if (currentModel == null) {
                        showToast("详情信息暂未获取到,请稍候");
                        break;
                    } else {
                        commentArticle();
                    }
                } else {
                    doLogin();
                }
                break;
            case R.id.llRightLayout:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBack so that changed counters are set as the result before
        // the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        // Compares only when index 0 holds the loaded post and a snapshot exists; otherwise the
        // screen finishes with no result set.
        if (list.size() > 0 && list.get(0) instanceof ArticleModel && returnArticleModel != null) {
            ArticleModel model = (ArticleModel) list.get(0);
            // Any change in comment count, like state, like count or favourite state sends a
            // result; e.g. posting one comment raises commNum from 5 to 6 against the snapshot's
            // 5.
            if (returnArticleModel.getCommNum() != model.getCommNum()
                    || returnArticleModel.getIsLiked() != model.getIsLiked()
                    || returnArticleModel.getLikeNum() != model.getLikeNum()
                    || returnArticleModel.getIsFavourited() != model.getIsFavourited()) {
                //只要评论数或者点赞操作,都需要通知上一个页面,刷新点赞按钮
                Util.copyArticleModel(model, returnArticleModel);
                // Reuses the launching intent as the result, adding the updated snapshot under
                // ARTICLEMODEL with RESULT_OK.
                Intent intent = getIntent();
                intent.putExtra("ARTICLEMODEL", returnArticleModel);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    private void share() {
        int shareType = 0;
        String msg = getString(R.string.share_to_friend_content);
        String imgUrl = "http://app.example/zw";
        String headPhoto = WelcomeActivity.TEST_IMAGE;
        // An empty image falls back to the stored shareImage setting.
        if (cn.com.altara.client12580.utils.Util.isEmpty(headPhoto)) headPhoto = setting.getString("shareImage", "");
        cn.com.altara.client12580.utils.Util.showShare(shareType, false, null, msg, headPhoto, null, imgUrl, "", "", this, "");
    }

    /**
     * 评论帖子
     */
    public void commentArticle() {
        // Trimmed, so input of only spaces counts as empty and nothing is sent.
        String content = etCommentContent.getText().toString().trim();
        if (cn.com.altara.client12580.utils.Util.isEmpty(content)) {
            showToast("请输入评论内容");
        } else {
            showInfoProgressDialog();
            InputAddCommentVo vo = new InputAddCommentVo();
            vo.setUserId(AccountInfo.mallUserId);
            vo.setId(id);
            vo.setType(0);
            vo.setContent(content);
            // The reply comes back to onSuccess as request id 4.
            httpPresenter.request(4, "article/comment", vo, this);
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case 0:
                OutBaseDataVo<ArticleModel> outBaseDataVo = (OutBaseDataVo<ArticleModel>) object;
                if (ErrorCode.SUCCESS.getCode().equals(outBaseDataVo.flag)) {
                    // Setting currentModel is what lets the publish button go on to
                    // commentArticle.
                    currentModel = outBaseDataVo.getData();
                    setWeiboDetail(currentModel);
                } else {
                    showToast(outBaseDataVo.msg);
                    // Besides showing the message, a 04-05 flag also closes the screen.
                    if ("04-05".equals(outBaseDataVo.flag)) {
                        finish();
                    }
                }
                break;
            case 1:
                setWeiboComments((OutBaseListVo<CommentModel>) object);
                break;
            case 4:
                hideInfoProgressDialog();
                OutBaseVo vo = (OutBaseVo) object;
                if (ErrorCode.SUCCESS.getCode().equals(vo.getFlag())) {
                    etCommentContent.setText("");
                    if (list.get(0) != null && list.get(0) instanceof ArticleModel) {
                        ArticleModel weiBoDetailTopModel = (ArticleModel) list.get(0);
                        int commNum = weiBoDetailTopModel.getCommNum();
                        // The count shown on the post is raised by one locally; then page 1 of the
                        // comments is reloaded as a refresh, so the new comment shows and paging
                        // starts over.
                        weiBoDetailTopModel.setCommNum(commNum + 1);
                        requestServiceList(1, STATE_REFRESH);
                        scrollToComment();

                    }
                } else {
                    showToast(vo.getMsg());
                }

                break;
        }
    }
}
