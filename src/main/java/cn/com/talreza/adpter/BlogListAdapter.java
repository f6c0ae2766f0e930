/*
 * Binds a list of BlogModel posts to ListView rows and turns taps on those rows into screen
 * changes, local database edits or HTTP requests. getView inflates one row layout, caches its
 * child views in a ViewHolder, then fills the author header, location, text, up to three
 * thumbnails, counters and a follow or unfavorite control, attaching fresh click handlers on each
 * bind. Follow, unfollow, like and unlike requests run through HttpTask with this adapter as
 * listener, and onSuccess/onException pick their branch from the task id. Each request first
 * stores the row index in a shared position field, which the callback later reads to find the
 * model to update before calling notifyDataSetChanged. Resending a failed post builds the request
 * on a background thread and queues it with PublishService.
 */
package cn.com.talreza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talreza.BlogDetailActivity;
import cn.com.talreza.PetFriendDetailActivity;
import cn.com.talreza.ScanBlogPhotoActivity;
import cn.com.talreza.Service.PublishService;
import cn.com.talreza.UserCenterActivity;
import cn.com.talreza.db.BlogOperator;
import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.Vo.InputBlogVo;
import cn.com.talreza.model.Vo.InputFavoriteVo;
import cn.com.talreza.model.Vo.InputFollowVo;
import cn.com.talreza.model.Vo.InputLikeVo;
import cn.com.talreza.model.Vo.OutputAddressListVo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.task.Task;
import cn.com.talreza.util.TimeLineUtil;
import cn.com.talreza.widget.NoCareDialog;
import cn.com.talreza.widget.TextViewFixTouchConsume;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.QuitConfirmDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the HttpTaskListener for its own follow, unfollow, like and unlike tasks, so every
 * result comes back through onSuccess/onException below.
 */
public class BlogListAdapter extends BaseAdapter implements HttpTaskListener {

	/**
	 * The caller's list is used directly, not copied: deleting or unfavoriting removes entries
	 * from it, and follow/like results change its models, so the caller sees these edits.
	 */
	protected List<BlogModel> list;
	protected LayoutInflater inflater;

	protected Activity context;

	/**
	 * Each HttpTask field holds the latest request of one kind, so a new request of that kind can
	 * cancel the one still running before it replaces it.
	 */
	private HttpTask followTask;

	private HttpTask unFollowTask;

	private HttpTask taskLike;

	private HttpTask taskUnFav;

	private HttpTask taskUnLike;

	public static final int TYPE_BLOG = 0;
	public static final int TYPE_AD = 1;
	public static final int TYPE_EMPTY = 2;
	public static final int TYPE_EXCEPTION = 3;
	/** 控件点击的回调接口 */
	private OnClickListener clickListener;
	/** 操作结果，成功 失败 */
	private ResultCallback resultCallback;
	/** 删除广告的回调接口 */
	private RemoveAdCardCallback removeCardCallback;
	/**
	 * Set by the follow button, then copied into followTaskPosition or unFollowTaskPosition when a
	 * request starts, so the callback uses the row that sent that request even if a later tap
	 * changes followPosition.
	 */
	private int followPosition;
	private int followTaskPosition;
	private int unFollowTaskPosition;
	/**
	 * Read by the BLOG_FAV and BLOG_UNFAV result branches to pick the model whose favorite count
	 * and flag change.
	 */
	private int favPosition;

	/**
	 * Set by requestLike/requestUnLike just before sending and read by the BLOG_LIKE/BLOG_UNLIKE
	 * result branches.
	 */
	private int likePosition;
	/** 网络加载开关，在列表项的点赞与取消点赞中启用 */
	private boolean isLoading;

	private Handler handler;

	/**
	 * Task ids are handed to HttpTask and come back unchanged in onSuccess/onException, where they
	 * select the switch branch; the public BLOG_* ids are also the type value passed to
	 * ResultCallback.
	 */
	private static final int FOLLOW_ID = 3;

	private static final int UNFOLLOW_ID = 4;

	public static final int BLOG_FAV = 111;
	public static final int BLOG_LIKE = 112;
	public static final int BLOG_UNFAV = 113;
	public static final int BLOG_UNLIKE = 114;
	public static final int BLOG_COMMENT = 115;

	public static final int ACTION_MODE_TYPE_ONE = 2;
	public static final int ACTION_MODE_TYPE_TWO = 3;
	public static final int ACTION_MODE_TYPE_THREE = 99;
	public static final int ACTION_MODE_TYPE_FOUR = 98;

	private OutputAddressListVo address;

	private BlogOperator blogOperator;

	/**
	 * Opened and closed inside each getView call rather than held open between binds.
	 */
	private CityDbAdapter cityDbAdapter = null;

	/**
	 * When true, rows show the unfavorite icon instead of the follow button.
	 */
	private boolean isFromMyFav = false;

	public void setFromMyFav(boolean isfrom) {
		this.isFromMyFav = isfrom;
	}

	public OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public ResultCallback getResultCallback() {
		return resultCallback;
	}

	public void setResultCallback(ResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	public RemoveAdCardCallback getRemoveAdCardCallback() {
		return removeCardCallback;
	}

	public void setRemoveAdCardCallback(RemoveAdCardCallback callback) {
		removeCardCallback = callback;
	}

	/**
	 * Creates the city and blog database helpers once per adapter; followFlag starts false, so
	 * follow labels come from each model until setFollowFlag(true) is called.
	 */
	public BlogListAdapter(Activity context, List<BlogModel> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		followFlag = false;
		cityDbAdapter = new CityDbAdapter(context);
		blogOperator = new BlogOperator(context);
	}

	@Override
	public int getCount() {

		// A null list gives zero rows, but getItem and getView index the list without that guard.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {

		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		// The id is just the position, so ids of later rows shift down by one whenever a row is
		// removed.
		return arg0;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final copy of the position so the anonymous click handlers below can capture it.
		final int index = position;
		final BlogModel bean = list.get(position);
		ViewHolder holder;
		// Child views are looked up only when a new row is inflated; recycled rows reuse the
		// lookups stored in the holder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shq_blog_item, null);
			holder.blog_del = (TextView) convertView.findViewById(R.id.blog_del);
			holder.imgGuan = (ImageView) convertView.findViewById(R.id.imgGf);
			holder.blog_repub = (TextView) convertView.findViewById(R.id.blog_repub);
			holder.divide_bar = convertView.findViewById(R.id.divide_bar);
			holder.user_head = (ImageView) convertView.findViewById(R.id.user_head);
			holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
			holder.friend_blog_time = (TextView) convertView.findViewById(R.id.friend_blog_time);
			holder.ll_header_item = (LinearLayout) convertView.findViewById(R.id.ll_header_item);
			holder.city = (TextView) convertView.findViewById(R.id.city);
			holder.blog_time = (TextView) convertView.findViewById(R.id.blog_time);
			holder.blog_content = (TextViewFixTouchConsume) convertView.findViewById(R.id.blog_content);
			holder.blog_content.setMaxLines(5);
			holder.img_count = (TextView) convertView.findViewById(R.id.img_count);
			holder.collect_count = (TextView) convertView.findViewById(R.id.collect_count);
			holder.like_count = (TextView) convertView.findViewById(R.id.like_count);
			holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
			holder.tv_follow = (TextView) convertView.findViewById(R.id.tv_follow);
			holder.img_lay = (LinearLayout) convertView.findViewById(R.id.img_lay);
			holder.img_1_lay = (LinearLayout) convertView.findViewById(R.id.img_1_lay);
			holder.img_2_lay = (LinearLayout) convertView.findViewById(R.id.img_2_lay);
			holder.img_3_lay = (LinearLayout) convertView.findViewById(R.id.img_3_lay);
			holder.addressLayout = (RelativeLayout) convertView.findViewById(R.id.address_layout);
			holder.addressName = (TextView) convertView.findViewById(R.id.address_name);
			holder.addressDistance = (TextView) convertView.findViewById(R.id.address_distance);
			holder.tvFromArea = (TextView) convertView.findViewById(R.id.tvFromArea);
			holder.img_one = (ImageView) convertView.findViewById(R.id.img_one);
			holder.img_1 = (ImageView) convertView.findViewById(R.id.img_1);
			holder.img_2 = (ImageView) convertView.findViewById(R.id.img_2);
			holder.img_3 = (ImageView) convertView.findViewById(R.id.img_3);
			// Each thumbnail cell is square and a third of the screen width minus 20 px; on a 1080
			// px wide screen that is 1080 / 3 - 20 = 340 px. All three cells share one params
			// object.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img_2_lay.getLayoutParams();
			params.width = (Util.getWidth(context) / 3) - 20;
			params.height = params.width;
			holder.img_1_lay.setLayoutParams(params);
			holder.img_2_lay.setLayoutParams(params);
			holder.img_3_lay.setLayoutParams(params);
			holder.divide_bar.setVisibility(View.VISIBLE);
			holder.icon_fav = convertView.findViewById(R.id.icon_fav);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (bean != null) {
			if (bean.isGuanFang()) {
				holder.imgGuan.setVisibility(View.VISIBLE);
			} else {
				holder.imgGuan.setVisibility(View.GONE);
			}
			// The number of pictures picks the layout: none hides both image areas, exactly one
			// shows the large single image, two or more show the three-cell grid.
			if ((bean.getPics() == null) || (bean.getPics().size() == 0)) {
				holder.img_lay.setVisibility(View.GONE);
				holder.img_one.setVisibility(View.GONE);

			} else if (bean.getPics().size() == 1) {
				holder.img_one.setVisibility(View.VISIBLE);
				holder.img_lay.setVisibility(View.GONE);
			} else {
				holder.img_one.setVisibility(View.GONE);
				holder.img_lay.setVisibility(View.VISIBLE);
			}

			ImageLoadUtil.loadCircleImg(context, bean.getImg(), holder.user_head, R.drawable.shq_user_head);
			holder.user_head.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The post author's numeric id is compared as a string with the logged-in id:
					// one's own post opens the user center, anyone else's opens the friend page
					// with their userId as an extra.
					if (String.valueOf(bean.getUserId()).equals(AccountInfo.mallUserId)) {
						Intent intent = new Intent(context, UserCenterActivity.class);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, PetFriendDetailActivity.class);
						intent.putExtra("userId", bean.getUserId());
						context.startActivity(intent);
					}
				}
			});
			// Without a nickname the name falls back to the fixed prefix plus the user id, for
			// example id 42 shows as that prefix followed by 42.
			if (Util.isEmpty(bean.getNickName())) {
				holder.user_name.setText("用户_" + bean.getUserId());
			} else {
				holder.user_name.setText(bean.getNickName());
			}
			// Sex code "1" adds the red girl sign and "2" the blue boy sign; any other value
			// clears the drawable, which matters because a recycled row may still carry the last
			// row's sign.
			if ("1".equals(bean.getSex())) {
				holder.user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_girl_red, 0);
			} else if ("2".equals(bean.getSex())) {
				holder.user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_boy_blue, 0);
			} else {
				holder.user_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			String districtName = bean.getDistrictName();
			holder.tvFromArea.setText("来自 " + districtName);
			// The text is set even for a null district; visibility alone decides whether the line
			// shows.
			holder.tvFromArea.setVisibility(Util.isNotNull(districtName) ? View.VISIBLE : View.GONE);

			holder.user_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (String.valueOf(bean.getUserId()).equals(AccountInfo.mallUserId)) {
						Intent intent = new Intent(context, UserCenterActivity.class);
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, PetFriendDetailActivity.class);
						intent.putExtra("userId", bean.getUserId());
						context.startActivity(intent);
					}
				}
			});

			// 他人的博文且有距离时显示距离，否则按地区码显示城市
			if (Util.isNotEmpty(AccountInfo.mallUserId) && bean.getUserId() != Integer.parseInt(AccountInfo.mallUserId)
					&& bean.getDistance() > 0) {
				// Another user's post with a positive distance shows the distance formatted by
				// Util.getRouteDistance, and the area lookup is skipped.
				holder.city.setVisibility(View.VISIBLE);
				holder.city.setText(Util.getRouteDistance(bean.getDistance()));
			} else {
				if (cityDbAdapter == null) {
					cityDbAdapter = new CityDbAdapter(context);
				}
				// The city database is opened here and closed near the end of getView, after all
				// of the row's other views are bound.
				cityDbAdapter.open();
				if (!Util.isEmpty(bean.getAreaCode())) {
					address = cityDbAdapter.getOutputAddressListVo(bean.getAreaCode(), true);
					if (address != null) {
						holder.city.setVisibility(View.VISIBLE);
						// City and country are joined by one space when both are present; without
						// a city name the province name is used instead.
						if (!Util.isEmpty(address.getCityName())) {
							if (!Util.isEmpty(address.getCountryName())) {
								holder.city.setText(address.getCityName() + " " + address.getCountryName());
							} else {
								holder.city.setText(address.getCityName());
							}
						} else if (!Util.isEmpty(address.getProvinceName())) {
							holder.city.setText(address.getProvinceName());
						}
					} else {
						holder.city.setVisibility(View.GONE);
					}
				} else {
					holder.city.setVisibility(View.GONE);
				}
			}
			// friendlyTime is read here, before the pubStatus branch below may overwrite it on the
			// model, so a changed label only shows on the next bind.
			holder.blog_time.setText(bean.getFriendlyTime());
			if (Util.isEmpty(bean.getContent())) {
				holder.blog_content.setVisibility(View.GONE);
			} else {
				holder.blog_content.setVisibility(View.VISIBLE);
			}
			String blogContent = bean.getContent();
			if (!Util.isEmpty(blogContent)) {
				holder.blog_content.setText(blogContent);
				TimeLineUtil.addLinks(holder.blog_content, context);
			} else {
				holder.blog_content.setText("");
			}
			// The count badge appears only when there are more pictures than the three grid cells;
			// with five pictures it reads "5".
			if ((bean.getPics() != null) && (bean.getPics().size() > 3)) {
				holder.img_count.setText(bean.getPics().size() + "");
				holder.img_count.setVisibility(View.VISIBLE);
			} else {
				holder.img_count.setText("");
				holder.img_count.setVisibility(View.GONE);
			}
			holder.collect_count.setText(bean.getReadCount() + "");
			// A post the user has liked gets orange text and the filled icon, otherwise grey text
			// and the outline icon; both branches set all three properties because rows are
			// recycled.
			if (bean.isLiked()) {
				holder.like_count.setText(bean.getLikeCount() + "");
				// 如果已点赞，则设置成点赞的样式
				holder.like_count.setTextColor(Color.parseColor("#FC5C2C"));
				holder.like_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
						R.drawable.shq_like_icon_pre), null, null, null);
			} else {
				holder.like_count.setTextColor(Color.parseColor("#888888"));
				holder.like_count.setText(bean.getLikeCount() + "");
				holder.like_count.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
						R.drawable.shq_like_icon), null, null, null);
			}
			holder.comment_count.setText(bean.getCommentCount() + "");
			// All three cells are reset before the loop so a recycled row shows none of the
			// earlier post's images; cells left INVISIBLE still hold their space in the grid.
			holder.img_1_lay.setVisibility(View.INVISIBLE);
			holder.img_2_lay.setVisibility(View.INVISIBLE);
			holder.img_3_lay.setVisibility(View.INVISIBLE);
			holder.img_1.setVisibility(View.GONE);
			holder.img_2.setVisibility(View.GONE);
			holder.img_3.setVisibility(View.GONE);

			if (bean.getPics() != null) {
				int size = bean.getPics().size();
				// The loop walks every picture but only indexes 0 to 2 are loaded; later ones only
				// count toward the badge.
				for (int i = 0; i < size; i++) {
					String imgUrlString = bean.getPics().get(i);
					// 网络图片使用 _400 尺寸的缩略图
					if (imgUrlString.startsWith("http")) {
						// The extension check is case-sensitive and covers only the listed
						// spellings, so ".../a.jpg" becomes ".../a_400.jpg" while ".jpeg" or
						// mixed-case names stay unchanged; String.replace changes every match of
						// the extension in the URL, not just the last.
						if (imgUrlString.endsWith(".gif")) {
							imgUrlString = imgUrlString.replace(".gif", "_400.gif");
						} else if (imgUrlString.endsWith(".jpg")) {
							imgUrlString = imgUrlString.replace(".jpg", "_400.jpg");
						} else if (imgUrlString.endsWith(".png")) {
							imgUrlString = imgUrlString.replace(".png", "_400.png");
						} else if (imgUrlString.endsWith(".GIF")) {
							imgUrlString = imgUrlString.replace(".GIF", "_400.GIF");
						} else if (imgUrlString.endsWith(".JPG")) {
							imgUrlString = imgUrlString.replace(".JPG", "_400.JPG");
						} else if (imgUrlString.endsWith(".PNG")) {
							imgUrlString = imgUrlString.replace(".PNG", "_400.PNG");
						}
					}
					// The first picture loads into both the first grid cell and the single large
					// image; the visibility chosen earlier decides which one is seen.
					if (i == 0) {
						Glide.with(context).load(imgUrlString).placeholder(R.drawable.shq_blog_default_small)
								.into(holder.img_1);
						holder.img_1.setVisibility(View.VISIBLE);
						holder.img_1_lay.setVisibility(View.VISIBLE);
						// 显示单张图片的imageView
						Glide.with(context).load(imgUrlString).placeholder(R.drawable.shq_blog_default_small)
								.into(holder.img_one);
					}
					if (i == 1) {
						Glide.with(context).load(imgUrlString).placeholder(R.drawable.shq_blog_default_small)
								.into(holder.img_2);
						holder.img_2.setVisibility(View.VISIBLE);
						holder.img_2_lay.setVisibility(View.VISIBLE);
					}
					if (i == 2) {
						Glide.with(context).load(imgUrlString).placeholder(R.drawable.shq_blog_default_small)
								.into(holder.img_3);
						holder.img_3.setVisibility(View.VISIBLE);
						holder.img_3_lay.setVisibility(View.VISIBLE);
					}
				}
			}

			// Each tag stores this bind's row position on the view.
			holder.tv_follow.setTag(position);
			holder.user_head.setTag(position);
			holder.collect_count.setTag(position);
			holder.like_count.setTag(position);

			// pubStatus为2时显示删除和重发按钮，为1时表示发送中
			if ((bean.getId() > 0) && (bean.getPubStatus() == 2)) {
				// Both buttons need a local id above zero; a post without one shows neither.
				holder.blog_del.setVisibility(View.VISIBLE);
				holder.blog_repub.setVisibility(View.VISIBLE);
			} else if ((bean.getId() > 0) && (bean.getPubStatus() == 1)) {
				// The model's time text is replaced with the sending label while pubStatus is 1.
				bean.setFriendlyTime("发送中");
				holder.blog_del.setVisibility(View.GONE);
				holder.blog_repub.setVisibility(View.GONE);
			} else {
				holder.blog_del.setVisibility(View.GONE);
				holder.blog_repub.setVisibility(View.GONE);
			}

			if (isFromMyFav) {
				holder.icon_fav.setVisibility(View.VISIBLE);
				holder.tv_follow.setVisibility(View.GONE);
				holder.icon_fav.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Uses the position captured at bind time, which cancleFav later uses to
						// remove the row.
						cancleFav(bean, position);
					}

				});
			} else {
				holder.icon_fav.setVisibility(View.GONE);
				// userId为1000时不显示关注按钮
				if (bean.getUserId() == 1000) {
					holder.tv_follow.setVisibility(View.GONE);
				} else if (Util.isNotEmpty(AccountInfo.mallUserId) && bean.getUserId() == Integer.parseInt(AccountInfo.mallUserId)) {
					// The user's own posts use INVISIBLE, not GONE, so the header keeps the
					// button's space.
					holder.tv_follow.setVisibility(View.INVISIBLE);
				} else {
					holder.tv_follow.setVisibility(View.VISIBLE);
				}
			}
			holder.blog_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row is removed from the list, by object, only when the local database
					// reports the delete succeeded.
					if (blogOperator.delBlog(bean.getId())) {
						list.remove(bean);
						notifyDataSetChanged();
					}

				}
			});
			holder.tv_follow.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Logged-out users are sent to the login screen; posts whose blogId is 0
					// ignore the tap, the same guard used by like, comment and image clicks.
					if (AccountInfo.isLogon) {
						if (bean.getBlogId() != 0) {
							// Must be set before the request methods run, since they copy
							// followPosition into the task-specific position.
							followPosition = index;
							if (bean.isFollowed()) {
								requestUnFollow(bean.getUserId());
							} else {
								requestFollow(bean.getUserId());
							}
						}
					} else {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}
				}
			});
			holder.blog_repub.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (AccountInfo.isLogon) {
						boolean isNetwork = Util.isNetworkAvailable(context.getApplicationContext());
						if (!isNetwork) {
							Toast.makeText(context, R.string.connect_server_failed, Toast.LENGTH_SHORT).show();
						} else if (bean.getPubStatus() == 2) {
							blogOperator.updateBlogStatus(bean.getId(), 1);
							bean.setFriendlyTime("发送中...");
							bean.setPubStatus(1);
							notifyDataSetChanged();
							new submitBlogAsyncTask().execute(bean);
							Toast.makeText(context, "正在重发...", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "微博重发中...", Toast.LENGTH_SHORT).show();
						}
					} else {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}
				}
			});
			// New listeners are made on every bind so each holds the current row position and
			// picture slot.
			holder.img_1.setOnClickListener(new ImageClick(position, 0, holder.img_1));
			holder.img_2.setOnClickListener(new ImageClick(position, 1, holder.img_2));
			holder.img_3.setOnClickListener(new ImageClick(position, 2, holder.img_3));
			holder.img_one.setOnClickListener(new ImageClick(position, 0, holder.img_one));

			holder.like_count.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (AccountInfo.isLogon) {
						if (bean.getBlogId() != 0) {
							if (bean.isLiked()) {
								requestUnLike(index);
							} else {
								requestLike(index);
							}
						}
					} else {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}

				}
			});

			holder.comment_count.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (AccountInfo.isLogon) {
						if (bean.getBlogId() != 0) {
							Intent intent = new Intent(context, BlogDetailActivity.class);
							intent.putExtra("blogId", bean.getBlogId());
							intent.putExtra("comment", true);
							// Opens the post detail with the comment flag and request code 101;
							// any result goes back to the hosting activity.
							context.startActivityForResult(intent, 101);
						}
					} else {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}
				}
			});

			// followFlag true makes every row show the followed style, whatever its model says.
			if (followFlag) {
				holder.tv_follow.setText("已关注");
				holder.tv_follow.setTextColor(Color.parseColor("#999999"));
				holder.tv_follow.setBackgroundResource(R.drawable.shq_follow_bg);
			} else {
				if (bean.isFollowed()) {
					holder.tv_follow.setText("已关注");
					holder.tv_follow.setTextColor(Color.parseColor("#999999"));
					holder.tv_follow.setBackgroundResource(R.drawable.shq_follow_bg);
				} else {
					holder.tv_follow.setText("+关注");
					holder.tv_follow.setTextColor(Color.parseColor("#fc5c2c"));
					holder.tv_follow.setBackgroundResource(R.drawable.shq_unfollow_bg);
				}
			}
			if (cityDbAdapter != null) {
				cityDbAdapter.close();
			}

		}

		return convertView;
	}

	/** 取消收藏 */
	private void cancleFav(final BlogModel bean, final int position) {
		final QuitConfirmDialog comfimDialog = new QuitConfirmDialog(context, "是否取消收藏?");
		comfimDialog.setConfimBtnListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				comfimDialog.dismissDialog();
				((BaseActivity) context).showInfoProgressDialog();
				InputFavoriteVo vo = new InputFavoriteVo();
				vo.setBlogId(bean.getBlogId());
				// A pending unfavorite request is cancelled before the new task replaces it.
				if (taskUnFav != null) {
					taskUnFav.cancel(true);
				}
				taskUnFav = new HttpTask(context, BLOG_UNFAV, new HttpTaskListener() {

					@Override
					public void onSuccess(int id, String result) {
						((BaseActivity) context).hideInfoProgressDialog();
						// The response is parsed without a try block, unlike onSuccess below, and
						// success is decided by comparing its flag with ErrorCode.SUCCESS.
						OutBaseVo vo = JSON.parseObject(result, OutBaseVo.class);
						if (vo.getFlag().equals(ErrorCode.SUCCESS.getCode())) {
							// Removal is by index, so it relies on the list not having shifted
							// since the row was bound.
							list.remove(position);
							notifyDataSetChanged();
						} else {
							Util.showToast(context, vo.getMsg());
						}

					}

					@Override
					public void onException(int id) {
						((BaseActivity) context).hideInfoProgressDialog();
					}
				});
				taskUnFav.execute("http://lifecircle.example:8080/client-life-circle/v1/favorite/unFavorite",
						vo.toString());
			}
		});
		comfimDialog.setCancleBtnListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				comfimDialog.dismissDialog();
			}
		});
		comfimDialog.showDialog();
	}

	/**
	 * Click handler for one picture slot: it remembers the row position, the slot index and the
	 * view it is attached to.
	 */
	class ImageClick implements OnClickListener {

		int position;
		int index;
		View view;

		public ImageClick(int position, int index, View view) {
			this.position = position;
			this.index = index;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// Only a visible slot of a post with a server blogId opens the viewer, which gets the
			// start index, the full picture list, the row position and the model.
			if ((view.getVisibility() == View.VISIBLE) && (list.get(position).getBlogId() != 0)) {
				Intent intent = new Intent(context, ScanBlogPhotoActivity.class);
				intent.putExtra("index", index);
				intent.putExtra("list", (Serializable) list.get(position).getPics());
				intent.putExtra("position", position);
				intent.putExtra("blog", list.get(position));
				context.startActivity(intent);
			}

		}

	}

	/**
	 * Builds the resend request off the UI thread, then on the UI thread makes sure PublishService
	 * is running and queues the request there.
	 */
	class submitBlogAsyncTask extends AsyncTask<BlogModel, Void, Task> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Task doInBackground(BlogModel... params) {
			BlogModel bean = params[0];
			InputBlogVo vo = new InputBlogVo();
			vo.setAreaCode(bean.getAreaCode());
			vo.setDistrictId(bean.getDistrictId());
			vo.setContent(bean.getContent());
			vo.setAddress(bean.getAddress());
			vo.setGpsLatitude(bean.getGpsLatitude());
			vo.setGpsLongitude(bean.getGpsLongitude());
			// 只保留本地仍存在的图片文件
			List<String> pics = new ArrayList<String>();
			// Paths that no longer exist are skipped, and an exception on one path is printed and
			// skipped, so a post whose files are all gone is sent with an empty picture list.
			if ((bean.getPics() != null) && (bean.getPics().size() > 0)) {
				for (int i = 0; i < bean.getPics().size(); i++) {
					try {
						String path = bean.getPics().get(i);
						File tempFile = new File(path);
						if ((tempFile != null) && tempFile.exists()) {
							pics.add(path);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			vo.setPics(pics);
			Map<String, String> map = new HashMap<String, String>();
			// The task carries two strings: the request object as built here and the model's own
			// toString.
			map.put("vo", vo.toString());
			map.put("newVo", bean.toString());
			return new Task(12, map);
		}

		@Override
		protected void onPostExecute(Task result) {
			if (!PublishService.isrun) {// 发布服务未运行时启动
				// The flag is set before the service start so a second resend finishing soon after
				// does not start the service again.
				PublishService.isrun = true;
				Intent it = new Intent(context, PublishService.class);
				context.startService(it);
			}
			// The task is queued whether or not the service had to be started.
			if (result != null) {
				PublishService.addNewTask(result);
			}
		}
	}

	/** 发起关注请求 */
	private void requestFollow(long userId) {
		// Cancels any earlier follow request, stores the row for the callback, then sends the
		// target user id.
		InputFollowVo vo = new InputFollowVo();
		vo.setTargetUserId(userId);
		if (followTask != null) {
			followTask.cancel(true);
		}
		followTaskPosition = followPosition;
		followTask = new HttpTask(context, FOLLOW_ID, this);
		followTask.execute("http://lifecircle.example:8080/client-life-circle/v1/user/follow", vo.toString());
	}

	/** 发起取消关注请求 */
	private void requestUnFollow(long userId) {
		// Same steps as requestFollow, but with the unfollow task, position field and id.
		InputFollowVo vo = new InputFollowVo();
		vo.setTargetUserId(userId);
		if (unFollowTask != null) {
			unFollowTask.cancel(true);
		}
		unFollowTaskPosition = followPosition;
		unFollowTask = new HttpTask(context, UNFOLLOW_ID, this);
		unFollowTask.execute("http://lifecircle.example:8080/client-life-circle/v1/user/unFollow", vo.toString());
	}

	/** 点赞请求 */
	private void requestLike(int index) {
		// isLoading lets only one like or unlike run at a time; taps while it is set do nothing.
		// It is cleared in onSuccess/onException for any task id, including follow results.
		if (!isLoading) {
			likePosition = index;
			InputLikeVo vo = new InputLikeVo();
			vo.setBlogId(list.get(index).getBlogId());
			if (taskLike != null) {
				taskLike.cancel(true);
			}
			isLoading = true;
			taskLike = new HttpTask(context, BLOG_LIKE, this);
			taskLike.execute("http://lifecircle.example:8080/client-life-circle/v1/like/like", vo.toString());
		}
	}

	/** 取消点赞请求 */
	private void requestUnLike(int index) {
		if (!isLoading) {
			likePosition = index;
			InputLikeVo vo = new InputLikeVo();
			vo.setBlogId(list.get(index).getBlogId());
			if (taskUnLike != null) {
				taskUnLike.cancel(true);
			}
			isLoading = true;
			taskUnLike = new HttpTask(context, BLOG_UNLIKE, this);
			taskUnLike.execute("http://lifecircle.example:8080/client-life-circle/v1/like/unLike", vo.toString());
		}
	}

	/**
	 * Parses the body into OutputBaseVo; if parsing fails the exception is printed and nothing
	 * else happens beyond clearing isLoading.
	 */
	@Override
	public void onSuccess(int id, String result) {
		isLoading = false;
		OutputBaseVo resultString = null;
		try {
			resultString = JSON.parseObject(result, OutputBaseVo.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (resultString != null) {
			switch (id) {
			case FOLLOW_ID:// 关注回调
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					// Every row by the same author is marked followed, not just the tapped one;
					// three posts by user 7 would all switch to the followed style.
					BlogModel model = list.get(followTaskPosition);
					for (int i = 0; i < list.size(); i++) {
						BlogModel tempModel = list.get(i);
						if (tempModel.getUserId() == model.getUserId()) {
							tempModel.setFollowed(true);
						}
					}
					Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
					notifyDataSetChanged();
					// sendBroadcast is an empty hook here; subclasses can override it to react
					// after a follow change.
					sendBroadcast();
				} else {
					if (resultCallback != null) {
						resultCallback.onResult(followTaskPosition, FOLLOW_ID, false, resultString.getMsg());
					}
					Toast.makeText(context, resultString.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case UNFOLLOW_ID:// 取消关注回调
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					BlogModel model = list.get(unFollowTaskPosition);
					for (int i = 0; i < list.size(); i++) {
						BlogModel tempModel = list.get(i);
						if (tempModel.getUserId() == model.getUserId()) {
							tempModel.setFollowed(false);
						}
					}
					Toast.makeText(context, "已取消关注", Toast.LENGTH_SHORT).show();
					notifyDataSetChanged();
					sendBroadcast();
				} else {
					if (resultCallback != null) {
						resultCallback.onResult(unFollowTaskPosition, UNFOLLOW_ID, false, resultString.getMsg());
					}
					Toast.makeText(context, resultString.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case BLOG_FAV:
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					if (resultCallback != null) {
						resultCallback.onResult(favPosition, BLOG_FAV, true, resultString.getMsg());
					}
					// The favorite count goes up by one and the flag is set, after the callback
					// has been told of the success.
					BlogModel model = list.get(favPosition);
					model.setFavCount(model.getFavCount() + 1);
					model.setFavorite(true);
					notifyDataSetChanged();
				} else {
					if (resultCallback != null) {
						resultCallback.onResult(favPosition, BLOG_FAV, false, resultString.getMsg());
					}
					Toast.makeText(context, resultString.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case BLOG_LIKE:
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					if (resultCallback != null) {
						resultCallback.onResult(likePosition, BLOG_LIKE, true, resultString.getMsg());
					}
					BlogModel model = list.get(likePosition);
					model.setLikeCount(model.getLikeCount() + 1);
					model.setLiked(true);
					notifyDataSetChanged();
				} else {
					if (resultCallback != null) {
						resultCallback.onResult(likePosition, BLOG_LIKE, false, resultString.getMsg());
					}
					Toast.makeText(context, resultString.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case BLOG_UNFAV:
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					if (resultCallback != null) {
						resultCallback.onResult(favPosition, BLOG_UNFAV, true, resultString.getMsg());
					}
					BlogModel model = list.get(favPosition);
					// The count is kept from going below zero: a count of 0 gives -1, which is
					// stored as 0.
					int tempCount = model.getFavCount() - 1;
					if (tempCount < 0) {
						tempCount = 0;
					}
					model.setFavCount(tempCount);
					model.setFavorite(false);
					notifyDataSetChanged();
				} else {
					if (resultCallback != null) {
						resultCallback.onResult(favPosition, BLOG_UNFAV, false, resultString.getMsg());
					}
					Toast.makeText(context, resultString.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			case BLOG_UNLIKE:
				if (ErrorCode.SUCCESS.getCode().equals(resultString.getFlag())) {
					if (resultCallback != null) {
						resultCallback.onResult(likePosition, BLOG_UNLIKE, true, resultString.getMsg());
					}
					BlogModel model = list.get(likePosition);
					// The like count is clamped the same way, so unliking a post showing 0 likes
					// keeps it at 0.
					int tempLikeCount = model.getLikeCount() - 1;
					if (tempLikeCount < 0) {
						tempLikeCount = 0;
					}
					model.setLikeCount(tempLikeCount);
					model.setLiked(false);
					notifyDataSetChanged();
				} else {
					if (resultCallback != null) {
						resultCallback.onResult(likePosition, BLOG_UNLIKE, false, resultString.getMsg());
					}
					Toast.makeText(context, resultString.getMsg(), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	@Override
	public void onException(int id) {
		isLoading = false;
		switch (id) {
		case FOLLOW_ID:
		case UNFOLLOW_ID:
			if (resultCallback != null) {
				// The unfollow and follow ids share this branch, and the id decides which stored
				// position is reported.
				resultCallback.onResult(id == UNFOLLOW_ID ? unFollowTaskPosition : followTaskPosition, id, false, "网络异常，请稍后再试！");
			}
			break;
		case BLOG_FAV:
		case BLOG_UNFAV:
			if (resultCallback != null) {
				resultCallback.onResult(favPosition, id, false, "网络异常，请稍后再试！");
			}
			break;
		case BLOG_LIKE:
		case BLOG_UNLIKE:
			// Only the like branches catch exceptions thrown by the callback.
			try {
				if (resultCallback != null) {
					resultCallback.onResult(likePosition, id, false, "网络异常，请稍后再试！");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	public boolean isFollowFlag() {
		return followFlag;
	}

	public void setFollowFlag(boolean followFlag) {
		this.followFlag = followFlag;
	}

	/**
	 * Read by getView when it sets each row's follow label; it starts false in the constructor.
	 */
	private boolean followFlag;

	/**
	 * Holds the child views of one inflated row so a recycled row skips findViewById; it is stored
	 * as the row view's tag.
	 */
	protected final class ViewHolder {
		TextView blog_del, blog_repub;// 删除微博和重发微博，发送失败状态
		View divide_bar;
		TextView tvFromArea;
		ImageView imgGuan;
		ImageView user_head;
		TextView user_name;
		TextView friend_blog_time;
		LinearLayout ll_header_item;

		TextViewFixTouchConsume blog_content;

		TextView city;

		TextView tv_come;
		TextView tv_where;

		TextView tv_follow;

		TextView blog_time;

		ImageView img_one, img_1, img_2, img_3;

		LinearLayout img_lay;
		LinearLayout img_1_lay;
		LinearLayout img_2_lay;
		LinearLayout img_3_lay;

		TextView comment_count;

		TextView like_count;

		TextView collect_count;

		TextView img_count;

		RelativeLayout addressLayout;

		TextView addressName, addressDistance;
		View icon_fav;
	}

	/**
	 * 朋友圈列表回调
	 * 
	 */
	public static interface ResultCallback {
		/**
		 * 
		 * @param position 列表位置
		 * @param type 操作类型
		 * @param succeed 表示成功
		 * @param msg 结果消息
		 */
		public void onResult(int position, int type, boolean succeed, String msg);
	}

	/** 删除卡片的回调 */
	public static interface RemoveAdCardCallback {
		/**
		 * Receives the position of the card to remove.
		 */
		public void removeAdCard(int adPositon);
	}

	/**
	 * The dialog's tag must hold an Integer row position, because the listener below unboxes it
	 * when the user picks the option.
	 */
	NoCareDialog myMenuDialog = null;
	NoCareDialog.OnNoCareClickListener nocarelistener = new NoCareDialog.OnNoCareClickListener() {
		@Override
		public void onClick() {
			if (removeCardCallback != null) {
				// The cast fails if the dialog is null or its tag is not an Integer.
				int pos = (Integer) myMenuDialog.getTag();
				removeCardCallback.removeAdCard(pos);
			}
		}
	};

	/**
	 * Empty here; called after each follow or unfollow success so subclasses can notify other
	 * screens.
	 */
	protected void sendBroadcast() {

	}

}
