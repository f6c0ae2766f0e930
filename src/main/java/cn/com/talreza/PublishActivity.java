/*
 * Lets a logged-in user write a post of up to 300 characters with #topic# tags, @-mentions, up to
 * nine pictures and a location, then queues it for background upload. Each edit updates the
 * remaining count `left`, which checkCanPublish checks before publishBlog runs. publishBlog builds
 * two objects: an InputBlogVo for the server and a BlogModel that is stored locally as a "sending"
 * entry. Once the local insert succeeds, both go to PublishService as one task. Picked image paths
 * live in the static Bimp fields, which the picker and image screens also use; onDestroy clears
 * them. Location arrives later through baiduLocationBack and fills the address, coordinates and
 * areaCode that publishing reads.
 */
package cn.com.talreza;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talreza.Service.PublishService;
import cn.com.talreza.adpter.PublicImageAdapter;
import cn.com.talreza.db.BlogOperator;
import cn.com.talreza.model.AtFriendFollowBean;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.Vo.InputBlogVo;
import cn.com.talreza.model.Vo.InputRecommendAndHotTopicVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.model.Vo.OutputRecommendAndHotTopicVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.task.Task;
import cn.com.talreza.util.AtDao;
import cn.com.dravevio.service.weibo.picutil.Bimp;
import cn.com.dravevio.service.weibo.picutil.FileUtils;
import cn.com.talreza.util.TimeLineUtil;
import cn.com.talreza.widget.MyEditText;
import cn.com.talreza.widget.MyMenuDialog;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as its own listener for location callbacks, HTTP results, grid taps and text changes;
 * because views register `this` for clicks, BaseActivity must provide the View.OnClickListener
 * that onClick overrides.
 */
public class PublishActivity extends BaseActivity implements BaiduLocationBackListener, HttpTaskListener, AdapterView.OnItemClickListener, TextWatcher {
    private static final String TAG = PublishActivity.class.getSimpleName();

    private static final int REQUEST_IMAGE = 100;
    private static final int REQUEST_IMAGE_CAMERA = 200;
    /**
     * Used both as the id of the task handed to PublishService and as a case in onSuccess, so it
     * must stay different from GET_TOPIC_TASK (1).
     */
    private static final int PUBLISH_BLOG = 12;

    private MyEditText publish_content;
    private GridView gridview;
    private PublicImageAdapter adapter;
    private RelativeLayout rlTopic;
    private TextView text_num;
    private TextView tvPublishLoc;
    private TextView tvTopicText;
    private String address;
    private double lat;
    private double lon;
    /**
     * Stays empty until a location callback resolves a region; while empty, publishing falls back
     * to the stored "areacodeMall" preference.
     */
    private String areaCode = "";
    /**
     * Guards publishBlog against running twice; it is set there and cleared only in onSuccess or
     * onException.
     */
    private boolean isLoading;
    private String topicName;
    private String fromType;
    public static final String FROM = "FROM";
    public static final String FROM_SHARE = "SHARE";

    private BlogOperator blogOperator;
    /**
     * Equals 300 minus the current text length, recomputed on every edit; a negative value means
     * the text is too long and blocks publishing.
     */
    private int left;
    private static final int MAX_TEXT_LENGTH = 300;
    private static final int REQUEST_FRIEND = 99;
    private static final int REQUEST_TOPIC = 8;
    private static final int GET_TOPIC_TASK = 1;
    private HttpTask topicTask;
    private AtDao dao;
    private List<AtFriendFollowBean> atFriendList = new ArrayList<AtFriendFollowBean>();
    /**
     * Set just before the camera opens and read when its result returns, because the camera writes
     * straight to this file and returns no path.
     */
    private String imageLocationPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shq_activity_publish);
        blogOperator = new BlogOperator(this);
        // Starts location updates early so coordinates and address are likely to be ready by the
        // time the user publishes.
        InitLocation();
        dao = new AtDao(this);
        topicName = getIntent().getStringExtra("topicName");
        fromType = getIntent().getStringExtra(FROM);
        initViews();
        // Waits 300 ms, then message 11 focuses the editor and raises the keyboard; initViews must
        // already have run, because the handler touches publish_content.
        handler.sendEmptyMessageDelayed(11, 300);
        alreadyCheckList.clear();
        // Requests recommended topics; the reply fills or hides the topic row in onSuccess.
        getTopic();
    }

    private void initViews() {
        setHeadTitle("发布新鲜事");
        findViewById(R.id.teambuy_share).setOnClickListener(this);
        findViewById(R.id.pic_head_right).setOnClickListener(this);
        text_num = (TextView) findViewById(R.id.text_num);
        publish_content = (MyEditText) findViewById(R.id.publish_content);
        publish_content.addTextChangedListener(this);
        // The grid id comes from a library R class, not the app's own R.
        gridview = (GridView) findViewById(cn.com.alrirel.lib.R.id.gridview);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter receives the handler; message 1 on that handler redraws the grid.
        adapter = new PublicImageAdapter(PublishActivity.this, handler);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.add_topic).setOnClickListener(this);
        findViewById(R.id.add_at).setOnClickListener(this);
        findViewById(R.id.add_img).setOnClickListener(this);
        findViewById(R.id.tvTopicMore).setOnClickListener(this);
        tvTopicText = (TextView) findViewById(R.id.tvTopicText);
        tvTopicText.setOnClickListener(this);
        adapter.loading();
        rlTopic = (RelativeLayout) findViewById(R.id.rlTopic);
        tvPublishLoc = (TextView) findViewById(R.id.tvPublishLoc);
        // A topic passed in becomes the starting text, followed by a space, with the cursor at the
        // end.
        if (!Util.isEmpty(topicName)) {//判断空字段
            publish_content.setText(topicName + " ");
            String totalString = publish_content.getText().toString();
            publish_content.setSelection(totalString.length()); // 光标移到文字末尾
        }
        // If both extras are present, this text replaces the topic text, and the cursor is not
        // moved.
        if (Util.isNotEmpty(getIntent().getStringExtra("publishContent"))) {
            publish_content.setText(getIntent().getStringExtra("publishContent"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adapter.loading();
    }

    @Override
    protected void onDestroy() {
        // The Bimp lists are static and would otherwise carry pictures into the next post; drr is
        // cleared only when bmp is non-null.
        if (Bimp.bmp != null) {
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
        }
        FileUtils.deleteDir();//删除压缩后的的图片
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        String tempString = publish_content.getText().toString().trim();
        // Leaves at once when the trimmed text is empty and no picture is counted; otherwise asks
        // for confirmation, where one button just closes the dialog and the other also finishes
        // the activity.
        if (Util.isEmpty(tempString) && Bimp.max == 0) {
            finish();
        } else {
            dialogShow(this, "取消", "确定", "", "提示", "确认放弃此次编辑？", null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogDismis();
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                    dialogDismis();
                }
            }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector, -1);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void startActionCamera() {
        String savePath = "";
        // savePath stays empty unless external storage is mounted, and an empty path leads to the
        // toast below instead of the camera.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        }
        if (Util.isEmpty(savePath)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeStamp = dateFormat.format(new Date());
            // The name is "shq_" followed by a 14-digit time stamp down to the second, saved under
            // DCIM/Camera.
            String fileName = "shq_" + timeStamp + ".jpg";// 照片命名
            File out = new File(savePath, fileName);
            Uri uri = Uri.fromFile(out);
            imageLocationPath = savePath + fileName;// 该照片的绝对路径
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_IMAGE_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing.
        if (resultCode == RESULT_OK)// ok
        {
            switch (requestCode) {
                case REQUEST_TOPIC://选择话题返回
                    publish_content.requestFocus();
                    String tempStr = publish_content.getText().toString();
                    // This branch relies on data being non-null.
                    String topicStr = data.getStringExtra("topicName");
                    if (StringUtils.isEmpty(tempStr)) {
                        tempStr = "";
                    }
                    //若以##结尾
                    if (tempStr.endsWith("##")) {
                        tempStr = tempStr.substring(0, tempStr.length() - 2) + " ";
                    }
                    if (StringUtils.isEmpty(topicStr)) {
                        topicStr = "";
                    }
                    String temp = tempStr + topicStr + " ";
                    // The length is checked before the text is set, so an over-long result leaves
                    // the editor unchanged and only shows a toast.
                    if (temp.length() > MAX_TEXT_LENGTH) {
                        showToast("不能超过" + MAX_TEXT_LENGTH + "个字");
                        return;
                    }
                    publish_content.setText(temp);
                    String totalStr = publish_content.getText().toString();
                    publish_content.setSelection(totalStr.length()); // 光标移到文字末尾
                    Util.showSoftInputFromWindow(this, publish_content);
                    break;
                case REQUEST_FRIEND://从好友选择返回
                    AtFriendFollowBean bean = (AtFriendFollowBean) data.getSerializableExtra("bean");
                    publish_content.requestFocus();
                    String tempString = publish_content.getText().toString();
                    String nickName = bean.getNickName();
                    // A friend without a nickname gets "用户_" plus the user id, written to the bean
                    // too, so transContentForSend later looks for the same "@" text that appears
                    // in the editor.
                    if (Util.isEmpty(nickName)) {
                        nickName = String.valueOf("用户_" + bean.getUserId());
                        bean.setNickName(String.valueOf("用户_" + bean.getUserId()));
                    }
                    String temps = tempString + "@" + nickName + " ";
                    if (temps.length() > MAX_TEXT_LENGTH) {
                        showToast("不能超过" + MAX_TEXT_LENGTH + "个字");
                        return;
                    }
                    // The bean is kept only when its mention actually fits in the text.
                    atFriendList.add(bean);
                    publish_content.setText(temps);
                    String totalString = publish_content.getText().toString();
                    publish_content.setSelection(totalString.length()); //光标移到文字末尾
                    Util.showSoftInputFromWindow(this, publish_content);
                    break;
                case REQUEST_IMAGE:
                    LogUtil.e(TAG, "adapter.loading");
                    // Resets the count and the bmp list, then removes from drr every path the
                    // picker returned under "list", before the adapter reloads.
                    Bimp.max = 0;
                    ArrayList<String> list = null;
                    Bimp.bmp.clear();
                    if (data != null) {
                        list = data.getStringArrayListExtra("list");
                    }
                    if (list != null) {
                        for (String path : list) {
                            Bimp.drr.remove(path);
                        }
                    }
                    adapter.loading();
                    break;
                case REQUEST_IMAGE_CAMERA:
                    // Caps drr at nine paths; a tenth photo is not added, although the file has
                    // already been written by the camera.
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

    @SuppressLint("InflateParams")
    private void showHotTopicList() {
        Intent intent = new Intent(this, NewTopicListActivity.class);
        startActivityForResult(intent, REQUEST_TOPIC);
    }

    /**
     * @Description 保存@好友信息
     * @param bean
     * @return void
     */
    private void savePublishFriend(AtFriendFollowBean bean) {
        // Stores the mentioned friend through AtDao so it is saved locally after being used in a
        // post.
        if (dao != null) {
            dao.insertFriendInfo(bean);
        }
    }

    /**
     * Remembers nicknames already replaced; it is cleared only in onCreate, so each name is turned
     * into JSON once per activity.
     */
    private List<String> alreadyCheckList = new ArrayList<String>();

    private String transContentForSend(String content) {
        String result = content;
        if (content.contains("@")) {
            if (atFriendList.size() > 0) {
                for (int i = 0; i < atFriendList.size(); i++) {
                    String friendName = atFriendList.get(i).getNickName();
                    if (!alreadyCheckList.contains(friendName)) {
                        alreadyCheckList.add(friendName);
                        AtFriendFollowBean bean = TimeLineUtil.checkFriendName(atFriendList, friendName);
                        if (bean != null) {//需要上传
                            savePublishFriend(bean);
                            result = result.replace("@" + friendName, TimeLineUtil.getFriendJsonModel(bean));// 用json来传递
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 保存已经使用的话题
     *
     * @param content
     * @return void
     */
    private void savePublishTopic(String content) {
        ArrayList<String> useTopicList = new ArrayList<String>();
        // Matches "#text#" where the text holds no '#', '|' or '.', and each match keeps both
        // hashes. For example, "#a# #b#" gives "#a#" and "#b#", while "#b.c#" gives nothing.
        Pattern TAG_PATTERN = Pattern.compile("#([^\\#|.]+)#");
        Matcher m = TAG_PATTERN.matcher(content);
        while (m.find()) {
            String tagNameMatch = m.group();
            useTopicList.add(tagNameMatch);
        }
        ArrayList<String> useListString = new ArrayList<String>();
        // Reads the stored recent topics from preference keys "0" to "4" of the "topic" file,
        // skipping empty ones.
        for (int i = 0; i < 5; i++) {
            String useTopicString = PreferenceUtil.getValue(this, "topic", "" + i, "");
            if (!Util.isEmpty(useTopicString)) {
                useListString.add(useTopicString);
            }
        }
        // The j-th topic of this post goes into slot j unless that topic is already stored
        // anywhere, and it overwrites the slot's old value. Only the first five topics count. For
        // example, "#a#" and "#b#" against a stored "#x#" in slot 0 end as slot 0 "#a#" and slot 1
        // "#b#".
        if (useTopicList.size() < 5) {
            for (int j = 0; j < useTopicList.size(); j++) {
                if (!useListString.contains(useTopicList.get(j))) {
                    PreferenceUtil.saveValue(this, "topic", "" + j, useTopicList.get(j));
                }
            }
        } else {
            for (int j = 0; j < 5; j++) {
                if (!useListString.contains(useTopicList.get(j))) {
                    PreferenceUtil.saveValue(this, "topic", "" + j, useTopicList.get(j));
                }
            }
        }
    }

    /**
     * @Description 是否能进行发布
     *
     * @return boolean
     */
    private boolean checkCanPublish() {
        // Runs its checks in this order: login, empty post, length, district. When a check fails
        // it may open the login or district screen and returns false; it returns true only when
        // all pass.
        boolean z = false;
        if (!AccountInfo.isLogon) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Util.hideSoftInputFromWindow(this, publish_content);
            String tempString = publish_content.getText().toString().trim();
            // A post with no text is still allowed when Bimp.max shows at least one picture.
            if (Util.isEmpty(tempString) && Bimp.max == 0) {
                showToast("请输入发布内容");
            } else if (left < 0) {
                showToast("不能超过" + MAX_TEXT_LENGTH + "个字");
            } else if (Util.getDistrictId(this) == 0) {
                Intent intent = new Intent(this, NearDistrictListActivity.class);
                intent.putExtra("from", TAG);
                startActivity(intent);
            } else {
                z = true;
            }
        }
        return z;
    }

    private void publishBlog() {
        boolean isNetwork = Util.isNetworkAvailable(this);
        if (!isNetwork) {
            showToast(R.string.connect_server_failed);
        } else {
            if (!isLoading) {
                // 发布服务未运行时先启动
                if (!PublishService.isrun) {
                    PublishService.isrun = true;
                    Intent it = new Intent(this, PublishService.class);
                    startService(it);
                }

                isLoading = true;
                String tempString = publish_content.getText().toString().trim();
                // User braces are turned into full-width ones before anything else, so any ASCII
                // braces in the text that is sent come only from the friend JSON inserted by
                // transContentForSend.
                tempString = tempString.replace("{", "｛");
                tempString = tempString.replace("}", "｝");
                savePublishTopic(tempString);
                tempString = publish_content.getText().toString().trim();
                tempString = tempString.replace("{", "｛");
                tempString = tempString.replace("}", "｝");
                InputBlogVo vo = new InputBlogVo();
                // The same fallback as getSaveBlogToLocationInfo, so the server copy and the local
                // copy carry the same area code.
                String pubAreacode = areaCode;
                if (Util.isEmpty(pubAreacode)) {
                    pubAreacode = PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "320500");
                }
                vo.setDistrictId(Util.getDistrictId(this));
                vo.setAreaCode(pubAreacode); // pubAreacode
                vo.setContent(transContentForSend(tempString)); // 处理的时候，将编辑的内容上传
                vo.setAddress(address);
                double sendLat;
                // Zero coordinates, meaning no fix has arrived yet, are sent as 30 and 120; the
                // local BlogModel keeps the raw zeros.
                if (lat == 0) {
                    sendLat = 30;
                } else {
                    sendLat = lat;
                }
                vo.setGpsLatitude(sendLat);
                vo.setGpsLongitude((lon == 0) ? 120 : lon);
                // The server list takes the first Bimp.max paths of drr, while the local model
                // copies all of drr.
                vo.setPics(getPublishImageList());
                // This fragment-switch broadcast is built here but sent only after the local
                // insert succeeds, and never when the activity was opened from a share.
                Intent intent = new Intent("cn.com.altara.client12580.MainActivity.ChangeFragmet");
                intent.putExtra("type", 199);
                intent.putExtra("CURRENT_FRAGMENT", 4);
                // The local entry uses the plain text with "@name" still in it, not the JSON
                // version sent to the server.
                BlogModel newVo = getSaveBlogToLocationInfo(tempString);
                Bundle bundle = new Bundle();
                bundle.putSerializable("newVo", newVo);
                intent.putExtra("b", bundle);

                // 插入数据库
                if (blogOperator.insertBlog(newVo.toString(), String.valueOf(AccountInfo.mallUserId))) {
                    if (!FROM_SHARE.equals(fromType)) {
                        sendBroadcast(intent);
                    }
                    // The first unpublished row read back from the database goes into the task as
                    // "newVo", next to the request as "vo".
                    List<BlogModel> bmDb = blogOperator.selectUnPublishBlog(String.valueOf(AccountInfo.mallUserId));
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("vo", vo.toString());
                    if (bmDb != null && bmDb.size() > 0) {
                        map.put("newVo", bmDb.get(0).toString());
                    }
                    PublishService.addNewTask(new Task(PUBLISH_BLOG, map));
                }
                finish();
                overridePendingTransition(R.anim.shq_alpha_in, R.anim.shq_push_up_out);
            }
        }
    }

    /**
     * Builds the entry shown while sending from the current account, location and district.
     * Long.parseLong throws NumberFormatException if mallUserId is not numeric.
     */
    private BlogModel getSaveBlogToLocationInfo(String strContext) {
        BlogModel newVo = new BlogModel();
        newVo.setFriendlyTime("发送中"); // 直接显示为发送中
        newVo.setContent(strContext);
        newVo.setImg(AccountInfo.userPhoto);
        newVo.setNickName(AccountInfo.userName);
        newVo.setUserId(Long.parseLong(AccountInfo.mallUserId));
        newVo.setAddress(address);
        String pubAreacode = areaCode;
        if (Util.isEmpty(pubAreacode)) {
            pubAreacode = PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "320500");
        }
        newVo.setAreaCode(pubAreacode);
        newVo.setGpsLatitude(lat);
        newVo.setGpsLongitude(lon);
        newVo.setDistrictId(Util.getDistrictId(this));
        newVo.setDistrictName(Util.getDistrictName(this));
        // 本地图片显示
        List<String> localPathList = new ArrayList<String>();
        // The paths go into a new list, so later clearing of Bimp.drr leaves this model's pictures
        // as they are.
        localPathList.addAll(Bimp.drr);
        newVo.setPics(localPathList);
        return newVo;
    }

    private List<String> getPublishImageList() {
        List<String> pics = new ArrayList<String>();
        // Assumes Bimp.max is no larger than drr.size(); each index from 0 to max - 1 is read.
        for (int i = 0; i < Bimp.max; i++) { // imagePathList
            LogUtil.e("imgUpload", Bimp.drr.get(i));
            pics.add(Bimp.drr.get(i));
        }
        return pics;
    }

    private void InitLocation() {
        // Registers this activity for location results, which arrive in baiduLocationBack.
        startLocationService(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                onBackPressed();
                break;
            // Both header buttons publish the same way, and only when every check in
            // checkCanPublish passes.
            case R.id.teambuy_share:// 发布
            case R.id.pic_head_right:
                if (checkCanPublish()) {
                    publishBlog();
                }
                break;
            case R.id.tvTopicText:
                String topic = tvTopicText.getText().toString().trim();
                // The label holds a recommended topic already wrapped as "#name#"; kind 2 puts the
                // cursor at the end.
                setBlogText(topic, 2); // 这里是需要读取topic
                break;
            case R.id.tvTopicMore:
                showHotTopicList();
                break;

            case R.id.add_img: // 添加图片
                ShowSelect();
                break;
            case R.id.add_at:
                Intent intent = new Intent(this, AtFriendsActivity.class);
                startActivityForResult(intent, REQUEST_FRIEND);
                break;
            case R.id.add_topic:
                // Inserts an empty "##" with the cursor between the hashes and shows the
                // recommended-topic row.
                setBlogText("##", 1);
                rlTopic.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*
     * @param str -str
     *
     * @param kind：1-足够不够的情况下##在光标处生，2-要选择热门话题直接添加在最后就行
     */
    private void setBlogText(String str, int kind) {
        // Works on the trimmed text. A trailing "##" is swapped for the new string without a
        // length check; for example, "hi ##" plus "#x#" gives "hi  #x#". Otherwise the string is
        // added after a space, or alone on empty text, and anything over 300 characters is dropped
        // silently. Kind 1 puts the cursor one place before the end, so "hi" becomes "hi ##" with
        // the cursor at 4, between the hashes.
        String text = publish_content.getText().toString().trim();
        String newText;
        if (text.endsWith("##")) {
            newText = text.substring(0, text.length() - 2) + " " + str.trim();
            publish_content.setText(newText);
        } else {
            if (StringUtils.isEmpty(text)) {
                newText = str;
            } else {
                newText = text + " " + str;
            }
            if (newText.length() > MAX_TEXT_LENGTH) {
                return;
            }
            publish_content.setText(newText);
        }
        if (kind == 1) {
            publish_content.setSelection(newText.length() - 1); // 光标到两个#中间
        } else {
            publish_content.setSelection(newText.length()); // 光标到最后
        }
    }

    private void getTopic() {
        InputRecommendAndHotTopicVo vo = new InputRecommendAndHotTopicVo();
        // Uses the stored area code, with the same default as publishing, not the one from
        // location.
        String regionCode = PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "320500");
        vo.setType(1);
        vo.setAreaCode(regionCode);
        // Any earlier topic request is cancelled before a new one starts, so only one reply
        // updates the row.
        if (topicTask != null) {
            topicTask.cancel(true);
        }
        topicTask = new HttpTask(this, GET_TOPIC_TASK, this);
        topicTask.execute("http://hi.client.example:8080/client-life-circle/v1/topic/getRecommendAndHotTopic", vo.toString());
    }

    @Override
    public void onSuccess(int id, String result) {
        // Cleared for every reply, including the topic request.
        isLoading = false;
        switch (id) {
            case GET_TOPIC_TASK:
                OutputRecommendAndHotTopicVo topicVo = JSON.parseObject(result, OutputRecommendAndHotTopicVo.class);
                String flag = topicVo.getFlag();
                if (ErrorCode.SUCCESS.getCode().equals(flag)) {
                    List<TopicInfo> recommendTopics = topicVo.getRecommendTopics();
                    // Shows only the first recommended topic wrapped in hashes; an empty or
                    // missing list hides the whole row.
                    if (recommendTopics == null || recommendTopics.size() == 0) {
                        rlTopic.setVisibility(View.GONE);
                    } else {
                        tvTopicText.setText("#" + recommendTopics.get(0).getName() + "#");
                    }
                } else {
                    // A failure flag shows the server message and also hides the row.
                    String msg = topicVo.getMsg();
                    showToast(msg);
                    rlTopic.setVisibility(View.GONE);
                }
                break;
            case PUBLISH_BLOG:
                hideInfoProgressDialog();
                // A reply that parses to null is ignored apart from closing the progress dialog.
                OutputBaseVo vo = JSON.parseObject(result, OutputBaseVo.class);
                if (vo != null) {
                    // On success, the refresh broadcast (type 200) lets other screens reload their
                    // post lists.
                    if (ErrorCode.SUCCESS.getCode().equals(vo.getFlag())) {
                        LogUtil.e("Publis Blog onSuccess ", result);
                        Intent intent = new Intent("cn.com.talreza.refresh.blog");
                        intent.putExtra("type", 200);
                        sendBroadcast(intent);
                        showToast("发布成功");
                    } else {
                        showToast(vo.getMsg());
                    }
                }
                break;

        }
    }

    @Override
    public void onException(int id) {
        isLoading = false;
        // A failed topic request hides the topic row; a failed publish only closes the progress
        // dialog.
        if (id == PUBLISH_BLOG) {
            hideInfoProgressDialog();
        } else if (id == GET_TOPIC_TASK) {
            rlTopic.setVisibility(View.GONE);
        }
    }

    @Override
    public void baiduLocationBack(BDLocation bdLocation) {
        CityDbAdapter dbAdapter = new CityDbAdapter(this);
        // The city is looked up before empty values are replaced, so a null city goes to the
        // lookup as it is.
        CityModel cityModel = dbAdapter.getParentRegionCode(bdLocation.getCity());
        lat = bdLocation.getLatitude();
        lon = bdLocation.getLongitude();
        String city = bdLocation.getCity();
        String street = bdLocation.getStreet();
        if (StringUtils.isEmpty(city)) {
            city = "";
        }
        if (StringUtils.isEmpty(street)) {
            street = "";
        }
        // City and street are joined with nothing between them, for example "A" and "B" give "AB";
        // when both are missing the label is hidden.
        address = city + street;
        if (StringUtils.isEmpty(address)) {
            tvPublishLoc.setVisibility(View.GONE);
        } else {
            tvPublishLoc.setText(address);
        }
        // areaCode is updated only when the city maps to a region, so an earlier value or the
        // empty default remains otherwise.
        if (cityModel != null) {
            areaCode = cityModel.getRegionCode();
        }
    }

    MyMenuDialog.OnMenuItemClickListener listener = new MyMenuDialog.OnMenuItemClickListener() {

        @Override
        public void onClick(int index) {
            // Index 0 opens the camera and index 1 the gallery picker; these match the order of
            // titles in ShowSelect.
            if (index == 0) {// 拍摄
                startActionCamera();
            } else if (index == 1) {// 选择
                Intent intent = new Intent(PublishActivity.this, ChooseImageGridActivity.class);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        }
    };
    /**
     * Created on first use and reused after that.
     */
    MyMenuDialog myMenuDialog = null;

    @SuppressWarnings("deprecation")
    private void ShowSelect() {
        // The nine-picture limit here counts Bimp.bmp, while the camera result counts Bimp.drr.
        if (Bimp.bmp.size() < 9) {
            if (myMenuDialog == null) {
                List<String> titleList = new ArrayList<String>();
                titleList.add("拍摄");
                titleList.add("从相册选择");
                myMenuDialog = new MyMenuDialog(this, listener, titleList, true);
                Window window = myMenuDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.dialog_style);
            }
            myMenuDialog.show();
        } else {
            showToast("最多可选9张图！");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> viewGroup, View view, int position, long arg3) {
        // A tap on any grid cell opens the photo choice menu.
        if (viewGroup.getId() == gridview.getId()) {
            ShowSelect();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts characters of the whole text. At length 295, left is 5 and "还可输入5字" is shown in
        // black; at 305, left is -5 and the red over-limit text is shown; with more than 10 left
        // the counter is hidden.
        left = MAX_TEXT_LENGTH - s.length();
        if (left <= 10) {// 最后10字时提示
            text_num.setText("还可输入" + left + "字");
            text_num.setVisibility(View.VISIBLE);
            if (left < 0) {
                text_num.setText("您已超出输入 " + left + "字");
                text_num.setTextColor(getResources().getColor(R.color.app_red));
            } else {
                text_num.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            text_num.setVisibility(View.GONE);
        }
    }
    private int beforeCount = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeCount = s.toString().length();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Message 1 redraws the picture grid, and message 11 focuses the editor and raises the
     * keyboard after the delay set in onCreate.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                case 11:// 获取焦点，同时键盘弹出 ,为了键盘弹出无闪顿
                    publish_content.requestFocus();
                    Util.showSoftInputFromWindow(PublishActivity.this, publish_content);
                    break;
            }

            super.handleMessage(msg);
        }
    };
}
