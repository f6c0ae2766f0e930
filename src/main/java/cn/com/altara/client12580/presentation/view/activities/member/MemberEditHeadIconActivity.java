/*
 * Lets the member pick an avatar from seven built-in icons or from custom icons fetched from the
 * server, or upload a new one cropped from a camera photo. onCreate reads the member id and
 * current avatar id from preferences and marks the matching built-in icon as checked. It then
 * starts the custom-icon request through AuthCodeHelper, whose results come back to the handler,
 * and wires both grids to adapters and click listeners. A crop result, whether from
 * onActivityResult or onNewIntent, is JPEG-encoded to Base64 and sent through uploadHeadIcon.
 * showSuccess and showFail swap the two layouts, and the fail layout's refresh button reloads the
 * custom icons.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.GlobalCache;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.presentation.logic.member.AuthCodeHelper;
import cn.com.altara.client12580.presentation.model.dto.HeadPortraitDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改头像
 * 
 */
public class MemberEditHeadIconActivity extends BaseActivity {
    static final String TAG = LogUtil.makeTag(MemberEditHeadIconActivity.class, true);

    /**
     * Parallel arrays: the drawable at index i belongs to the id at index i, so both must keep the
     * same length and order for getHeadIconRes and buildDefaultIcons to agree.
     */
    private static Integer[] headIcons = new Integer[] {R.drawable.ic_head_icon_0, R.drawable.ic_head_icon_1,
            R.drawable.ic_head_icon_2, R.drawable.ic_head_icon_3,
            R.drawable.ic_head_icon_4, R.drawable.ic_head_icon_5,
            R.drawable.ic_head_icon_6};

    /**
     * The ids are only compared with equals; index 0 is the id that resetHeadIcon writes back.
     */
    private static String[] imageIds = new String[] {"402620140220151504", "534820140220151555", "824220140220151616",
            "807020140220151640", "473320140220151707", "689520140220151731", "786020140220151754"};

    GridView customIconGrid;
    private GridView defaultIconGrid;

    /** 头像请求成功 */
    private LinearLayout successLayout;
    /** 头像请求失败 */
    private LinearLayout failLayout;
    private Button refreshButton;
    private AuthCodeHelper requester;

    private String memberId;
    private ProgressDialog progressDialog;

    /**
     * Static, so the static helpers getHeadIconRes and resetHeadIcon can use it without an
     * instance.
     */
    private static ThemeManager preferences = ThemeManager.getInstance();

    private HeadIconAdapter defaultAdapter;
    HeadIconAdapter customAdapter;
    String headIconImageId;
    List<HeadPortraitDto> defaultIcons = new ArrayList<HeadPortraitDto>();
    /**
     * Rebuilt by each loadCustomIcons call, always starting with one blank entry.
     */
    List<HeadPortraitDto> customIcons = new ArrayList<HeadPortraitDto>();
    Context context;
    /**
     * Becomes true once a cropped image has been sent, because uploadHeadIcon returns the
     * albumUpload flag it was given.
     */
    boolean uploaded = false;

    private Handler handler = new HeadIconHandler(this);

    /**
     * Static bridge to the private showProgress, so other classes in this package can show the
     * dialog for a given activity.
     */
    static void showProgressDialog(MemberEditHeadIconActivity activity, String message) {
        activity.showProgress(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG, "onCreate");
        setContentView(R.layout.member_edit_headicon_layout);
        context = this;
        // Created before any caller can reach showProgress, which then only configures and shows
        // it.
        progressDialog = new ProgressDialog(this);
        initViews();
        initListeners();

        // The helper receives the handler, so responses for both loading and updating avatars
        // arrive there.
        requester = new AuthCodeHelper(context, handler);

        memberId = preferences.getString(context, "member_memberid");
        // Must be read before buildDefaultIcons, which compares every built-in id with it.
        headIconImageId = preferences.getString(context, "key_member_headicon_imageid");
        defaultIcons = buildDefaultIcons();
        loadCustomIcons();
        // Each adapter keeps a reference to its list, and the last argument tells the two grids
        // apart: 0 for built-in icons, 1 for custom ones.
        defaultAdapter = new HeadIconAdapter(this, this, defaultIcons, 0);
        customAdapter = new HeadIconAdapter(this, this, customIcons, 1);

        defaultIconGrid.setAdapter(defaultAdapter);
        customIconGrid.setAdapter(customAdapter);

        defaultIconGrid.setOnItemClickListener(defaultItemListener);
        customIconGrid.setOnItemClickListener(customItemListener);
    }

    /** 显示头像请求成功视图 */
    final void showSuccess() {
        successLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }

    /** 显示头像请求失败视图 */
    final void showFail() {
        successLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 默认头像列表监听
     */
    AdapterView.OnItemClickListener defaultItemListener = new DefaultIconClickListener(this);

    /**
     * 自定义头像列表监听
     */
    AdapterView.OnItemClickListener customItemListener = new CustomIconClickListener(this);

    /** 构建默认显示的7个头像 */
    private List<HeadPortraitDto> buildDefaultIcons() {
        // Marks an icon checked only if its id equals the stored one; e.g. if the stored id equals
        // imageIds[2], only the third entry is checked. Entries are appended to the field list,
        // which is also returned.
        for (int i = 0; i < imageIds.length; i++) {
            HeadPortraitDto dto = new HeadPortraitDto();
            dto.imageId = imageIds[i];
            dto.checked = headIconImageId.equals(imageIds[i]);
            defaultIcons.add(dto);
        }
        return defaultIcons;
    }

    /** 加载自定义头像 */
    final void loadCustomIcons() {
        // Clearing first lets a refresh reuse this method without piling up entries; the list
        // holds one blank entry until the handler adds server results.
        customIcons.clear();
        customIcons.add(new HeadPortraitDto()); // 新增1个空的头像
        requester.loadHeadIcons(memberId);
    }

    /**
     * 根据本地codes获取默认头像的图片编号
     * 
     * @param imageId
     */
    public static int getHeadIconRes(String imageId) {
        // Starts at 0, so an id with no match returns headIcons[0]; imageIds[3] returns
        // ic_head_icon_3.
        int index = 0;
        for (int i = 0; i < imageIds.length; i++) {
            if (imageId.equals(imageIds[i])) {
                index = i;
            }
        }
        return headIcons[index];
    }

    /**
     * 恢复默认头像为初始头像
     * 
     * @param context
     */
    public static void resetHeadIcon(Context context) {
        // Writes type "0" and the first built-in id straight to preferences; no open screen is
        // refreshed by this.
        preferences.putString(context, "key_member_headicon_type", String.valueOf(0));
        preferences.putString(context, "key_member_headicon_imageid", imageIds[0]);
    }

    protected void initViews() {
        defaultIconGrid = (GridView) findViewById(R.id.default_head_icon_gv);
        customIconGrid = (GridView) findViewById(R.id.custom_head_icon_gv);
        successLayout = (LinearLayout) findViewById(R.id.success_layout);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
        // The refresh button is looked up inside the fail layout, so it appears only while the
        // fail view is visible.
        refreshButton = (Button) failLayout.findViewById(R.id.view_error_layout_refresh_btn);
        initListeners();
    }

    protected void initListeners() {
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the refresh button is handled; any other view id does nothing.
        switch (v.getId()) {
        case R.id.view_error_layout_refresh_btn:
            // 触发加载自定义头像
            loadCustomIcons();
            break;

        default:
            break;
        }
    }

    /** 修改头像 */
    final boolean uploadHeadIcon(String code, String headLogo, int iconType, boolean albumUpload) {
        // Sends the request through the helper and returns albumUpload unchanged, so the result
        // does not depend on the request.
        requester.updateHeadIcon(memberId, code, headLogo, iconType);
        return albumUpload;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log(TAG, "onNewIntent");
        // A crop result delivered as a new intent goes through the same handling as one from
        // onActivityResult.
        handleCropResult(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 处理剪切返回
        case 10:
            if (resultCode == Activity.RESULT_OK) {
                handleCropResult(data);
            }
            break;
        // 处理相机拍照返回
        case 786:
            if (resultCode == Activity.RESULT_OK) {
                String url = (String) GlobalCache.get("shop_camera_url");
                if (url != null && !url.equals("")) {
                    cropImage(Uri.parse("file://" + url));
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 调用系统剪切程序进行剪切处理
     * 
     * @param output
     */
    public void cropImage(Uri output) {
        //系统提供的剪切程序
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(output, "image/*");
        intent.putExtra("crop", "true");

        // Equal aspect values give a square crop, scaled to 150 by 150 pixels.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);

        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data=true asks the crop activity to put the bitmap in the "data" extra, which
        // handleCropResult reads.
        intent
                .putExtra("return-data", true);
        startActivityForResult(intent, 10);
    }

    /**
     * 处理剪切结果并上传
     * 
     * @param data
     */
    private boolean handleCropResult(Intent data) {
        // Needs a non-null intent, extras and a "data" parcelable; any miss, or an empty encoding,
        // logs and returns false without uploading.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.getParcelable("data") != null) {
                String base64Icon = encodeBitmap((Bitmap) extras.getParcelable("data"));
                if (!TextUtils.isEmpty(base64Icon)) {
                    // 调用网络接口上传头像
                    uploaded = uploadHeadIcon("", base64Icon, 1, true);
                    return true;
                }
            }
        }
        LogUtil.log(TAG, "截图失败，上传失败");
        return false;
    }

    /**
     * 将Bitmap转换成字符串
     * 
     * @param source
     */
    private String encodeBitmap(Bitmap source) {
        String sImage = "";
        if (source != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100; Base64.DEFAULT wraps output lines. A null bitmap yields "",
            // which the caller treats as failure.
            source.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            sImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }
        return sImage;
    }

    /**
     * 显示加载等待Dialog
     * 
     * @param message Dialog中显示的文字
     */
    private void showProgress(String message) {
        // 如果处于显示状态，则不再显示
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (message != null && !message.equals("")) {
                progressDialog.setMessage(message);
            } else {
                progressDialog.setMessage(getString(R.string.is_retrieving_data));
            }
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    /**
     * 隐藏加载中Dialog
     */
    final void hideProgress() {
        // Dismisses only when the dialog exists and is showing, so repeated calls are harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
