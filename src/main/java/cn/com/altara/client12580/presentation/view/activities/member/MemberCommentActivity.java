/*
 * Lists the logged-in member's comments page by page. onCreate creates the comment list, binds
 * views and registers the refresh, next-page and retry listeners, then checks login. A logged-out
 * user is redirected to the login screen and this screen finishes. Otherwise the member id is read
 * from preferences and loadComments requests the current page with a CommentCallback built on
 * `this`. The page number and page size used for each request live in fields.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.GetShopCommentDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;
import cn.com.altara.client12580.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class MemberCommentActivity extends BaseActivity {
    ResultsListView listView;
    private TextView titleView;
    /**
     * Not created at declaration; onCreate assigns it before initViews attaches the adapter.
     */
    List<GetShopCommentDto> comments;
    private String memberId;
    int totalPages;
    /**
     * Pages count from 1 and are converted to text when sent, so page 1 becomes "1".
     */
    int page = 1;
    private String pageSize = "20";
    LinearLayout errorLayout;
    /**
     * Static, so it is shared by all instances and holds the request built last.
     */
    public static ApiRequest request;
    TextView emptyView;
    private Button refreshButton;
    private ImageView errorImage;
    private TextView errorText;
    private TextView errorSubText;
    LayoutInflater inflater;
    /**
     * Built by field initializers with `this`, before onCreate runs.
     */
    ResultsAdapter adapter = new CommentAdapter(this);
    Handler handler = new CommentHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_comment_layout);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        comments = new ArrayList<GetShopCommentDto>();
        initViews();
        initListeners();
        // 如果没有登录
        if (!InputValidator.isLoggedIn(MemberCommentActivity.this)) {
            startActivity(new Intent(MemberCommentActivity.this, MemberLoginActivity.class));
            finish();
            return;
        }
        memberId = ThemeManager.getInstance().getString(this, "member_memberid");
        loadComments();

    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.my_coment_textView);
        // The title is set in code because member_comment_layout is also used by
        // MemberCommentImageActivity, which sets its own title.
        titleView.setText(getString(R.string.my_comment));
        listView = (ResultsListView) findViewById(R.id.my_comment_ListView);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.initList();
        // The error block and its refresh button, texts and image are looked up inside this
        // included layout, not the whole screen.
        errorLayout = (LinearLayout) findViewById(R.id.hotel_list_error_include);
        refreshButton = (Button) errorLayout.findViewById(R.id.view_error_layout_refresh_btn);
        errorText = (TextView) errorLayout.findViewById(R.id.view_error_layout_textview);
        errorSubText = (TextView) errorLayout.findViewById(R.id.view_error_layout_textview1);
        errorImage = (ImageView) errorLayout.findViewById(R.id.view_error_layout_imageView);
        emptyView = (TextView) findViewById(R.id.no_my_comment_textView);
    }

    protected void initListeners() {
        // 刷新界面监听
        listView.setonRefreshListener(new CommentRefreshListener(this));
        // 下一页监听
        listView.setmGetMoreDataListener(new CommentMoreListener(this));
        // 错误界面刷新按钮
        refreshButton.setOnClickListener(new CommentRetryListener(this));

    }

    final void loadComments() {
        // Each call requests one page of 20 using the current page field, and the request is kept
        // in the static field before it is queued.
        request = ActiveService.getComments(new CommentCallback(this), memberId, "" + page, pageSize);
        addRequest(request);
    }
}
