/*
 * Shows one user's profile header above a pull-to-refresh list of that user's blog posts, and lets
 * the viewer follow or unfollow that user. The user id comes from the userId extra or, failing
 * that, from the launching intent's data string. Each list request also refetches the header. Four
 * request ids route each HttpTask reply through onSuccess to the list, header, follow or unfollow
 * handler; these parse the JSON with fastjson and update the shared list and isFollow state.
 * Results from the blog detail screen patch or remove the matching post, and pressing back reports
 * the user id and follow state to the caller.
 */
package cn.com.talreza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.talreza.adpter.SelfBlogListAdapter;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.Vo.BlogModelListBean;
import cn.com.talreza.model.Vo.InputBlogsByUserVo;
import cn.com.talreza.model.Vo.InputFollowVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.model.Vo.OutputBlogDetailVo;
import cn.com.talreza.model.Vo.OutputUserDetailVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PetFriendDetailActivity extends PullRefreshListViewActivity implements HttpTaskListener, AdapterView.OnItemClickListener {

    /**
     * Stays -1 when the userId extra is absent and no usable data string is present; the requests
     * are still sent with -1 in that case.
     */
    private long petFriendUserId;
    private List<BlogModel> list;

    Context context;
    /**
     * Request ids given to each HttpTask and passed back to onSuccess and onException, where they
     * select the handler for the reply.
     */
    private static final int GETBLOGLIST_ID = 1;
    private static final int GETHEADER_ID = 2;
    private static final int FOLLOW_ID = 3;
    private static final int UNFOLLOW_ID = 4;

    /**
     * Values stored in isFollow. Its initial -1 means no header has been applied yet, and onClick
     * treats any value other than FOLLOW as "not following".
     */
    private static final int FOLLOW = 1;
    private static final int UNFOLLOW = 2;

    private static final int REQUEST_BLOG = 101;

    private View headerView;
    private HttpTask headerTask;

    private ImageView mAvatarImage;
    private TextView user_name;
    private TextView tv_follow;

    private int isFollow = -1;

    /**
     * Result code sent back by onBackPressed, and also the code onActivityResult expects from the
     * blog detail screen.
     */
    public static final int RESULT_FAN = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        findViewById(R.id.head_layout).setVisibility(View.GONE);
        // Glide in setHeaderData loads the avatar through this field.
        context = this;
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which triggers the fallback below.
            petFriendUserId = intent.getLongExtra("userId", -1);

            if (petFriendUserId == -1) {
                String dataString = getIntent().getDataString();
                if (!Util.isEmpty(dataString)) {
                    try {
                        // Takes everything after the first "//" as the id; for example, a data
                        // string ending in "//42" gives 42. If there is no "//", indexOf returns
                        // -1 and the whole string is parsed.
                        petFriendUserId = Long.valueOf(dataString.substring(dataString.indexOf("//") + 2));
                    } catch (Exception e) {
                        // A non-numeric id closes the screen, and the return skips the adapter
                        // setup and the first requests.
                        finish();
                        return;
                    }
                }
            }
        }

        list = new ArrayList<>();
        initHeaderView();
        adapter = new SelfBlogListAdapter(this, list);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnItemClickListener(this);
        // Page 1 with STATE_DISPLAY shows the progress dialog and also fires the header request.
        requestServiceList(1, STATE_DISPLAY);
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.shq_petfriend_head, null);
        mAvatarImage = (ImageView) headerView.findViewById(R.id.iv_avatar);
        headerView.findViewById(R.id.btn_back).setOnClickListener(this);
        user_name = (TextView) headerView.findViewById(R.id.user_name);
        tv_follow = (TextView) headerView.findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        ListView listView = mPullToRefreshListView.getRefreshableView();
        // The false flag makes the header row unselectable; onItemClick still subtracts the header
        // count from clicked positions.
        listView.addHeaderView(headerView, null, false);
    }

    private void setHeaderData(String result) {
        OutputUserDetailVo vo = JSON.parseObject(result, OutputUserDetailVo.class);
        String flag = vo.getFlag();
        String msg = vo.getMsg();
        if (!ErrorCode.SUCCESS.getCode().equals(flag)) {
            showToast(msg);
        } else {
            // Skips the Glide load and view updates if the reply arrives after the activity has
            // started finishing.
            if (isFinishing()) return;

            Glide.with(context).load(vo.getImg()).placeholder(R.drawable.shq_user_head)
                    .transform(new GlideCircleTransform(this)).into(mAvatarImage);
            if (Util
                    .isEmpty(vo.getNickName())) {
                // With no nickname, the label is built from the numeric user id.
                user_name.setText("用户_" + petFriendUserId);
            } else {
                user_name.setText(vo.getNickName());
            }

            // Sex code "1" and code "2" each put a different icon to the right of the name; any
            // other value removes the icon.
            if ("1".equals(vo.getSex())) {
                user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_girl_red, 0);
            } else if ("2".equals(vo.getSex())) {
                user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_boy_blue, 0);
            } else {
                user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // For user id 1000 the follow button and isFollow are left as they are, so isFollow
            // keeps its earlier value, -1 on first load.
            if (petFriendUserId != 1000) {
                if (vo.isFollowed()) {
                    isFollow = FOLLOW;
                    tv_follow.setText("已关注");
                    tv_follow.setTextColor(Color.parseColor("#999999"));
                    tv_follow.setBackgroundResource(R.drawable.shq_follow_bg);
                } else {
                    isFollow = UNFOLLOW;
                    tv_follow.setText("+关注");
                    tv_follow.setTextColor(Color.parseColor("#fc5c2c"));
                    tv_follow.setBackgroundResource(R.drawable.shq_unfollow_bg);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void requestHeaderDetails() {

        // Cancels a header request that is still running, so an older reply cannot overwrite a
        // newer one.
        if (headerTask != null) {
            headerTask.cancel(true);
        }
        try {
            JSONObject jsong = new JSONObject();
            jsong.put("targetUserId", petFriendUserId);

            headerTask = new HttpTask(this, GETHEADER_ID, this);
            // Below Honeycomb, execute is used; otherwise the thread-pool executor lets this
            // request run at the same time as the list request instead of waiting in the serial
            // queue.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                headerTask.execute("http://api.example:8080/client-life-circle/v1/user/userDetail", jsong.toString());
            } else {
                headerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.example:8080/client-life-circle/v1/user/userDetail", jsong.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    @SuppressLint("NewApi")
    protected void requestServiceList(int pageNo, int paremActionType) {
        // The blocking dialog appears only for the first display load, not for pull-refresh or
        // load-more; setListData hides it.
        if (pageNo == 1 && STATE_DISPLAY == paremActionType) {
            showInfoProgressDialog();
        }
        requestHeaderDetails();
        actionType = paremActionType;
        InputBlogsByUserVo vo = new InputBlogsByUserVo();
        // Begin is 1-based. With a PAGE_SIZE of 10, page 3 asks for items starting at 21.
        vo.setBegin((pageNo - 1) * PAGE_SIZE + 1);
        vo.setUserId(petFriendUserId);
        vo.setCount(PAGE_SIZE);

        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(this, GETBLOGLIST_ID, this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute("http://api.example:8080/client-life-circle/v1/blog/getBlogsByUser", vo.toString());
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://api.example:8080/client-life-circle/v1/blog/getBlogsByUser", vo.toString());
        }
    }

    private void requestFollow() {
        InputFollowVo vo = new InputFollowVo();
        vo.setTargetUserId(petFriendUserId);
        // Follow and unfollow each keep their own task. A new tap cancels only a pending request
        // of the same kind.
        if (followTask != null) {
            followTask.cancel(true);
        }

        followTask = new HttpTask(this, FOLLOW_ID, this);
        followTask.execute("http://api.example:8080/client-life-circle/v1/user/follow", vo.toString());

    }

    private void requestUnFollow() {
        InputFollowVo vo = new InputFollowVo();
        vo.setTargetUserId(petFriendUserId);

        if (unFollowTask != null) {
            unFollowTask.cancel(true);
        }
        unFollowTask = new HttpTask(this, UNFOLLOW_ID, this);
        unFollowTask.execute("http://api.example:8080/client-life-circle/v1/user/unFollow", vo.toString());

    }

    private HttpTask followTask;
    private HttpTask unFollowTask;

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("ID", petFriendUserId);
        // ISFOLLOW may still be -1 if the header never loaded or belongs to user 1000.
        data.putExtra("ISFOLLOW", isFollow);
        setResult(RESULT_FAN, data);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // Logged-out users are sent to login instead of sending a follow request.
                if (AccountInfo.isLogon) {
                    if (isFollow == FOLLOW) {
                        requestUnFollow();
                    } else {
                        requestFollow();
                    }
                } else {
                    doLogin();
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int id, String result) {
        // Unknown ids fall through with no action.
        if (id == GETBLOGLIST_ID) {
            setListData(result);
        } else if (id == GETHEADER_ID) {
            setHeaderData(result);
        } else if (id == FOLLOW_ID) {
            setFollow(result);
        } else if (id == UNFOLLOW_ID) {
            setUnFollow(result);
        }
    }

    protected void setListData(String result) {
        // Hidden on every reply, including failures, because requestServiceList may have shown the
        // dialog.
        hideInfoProgressDialog();
        BlogModelListBean vo = JSON.parseObject(result, BlogModelListBean.class);
        String flag = vo.getFlag();
        String msg = vo.getMsg();
        if (ErrorCode.SUCCESS.getCode().equals(flag)) {
            if (vo.getDatas() == null || vo.getDatas().size() <= 0) {
                showNoData();
                // An empty page during load-more keeps the list as it is. Otherwise the list is
                // replaced by a single BlogModel of type 1, so the adapter still gets one row.
                if (actionType != STATE_MORE) {
                    list.clear();
                    BlogModel bm = new BlogModel();
                    bm.setType(1);
                    list.add(bm);
                }
            } else {
                mPullToRefreshListView.getRefreshableView().removeFooterView(emptyView);
                // Refresh and display restart from page 1 and drop the old rows. After the first
                // page pageNum is 2, which is the next page to request.
                if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {
                    pageNum = 1;
                    list.clear();
                }
                list.addAll(vo.getDatas());
                pageNum += 1;
            }
        } else {
            showToast(msg);
        }
        // Sent on success and on failure, so the pull-to-refresh indicator always stops.
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
    }

    private void setFollow(String result) {
        OutputBaseVo vo = JSON.parseObject(result, OutputBaseVo.class);
        String flag = vo.getFlag();
        if (ErrorCode.SUCCESS.getCode().equals(flag)) {
            isFollow = FOLLOW;
            showToast("关注成功");
            tv_follow.setText("已关注");
            tv_follow.setTextColor(Color.parseColor("#999999"));
            tv_follow.setBackgroundResource(R.drawable.shq_follow_bg);
            // Broadcasts the REFRESHUSERHEADER action so that other registered screens can reload
            // their header data.
            sendBroadcast(new Intent("REFRESHUSERHEADER"));
        } else {
            String msg = vo.getMsg();
            showToast(msg);
        }
    }

    private void setUnFollow(String result) {
        OutputBaseVo vo = JSON.parseObject(result, OutputBaseVo.class);
        String flag = vo.getFlag();
        if (ErrorCode.SUCCESS.getCode().equals(flag)) {
            isFollow = UNFOLLOW;
            showToast("已取消关注");
            tv_follow.setText("+关注");
            tv_follow.setTextColor(Color.parseColor("#fc5c2c"));
            tv_follow.setBackgroundResource(R.drawable.shq_unfollow_bg);
            sendBroadcast(new Intent("REFRESHUSERHEADER"));
        } else {
            String msg = vo.getMsg();
            showToast(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_BLOG:
                // Acts only on RESULT_FAN with a non-null data intent and a BLOGDETAIL extra; any
                // other result for REQUEST_BLOG is ignored.
                if (resultCode == RESULT_FAN && data != null) {
                    OutputBlogDetailVo outputBlogDetailVo = (OutputBlogDetailVo) data
                            .getSerializableExtra("BLOGDETAIL");
                    if (outputBlogDetailVo == null) {
                        return;
                    }
                    boolean delFlag = data.getBooleanExtra("delete", false);
                    if (delFlag) {
                        if (list != null) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                // Removes only the first entry with a matching blogId; the break
                                // also keeps the loop from indexing past the shortened list.
                                if (outputBlogDetailVo.getBlogId() == list.get(i).getBlogId()) {
                                    list.remove(i);
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshBlogList(outputBlogDetailVo);
                        break;
                    }
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Copies the returned counts and flags onto the matching post, then applies the follow state
     * to every post by the same author. For example, if posts 5 and 9 share an author and post 5
     * comes back followed, both show as followed.
     */
    private void refreshBlogList(OutputBlogDetailVo outputBlogDetailVo) {
        long blogId = outputBlogDetailVo.getBlogId();

        if (list != null) {
            int len = list.size();
            BlogModel blogModel = null;

            for (int i = 0; i < len; i++) {
                if (blogId != list.get(i).getBlogId()) {
                    continue;
                }
                blogModel = list.get(i);
                blogModel.setFavorite(outputBlogDetailVo.isFavorite());
                blogModel.setLiked(outputBlogDetailVo.isLiked());
                blogModel.setLikeCount(outputBlogDetailVo.getLikeCount());
                blogModel.setCommentCount(outputBlogDetailVo.getCommentCount());
                break;
            }

            // If no post matches, the author loop is skipped, but the adapter is still notified.
            if (blogModel != null) {
                long userId = blogModel.getUserId();
                for (int i = 0; i < len; i++) {
                    if (userId == list.get(i).getUserId()) {
                        list.get(i).setFollowed(outputBlogDetailVo.isFollowed());
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onException(int id) {
        super.onException(id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header count is read from the list view rather than assumed. With a single header,
        // position 1 maps to list index 0.
        int headerViewCount = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        if (position >= headerViewCount) {
            BlogModel bean = list.get(position - headerViewCount);
            if (bean != null) {
                Intent intent = new Intent(this, BlogDetailActivity.class);
                intent.putExtra("blogId", bean.getBlogId());
                intent.putExtra("isGuan", bean.isGuanFang());
                // CLEAR_TOP reuses an existing BlogDetailActivity already in the task instead of
                // stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_BLOG);
            }
        }
    }

}
