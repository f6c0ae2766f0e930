/*
 * Shows one user's homepage as a single-column list of a user-info item, that user's locally
 * stored blog posts (only when the id matches User.userId) and pages of articles from
 * HomePagePresenter. onCreate prepares state and registers a receiver, then requests page 1 in
 * display mode. requestServiceList sends request code 0 for user info and code 1 for articles, and
 * onSuccess routes the replies to setUser and setArticleList. Each step edits the shared
 * homeIndexModelList in place, removing old items by view type before adding new ones, and
 * notifies the adapter.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.usercenter.adapter.HomepageAdapter;
import cn.com.dravevio.service.usercenter.model.entity.UserArticleVo;
import cn.com.dravevio.service.usercenter.model.vo.InUserHomePageVo;
import cn.com.dravevio.service.usercenter.model.vo.OutUserArticlesVo;
import cn.com.dravevio.service.usercenter.model.vo.OutUserInfoVo;
import cn.com.dravevio.service.usercenter.presenter.HomePagePresenter;
import cn.com.dravevio.service.usercenter.presenter.impl.HomePagePresenterImpl;
import cn.com.dravevio.service.util.UserUtil;
import cn.com.dravevio.service.weibo.model.entity.BlogModel;
import cn.com.dravevio.service.weibo.model.entity.BlogTable;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 个人主页
 *
 */

public class HomepageActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;

    /**
     * Request codes matched in onActivityResult: LOGIN reloads the page, DETAIL copies counts back
     * into one article row.
     */
    public static final int REQUESTID_LOGIN = 0x00000001;
    public static final int REQUESTID_DETAIL = 0x00000002;

    private HomePagePresenter homePagePresenter;
    private List<BaseRecyclerModel> homeIndexModelList;
    private PostWeiboReceiver postWeiboReceiver;

    /**
     * User whose page is shown, from the "id" extra (0 if absent); its text is compared with
     * User.userId to tell own page from a friend's.
     */
    private long id;
    /**
     * Id of the last article in the previous reply, sent as lastArticleId with the next page;
     * display and refresh reset it to 0.
     */
    private long lastId = 0;
    private FinalDb finalDb;
    private Gson gson;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_homepage);
        ButterKnife.bind(this);
        // init must run first: initUI hands homeIndexModelList to the adapter, and the page-1
        // request reads finalDb and gson through addSendingWeibo.
        init();
        initUI();
        requestServiceList(1, STATE_DISPLAY);
    }

    private void init() {
        homePagePresenter = new HomePagePresenterImpl();
        homeIndexModelList = new ArrayList<>();
        finalDb = FinalDb.create(this);
        gson = new Gson();
        postWeiboReceiver = new PostWeiboReceiver();
        // Stays registered until onDestroy unregisters it; its onReceive calls back into this
        // activity's list code.
        registerReceiver(postWeiboReceiver, new IntentFilter("cn.com.dravevio.service.PostWeiboReceiver"));
    }

    private void initUI() {
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("个人主页");
        id = getIntent().getLongExtra("id", 0);
        LogUtil.getInstance().e("id == " + id);
        adapter = new HomepageAdapter(this,
                this,
                homeIndexModelList);
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    /**
     * 请求用户信息
     */
    private void requestUser() {
        InUserHomePageVo vo = new InUserHomePageVo();
        String idText = String.valueOf(id);
        UserUtil.getUser();
        // The friend id is sent only for another user's page: id 42 with User.userId "42" sets
        // none.
        if (!idText.equals(User.userId)) {
            vo.setFriendUserId(id);
        }
        homePagePresenter.requestUser(0, vo, this);
    }

    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {
        actionType = paramActionType;
        // Only the first display load shows the progress dialog and rebuilds the local posts;
        // refresh and load-more skip both.
        if (pageNo == 1 && STATE_DISPLAY == paramActionType) {
            activity.showInfoProgressDialog();
            addSendingWeibo();
        }

        if (STATE_DISPLAY == paramActionType || STATE_REFRESH == paramActionType) {
            requestUser();
            // Display and refresh also reload user info and restart from lastId 0; load-more keeps
            // the lastId left by the previous reply.
            lastId = 0;
        }

        InUserHomePageVo vo = new InUserHomePageVo();
        String idText = String.valueOf(id);
        UserUtil.getUser();
        if (!idText.equals(User.userId)) {
            vo.setFriendUserId(id);
        }
        vo.setLastArticleId(lastId);
        vo.setPageNo(pageNo);
        vo.setPageSize(10);
        homePagePresenter.requestArticleList(1, vo, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case 0:
                setUser((OutUserInfoVo) object);
                break;
            case 1:
                setArticleList((OutUserArticlesVo) object);
                break;
        }
    }

    /**
     * 装载用户信息
     *
     * @param outUserInfoVo
     */
    private void setUser(OutUserInfoVo outUserInfoVo) {
        // Only flag "00-00" counts as success; any other flag leaves the list unchanged.
        if ("00-00".equals(outUserInfoVo.flag)) {
            // Items of view type 1 are removed first, then the new user info goes in at index 0,
            // ahead of posts and articles.
            adapter.removeByViewType(1);
            homeIndexModelList.add(0, outUserInfoVo.getUserInfo());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 装载用户动态列表数据
     *
     * @param outUserArticlesVo
     */
    private void setArticleList(OutUserArticlesVo outUserArticlesVo) {
        hideInfoProgressDialog();
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        if ("00-00".equals(outUserArticlesVo.flag)) {
            // Removes any empty placeholder, which this method creates with view type 0, before
            // the new results are placed.
            adapter.removeByViewType(0);
            int size = outUserArticlesVo.getArticles().size();
            if (size > 0) {
                if (actionType == STATE_DISPLAY ||
                        actionType == STATE_REFRESH) {
                    // Display or refresh restarts pageNo at 1 and drops view type 3 items; with
                    // the increment below, a 10-article reply leaves pageNo 2 and lastId the 10th
                    // id.
                    pageNo = 1;
                    adapter.removeByViewType(3);
                }
                lastId = outUserArticlesVo.getArticles().get(size - 1).getArticleId();
                pageNo++;
                homeIndexModelList.addAll(outUserArticlesVo.getArticles());
                adapter.notifyDataSetChanged();
            } else {
                // An empty first page gets the placeholder; an empty later page only signals that
                // there is no more data.
                if (actionType == STATE_DISPLAY ||
                        actionType == STATE_REFRESH) {
                    adapter.removeByViewType(3);
                    EmptyModel emptyModel = new EmptyModel();
                    emptyModel.viewType = 0;
                    emptyModel.setEmpty("该用户很懒，暂无动态");
                    homeIndexModelList.add(emptyModel);
                    adapter.notifyDataSetChanged();
                }
                mHandler.sendEmptyMessage(NOMOREDATA);
            }
        } else {
            mHandler.sendEmptyMessage(NOMOREDATA);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    public static Intent getIntent(Context context, long id) {
        Intent intent = new Intent(context, HomepageActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    private void addSendingWeibo() {
        String idText = String.valueOf(id);
        UserUtil.getUser();
        // Local posts are shown only on the user's own page.
        if (idText.equals(User.userId)) {
            List<BlogTable> list = finalDb.findAllByWhere(BlogTable.class, " userId == '" + id + "' ", "id DESC");
            LogUtil.getInstance().e("收到了广播" + list.size());
            // Items of view type 2 are cleared before the rows are converted and inserted again.
            adapter.removeByViewType(2);
            List<BaseRecyclerModel> draftList = new ArrayList<>();
            for (BlogTable table : list) {
                // Each row's content is parsed from JSON into a BlogModel; the row's status and id
                // columns then overwrite the parsed values.
                BlogModel model = gson.fromJson(table.getContent(), BlogModel.class);
                model.setStatus(table.getStatus());
                model.setId(table.getId());
                draftList.add(model);
            }
            // With an empty list the posts start it; otherwise they go after the first item, so
            // [userInfo, a1] becomes [userInfo, p1, p2, a1].
            if (homeIndexModelList.size() == 0) {
                homeIndexModelList.addAll(draftList);
            } else if (homeIndexModelList.size() > 0) {
                homeIndexModelList.addAll(1, draftList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTID_LOGIN:
                // A login result equal to RESULT_CODE reloads the whole page from page 1.
                if (resultCode == RESULT_CODE) {
                    requestServiceList(1, STATE_DISPLAY);
                }
                break;
            case REQUESTID_DETAIL:
                if (resultCode == RESULT_OK) {
                    // POSITION defaults to -1 when absent, which skips the update.
                    int position = data.getIntExtra("POSITION", -1);
                    ArticleModel modifyModel = (ArticleModel) data.getSerializableExtra("ARTICLEMODEL");
                    if (position != -1) {
                        // The row is updated only when it holds a UserArticleVo; comment count,
                        // like flag and like count are copied and only that row is redrawn.
                        if (homeIndexModelList.size() > 0 && homeIndexModelList.get(position) instanceof UserArticleVo && modifyModel != null) {
                            UserArticleVo model = (UserArticleVo) homeIndexModelList.get(position);
                            model.setCommNum(modifyModel.getCommNum());
                            model.setIsLike(modifyModel.getIsLiked());
                            model.setLikeNum(modifyModel.getLikeNum());
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(postWeiboReceiver);
    }

    class PostWeiboReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Status 0 and 1 rebuild local posts from the database, 2 reloads page 1, and any
            // other value, including a missing extra (-1), is ignored.
            int status = intent.getIntExtra("status", -1);
            if (status == 0) {
                addSendingWeibo();
            } else if (status == 1) {
                addSendingWeibo();
            } else if (status == 2) {
                requestServiceList(1, STATE_DISPLAY);
            }
        }
    }


}
