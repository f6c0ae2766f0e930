/*
 * Collects the photos to upload for one shop in the static uploadingPhotos list, shows them in a
 * grid, and turns them into queued upload tasks. Photos come from an intent's PhotoItem list or,
 * when there is none, as a single entry built from the camera path in GlobalCache; each load
 * appends to the list instead of replacing it. Shop id and name come from GlobalCache on a fresh
 * start and from the saved bundle after recreation. The upload button submits only when logged in
 * and otherwise shows a login dialog. A submission queues one task per photo in ActiveService, can
 * share to Sina Weibo, opens PhotoUploadingListActivity, and then clears the list and the shop
 * keys before finishing.
 */
package cn.com.altara.client12580.presentation.view.activities.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.GlobalCache;
import cn.com.altara.client12580.util.BitmapLoader;
import cn.com.altara.client12580.util.CityCodeUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.upload.UploadState;
import cn.com.altara.client12580.presentation.logic.data.DataHelper;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.PhotoItem;
import cn.com.altara.client12580.presentation.model.dto.PhotoUpLoadingDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.application.UmApplication;
import cn.com.altara.client12580.presentation.view.widgets.MyGridView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 图片上传详细页面
 * 
 */
public class PhotoUploadingActivity extends BaseActivity {

	/** 相册详情页带来的所选照片路径的 extra 名,与打开本页的请求码 */
	public static final String SELECT_PATHS = "photo_select_paths";
	public static final int REQ_ALBUM_DETAILS = 2390;

	/**
	 * Static so that PhotoShowActivity and the grid read and edit the same entries by index. It
	 * outlives this activity, which is why onCreate can skip reloading after recreation and why
	 * clearAndFinish must empty it.
	 */
	public static List<PhotoUpLoadingDto> uploadingPhotos = new ArrayList<PhotoUpLoadingDto>();

	private Button uploadButton;// 上传按钮
	private MyGridView photoGridView;// 图片列表
	private ImageView syncImage;// 分享选符
	private LinearLayout syncLayout;// 分享布局
	private TextView describeText;// 描述
	private TextView shopNameText;// 商家名称
	private EditText commentEditText;// 评论

	Context context;// 上下文
	DataHelper photoStore = new DataHelper();
	int photoCount;// 图片总数
	PhotoAdapter photoAdapter;

	String shopName;// 商家名称
	String shopId;// 商家id
	Platform platform;
	private Dialog loginDialog;

	/**
	 * Whether the Weibo sync box is ticked; change it only through updateSyncState so the checkbox
	 * image stays in step.
	 */
	private boolean syncEnabled;

	private LinkedList<String> pendingPaths = new LinkedList<String>();
	private PhotoGridAdapter gridAdapter = new PhotoGridAdapter(this);

	Handler handler = new UploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_uploading_layout);
		context = this;

		initViews();
		setListeners();

		if (savedInstanceState == null) {
			// On a fresh start both shop keys must already be in GlobalCache; calling toString on
			// a missing entry throws NullPointerException.
			shopId = GlobalCache.get("shop_id").toString();
			shopName = GlobalCache.get("shop_name").toString();
		} else {
			shopId = savedInstanceState.getString("shop_id");
			shopName = savedInstanceState.getString("shop_name");
		}
		Intent source = getIntent();
		// Reusing the original intent here would append its photos a second time, so three
		// restored entries would become six. The empty list makes loadPhotosFromIntent add
		// nothing, and because it is non-null it also skips the camera-photo fallback.
		if (savedInstanceState != null && uploadingPhotos != null && !uploadingPhotos.isEmpty()) {
			// The shared list still holds this intent's photos after recreation; only the views are set up.
			source = new Intent().putExtra("photo_album_details_list", new ArrayList<PhotoItem>());
		}
		loadPhotosFromIntent(source);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// onCreate already read these values from the bundle because this callback runs after it;
		// copying them back keeps GlobalCache in line with the restored screen.
		if (savedInstanceState != null) {
			GlobalCache.put("shop_id", savedInstanceState.getString("shop_id"));
			GlobalCache.put("shop_name", savedInstanceState.getString("shop_name"));
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("shop_id", shopId);
		outState.putString("shop_name", shopName);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent's photos are appended to those already listed; an intent without the list
		// extra adds one camera entry from GlobalCache.
		loadPhotosFromIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断是否为空
		if (uploadingPhotos.size() == 0) {
			// Checked for every result because the returning screen may have changed the shared
			// list.
			uploadButton.setEnabled(false);
		} else {
			uploadButton.setEnabled(true);
		}
		// 重新加载图片
		if (resultCode == RESULT_OK && GlobalCache.get("shop_camera_url") != null && requestCode == 786) {
			// A null intent takes the fallback path, so this appends the cached camera photo to
			// the list.
			loadPhotosFromIntent(null);
		}
		// 提交过来
		if (resultCode == RESULT_OK && requestCode == 2389) {
			// This path submits directly, without the login check that the upload button makes, so
			// member_id may stay empty.
			submitPhotos();
		}
		// 图片描述
		if (resultCode == RESULT_OK && requestCode == 2388 && gridAdapter != null) {
			// Only redraws the grid so that types and titles edited on the detail screen show up.
			gridAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 加载图片
	 */
	private void loadPhotosFromIntent(Intent intent) {
		// Runs on every load, so the SDK and the Weibo listener are set up again each time and the
		// tick follows the current authorization.
		initShareSdk();// 初始化分享
		shopNameText.setText(shopName);

		// 得到intent的保存List
		List<PhotoItem> photoList = null;
		if (intent != null) {
			photoList = (List<PhotoItem>) intent.getSerializableExtra("photo_album_details_list");
		}
		// 集合为空
		if (uploadingPhotos == null) {
			uploadingPhotos = new ArrayList<PhotoUpLoadingDto>();
		}
		// Null covers both a null intent and an intent without the extra. The cached camera path
		// becomes text through the + "" concatenation, with photo id 0 and selection false.
		if (photoList == null) {
			PhotoItem photoItem = new PhotoItem(0, false);
			photoItem.setPath(GlobalCache.get("shop_camera_url") + "");
			PhotoUpLoadingDto dto = new PhotoUpLoadingDto();
			dto.setPath(photoItem.getPath());
			dto.setPhotoID(photoItem.getPhotoID());
			dto.setSelect(photoItem.isSelect());
			uploadingPhotos.add(dto);
		} else {
			// Only path, photo id and selection flag are copied; type and title keep the dto's
			// defaults until PhotoShowActivity sets them.
			for (int i = 0; i < photoList.size(); i++) {
				PhotoUpLoadingDto dto = new PhotoUpLoadingDto();
				dto.setPath(photoList.get(i).getPath());
				dto.setPhotoID(photoList.get(i).getPhotoID());
				dto.setSelect(photoList.get(i).isSelect());
				uploadingPhotos.add(dto);
			}
		}

		// 判断是否为空
		if (uploadingPhotos.size() == 0) {
			uploadButton.setEnabled(false);
		} else {
			uploadButton.setEnabled(true);
		}
		// 图片描述
		String str = getResources().getString(R.string.share_imge, shopName);
		describeText.setText(str + getString(R.string.download_url));
		// Setting the adapter again makes the grid redraw from the updated list.
		photoGridView.setAdapter(gridAdapter);
	}



	private void initShareSdk() {
		ShareSDK.initSDK(getApplicationContext());
		platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		// The box starts ticked only if a Weibo authorization is already valid.
		// ShareActionListener receives the outcome of the platform.authorize() call made from
		// onClick.
		boolean shareEnabled = platform.isValid();
		updateSyncState(shareEnabled);
		platform.setPlatformActionListener(new ShareActionListener(this));
	}

	protected void initViews() {
		uploadButton = (Button) findViewById(R.id.photo_uploading_button);// 上传
		photoGridView = (MyGridView) findViewById(R.id.uploading_gridView);// 图片GridView
		syncImage = (ImageView) findViewById(R.id.photo_uploading_synchronism);// 分享
		syncLayout = (LinearLayout) findViewById(R.id.photo_synchronism_layout);
		describeText = (TextView) findViewById(R.id.photo_uploading_describe);// 图片描述
		shopNameText = (TextView) findViewById(R.id.photo_uploading_shopname);// 商家名称
		commentEditText = (EditText) findViewById(R.id.photo_comment_editText);
	}

	protected void setListeners() {
		uploadButton.setOnClickListener(this);
		photoGridView.setOnItemClickListener(itemClickListener);
		syncLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_uploading_button:
			if (InputValidator.isLogin(PhotoUploadingActivity.this)) {
				submitPhotos();
			} else {
				// The login dialog is built once and reused; later taps show it again only when it
				// is not already showing.
				if (loginDialog == null) {
					loginDialog = createLoginDialog();
					loginDialog.show();
				} else {
					if (loginDialog != null && !loginDialog.isShowing()) {
						loginDialog.show();
					}
				}
			}
			break;

		case R.id.photo_synchronism_layout:// 分享
			Analytics.onEvent("FFX01", getClass().getName());
			if (syncEnabled) {// 如果已经勾选 则取消
				updateSyncState(false);
			} else {// 没有勾选 判断是否登陆
				
				// Ticking needs a valid authorization. Without one, this starts the Weibo login
				// and leaves the tick unset here.
				boolean authValid = platform.isValid();
				if (!authValid) {// 没有登陆 则进入登陆
					platform.authorize();
				} else {// 已经登陆
					
					updateSyncState(true);
				}
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press opens the abandon dialog and is consumed; repeat
		// events from a held key, and all other keys, go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showAbandonDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void showAbandonDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PhotoUploadingActivity.this);
		builder.setMessage(getString(R.string.confirm_abandon));
		builder.setTitle(getString(R.string.dialog_title_prompt));// 提示标题
		builder.setPositiveButton(getString(R.string.dialog_button_positive), new AbandonConfirmListener(this));
		builder.setNegativeButton(getString(R.string.public_cancel), new AbandonCancelListener(this));// 取消
		builder.create().show();
	}

	/**
	 * 分享新浪微博
	 * 
	 * @param text
	 *            文本
	 * @param imagePath
	 *            图片路径
	 */
	final void shareToWeibo(String text, String imagePath) {

		// Each share uses a freshly fetched Platform with its own ShareCallbackListener, which is
		// given imagePath.
		ShareParams shareParams = new ShareParams();
		shareParams.setText(text);
		shareParams.setImagePath(imagePath);

		Platform weibo = ShareSDK.getPlatform(PhotoUploadingActivity.this, SinaWeibo.NAME);
		weibo.setPlatformActionListener(new ShareCallbackListener(PhotoUploadingActivity.this, imagePath));
		weibo.SSOSetting(true);
		weibo.share(shareParams);
	}



	/**
	 * 提交图片
	 */
	final void submitPhotos() {
		// 如果勾选同步，就分享
		if (syncEnabled) {
			// The share runs on its own thread and is started before any task is queued.
			new Thread(new SyncRunnable(PhotoUploadingActivity.this)).start();
		}

		// 创建后台上传任务
		String time = BitmapLoader.getCurrentTime();
		String member_id = "";
		// Stays empty when not logged in.
		if (InputValidator.isLogin(context)) {
			member_id = ThemeManager.getInstance().get(context, "member_memberid");
		}
		// 此次上传的分组id
		String photoGroupId = UUID.randomUUID().toString();
		for (int i = 0; i < uploadingPhotos.size(); i++) {
			// A new dto is built for each photo instead of queueing the shared entry, so clearing
			// uploadingPhotos afterwards leaves the queued tasks untouched.
			PhotoUpLoadingDto dto = new PhotoUpLoadingDto();
			dto.name = shopName;
			dto.id = shopId;
			// Photos without a type get "100", the "other" category in PhotoShowActivity, and
			// those without a title get "". The single comment from the edit box is attached to
			// every photo.
			dto.type = "100";
			dto.title = "";
			if (uploadingPhotos.get(i).type != null && !"".equals(uploadingPhotos.get(i).type)) {
				dto.type = uploadingPhotos.get(i).type;
			}
			if (uploadingPhotos.get(i).title != null && !"".equals(uploadingPhotos.get(i).title)) {
				dto.title = uploadingPhotos.get(i).title;
			}
			dto.desc = commentEditText.getText().toString();

			dto.time = time;
			dto.groupFlag = photoGroupId;
			dto.state = UploadState.WAITING;
			dto.memberId = member_id;
			dto.path = uploadingPhotos.get(i).getPath();
			ActiveService.addTask(dto);
		}

		// 跳转到状态界面
		Intent intent = new Intent(PhotoUploadingActivity.this, PhotoUploadingListActivity.class);
		intent.putExtra("photo_uploading_intent", "photo_uploading_intent");
		startActivity(intent);
		// The status screen is started before this one finishes, and the shared list is emptied
		// only after the loop above has queued every task.
		clearAndFinish();
		// 在拍照选商家列表
		if (CameraShopSelectActivity.instance != null) {
			// The shop selection screen is closed as well, and its static reference is cleared.
			CameraShopSelectActivity.instance.finish();
			CameraShopSelectActivity.instance = null;
		}

	}

	final void clearAndFinish() {
		// Only the two shop keys are removed; other entries such as shop_camera_url stay in
		// GlobalCache.
		GlobalCache.remove("shop_id");
		GlobalCache.remove("shop_name");
		uploadingPhotos.clear();
		finish();
	}

	/**
	 * 返回商家URL
	 * 
	 * @return
	 */
	public String getShopUrl(String id) {
		// Builds the merchant page address from the city code of the saved "my_city" setting and
		// the given id, with both map coordinates fixed at 0.
		return "http://m.merchant.example/life/wap2/merchant.php?pid=u01&ci="
				+ CityCodeUtil.getCityCode(ThemeManager.getInstance().get(UmApplication.getApplication(), "my_city")) + "&id=" + id
				+ "&mapx=0&mapy=0";
	}



	/**
	 * 登录提示对话框
	 */
	private Dialog createLoginDialog() {
		// Only built here, not shown; onClick shows it and keeps it for reuse.
		return new AlertDialog.Builder(PhotoUploadingActivity.this).setTitle(getResources().getString(R.string.dialog_title_prompt))// 提示标题
				.setMessage(getString(R.string.land_uploading_integral))
				// 可获得积分
				.setPositiveButton(getResources().getString(R.string.comment_login), new LoginConfirmListener(this))
				// 登陆
				.setNegativeButton(getResources().getString(R.string.image_sub), new LoginCancelListener(this)).create();
	}

	/**
	 * Initialized along with the object, so it already exists when setListeners attaches it during
	 * onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(this);

	/**
	 * 控制分享到微博图标
	 * 
	 * @param enabled
	 */
	void updateSyncState(boolean enabled) {
		// The only place that changes syncEnabled, which keeps the flag and the checkbox
		// background in agreement; submitPhotos reads the flag to decide whether to share.
		syncEnabled = enabled;
		if (enabled) {
			syncImage.setBackgroundResource(R.drawable.cbox_common_pressed);
		} else {
			syncImage.setBackgroundResource(R.drawable.cbox_common_normal);
		}
	}

}
