/*
 * Screen for composing a post: text content, a post type with its own extra panel, up to nine
 * images and, for private posts, a list of chosen friends. onCreate binds the views, creates the
 * presenter, and then runs initView and initGridView. The camera, album and friend pickers are
 * started with request codes, and their results come back through onActivityResult, which updates
 * the static Bimp lists or selectFriends. publish checks the input with cheakData, builds an
 * InputAddArticleVo, hands it to the presenter, opens the homepage and finishes. The Bimp lists
 * are static, so only the exit dialog's confirm path clears them.
 */
package cn.com.dravevio.service.weibo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.common.CataDataProvider;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.usercenter.activity.HomepageActivity;
import cn.com.dravevio.service.util.UserUtil;
import cn.com.dravevio.service.util.Util;
import cn.com.talreza.adpter.PublicImageAdapter;
import cn.com.dravevio.service.weibo.listener.OnItemSelectListener;
import cn.com.dravevio.service.weibo.model.entity.CateModel;
import cn.com.dravevio.service.weibo.model.entity.FriendModel;
import cn.com.dravevio.service.weibo.model.vo.InputAddArticleVo;
import cn.com.dravevio.service.weibo.picutil.Bimp;
import cn.com.dravevio.service.weibo.presenter.PostPresenter;
import cn.com.dravevio.service.weibo.presenter.impl.PostPresenterImpl;
import cn.com.dravevio.service.weibo.widget.MyMenuDialog;
import cn.com.dravevio.service.weibo.widget.PostNormalLayout;
import cn.com.dravevio.service.weibo.widget.PostPrivateLayout;
import cn.com.dravevio.service.weibo.widget.SelectTypePop;
import cn.com.dravevio.service.widget.ConfimgDialog;
import cn.com.altara.client12580.widget.InScrollGridView;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;
import cn.com.talreza.ChooseImageGridActivity;
import cn.com.altara.client12580.model.AccountInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PostActivity extends CommunityBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.tvWeiboType)
    TextView tvWeiboType;
    @Bind(R.id.flTypeContainer)
    FrameLayout flTypeContainer;
    @Bind(R.id.etContent)
    EditText etContent;

    @Bind(cn.com.alrirel.lib.R.id.gridview)
    InScrollGridView gridview;
    /**
     * Shown in gridview; it is built with handler.
     */
    private PublicImageAdapter adapter;

    /**
     * Set in startActionCamera just before the camera starts, then read when the
     * REQUEST_IMAGE_CAMERA result arrives.
     */
    private String imageLocationPath;
    @Bind(R.id.rlWeiboType)
    RelativeLayout rlWeiboType;
    private SelectTypePop selectWeiboTypePop;
    /**
     * The chosen type, whose ID selects the branch in cheakData, publish and
     * weiboTypeSelectListener (0 default, 1 normal, 2 private); initView sets it before any click
     * can happen.
     */
    private CateModel selectWeiboTypeModel;
    /**
     * Each panel is created once and re-added on every type switch, so its input stays when the
     * user switches type and back.
     */
    private PostNormalLayout postNormalLayout;
    private PostPrivateLayout postPrivateLayout;//私密


    /**
     * 选择好友请求码
     */
    public static final int REQUEST_ATFRIEND = 1;
    /**
     * Type with no extra panel; choosing it empties flTypeContainer.
     */
    public static final int WEIBOTYPE_DEFAULT = 0;
    /**
     * 普通发帖
     */
    public static final int WEIBOTYPE_NORMAL = 1;
    /**
     * 私密发帖
     */
    public static final int WEIBOTYPE_PRIVATE = 2;
    /**
     * The menu listener passes the literal 100, which equals this code, so album results land in
     * the REQUEST_IMAGE case.
     */
    private static final int REQUEST_IMAGE = 100;
    private static final int REQUEST_IMAGE_CAMERA = 200;

    private PostPresenter postPresenter;
    /**
     * 筛选此时勾选的好友
     */
    private ArrayList<FriendModel> selectFriends = new ArrayList<FriendModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        // ButterKnife.bind must run after setContentView because it looks up views in the inflated
        // layout; initView uses those fields, so it must run after both.
        ButterKnife.bind(this);
        postPresenter = new PostPresenterImpl(this);

        initView();
        initGridView();
    }

    private void initView() {
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("发帖");
        headerLayout.setRightTextButton("发布", R.color.search_bus_header, this);

        setClickListener(R.id.rlWeiboType);

        postNormalLayout = new PostNormalLayout(this);
        postPrivateLayout = new PostPrivateLayout(this);
        // Only the friends row of the private panel gets a listener; onClick handles it under
        // llSelectFriends.
        postPrivateLayout.getLlSelectFriends().setOnClickListener(this);

        selectWeiboTypePop = new SelectTypePop(this, weiboTypeSelectListener);
        // The type list must be non-empty or get(0) throws. setWeiboType only sets the label and
        // the model, so flTypeContainer stays empty until a type is picked from the pop.
        setWeiboType(CataDataProvider.getInstance().getWeiboTypeList().get(0));
        selectWeiboTypePop.setDatas(CataDataProvider.getInstance().getWeiboTypeList());

        findViewById(R.id.ivTakePhoto).setOnClickListener(this);
    }

    private void initGridView() {

        // A transparent selector removes the default highlight on pressed grid cells.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new PublicImageAdapter(this, handler);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
        adapter.loading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and replaced by the exit dialog; all other keys go to
        // the superclass.
        boolean iskeydown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showReturnDialog();
            iskeydown = true;
        } else {
            iskeydown = super.onKeyDown(keyCode, event);
        }

        return iskeydown;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                showReturnDialog();
                break;
            case R.id.rlWeiboType://微博分类调整
                // The pop is anchored under tvWeiboType and shifted up by Util.dip2px(this, 10).
                selectWeiboTypePop.getPop().showAsDropDown(tvWeiboType, 0, -Util.dip2px(this, 10));
                break;
            case R.id.ivTakePhoto://拍照
                startActionCamera();

                break;
            case R.id.llRightLayout:
                publish();
                break;
            case R.id.llSelectFriends:
                Intent intent = AtFriendsActivity.getCurrentIntent(this, selectFriends);
                startActivityForResult(intent, REQUEST_ATFRIEND);
                break;
        }
    }

    /**
     * Confirm dismisses the dialog, clears the Bimp lists and finishes; cancel only dismisses.
     */
    private void showReturnDialog() {
        final ConfimgDialog comfimDialog = new ConfimgDialog(this, "确认退出发帖吗？");

        comfimDialog.setConfimBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                comfimDialog.dismissDialog();
                clearBimp();
                finish();
            }

        });
        comfimDialog.setCancleBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                comfimDialog.dismissDialog();
            }
        });

        comfimDialog.showDialog();
    }

    /**
     * Resets drr and max together with bmp, so the next post starts with no images; nothing is
     * reset while bmp is null.
     */
    private void clearBimp() {
        if (Bimp.bmp != null) {
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
        }
    }

    private void publish() {
        if (cheakData()) {
            if (!UtilCommon.isNetworkAvailable(this)) {
                showToast(R.string.dlg_no_network_msg);
            }
            InputAddArticleVo inputAddArticleVo = new InputAddArticleVo();
            inputAddArticleVo.setArticleType((int) selectWeiboTypeModel.ID);//微博分类(1-普通 2-私密)
            inputAddArticleVo.setContent(etContent.getText().toString());//微博内容
            UserUtil.getUser();
            inputAddArticleVo.setDistrictId(User.selectDistrictId);//当前城市id

            // Only normal posts get a title and a topic category, only private posts get friend
            // ids, and the default type gets neither.
            if (WEIBOTYPE_NORMAL == selectWeiboTypeModel.ID) {
                inputAddArticleVo.setTitle(postNormalLayout.getTitle());//帖子标题
                inputAddArticleVo.setTypeId(postNormalLayout.getSelectCateModel().ID);//话题分类id
                inputAddArticleVo.setTypeName(postNormalLayout.getSelectCateModel().NAME);//话题分类名
            } else if (WEIBOTYPE_PRIVATE == selectWeiboTypeModel.ID) {
                List<Long> idList = new ArrayList<>();
                for (FriendModel model : selectFriends) {
                    idList.add(Long.valueOf(model.getId()));
                }
                inputAddArticleVo.setSendIds(idList);//指定好友id
            }
            // After handing the vo to the presenter, the screen opens the homepage for
            // AccountInfo.mallUserId and closes; the Bimp lists are not cleared on this path.
            postPresenter.publicWeibo(inputAddArticleVo);
            startActivity(HomepageActivity.getIntent(this, Long.valueOf(AccountInfo.mallUserId).longValue()));
            finish();
        }

    }

    /**
     * Private posts need at least one friend. That check runs first, so with no friends and empty
     * text only the friend toast shows. Every type needs content that is not blank after trim, so
     * "   " fails. Returns true only when both checks pass.
     */
    private boolean cheakData() {
        boolean b = false;
        switch ((int) selectWeiboTypeModel.ID) {
            case WEIBOTYPE_PRIVATE:
                if (null == selectFriends || 0 == selectFriends.size()) {
                    showToast("请选择好友");
                    return b;
                }
                break;
        }
        if (Util.isEmpty(etContent.getText().toString().trim())) {
            showToast("请输入帖子内容");
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Only sets the label and the model; swapping the panel is left to weiboTypeSelectListener.
     */
    private void setWeiboType(CateModel model) {
        tvWeiboType.setText(model.NAME);
        selectWeiboTypeModel = model;

    }

    /**
     * An ID outside 0 to 2 still sets the type and dismisses the pop, but leaves flTypeContainer
     * unchanged.
     */
    private OnItemSelectListener weiboTypeSelectListener = new OnItemSelectListener<CateModel>() {
        @Override
        public void onItemClick(CateModel model) {
            setWeiboType(model);
            if (WEIBOTYPE_DEFAULT == model.ID) {//default

                flTypeContainer.removeAllViews();
            } else if (WEIBOTYPE_PRIVATE == model.ID) {//private

                flTypeContainer.removeAllViews();
                flTypeContainer.addView(postPrivateLayout);
            } else if (WEIBOTYPE_NORMAL == model.ID) {//normal

                flTypeContainer.removeAllViews();
                flTypeContainer.addView(postNormalLayout);
            }

            selectWeiboTypePop.dismiss();
        }
    };

    /**
     * Index 0 opens the camera and index 1 the album picker; any other index does nothing.
     */
    MyMenuDialog.OnMenuItemClickListener listener = new MyMenuDialog.OnMenuItemClickListener() {

        @Override
        public void onClick(int index) {
            if (index == 0) {
                startActionCamera();
            } else if (index == 1) {
                Intent intent = new Intent(PostActivity.this,
                        ChooseImageGridActivity.class);
                startActivityForResult(intent, 100);
            }

        }
    };
    /**
     * Built lazily the first time it is needed and reused after that.
     */
    MyMenuDialog myMenuDialog = null;

    private void ShowSelect() {
        // 选择相机和图片
        if (Bimp.bmp.size() < 9) {
            if (myMenuDialog == null) {
                List<String> list = new ArrayList<String>();
                list.add("拍摄");
                list.add("从相册选择");
                myMenuDialog = new MyMenuDialog(PostActivity.this, listener,
                        list, true);
                Window dialogWindow = myMenuDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.dialog_style); // 动画效果
            }
            myMenuDialog.show();
        } else {
            showToast("最多可选9张图！");
        }

    }

    /**
     * Created on the UI thread, so handleMessage runs there and may touch views: what 1 refreshes
     * the grid, what 11 focuses etContent and shows the soft keyboard, and other codes are
     * ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                case 11:
                    etContent.requestFocus();
                    Util.showSoftInputFromWindow(PostActivity.this, etContent);

                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any grid cell opens the selection menu; the position is not used.
        if (parent.getId() == gridview.getId()) {
            ShowSelect();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void startActionCamera() {
        //拍照
        String extFile = "";
        // extFile stays empty when external storage is not mounted, and the isEmpty check below
        // turns that into a toast.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            extFile = Environment.getExternalStorageDirectory()
                    + "/DCIM/Camera/";
            File vFile = new File(extFile);
            if (!vFile.exists())
                vFile.mkdirs();
        }
        if (Util.isEmpty(extFile)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        } else {
            /**
             * 文件命名规则
             */
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            // The yyyyMMddHHmmss pattern gives a 14-digit stamp, so names are pet_ followed by 14
            // digits and .jpg.
            String filestamp = sdf.format(new Date());
            String filename = "pet_" + filestamp + ".jpg";

            File out = new File(extFile, filename);
            Uri uri = Uri.fromFile(out);
            // Saved because the camera writes to EXTRA_OUTPUT and its result intent is not read;
            // extFile already ends in "/", so this matches the path of out.
            imageLocationPath = extFile + filename;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_IMAGE_CAMERA);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK, such as a cancel, is ignored for all three request
        // codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ATFRIEND:
                    if (null != intent && null != intent.getSerializableExtra("friendListInfo")) {
                        // If the extra is missing, the previous list is kept, and setFriend still
                        // runs with it.
                        selectFriends = (ArrayList<FriendModel>) intent.getSerializableExtra("friendListInfo");
                    }
                    postPrivateLayout.setFriend(selectFriends);
                    break;
                case REQUEST_IMAGE://相册选
                    ArrayList<String> list = null;
                    // Resets max and empties bmp, then removes each path returned in "list" from
                    // drr before the adapter reloads.
                    Bimp.max = 0;
                    Bimp.bmp.clear();
                    if (null != intent) {
                        list = intent.getStringArrayListExtra("list");
                    }
                    if (null != list) {
                        for (String image : list) {
                            Bimp.drr.remove(image);
                        }
                    }
                    adapter.loading();
                    break;

                case REQUEST_IMAGE_CAMERA://拍照
                    // Adds the photo only while drr has fewer than 9 entries: with 8 the ninth is
                    // added, with 9 a toast is shown.
                    if (Bimp.drr.size() < 9) {
                        Bimp.drr.add(imageLocationPath);
                        adapter.loading();
                    } else {
                        showToast("最多上传9张图片");
                    }
                    break;
            }

        }
    }

    /**
     * Carries no extras; the screen always starts from the first type and an empty friend list.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, PostActivity.class);
        return intent;
    }
}
