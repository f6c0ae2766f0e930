/*
 * Lists the images the logged-in member has uploaded, ten per page, and can show one enlarged in a
 * full-screen popup. onCreate reads an account flag, binds the views and listeners on the shared
 * comment layout, and prepares a progress dialog. It then checks login, redirecting to the login
 * screen and finishing if the user is logged out. Otherwise it reads the member id and calls
 * loadImages for the current page. showImage builds the enlarged view from scratch on each call
 * and dismisses it through a click listener that holds the popup window.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.image.ImageLoader2;
import cn.com.altara.client12580.module.image.ImageType;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.model.dto.GetUimgDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;
import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class MemberCommentImageActivity extends BaseActivity {

    private static final String TAG = LogUtil.makeTag(MemberCommentImageActivity.class, true);

    ResultsListView listView;
    List<GetUimgDto> images;
    private TextView titleView;
    private String memberId;
    int totalPages;
    int page = 1;
    /**
     * Ten rows per page here, against twenty on the comment and shop lists.
     */
    private String pageSize = "10";
    LinearLayout errorLayout;
    /**
     * Static, so it is shared across instances and holds the request built last.
     */
    public static ApiRequest request;
    TextView emptyView;
    private Button refreshButton;
    private ImageView errorImage;
    private TextView errorText;
    private TextView errorSubText;
    LayoutInflater inflater;

    Handler handler = new CommentImageHandler(this);
    /**
     * Read once in onCreate from AccountUtil.isEnabled(); a later change to that setting is not
     * seen by this instance.
     */
    private boolean enabled;

    ProgressDialog progressDialog;
    /**
     * Adapter and handler are created by field initializers with `this`, before onCreate runs.
     */
    ResultsAdapter adapter = new CommentImageAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_comment_layout);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        images = new ArrayList<GetUimgDto>();
        enabled = AccountUtil.isEnabled();
        initViews();
        initListeners();
        // The dialog is prepared before the login check, so it exists even when the screen
        // finishes at once.
        initProgressDialog();
        // 如果没有登录
        if (!InputValidator.isLoggedIn(MemberCommentImageActivity.this)) {
            startActivity(new Intent(MemberCommentImageActivity.this, MemberLoginActivity.class));
            finish();
            return;
        }
        memberId = ThemeManager.getInstance().getString(this, "member_memberid");
        loadImages();

    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.my_coment_textView);
        // Same layout as MemberCommentActivity; only the title text differs.
        titleView.setText(getString(R.string.my_image));
        listView = (ResultsListView) findViewById(R.id.my_comment_ListView);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.initList();
        errorLayout = (LinearLayout) findViewById(R.id.hotel_list_error_include);
        refreshButton = (Button) errorLayout.findViewById(R.id.view_error_layout_refresh_btn);

        errorText = (TextView) errorLayout.findViewById(R.id.view_error_layout_textview);
        errorSubText = (TextView) errorLayout.findViewById(R.id.view_error_layout_textview1);
        errorImage = (ImageView) errorLayout.findViewById(R.id.view_error_layout_imageView);
        emptyView = (TextView) findViewById(R.id.no_my_comment_textView);
    }

    protected void initListeners() {
        // 刷新界面监听
        listView.setonRefreshListener(new CommentImageRefreshListener(this));
        // 下一页监听
        listView.setmGetMoreDataListener(new CommentImageMoreListener(this));
        // 错误界面刷新按钮
        refreshButton.setOnClickListener(new CommentImageRetryListener(this));

    }

    final void loadImages() {
        // Requests the current page with the page size of 10; the callback receives `this`.
        request = ActiveService.getUploadImages(new ImageCallback(this),
                memberId,
                "" + page, pageSize);
        addRequest(request);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can cancel the dialog but a touch outside cannot; a cancel is routed to
        // ImageCancelListener.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new ImageCancelListener(this));

    }

    /**
     * 显示大图
     * 
     * @param url
     */
    public void showImage(String url) {
        DisplayImageOptions options = ImageLoader2.getInstance().buildOptions(0, 0, 0);
        ImageView imageView = new ImageView(this);
        // The image is loaded into a fresh ImageView, which is then centred in a full-screen
        // container.
        ImageLoader2.getInstance().displayImage(url, ImageType.USER_UPLOADIMAGE, imageView,
                options);
        LinearLayout view = new LinearLayout(this);
        // ARGB colour with partial alpha gives a translucent black backdrop behind the picture.
        view.setBackgroundColor(Color.parseColor("#C0000000"));
        view.setLayoutParams(new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        view.setGravity(Gravity.CENTER);
        view.addView(imageView);

        // Full-screen size and focusable=true are passed in the constructor, so the popup takes
        // input focus.
        final PopupWindow window = new PopupWindow(view,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        // PopupWindow needs a non-null background drawable for outside touches and the back key to
        // dismiss it on older platform versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        // true点击外部自动销毁popupwindows
        window.setFocusable(true);

        // 大图点击关闭
        view.setOnClickListener(new PopupDismissListener(this, window));
        // 显示位置
        window.showAtLocation((android.view.View) findViewById(R.id.my_coment_layout),
                Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // The fade animation starts after the popup is shown, on the container rather than the
        // window.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.popup_alpha));
    }

}
