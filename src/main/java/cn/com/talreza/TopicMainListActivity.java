/*
 * Shows one topic's header (image, name, remark) and a paged list of its posts, which can be
 * filtered and refreshed. onCreate resolves the topic name and asks the server for the topic's
 * info. A successful reply fills the header, replaces topicId with the server's id and requests
 * the first page of posts. Replies from every request come back through onSuccess or onException
 * and are told apart by their request id. The shared begin offset and the static AFTER_FLAG filter
 * type decide which page and filter each later list request uses: pull-down, pull-up, the filter
 * popup and the refresh broadcast all set them before calling requestWeiboList.
 */
package cn.com.talreza;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talreza.adpter.BlogListAdapter;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.TopicDetailListBean;
import cn.com.talreza.model.Vo.InputBlogsByTopicVo;
import cn.com.talreza.model.Vo.InputBlogsByTypeVo;
import cn.com.talreza.model.Vo.InputTopicInfoByNameVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.model.Vo.OutputBlogDetailVo;
import cn.com.talreza.model.Vo.OutputTopicInfoByNameVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 话题 详情
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TopicMainListActivity extends BaseActivity implements HttpTaskListener {

    private final String LOG_TAG = TopicMainListActivity.class.getSimpleName().toString();

    private long topicId;
    private String topicName;

    private static final int BLOG_LIST = 10;
    private static final int TOPIC_INFO = 11;
    private static final int FOLLOW_ID = 12;
    private static final int UNFOLLOW_ID = 13;
    /**
     * Current filter type: 0 for tv_all, 1 for tv_xiaoqu, 2 for tv_guangzhu. It is static, so all
     * instances of this activity share it, and initData resets it to 0.
     */
    private static int AFTER_FLAG = 0;
    private PullToRefreshListView mListView;
    private List<BlogModel> list;
    private BlogListAdapter adapter;
    private LinearLayout ll_null;
    private TextView headText;
    private HttpTask hotTopicTask;
    private RefreshBroadcastReceiver refreshBroadcastReceiver;
    /**
     * One-based offset of the first post to fetch; it moves in steps of PAGE_SIZE, so successive
     * pages start at 1, 11, 21 and so on.
     */
    private int begin = 1;
    private int PAGE_SIZE = 10;
    private int count = 0;//关注人数
    private HttpTask topicInfoTask;
    private TextView name_tv;
    private TextView subjct_tv;
    private ImageView topic_image;
    private RelativeLayout header_layout;
    private ImageView pic_head_right;
    private PopupWindow pop;
    private TextView tv_all, tv_xiaoqu, tv_guangzhu;
    private TextView m_currtextview;
    private OutputTopicInfoByNameVo info;
    private final static int REQUEST_BLOG = 101;

    private TextView weiguan_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shq_topic_list_layout);
        topicId = getIntent().getLongExtra("topicId", 0);
        String tempTopicName = getIntent().getStringExtra("topicName");
        String name = getIntent().getStringExtra("name");
        // StringUtils.isEmpty treats both null and "" as empty, so the "name" extra is used
        // whenever "topicName" is missing or blank.
        if (StringUtils.isEmpty(tempTopicName)) {
            topicName = name;
        } else {
            topicName = tempTopicName;
        }
        initView();
        initReceiver();
        // Without a topic name the views and receiver are set up, but no title is set and no
        // request is sent.
        if (Util.isEmpty(topicName)) {
            return;
        }
        // replaceAll strips every '#', not only the leading one, so "#abc#" becomes "abc". The
        // title and the name sent to PublishActivity add the '#' back.
        if (topicName.startsWith("#")) {
            topicName = topicName.replaceAll("#", "");
        }
        // Names longer than 9 characters get 180-pixel margins on both sides of the title.
        if (topicName.length() > 9) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headText.getLayoutParams();
            params.rightMargin = 180;
            params.leftMargin = 180;
            headText.setLayoutParams(params);
        }
        setHeadTitle("#" + topicName + "#");
        initData();
    }

    private void initReceiver() {
        refreshBroadcastReceiver = new RefreshBroadcastReceiver();
        registerReceiver(refreshBroadcastReceiver, new IntentFilter("cn.com.talreza.refresh.blog"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and cancels both pending requests, so no reply is handled after
        // the screen closes.
        if (refreshBroadcastReceiver != null)
            unregisterReceiver(refreshBroadcastReceiver);
        if (hotTopicTask != null)
            hotTopicTask.cancel(true);
        if (topicInfoTask != null)
            topicInfoTask.cancel(true);
    }

    private void initView() {
        headText = (TextView) findViewById(R.id.head_title);
        mListView = (PullToRefreshListView) findViewById(R.id.topic_listview);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new MyOnRefreshListener());
        mListView.getFooterLayout().setPullLabel("上拉加载更多");
        mListView.getHeaderLayout().setPullLabel("下拉刷新数据");
        ll_null = (LinearLayout) findViewById(R.id.ll_null);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its own header at position 0, so a tap at position
                // n maps to list element n - 1.
                BlogModel model = list.get(position - 1);
                Intent intent = new Intent();
                intent.setClass(TopicMainListActivity.this, BlogDetailActivity.class);
                intent.putExtra("blogId", model.getBlogId());
                intent.putExtra("isGuan", model.isGuanFang());
                startActivityForResult(intent, REQUEST_BLOG);
            }
        });
        list = new ArrayList<>();
        adapter = new BlogListAdapter(this, list);
        mListView.setAdapter(adapter);
        name_tv = (TextView) findViewById(R.id.name_tv);
        subjct_tv = (TextView) findViewById(R.id.subjct_tv);
        topic_image = (ImageView) findViewById(R.id.topic_image);
        initRightView();
        findViewById(R.id.write_blog).setOnClickListener(this);
    }

    private void initRightView() {
        pic_head_right = (ImageView) findViewById(R.id.pic_head_right);
        pic_head_right.setVisibility(View.VISIBLE);
        pic_head_right.setBackgroundResource(R.drawable.sxx);
        pic_head_right.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = pic_head_right.getLayoutParams();
        layoutParams.width = Util.dip2px(this, 24);
        layoutParams.height = Util.dip2px(this, 24);
        pic_head_right.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_BLOG:
                // The detail screen is expected to return REQUEST_BLOG (101) as its result code,
                // not RESULT_OK; any other code leaves the list as it is.
                if (resultCode == REQUEST_BLOG && data != null) {
                    OutputBlogDetailVo outputBlogDetailVo =
                            (OutputBlogDetailVo) data.getSerializableExtra("BLOGDETAIL");
                    if (outputBlogDetailVo == null)
                        return;
                    boolean delFlag = data.getBooleanExtra("delete", false);
                    // On deletion only the first post with the same id is removed. The break is
                    // needed because after a removal the saved length and the later indexes no
                    // longer match the list.
                    if (delFlag) {//是否删除当前微博
                        if (list != null) {
                            int len = list.size();
                            for (int i = 0; i < len; i++) {
                                if (outputBlogDetailVo.getBlogId() == list.get(i).getBlogId()) {
                                    list.remove(i);
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshBlogList(outputBlogDetailVo);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Copies favourite, like and comment state from the detail reply into the matching post. The
     * follow flag is then copied to every post by the same user, since following is per user
     * rather than per post.
     */
    private void refreshBlogList(OutputBlogDetailVo outputBlogDetailVo) {
        long blogId = outputBlogDetailVo.getBlogId();
        if (list != null) {
            int len = list.size();
            BlogModel blogModel = null;
            for (int i = 0; i < len; i++) {
                if (blogId == list.get(i).getBlogId()) {
                    blogModel = list.get(i);
                    blogModel.setFavorite(outputBlogDetailVo.isFavorite());
                    blogModel.setLiked(outputBlogDetailVo.isLiked());
                    blogModel.setLikeCount(outputBlogDetailVo.getLikeCount());
                    blogModel.setCommentCount(outputBlogDetailVo.getCommentCount());
                    break;
                }
            }
            if (blogModel != null) {
                long userId = blogModel.getUserId();
                // 更新关注状态
                for (int i = 0; i < len; i++) {
                    if (userId == list.get(i).getUserId()) {
                        list.get(i).setFollowed(outputBlogDetailVo.isFollowed());
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the topic-info request starts here; the post list is requested once that reply arrives,
     * because it needs the server's topic id and name.
     */
    private void initData() {
        requestTopicInfo();
        AFTER_FLAG = 0;
    }

    /**
     * 请求话题的信息
     */
    private void requestTopicInfo() {
        InputTopicInfoByNameVo vo = new InputTopicInfoByNameVo();
        vo.setTopicName(topicName);
        // Cancels any earlier topic-info request before a new one replaces it in the field.
        if (topicInfoTask != null) {
            topicInfoTask.cancel(true);
        }
        topicInfoTask = new HttpTask(this, TOPIC_INFO, this);
        // Before Honeycomb, execute runs tasks in parallel. From Honeycomb on it runs them one at
        // a time, so the thread pool is named explicitly to keep this request from waiting behind
        // other tasks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            topicInfoTask.execute("http://hi.lifecircle.example:8080/client-life-circle/v1/topic/getTopicInfoByName",
                    vo.toString());
        } else {
            topicInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://hi.lifecircle.example:8080/client-life-circle/v1/topic/getTopicInfoByName",
                    vo.toString());
        }
    }

    /**
     * 请求话题里面的列表
     */
    private void requestList() {
        if (list.size() == 0 && begin == 1) {
            showInfoProgressDialog(); //加载dialog
        }
        InputBlogsByTopicVo vo = new InputBlogsByTopicVo();
        vo.setBegin(begin);
        vo.setCount(PAGE_SIZE);
        vo.setTopicId(topicId);
        if (hotTopicTask != null) {
            hotTopicTask.cancel(true);
        }
        hotTopicTask = new HttpTask(this, BLOG_LIST, this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            hotTopicTask.execute("http://hi.lifecircle.example:8080/client-life-circle/v1/topic/topicDetail",
                    vo.toString());
        } else {
            hotTopicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://hi.lifecircle.example:8080/client-life-circle/v1/topic/topicDetail", vo.toString());
        }
    }

    /**
     * Requests one page of posts for the topic with the given filter type. It reads begin and
     * PAGE_SIZE, so callers must set begin first. Any pending list request is cancelled, so only
     * the newest page reply is handled.
     */
    private void requestWeiboList(int type) {
        if (list.size() == 0 && begin == 1) {
            showInfoProgressDialog(); //加载dialog
        }
        // The saved latitude and longitude are sent as stored and can be null if none were saved.
        String saveLat = PreferenceUtil.getValue(this, "store_alliance",
                "MAP_DIM", null);
        String saveLon = PreferenceUtil.getValue(this, "store_alliance",
                "MAP_LONG", null);

        InputBlogsByTypeVo vo = new InputBlogsByTypeVo();
        // This request object takes its offset, page size and district as strings, so the ints are
        // joined with "" to convert them.
        vo.setBegin(begin + "");
        vo.setCount(PAGE_SIZE + "");
        vo.setLongitude(saveLon);
        vo.setLatitude(saveLat);
        vo.setDistrictId(Util.getDistrictId(this) + "");
        vo.setType(type);
        vo.setTopicName(topicName);

        if (hotTopicTask != null) {
            hotTopicTask.cancel(true);
        }
        hotTopicTask = new HttpTask(this, BLOG_LIST, this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            hotTopicTask.execute("http://hi.lifecircle.example:8080/client-life-circle/v1/blog/getBlogsByTopic",
                    vo.toString());
        } else {
            hotTopicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://hi.lifecircle.example:8080/client-life-circle/v1/blog/getBlogsByTopic", vo.toString());
        }
    }


    /**
     * 数据填充
     */
    private void initTopicInfo() {
        ImageLoadUtil.loadImg(this, info.getPics(), topic_image);
        if (!isFinishing()) {
            Glide.with(this).load(info.getPics()).placeholder(R.drawable.shq_topic_logo).into(topic_image);
            name_tv.setText(info.getName());
            // An empty remark hides the subtitle line so it leaves no blank space.
            if (StringUtils.isEmpty(info.getRemark())) {
                subjct_tv.setVisibility(View.GONE);
                subjct_tv.setText("");
            } else {
                subjct_tv.setText(info.getRemark());
                subjct_tv.setVisibility(View.VISIBLE);
            }
            if (info != null && info.isFollowed()) {
            }
        }
    }

    @Override
    public void onSuccess(int id, String result) {
        switch (id) {
            case BLOG_LIST:
                // The list reply carries a flag. The success code adds posts, "10-00" shows the
                // server's own message, and any other flag shows a generic error text.
                TopicDetailListBean topic = JSON.parseObject(result, TopicDetailListBean.class);
                String flag = topic.getFlag();
                String msg = topic.getMsg();
                if (ErrorCode.SUCCESS.getCode().equals(flag)) {
                    if (topic.getDatas().size() > 0) {
                        // A first-page reply replaces the list; a later page is appended to it.
                        if (begin == 1) {
                            list.clear();
                        }
                        list.addAll(topic.getDatas());
                        ll_null.setVisibility(View.GONE);
                    } else {
                        // An empty later page moves begin back one step, so the next pull-up asks
                        // for the same offset again. For example, if begin is 21 it becomes 11. An
                        // empty first page clears the list and shows the empty view instead.
                        if (begin > 1) {
                            begin = begin - PAGE_SIZE;
                        } else {
                            list.clear();
                            ll_null.setVisibility(View.VISIBLE);
                        }
                    }
                } else if ("10-00".equals(flag)) {
                    showToast(msg);
                } else {
                    showToast(getString(R.string.error_msg_26));
                }
                // A failed page moves begin back the same way. The success branch above has
                // already handled empty pages, so begin is rolled back only once per reply.
                if (!ErrorCode.SUCCESS.getCode().equals(flag) && begin > 1) {
                    begin = begin - PAGE_SIZE;
                }
                // These run for every list reply, so the refresh spinner and loading dialog close
                // even after an error.
                mListView.onRefreshComplete();
                adapter.notifyDataSetChanged();
                hideInfoProgressDialog();
                LogUtil.d("PULL_FROM_END", "PULL_FROM_END");
                break;
            case TOPIC_INFO:
                // info is stored even when its flag is not success, so setBackData can still
                // return its id and follow state.
                info = JSON.parseObject(result, OutputTopicInfoByNameVo.class);
                if (info != null) {
                    if (ErrorCode.SUCCESS.getCode().equals(info.getFlag())) {
                        count = info.getUserCount();
                        if (count > 0 && info.getUserCount() > 100) {

                        }
                        initTopicInfo();
                        // From here on, the server's topic id replaces the one passed in the
                        // intent.
                        topicId = info.getId();
                        requestWeiboList(AFTER_FLAG);
                    } else {
                        showToast(info.getMsg());
                    }
                }
                break;
            case FOLLOW_ID: {
                OutputBaseVo v = JSON.parseObject(result, OutputBaseVo.class);
                // A successful follow or unfollow updates the stored follow state, which
                // setBackData returns, and broadcasts so other screens can refresh.
                if (ErrorCode.SUCCESS.getCode().equals(v.getFlag())) {
                    info.setFollowed(true);
                    //发送刷新广播
                    Intent intent = new Intent("cn.com.talreza.RefreshBroadcastReceiver");
                    sendBroadcast(intent);
                    count++;
                    if (count > 100) {
                    }
                }
                break;
            }
            case UNFOLLOW_ID: {
                OutputBaseVo vo = JSON.parseObject(result, OutputBaseVo.class);
                String flag1 = vo.getFlag();
                if (ErrorCode.SUCCESS.getCode().equals(flag1)) {
                    info.setFollowed(false);
                    //发送刷新广播
                    Intent intent = new Intent("cn.com.talreza.RefreshBroadcastReceiver");
                    sendBroadcast(intent);
                    count--;
                    if (count <= 0) {

                    } else if (count <= 0) {

                    } else if (count <= 100) {
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onException(int id) {
        // A failed list request rolls back the page offset in the same way as a failed reply, so
        // the next pull-up retries that page.
        if (id == BLOG_LIST && begin > 1) {
            begin = begin - PAGE_SIZE;
        }
        hideInfoProgressDialog();
        mListView.onRefreshComplete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first sets the result for the calling screen, then lets the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackData();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                setBackData();
                break;
            case R.id.pic_head_right:
                showPopupWindow();
                break;
            case R.id.tv_all:
                // Each filter choice restarts from the first page before requesting, then records
                // the new type in AFTER_FLAG so later refreshes and page loads keep using it.
                begin = 1;
                requestWeiboList(0);
                pop.dismiss();
                showInfoProgressDialog(); //加载dialog
                AFTER_FLAG = 0;
                break;
            case R.id.tv_xiaoqu:
                begin = 1;
                requestWeiboList(1);
                pop.dismiss();
                showInfoProgressDialog(); //加载dialog
                this.chengeAfterTextView(m_currtextview, tv_xiaoqu);
                AFTER_FLAG = 1;
                break;
            case R.id.tv_guangzhu:
                // A user who is not logged in is sent to the login screen, and the popup stays
                // open.
                if (!isLogon()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    begin = 1;
                    requestWeiboList(2);
                    pop.dismiss();
                    showInfoProgressDialog(); //加载dialog
                    this.chengeAfterTextView(m_currtextview, tv_guangzhu);
                    AFTER_FLAG = 2;
                }
                break;
            case R.id.write_blog: {
                Intent intent = new Intent(this, PublishActivity.class);
                intent.putExtra("topicName", "#" + topicName + "#");
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Turns the previously chosen option grey and the new one blue, then remembers the new one.
     * With no previous choice, tv_all is treated as the previous one.
     */
    private void chengeAfterTextView(TextView currtextview, TextView textView) {
        if (currtextview == null) {
            currtextview = this.tv_all;
        }
        currtextview.setTextColor(this.getResources().getColor(
                R.color.color_FF666666));
        textView.setTextColor(this.getResources().getColor(R.color.color_FF3990FF));
        this.m_currtextview = textView;
    }

    private void showPopupWindow() {
        // The popup's views are inflated again each time it opens, so the option fields are
        // reassigned and the current AFTER_FLAG is highlighted on the new views.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_weibo_filter, null);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        tv_xiaoqu = (TextView) view.findViewById(R.id.tv_xiaoqu);
        tv_xiaoqu.setOnClickListener(this);
        tv_guangzhu = (TextView) view.findViewById(R.id.tv_guangzhu);
        tv_guangzhu.setOnClickListener(this);
        switch (AFTER_FLAG) {
            case 0:
                this.chengeAfterTextView(this.m_currtextview, tv_all);
                break;
            case 1:
                this.chengeAfterTextView(this.m_currtextview, tv_xiaoqu);
                break;
            case 2:
                this.chengeAfterTextView(this.m_currtextview, tv_guangzhu);
                break;
        }
        // The popup is 132 by 144 dp. It is placed so that its right edge sits 28 dp to the right
        // of the icon's left edge and its top sits 28 dp below the icon's top. At 3 pixels per dp,
        // with the icon at x = 1000, it opens at 1000 - 396 + 84 = 688.
        int w = Util.dip2px(this, 132);
        int h = Util.dip2px(this, 144);
        pop = new PopupWindow(view, w, h, true);
        pop.setTouchable(true);
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A background drawable is set because, on older platform versions, a focusable popup
        // without one is not closed by outside touches or the back key.
        pop.setBackgroundDrawable(new BitmapDrawable());
        int location[] = new int[2];
        View v = findViewById(R.id.pic_head_right);
        if (v != null)
            v.getLocationOnScreen(location);
        pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - pop.getWidth()
                + Util.dip2px(this, 28), location[1] + Util.dip2px(this, 28));
    }

    /**
     * The topic id and follow state are returned only after the topic info has loaded. Otherwise
     * the activity finishes without setting a result.
     */
    private void setBackData() {
        Intent intent = new Intent();
        if (info != null) {
            intent.putExtra("topicId", info.getId());
            // 返回关注状态
            intent.putExtra("topicStatus", info.isFollowed());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 下拉刷新，上拉加载 监听器
     */
    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-down always reloads the first page with the current filter.
            begin = 1;
            requestWeiboList(AFTER_FLAG);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up advances the offset only when posts are already shown. On an empty list it
            // asks for the first page again.
            if (list.size() > 0) {
                begin = begin + PAGE_SIZE;
            }
            requestWeiboList(AFTER_FLAG);
        }

    }

    /**
     * 刷新数据广播接收者
     */
    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.com.talreza.refresh.blog")) {
                int type = intent.getIntExtra("type", 0);
                // Only broadcasts with type 200 reload the list, from the first page with the
                // current filter; other types are ignored.
                if (type == 200) {
                    begin = 1;
                    requestWeiboList(AFTER_FLAG);
                }
            }
        }
    }
}
