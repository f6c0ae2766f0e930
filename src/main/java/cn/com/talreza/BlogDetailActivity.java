/*
 * Shows one blog post with its author, images, likers and a paged comment list, and lets the
 * signed-in user comment, reply, like, favourite, follow, share, report or delete it. onCreate
 * builds the list header and the operations popup, then requestFromServier posts the detail
 * request. Every HTTP result comes back through onSuccess or onException, which dispatch on the
 * request id constants and update both the views and the cached blogDetail. Comment paging is
 * driven by commentBegin and totalCommentCount, while the shared isLoading flag keeps detail,
 * like, favourite and delete calls from overlapping. On back or delete the current blogDetail is
 * handed to the caller with RESULT_BLOG.
 */
package cn.com.talreza;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dravevio.service.home.adapter.WeiboDetailImageAdapter;
import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.altara.client12580.widget.InScrollGridView;
import cn.com.talreza.adpter.BlogDetailCommentAdapter;
import cn.com.talreza.adpter.OperateAdapter;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.Comment;
import cn.com.talreza.model.LikeItem;
import cn.com.talreza.model.OperateBean;
import cn.com.talreza.model.Vo.InputBlogDeleteVo;
import cn.com.talreza.model.Vo.InputBlogDetailVo;
import cn.com.talreza.model.Vo.InputCommentVo;
import cn.com.talreza.model.Vo.InputFavoriteVo;
import cn.com.talreza.model.Vo.InputFollowVo;
import cn.com.talreza.model.Vo.InputLikeVo;
import cn.com.talreza.model.Vo.OutputAddressListVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.model.Vo.OutputBlogDetailVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.util.ClickableTextViewMentionLinkOnTouchListener;
import cn.com.talreza.util.TimeLineUtil;
import cn.com.talreza.widget.MyMenuDialog;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own list refresh listener, HttpTask callback and comment-row click handler,
 * so pulls, network results and row taps all route back into its methods and shared fields.
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BlogDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,HttpTaskListener,AdapterView.OnItemClickListener{
	/**
	 * Request id passed to HttpTask and echoed back to onSuccess. Every id constant must stay
	 * distinct because onSuccess picks its branch by comparing against them in turn.
	 */
	private final static int BLOG_DETAIL=103;
	/**
	 * Each kind of request keeps its own task, so a new request cancels only the previous one of
	 * the same kind. task is shared by detail loads and comment submissions, so starting either
	 * cancels the other.
	 */
	private HttpTask task,taskLike,taskUnLike,taskDelete,taskFav,taskUnFav;
	private  HttpTask followTask, unFollowTask;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView blog_time, collect_count, like_count,comment_count;
	private ImageView more_arrow;
	private TextView blog_content;
	private long blogId;
	private ImageView user_head;
	private TextView user_name;
	private TextView tvFromArea,city;
	/**
	 * Comments shown below the header. It is also the adapter's backing list, so it is only
	 * changed in place and followed by notifyDataSetChanged.
	 */
	private List<Comment> list;
	private BlogDetailCommentAdapter adapter;
	private final static int BLOG_COMMENT=104;
	private final static int BLOG_LIKE=12;
	private final static int BLOG_UNLIKE=11;
	public final static int BLOG_FAV = 111;
	public final static int BLOG_UNFAV = 113;
	public final static int BLOG_DELETE = 114;
	public final static int BLOG_REPORT = 115;
	private InScrollGridView gridview;
	private ImageView img_one;
	/**
	 * Backing list for the multi-image grid, refilled in place from the post's pictures.
	 */
	private ArrayList<String> imageList;
	private WeiboDetailImageAdapter imageAdapter;
	private RelativeLayout rlImg;
	/**
	 * Largest number of liker avatars drawn in the row, computed once in initHeadView.
	 */
	private int numColumns;
	/**
	 * commentBegin is the 1-based position of the next comment to fetch; 1 means a fresh first
	 * page. likeBegin is never changed, so every load fetches the first 50 likers.
	 */
	private int commentBegin=1,likeBegin=1;
	private LinearLayout  like_people_lay,like_people_head_lay;
	private TextView follow_btn;
	private final static int FOLLOW_ID = 3;
	private final static int UNFOLLOW_ID = 4;
	/**
	 * Latest detail from the server, null until the first successful load, which is why click
	 * handlers check it first. Like, favourite and follow results update it locally instead of
	 * reloading.
	 */
	private OutputBlogDetailVo blogDetail;
	/**
	 * Entries of the operations popup. The popup listener switches on their ids: 1 delete, 2
	 * report, 3 share, 4 favourite toggle.
	 */
	private ArrayList<OperateBean> mOrderSelectList;
	private OperateAdapter mAdapter;
	private PopupWindow editPop; 
	private EditText ed_content;
	/**
	 * Compared with commentBegin so paging stops once every comment has been loaded.
	 */
	private int totalCommentCount;//后台返回总共收到的评论条数
	private CityDbAdapter cityDbAdapter = null;
	/**
	 * Taken from the "comment" extra; when true the input gets focus and the keyboard opens at
	 * launch.
	 */
	private boolean isComment = false;
	/**
	 * Comment being replied to. While non-null, the next submission is prefixed with a mention
	 * built from it, and it is cleared when the keyboard closes.
	 */
	private Comment selectComment = null;
	/**
	 * True only for the reload that follows a posted comment. It makes initCommentList merge new
	 * comments at the top instead of appending, and stops onSuccess from clearing the list.
	 */
	boolean isAfterComment = false;
	private ImageView imgGf;
	// 返回码
	public static final int RESULT_BLOG = 101;
	// 该帖子是否是我关注的
	private boolean isGf = false;
	/**
	 * Image used when sharing: the author avatar, replaced by the first post picture when there is
	 * one.
	 */
	private String img;


	/**
	 * Runs delayed UI steps on the main thread, keyed by msg.what: 100 ends the refresh animation,
	 * 150 pre-fills a reply prefix, 160 reloads after posting, 170 focuses the input, 180 scrolls
	 * to top, 190 scrolls to the last comment.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				  mPullToRefreshListView.onRefreshComplete();
				break;
			case 150:
				ed_content.requestFocus();
				// msg.obj must be a String nickname. The cursor is then placed after the prefix so
				// typing continues it.
				String text =  "回复" + (String)msg.obj + ":";
				ed_content.setText(text);
				ed_content.setSelection(text.length());
				Util.showSoftInputFromWindow(BlogDetailActivity.this, ed_content);
				break;
			case 160:
				// The reload starts from the first page but keeps the current list, so the merge
				// in initCommentList adds only comments not already shown.
				isAfterComment = true;
				commentBegin = 1;
				requestFromServier();
				break;
			case 170:
				ed_content.setFocusable(true);
				ed_content.requestFocus();
				Util.showSoftInputFromWindow(BlogDetailActivity.this, ed_content);
				break;
			case 180:
				mPullToRefreshListView.getRefreshableView().setSelection(0);
				break;
			case 190://有评论的选中最后
				// The last comment row sits at header count plus list size minus one. The jump is
				// skipped when there are no comments or that row is already selected.
				if(list.size()>0 && (mPullToRefreshListView.getRefreshableView().getHeaderViewsCount()+list.size() - 1)!= mPullToRefreshListView.getRefreshableView().getSelectedItemPosition())
				mPullToRefreshListView.getRefreshableView().setSelection(mPullToRefreshListView.getRefreshableView().getHeaderViewsCount()+list.size() - 1);
				break;
			default:
				break;
			}
		};
	};
	private View viewParent;
	MyMenuDialog myMenuDialog = null;
	/**
	 * The dialog has a single item, index 0, which copies the post text to the clipboard and
	 * closes the dialog.
	 */
	MyMenuDialog.OnMenuItemClickListener menulistener = new MyMenuDialog.OnMenuItemClickListener() {

		@Override
		public void onClick(int index) {
			
			if(index==0){
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
				cmb.setText(blog_content.getText().toString());
				myMenuDialog.dismiss();
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shq_activity_blog_detail);
		setHeadTitle("详情");
		setRightImg(R.drawable.shq_top_more, 0);
		
		mOrderSelectList = new ArrayList<OperateBean>();
		cityDbAdapter = new CityDbAdapter(this);
		ed_content = (EditText) findViewById(R.id.ed_content);
		// Consumes the Enter key so it never acts on the field; comments are submitted through the
		// send button instead.
		ed_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
						return true;
					}
					return false;
				}
			});
		
		
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
		// BOTH lets pull-down reload from the first page and pull-up fetch the next page of
		// comments.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.getFooterLayout().setPullLabel("上拉加载更多"); 

		mPullToRefreshListView.getHeaderLayout().setPullLabel("下拉刷新数据");
		findViewById(R.id.btn_send).setOnClickListener(this);
		// This must run before setAdapter. It adds the header view, which older Android versions
		// reject after an adapter is set, and it creates the popup adapter that initData later
		// notifies.
		initHeadView();
		list = new ArrayList<Comment>();
		adapter = new BlogDetailCommentAdapter(list, this);
		mPullToRefreshListView.setAdapter(adapter);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		// -1 means no id was passed; nothing is loaded then and the screen stays empty.
		blogId = getIntent().getLongExtra("blogId", -1);
		isComment = getIntent().getBooleanExtra("comment", false);
		isGf = getIntent().getBooleanExtra("isGuan", false);

		if (isComment) {
			ed_content.requestFocus();
			Util.showSoftInputFromWindow(BlogDetailActivity.this, ed_content);
		}
		if (blogId!=-1) {
			showInfoProgressDialog("加载中...");
			requestFromServier();
		}
		
		
		viewParent=findViewById(R.id.view_parent);
		// A gap of more than 100 pixels between root and parent height is taken as the soft
		// keyboard being shown. Once the gap closes, a pending reply is dropped so the next send
		// is a plain comment.
		viewParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {  
				  
				 if(viewParent.getRootView().getHeight()-viewParent.getHeight()>100){//软键盘弹出
					 if((mPullToRefreshListView.getRefreshableView().getHeaderViewsCount()+list.size() - 1)!= (mPullToRefreshListView.getRefreshableView().getSelectedItemPosition())){
					 }
				 }else if(selectComment != null){//软键盘关闭，取消回复
					 ed_content.setHint("");
					 selectComment = null;
				 }
				  
			} });
	}
	
	
	/**
	 * Builds the copy dialog on first use and reuses the same instance afterwards.
	 */
	private void showCopyPop(){
		if(myMenuDialog==null){
			List<String> titleList = new ArrayList<String>();
	        titleList.add("复制新鲜事");
	        myMenuDialog = new MyMenuDialog(this, menulistener, titleList, false);
	        myMenuDialog.hideCancelButton();
	        myMenuDialog.setTextColor(Color.BLACK);
	        myMenuDialog.setTextGravity(Gravity.LEFT);

	        myMenuDialog.getWindow().setGravity(Gravity.CENTER);

		
		}
		myMenuDialog.show();
	}

	/**
	 * Builds the operations popup. Its list reads mOrderSelectList, which initData fills after
	 * each load, so the popup is empty until a detail response arrives. Every choice needs a
	 * signed-in user; otherwise the login screen opens and the popup stays up.
	 */
	private void initEditPop() {
		View view = LayoutInflater.from(this).inflate(R.layout.shq_operate_select_pop_view, null);
		ListView tempList = (ListView) view.findViewById(R.id.order_select_list);
		mAdapter = new OperateAdapter(this, mOrderSelectList);
		tempList.setAdapter(mAdapter);
		tempList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OperateBean bean = mOrderSelectList.get(position);
				if (!AccountInfo.isLogon) {
					
					Intent intent = new Intent(BlogDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					if (bean != null) {
						switch (bean.getId()) {
						case 1://删除
							dialogShow(BlogDetailActivity.this, getString(R.string.cancel),
									getString(R.string.confirm), "", "提示", 
									"确认删除此条新鲜事？", 
									null, 
									new View.OnClickListener() { // 取消
										@Override
										public void onClick(View v) {

											dialogDismis();
										}
									},
									new View.OnClickListener() { // 确定

										@Override
										public void onClick(View v) {

											dialogDismis();
											// Runs only from the confirm button. blogDetail is set
											// by then because the delete entry exists only after
											// initData.
											deleteBlog(blogDetail.getBlogId());

										} 
									},
									null, 
									0, 
									R.drawable.btn_version_selector,
									R.drawable.btn_blue_selector,
									R.drawable.btn_version_selector,
									-1);
							break;
						case 2://举报
							showReportView();							
							break;
						case 3://分享
							String shareContent = getString(R.string.share_to_friend_content);
							String shareTitle = "快来看看" + user_name.getText().toString() + "的社区新动态";
							String defaultUrlLink = "http://share.example/zw";
							Util.showShare(4, false, null, blog_content.getText().toString(), null, img, defaultUrlLink, shareTitle, "", BlogDetailActivity.this, "");
							break;
						case 4://收藏
							// Entry 4 flips between favourite and unfavourite according to the
							// cached flag, which the BLOG_FAV and BLOG_UNFAV results update.
							if (blogDetail.isFavorite()) {
								requestUnFavourite();
							} else {
								requestFavourite();
							}
							break;
						default:
							break;
						}
					}
					editPop.dismiss();
				}
			}
		});
   		// Width is fixed at 120dp. A non-null background is needed for outside touches to dismiss
   		// the window on older Android versions, and focusable lets the popup take back presses.
   		editPop = new PopupWindow(view, Util.dip2px(this, 120), ViewGroup.LayoutParams.WRAP_CONTENT, false);
   		editPop.setBackgroundDrawable(new BitmapDrawable());
   		editPop.setOutsideTouchable(true);
   		editPop.setFocusable(true);
   		editPop.setAnimationStyle(R.style.popupwindow_anim_right_style);
	}
	/**
	 * Inflates the post header that sits above the comments and caches its views for initData to
	 * fill.
	 */
	private void initHeadView(){
		View headerView = LayoutInflater.from(this).inflate(R.layout.shq_blog_item_new, null);
		like_people_lay = (LinearLayout)headerView.findViewById(R.id.like_people_lay);
		like_people_head_lay = (LinearLayout)headerView.findViewById(R.id.like_people_head_lay);
		user_head = (ImageView)headerView.findViewById(R.id.user_head);
		user_name = (TextView)headerView.findViewById(R.id.user_name);
		tvFromArea = (TextView)headerView.findViewById(R.id.tvFromArea);
		city = (TextView)headerView.findViewById(R.id.city);
		blog_time = (TextView)headerView.findViewById(R.id.blog_time);
		blog_content = (TextView)headerView.findViewById(R.id.blog_content);
		blog_content.setMaxLines(20);
		collect_count = (TextView)headerView.findViewById(R.id.collect_count);
		like_count = (TextView)headerView.findViewById(R.id.like_count);
		comment_count=(TextView)headerView.findViewById(R.id.comment_count);
		follow_btn= (TextView)headerView.findViewById(R.id.follow_btn);
		more_arrow = (ImageView)headerView.findViewById(R.id.more_arrow);
		rlImg = (RelativeLayout)headerView.findViewById(R.id.rlImg);
		gridview = (InScrollGridView)headerView.findViewById(cn.com.alrirel.lib.R.id.gridview);
		gridview.setSelector(new ColorDrawable(0));//加上这句即可
		imageList = new ArrayList<String>();
		imageAdapter = new WeiboDetailImageAdapter(this, imageList);
		gridview.setAdapter(imageAdapter);
		img_one = (ImageView)headerView.findViewById(R.id.img_one);
		imgGf = (ImageView)headerView.findViewById(R.id.imgGuan);

		// The single-image view always opens the viewer at index 0.
		img_one.setOnClickListener(new ImageClick(0));
		like_count.setOnClickListener(this);
		comment_count.setOnClickListener(this);
		more_arrow.setOnClickListener(this);
		user_head.setOnClickListener(this);
		// Screen width minus 80 pixels, divided by the pixel size of 50dp. Example: if 50dp is 150
		// pixels, a 1080-pixel width gives 1000 / 150 = 6 avatars.
		numColumns = (Util.getWidth(this) - 80) / Util.dip2px(this, 50);
		// Long-pressing anywhere on the header offers to copy the text. Returning false leaves the
		// event unconsumed.
		headerView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showCopyPop();
				return false;
			}
		});
		ListView listView = mPullToRefreshListView.getRefreshableView();
		listView.addHeaderView(headerView);
		initEditPop();
	}

	/**
	 * Refreshes the header and the operations menu from a detail response. It runs after every
	 * successful load, including paging loads, so each run rebuilds the menu and views from
	 * scratch.
	 */
	private void initData(OutputBlogDetailVo bean){
		if (bean!=null) {
			// Menu order is share, then favourite or unfavourite by the current flag, then delete
			// when the signed-in user is the author, otherwise report.
			mOrderSelectList.clear();
			mOrderSelectList.add(new OperateBean(3, "分享"));
			blogDetail = bean;
			if (blogDetail.isFavorite()) {
				mOrderSelectList.add(new OperateBean(4, "取消收藏"));
			} else {
				mOrderSelectList.add(new OperateBean(4, "收藏"));
			}
			if (Util.isNotEmpty(AccountInfo.mallUserId) && blogDetail.getUserId() == Integer.parseInt(AccountInfo.mallUserId)) {
				mOrderSelectList.add(new OperateBean(1, "删除"));
			} else {
				mOrderSelectList.add(new OperateBean(2, "举报"));
			}
			mAdapter.notifyDataSetChanged();
			// One picture uses the large single view, two or more use the grid, and none hides the
			// whole image area.
			if (bean.getPics()!=null && !bean.getPics().isEmpty()) {
				if (bean.getPics().size()==1) {
					img_one.setVisibility(View.VISIBLE);
					gridview.setVisibility(View.GONE);
					Glide.with(this).load(bean.getPics().get(0)).placeholder(R.drawable.shq_blog_default_img).into(img_one);
				} else {
					gridview.setVisibility(View.VISIBLE);
					imageList.clear();
					imageList.addAll(bean.getPics());
					imageAdapter.notifyDataSetChanged();
					img_one.setVisibility(View.GONE);
				}
				rlImg.setVisibility(View.VISIBLE);
				
			} else {
				rlImg.setVisibility(View.GONE);
			}
			if (!Util.isEmpty(bean.getImg())) {
				img = bean.getImg();
			}
			LogUtil.e("sssssssssssssssssssssssssssssssssssssssssssssssssss", "1");
			if (bean.getPics()!=null && bean.getPics().size() > 0) {
				LogUtil.e("sssssssssssssssssssssssssssssssssssssssssssssssssss", bean.getPics().get(0));
				img = bean.getPics().get(0);
			}
			Glide.with(this).load(bean.getImg()).placeholder(R.drawable.shq_user_head).
			transform(new GlideCircleTransform(this)).into(user_head);
			// With no nickname, the name falls back to the prefix followed by the numeric user id.
			if(Util.isEmpty(bean.getNickName())){
				user_name.setText("用户_" + String.valueOf(bean.getUserId()));
			}else{
				user_name.setText(bean.getNickName());
			}
			// Sex "1" and "2" each select a right-side drawable; any other value clears it.
			if("1".equals(bean.getSex())){
				user_name.setCompoundDrawablesWithIntrinsicBounds( 0,0,R.drawable.sign_girl_red,0);
			}else if("2".equals(bean.getSex())){
				user_name.setCompoundDrawablesWithIntrinsicBounds( 0,0,R.drawable.sign_boy_blue,0);
			}else{
				user_name.setCompoundDrawablesWithIntrinsicBounds( 0,0,0,0);
			}
			String districtName = bean.getDistrictName();
			tvFromArea.setText("来自 " + districtName);
			// The prefix is set even without a district, but the view is hidden in that case.
			tvFromArea.setVisibility(Util.isNotNull(districtName) ? View.VISIBLE : View.GONE);
			
			if(isGf){
				imgGf.setVisibility(View.VISIBLE);
			}else{
				imgGf.setVisibility(View.GONE);
			}
			String petNickName = bean.getPetNickName();
			// The city table is opened only for this lookup and closed below, even when the lookup
			// throws an Exception. If a record has neither a city nor a province name, the view
			// stays visible with its previous text.
			cityDbAdapter.open();
			OutputAddressListVo ad = null;
				
			try {
				ad = cityDbAdapter.getOutputAddressListVo(bean.getAreaCode(), true);
				if (ad!=null) {
					city.setVisibility(View.VISIBLE);
					if(!Util.isEmpty(ad.getCityName())){
						
						if(!Util.isEmpty(ad.getCountryName())){
							city.setText(ad.getCityName()+" "+ad.getCountryName());
						}else {
							city.setText(ad.getCityName());
						}
					}else{
						if(!Util.isEmpty(ad.getProvinceName())){
							city.setText(ad.getProvinceName());
						}
						
					}
					
				} else {
					city.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
			if (cityDbAdapter!=null) {
				cityDbAdapter.close();
			}
			
			
			blog_time.setText(bean.getFriendlyTime());
			if (Util.isEmpty(bean.getContent())) {
				blog_content.setVisibility(View.GONE);
				blog_content.setText("");
			} else {
				blog_content.setVisibility(View.VISIBLE);
				blog_content.setText(bean.getContent());
				// Links are added after setText because they apply to the text already in the
				// view; the touch listener makes those spans respond to taps.
				TimeLineUtil.addLinks(blog_content ,BlogDetailActivity.this);
				blog_content.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
			}
		
			// collect_count displays the read count, not the favourite count.
			collect_count.setText(String.valueOf(bean.getReadCount()));
			comment_count.setText(String.valueOf(bean.getCommentCount()));
			// A liked post gets the highlighted colour and filled icon. The like and unlike
			// results later apply the same styling without a reload.
			if (bean.isLiked()) {
				like_count.setText(String.valueOf(bean.getLikeCount()));
				like_count.setTextColor(Color.parseColor("#FC5C2C"));
				like_count.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shq_like_icon_pre),null,null,null);
			} else {
				like_count.setTextColor(Color.parseColor("#888888"));
				like_count.setText(String.valueOf(bean.getLikeCount()));
				like_count.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shq_like_icon),null,null,null);
			}
			follow_btn.setOnClickListener(this);
			if (bean.isFollowed()) {
				follow_btn.setText("已关注");
				follow_btn.setTextColor(Color.parseColor("#999999"));
				follow_btn.setBackgroundResource(R.drawable.shq_follow_bg);
			} else {
				follow_btn.setText("+关注");
				follow_btn.setTextColor(Color.parseColor("#fc5c2c"));
				follow_btn.setBackgroundResource(R.drawable.shq_unfollow_bg);
			}
			
			// The follow button is hidden when the viewer is the author or when the author id is
			// 1000.
			if ((Util.isNotEmpty(AccountInfo.mallUserId)&&blogDetail.getUserId()==Integer.parseInt(AccountInfo.mallUserId)) || blogDetail.getUserId()==1000) {
				follow_btn.setVisibility(View.GONE);
			} else {
				follow_btn.setVisibility(View.VISIBLE);
			}
			// Shows at most numColumns avatars, each 35dp square with a 15-pixel right gap. The
			// arrow to the full liker list appears only when there are more likers than that.
			// Example: 8 likers and numColumns 6 show 6 avatars plus the arrow; exactly 6 show all
			// six and no arrow.
			List<LikeItem> likeNameList =bean.getLikes();
			if (likeNameList!=null && likeNameList.size()>0) {
				like_people_head_lay.removeAllViews();
				like_people_lay.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width=Util.dip2px(this, 35);
				params.height=params.width;
				params.setMargins(0, 0, 15, 0);
				int size=0;
				if (likeNameList.size()<numColumns) {
					size=likeNameList.size();
				} else {
					size=numColumns;
				}
				for (int i = 0; i < size; i++) {
					LikeItem item=likeNameList.get(i);
					String likeName=item.getImg();
					ImageView imageView = new ImageView(this);
					imageView.setLayoutParams(params);
					Glide.with(this)
					.load(likeName)
					.placeholder(R.drawable.shq_user_head)
					.transform(new GlideCircleTransform(this)).into(imageView);
					// The user id travels in the tag. The click handler parses it back, ignores 0,
					// and opens the own-profile screen when it matches the signed-in user.
					imageView.setTag(item.getUserId());
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								long userId = Long.valueOf(String.valueOf(v.getTag()));
								if (userId!=0) {
									if (String.valueOf(userId).equals(AccountInfo.mallUserId)) {
										Intent intent = new Intent(BlogDetailActivity.this, UserCenterActivity.class);
										startActivity(intent);
									} else {
										Intent intent = new Intent(BlogDetailActivity.this, PetFriendDetailActivity.class);
										intent.putExtra("userId", userId);
										startActivity(intent);
									}
								} 
							} catch (Exception e) {
								
							}
							
						}
					});
					like_people_head_lay.addView(imageView);
				}
				if (likeNameList.size()>numColumns) {
					more_arrow.setVisibility(View.VISIBLE);
				} else {
					more_arrow.setVisibility(View.GONE);
				}
			} else {
				like_people_lay.setVisibility(View.GONE);
			}
			
		}
	}
	
	/**
	 * Adds a page of comments to the shown list and moves commentBegin past it. Normal pages are
	 * appended. After posting, each returned comment whose id is not already shown is inserted at
	 * position 0 in response order, so later unseen ones end up above earlier ones. An empty or
	 * missing page leaves the list, commentBegin and isAfterComment unchanged.
	 */
	private void initCommentList(OutputBlogDetailVo resultString){
		if (resultString!=null) {
			List<Comment> list2 = resultString.getComments();

			if (list2!=null&&list2.size()>0) {
				if (isAfterComment) {
					for (int i = 0; i < list2.size(); i++) {
						if (!checkIsExist(list2.get(i).getId())) {
							this.list.add(0,list2.get(i));
						}
					}
					
					isAfterComment = false;
				} else {
					this.list.addAll(list2);
				}
				adapter.notifyDataSetChanged();
				// Example: a first page of 10 makes commentBegin 11; a second page of 10 makes it
				// 21.
				commentBegin=this.list.size()+1;
			} 
			
		}
	}
	
	/**
	 * Linear scan by comment id, used to skip duplicates during the after-comment merge.
	 */
	private boolean checkIsExist(long id){
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == id) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Set while a detail, like, unlike, favourite, unfavourite or delete request is in flight. Any
	 * onSuccess or onException clears it.
	 */
	private boolean isLoading=false;

	/**
	 * Fetches the detail plus 10 comments from commentBegin and 50 likers from likeBegin. When a
	 * request is already running, or commentBegin is past totalCommentCount and not 1, it only
	 * schedules message 100 to end the spinner. Example: with 23 comments, commentBegin is 24
	 * after three pages, so a further pull-up sends nothing.
	 */
	private void requestFromServier() {
		if (!isLoading) {
			if (commentBegin!=1&&commentBegin> totalCommentCount) {
				mHandler.sendEmptyMessageDelayed(100, 100);
			} else {
				isLoading = true;
				InputBlogDetailVo vo = new InputBlogDetailVo();
				vo.setBlogId(blogId);
				vo.setCommentBegin(commentBegin);
				vo.setCommentCount(10);
				vo.setLikeBegin(likeBegin);
				vo.setLikeCount(50);

				if (task!=null) {
					task.cancel(true);
				}

				task=new HttpTask(this, BLOG_DETAIL, this);
				task.execute("http://api.example:8080/client-life-circle/v1/blog/blogDetail", vo.toString());
			}
		} else {
			mHandler.sendEmptyMessageDelayed(100, 100);
		}
	}

	/**
	 * Validates the trimmed text: empty input shows a prompt and more than 140 characters is
	 * refused. A reply is sent as the mention built from selectComment followed by the text. The
	 * result arrives as BLOG_COMMENT.
	 */
	private void submitComment() {
		String temp = ed_content.getText().toString().trim();
		if (Util.isEmpty(temp)|| temp.length()==0) {
			showToast("请输入评论内容");
		} else {
			if (temp.length() >  140) {
				showToast("评论不能超过140字");
			} else {
				InputCommentVo vo = new InputCommentVo();
				vo.setBlogId(blogId);
				String sendStr =temp;
				if (selectComment != null) {
					sendStr = TimeLineUtil.getFriendJsonModel(selectComment) + sendStr;
				}
				vo.setContent(sendStr);

				// Uses the same task field as detail loads, so posting cancels any detail request
				// still running.
				if (task!=null) {
					task.cancel(true);
				}
				task=new HttpTask(this, BLOG_COMMENT, this);
				task.execute("http://api.example:8080/client-life-circle/v1/comment/comment", vo.toString());
				showInfoProgressDialog( "提交中...");
				Util.hideSoftInputFromWindow(BlogDetailActivity.this, ed_content);
			}
		}

	}
	
	/**
	 * Skipped while any guarded request runs. The result arrives as BLOG_LIKE and updates the
	 * count locally.
	 */
	private void requestLike(){
		if (!isLoading) {
			InputLikeVo vo = new InputLikeVo();
			vo.setBlogId(blogId);
			if (taskLike!=null) {
				taskLike.cancel(true);
			}
			isLoading =true;
			taskLike=new HttpTask(this, BLOG_LIKE, this);
			taskLike.execute("http://api.example:8080/client-life-circle/v1/like/like", vo.toString());
			
		}
		
	}

	private void requestUnLike(){
		if (!isLoading) {
			InputLikeVo vo = new InputLikeVo();
			vo.setBlogId(blogId);

			if (taskUnLike!=null) {
				taskUnLike.cancel(true);
			}
			isLoading = true;
			taskUnLike=new HttpTask(this, BLOG_UNLIKE, this);
			taskUnLike.execute("http://api.example:8080/client-life-circle/v1/like/unLike", vo.toString());
			
		}
		
	}
	/**
	 * Not guarded by isLoading; a new follow request replaces only an earlier follow request.
	 */
	private void requestFollow(long userId){
		InputFollowVo vo = new InputFollowVo();
		vo.setTargetUserId(userId);

		if (followTask!=null) {
			followTask.cancel(true);
		}
		followTask =new HttpTask(this, FOLLOW_ID, this);
		followTask.execute("http://api.example:8080/client-life-circle/v1/user/follow", vo.toString());
	}

	private void requestUnFollow(long userId){
		InputFollowVo vo = new InputFollowVo();
		vo.setTargetUserId(userId);

		if (unFollowTask!=null) {
			unFollowTask.cancel(true);
		}
		unFollowTask =new HttpTask(this, UNFOLLOW_ID, this);
		unFollowTask.execute("http://api.example:8080/client-life-circle/v1/user/unFollow", vo.toString());

	}
	/**
	 * Skipped while a guarded request runs. The result arrives as BLOG_FAV and renames menu entry
	 * 4.
	 */
	private void requestFavourite() {
		if (!isLoading) {
			InputFavoriteVo vo = new InputFavoriteVo();
			vo.setBlogId(blogId);
			if (taskFav != null) {
				taskFav.cancel(true);
			}
			isLoading = true;
			taskFav = new HttpTask(this, BLOG_FAV, this);
			taskFav.execute("http://api.example:8080/client-life-circle/v1/favorite/favorite", vo.toString());
		}

	}

	private void requestUnFavourite() {
		if (!isLoading) {
			InputFavoriteVo vo = new InputFavoriteVo();
			vo.setBlogId(blogId);

			if (taskUnFav != null) {
				taskUnFav.cancel(true);
			}
			isLoading = true;
			taskUnFav = new HttpTask(this, BLOG_UNFAV, this);
			taskUnFav.execute("http://api.example:8080/client-life-circle/v1/favorite/unFavorite", vo.toString());
		}
	}

	
	/**
	 * Passes the whole blogDetail to the report screen, where the report itself is made.
	 */
	private void showReportView() {
		Intent intent = new Intent(this, ReportBlogActivity.class);
		intent.putExtra("blog", blogDetail);
		startActivity(intent);
	}

	/**
	 * The parameter is only checked to be positive; the request body carries the activity's
	 * blogId. On HONEYCOMB and later the task runs on the thread-pool executor, so it does not
	 * wait behind other AsyncTasks on the serial executor.
	 */
	private void deleteBlog(long blogId) {
		if (blogId > 0 && !isLoading) {
			InputBlogDeleteVo vo = new InputBlogDeleteVo();
			vo.setBlogId(this.blogId);

			if (taskDelete != null) {
				taskDelete.cancel(true);
			}
			isLoading = true;
			taskDelete = new HttpTask(this, BLOG_DELETE, this);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				taskDelete.execute("http://api.example:8080/client-life-circle/v1/blog/delete", vo.toString());
			} else {
				taskDelete.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"http://api.example:8080/client-life-circle/v1/blog/delete", vo.toString());
			}
		}
	}
	
	/**
	 * Dispatches header, toolbar and send-button clicks; any view it does not match goes to the
	 * base class.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			Util.uMengLog(BlogDetailActivity.this, "返回", "BlogDetailActivity");
			onBackPressed();
			break;
		case R.id.teambuy_share:
			Util.uMengLog(BlogDetailActivity.this, "分享", "BlogDetailActivity");
			// Builds the popup lazily if it was never created, then drops it down from the tapped
			// view shifted 10dp upward.
			if (editPop == null) {
				initEditPop();
			}
			editPop.showAsDropDown(v, 0, -Util.dip2px(this, 10));
			break;
		case R.id.comment_count:
			Util.uMengLog(BlogDetailActivity.this, "评论", "BlogDetailActivity");
			if (!AccountInfo.isLogon) {
				Intent intent = new Intent(BlogDetailActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				ed_content.requestFocus();
				Util.showSoftInputFromWindow(this, ed_content);
	
			}
			break;
		case R.id.user_head:
			Util.uMengLog(BlogDetailActivity.this, "头像", "BlogDetailActivity");
			if (blogDetail != null && blogDetail.getUserId() > 0) {
				if (String.valueOf(blogDetail.getUserId()).equals(AccountInfo.mallUserId)) {
					Intent intent = new Intent(BlogDetailActivity.this, UserCenterActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(BlogDetailActivity.this, PetFriendDetailActivity.class);
					intent.putExtra("userId", blogDetail.getUserId());
					startActivity(intent);
				}
			}
			break;
		case R.id.collect_count:
			Util.uMengLog(BlogDetailActivity.this, "收藏", "BlogDetailActivity");
			if (!AccountInfo.isLogon) {
				
				Intent intent = new Intent(BlogDetailActivity.this, LoginActivity.class);
				startActivity(intent);
			} else if (blogDetail != null) {
				if (blogDetail.isFavorite()) {
					requestUnFavourite();
				} else {
					requestFavourite();
				}
			}
			break;
		case R.id.like_count:
			Util.uMengLog(BlogDetailActivity.this, "喜欢", "BlogDetailActivity");
			if (!AccountInfo.isLogon) {
				Intent intent = new Intent(BlogDetailActivity.this, LoginActivity.class);
				startActivity(intent);
			} else if(blogDetail!=null) {
				if (blogDetail.isLiked()) {
					requestUnLike();
				} else {
					requestLike();
				}
			}
			break;
		case R.id.follow_btn:
			Util.uMengLog(BlogDetailActivity.this, "点赞", "BlogDetailActivity");
			if (!AccountInfo.isLogon) {
				doLogin();
			} else if(blogDetail!=null) {
				// A user id of 0 is refused with a message instead of sending a follow request.
				if (blogDetail.getUserId()==0) {
					showToast("用户信息异常");
				} else if (blogDetail.isFollowed()) {
					requestUnFollow(blogDetail.getUserId());
				} else {
					requestFollow(blogDetail.getUserId());
				}
			} 
			break;
		case R.id.more_arrow:
			//转到点赞人列表
			Util.uMengLog(BlogDetailActivity.this, "点赞人列表", "BlogDetailActivity");
			Intent intent = new Intent(this, LikePeopleActivity.class);
			intent.putExtra("blogId", blogId);
			startActivity(intent);
			break;
		
		case R.id.btn_send:
			Util.uMengLog(BlogDetailActivity.this, "发送", "BlogDetailActivity");
			if (!AccountInfo.isLogon) {
				Intent in = new Intent(BlogDetailActivity.this, LoginActivity.class);
				startActivity(in);
			} else {
				submitComment();
			}
			break;
			
		default:
			super.onClick(v);
			break;
		}
		
	}
	/**
	 * Clears isLoading first for every result, then does nothing if the activity is finishing.
	 * Each branch parses the JSON into the output type for its request id and compares the flag
	 * with the success code.
	 */
	@Override
	public void onSuccess(int id, String result) {
		isLoading=false;
		if (!isFinishing()) {
			if (id == BLOG_DETAIL) {
				hideInfoProgressDialog();
				OutputBlogDetailVo resultString = JSON.parseObject(result,OutputBlogDetailVo.class);
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					LogUtil.e("BlogDetail onSuccess ", result);
					
					if (!isFinishing()) {
						initData(resultString);
						
						// Only a fresh first-page load clears the old comments and scrolls to top
						// 500 ms later. Paging and after-comment loads keep the existing rows.
						if (commentBegin == 1 && !isAfterComment) {
							list.clear();
							mHandler.sendEmptyMessageDelayed(180, 500);
						}
						
						// totalCommentCount has to be set here before the next paging call
						// compares against it.
						totalCommentCount = resultString.getCommentCount();
						initCommentList(resultString);
						mPullToRefreshListView.onRefreshComplete();
					
					}
				} else {
					Util.showToast(BlogDetailActivity.this, resultString.getMsg());
					mPullToRefreshListView.onRefreshComplete();
					// The "04-05" flag closes the screen after its message is shown.
					if ("04-05".equals(resultString.getFlag())) {
						finish();
					}
				}
			} else if (id == BLOG_COMMENT) {
				hideInfoProgressDialog();
				OutputBaseVo commentResult = JSON.parseObject(result,OutputBaseVo.class);
				if (ErrorCode.SUCCESS.getCode().equals(commentResult.getFlag())) {
					LogUtil.e("Blog comment onSuccess ", result);
					// Waits 1000 ms before reloading when the post had no comments, and 500 ms
					// otherwise, through message 160.
					if (blogDetail!=null&&(blogDetail.getComments()==null||blogDetail.getComments().size()==0)) {
						mHandler.sendEmptyMessageDelayed(160, 1000);
					} else {
						mHandler.sendEmptyMessageDelayed(160, 500); 
					}
					Util.showToast(BlogDetailActivity.this, commentResult.getMsg());
					ed_content.setText("");
				} else {
					Util.showToast(BlogDetailActivity.this, commentResult.getMsg());
					
				}
				
			} else if (id == BLOG_LIKE) {
				OutputBaseVo likeResult = JSON.parseObject(result, OutputBaseVo.class);
				if (!ErrorCode.SUCCESS.getCode().equals(likeResult.getFlag())) {
					Util.showToast(BlogDetailActivity.this, likeResult.getMsg());
					return;
				}
				like_count.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shq_like_icon_pre),null,null,null);
				blogDetail.setLiked(true);
				blogDetail.setLikeCount(blogDetail.getLikeCount()+1);
				like_count.setText(String.valueOf(blogDetail.getLikeCount()));
				like_count.setTextColor(Color.parseColor("#FC5C2C"));
				// Adds the signed-in user to the front of the liker avatars without reloading.
				initLikeHeadList(blogDetail.getLikes(), true);
			} else if (id == BLOG_UNLIKE) {
				like_count.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shq_like_icon),null,null,null);
				blogDetail.setLiked(false);
				blogDetail.setLikeCount(blogDetail.getLikeCount()-1);
				like_count.setText(String.valueOf(blogDetail.getLikeCount()));
				like_count.setTextColor(Color.parseColor("#888888"));
				//更新点赞人列表
				initLikeHeadList(blogDetail.getLikes(), false);
			} else if (id == FOLLOW_ID) {
				// On success the cached flag and the button style change, and a REFRESHUSERHEADER
				// broadcast is sent for other screens. A failure changes nothing and shows no
				// message.
				OutputBaseVo resultString = JSON.parseObject(result, OutputBaseVo.class);
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					blogDetail.setFollowed(true);
					showToast("关注成功");
					follow_btn.setText("已关注");
					follow_btn.setTextColor(Color.parseColor("#999999"));
					follow_btn.setBackgroundResource(R.drawable.shq_follow_bg);
					sendBroadcast(new Intent(
			                "REFRESHUSERHEADER"));
				}
			} else if (id == UNFOLLOW_ID) {
				OutputBaseVo resultString = JSON.parseObject(result, OutputBaseVo.class);
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					blogDetail.setFollowed(false);
					showToast("已取消关注");
					follow_btn.setText("+关注");
					follow_btn.setTextColor(Color.parseColor("#fc5c2c"));
					follow_btn.setBackgroundResource(R.drawable.shq_unfollow_bg);
					sendBroadcast(new Intent(
			                "REFRESHUSERHEADER"));
				}
			}else if (id == BLOG_FAV) {
				OutputBaseVo favResult = JSON.parseObject(result, OutputBaseVo.class);
				if (!ErrorCode.SUCCESS.getCode().equals(favResult.getFlag())) {
					Util.showToast(BlogDetailActivity.this, favResult.getMsg());
					return;
				}
				// Only the cached flag, the favourite count and the menu label change; the header
				// shows no favourite count.
				blogDetail.setFavorite(true);
				blogDetail.setFavCount(blogDetail.getFavCount() + 1);
				for (OperateBean item : mOrderSelectList) {
					if (4 == item.getId()) {
						item.setName("取消收藏");
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
				showToast("收藏成功");
			} else if (id == BLOG_UNFAV) {
				blogDetail.setFavorite(false);
				blogDetail.setFavCount(blogDetail.getFavCount() - 1);
				for (OperateBean item : mOrderSelectList) {
					if (4 == item.getId()) {
						item.setName("收藏");
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
				showToast("已取消收藏");
			}  else if (id == BLOG_DELETE) {
				OutputBaseVo resultString = JSON.parseObject(result, OutputBaseVo.class);
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					showToast("删除成功");
					// Returns the deleted post to the caller with the delete flag before closing.
					Intent data = new Intent();
					data.putExtra("delete", true);
					data.putExtra("BLOGDETAIL", blogDetail);
					setResult(RESULT_BLOG, data);
					finish();
				} else {
					showToast("删除失败");
				}
			}  else if (id == BLOG_REPORT) {
				OutputBaseVo resultString = JSON.parseObject(result, OutputBaseVo.class);
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					showToast("举报成功");
				} else {
					showToast("举报失败");
				}
			}
		}
	}

	/**
	 * Redraws the liker avatars after a local like or unlike. Liking inserts the signed-in user at
	 * the front unless an entry with that id exists; unliking removes the entry with that id. A
	 * null list is replaced by a local empty one, so that change is not stored on blogDetail.
	 * Drawing follows initData: at most numColumns avatars, and the arrow only above that.
	 */
	private void initLikeHeadList(List<LikeItem> likeNameList, boolean isLike) {
		if (likeNameList == null) {
			likeNameList = new ArrayList<LikeItem>();
		}
		if (!isFinishing()) {
			// 在点赞人列表中添加或删除当前用户
			if (isLike) {
				boolean containFlag = false;
				for (int i = 0; i < likeNameList.size(); i++) {
					if (Util.isNotEmpty(AccountInfo.mallUserId) && likeNameList.get(i).getUserId() == Integer.parseInt(AccountInfo.mallUserId) ) {
						containFlag = true;
						break;
					}
				}
				if (!containFlag) {
					LikeItem item = new LikeItem();
					item.setUserId(Integer.parseInt(AccountInfo.mallUserId));
		    		item.setImg(AccountInfo.userPhoto);
		    		likeNameList.add(0, item);
				}
			} else {
    			likeNameList.remove(AccountInfo.userPhoto);
    			for (int i = 0; i < likeNameList.size(); i++) {
    				if (Util.isNotEmpty(AccountInfo.mallUserId) && likeNameList.get(i).getUserId() == Integer.parseInt(AccountInfo.mallUserId) ) {
    					likeNameList.remove(i);
    					break;
    				}
    			}
    		}
			if (likeNameList!=null && likeNameList.size()>0) {
				like_people_head_lay.removeAllViews();
				like_people_lay.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width=Util.dip2px(this, 35);
				params.height=params.width;
				params.setMargins(0, 0, 15, 0);
				int size=0;
				if (likeNameList.size()<numColumns) {
					size=likeNameList.size();
				} else {
					size=numColumns;
				}
				for (int i = 0; i < size; i++) {
					String likeName=likeNameList.get(i).getImg();
					ImageView imageView = new ImageView(this);
					imageView.setLayoutParams(params);
					Glide.with(this)
					.load(likeName)
					.placeholder(R.drawable.shq_user_head)
					.transform(new GlideCircleTransform(this)).into(imageView);
					imageView.setTag(likeNameList.get(i).getUserId());
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								long userId = Long.valueOf(String.valueOf(v.getTag()));
								if (userId!=0) {
									if (String.valueOf(userId).equals(AccountInfo.mallUserId)) {
										Intent intent = new Intent(BlogDetailActivity.this, UserCenterActivity.class);
										startActivity(intent);
									} else {
										Intent intent = new Intent(BlogDetailActivity.this, PetFriendDetailActivity.class);
										intent.putExtra("userId", userId);
										startActivity(intent);
									}
								} 
							} catch (Exception e) {
								
							}
							
						}
					});
					like_people_head_lay.addView(imageView);
				}
				if (likeNameList.size()>numColumns) {
					more_arrow.setVisibility(View.VISIBLE);
				} else {
					more_arrow.setVisibility(View.GONE);
				}
			} else {
				like_people_lay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears the loading state, the progress dialog and the refresh animation, then shows a
	 * different message depending on whether any network is available.
	 */
	@Override
	public void onException(int id) {
		isLoading = false;
		hideInfoProgressDialog();
		mPullToRefreshListView.onRefreshComplete();
		boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());
		if (!isNetwork) {
			showToast(R.string.connect_server_failed);
		} else {
			showToast("当前网络异常，请稍后再试");
		}
	}


	
	/**
	 * Opens the photo viewer at the given index with all post pictures and a BlogModel copying the
	 * id, the counts and the like and favourite flags.
	 */
	class ImageClick implements View.OnClickListener{
		View view;
		int index;

		public ImageClick(int index) {
			this.index=index;
		}

		@Override
		public void onClick(View v) {
			if (blogDetail!=null) {
				Intent intent = new Intent(BlogDetailActivity.this, ScanBlogPhotoActivity.class);
				intent.putExtra("index", index);
				intent.putExtra("list", (Serializable)blogDetail.getPics());
				BlogModel model = new BlogModel();
				model.setBlogId(blogDetail.getBlogId());
				model.setCommentCount(blogDetail.getCommentCount());
				model.setLikeCount(blogDetail.getLikeCount());
				model.setLiked(blogDetail.isLiked());
				model.setFavCount(blogDetail.getFavCount());
				model.setFavorite(blogDetail.isFavorite());
				intent.putExtra("blog", model);
				startActivity(intent);
			}
		}
	}

	/**
	 * Always hands the current detail, which may be null, back to the caller so it can update its
	 * copy of the counts.
	 */
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("BLOGDETAIL", blogDetail);
		setResult(RESULT_BLOG, data);
		super.onBackPressed();
	}

	/**
	 * Resetting commentBegin to 1 makes onSuccess clear the comments and reload the first page.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		commentBegin=1;		
		requestFromServier();
	}


	/**
	 * Keeps commentBegin, so it fetches the page after the comments already shown.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestFromServier();
		LogUtil.e("ss", "ssss");
	}


	/**
	 * Turns a tapped comment into a reply target: it clears the input, shows the nickname in the
	 * hint, opens the keyboard and stores the comment for submitComment.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		
		// 列表前有两个头部视图
		int index = pos - 2;
		// Header and footer positions fall outside the list range and are ignored. Example:
		// position 2 maps to list index 0.
		if (index < 0 || index >= list.size()) {
			return;
		}
		Comment comment = list.get(index);
		if (comment != null) {
			ed_content.setText("");
			ed_content.setHint("回复" + comment.getNickName() + ":");
			ed_content.setFocusable(true);
			ed_content.requestFocus();
			Util.showSoftInputFromWindow(this, ed_content);
			selectComment = comment;
		}
	}

}
