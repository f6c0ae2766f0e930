/*
 * Binds a list of MessageUpdateModel notifications to a RecyclerView, choosing among four message
 * layouts and a placeholder from each model's messageType string. getItemViewType does the
 * mapping, and onCreateViewHolder inflates the matching layout and wraps it in ActivityHolder or
 * NoActivityHolder. onBindViewHolder fills the views and attaches click handlers that open blog
 * detail, friend profile or user center screens. Follow and unfollow requests go through HttpTask
 * with this adapter as HttpTaskListener, and the task ids FOLLOW_ID and UNFOLLOW_ID tell their
 * replies apart in onSuccess. The list reference is kept, not copied, so later changes to it show
 * up on the next bind.
 */
package cn.com.talreza.adpter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talreza.BlogDetailActivity;
import cn.com.talreza.PetFriendDetailActivity;
import cn.com.talreza.UserCenterActivity;
import cn.com.talreza.model.Vo.InputFollowVo;
import cn.com.talreza.model.Vo.MessageUpdateModel;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.task.HttpTask;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.talreza.util.TimeLineUtil;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HttpTaskListener {


	private final int ACTIVITY = 1;
	/**
	 * View type for placeholder rows; any messageType not listed in getItemViewType maps here, and
	 * the fallback branch of onCreateViewHolder builds it.
	 */
	private final int NOACTIVITY = 2;
	private Context mContext;
	private List<MessageUpdateModel> mList;

	/**
	 * Held so that a new follow or unfollow request can cancel the previous one of the same kind.
	 */
	private HttpTask followTask;
	private HttpTask unFollowTask;

	public MessageListAdapter(Context context, List<MessageUpdateModel> list) {
		super();
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,   int viewType) {

		View view = null;
		RecyclerView.ViewHolder holder = null;

		// Like and fans rows share list_item_newfans, and every message layout is wrapped in
		// ActivityHolder, whose lookups leave null any id that the inflated layout lacks.
		if (viewType == ZAMBIA_MESSAGE) {
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_newfans, parent, false);
			holder = new ActivityHolder(view);
		} else if (viewType == FANS_MESSAGE) {
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_newfans, parent, false);
			holder = new ActivityHolder(view);
		} else if (viewType == ATMY_MESSAGE) {
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_atmy, parent, false);
			holder = new ActivityHolder(view);
		}else if(viewType == CIRCLE_MESSAGE){
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_circlething, parent, false);
			holder = new ActivityHolder(view);
		} else {
			// Any other view type, NOACTIVITY included, gets the placeholder layout and holder.
			view = LayoutInflater.from(mContext).inflate(R.layout.listitem_no_activity, parent, false);
			holder = new NoActivityHolder(view);
		}
		return holder;

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		MessageUpdateModel message = mList.get(position);

		// ItemClick reads the view type now, so the whole-row click matches the row bound here.
		ItemClick itemClick = new ItemClick(message, position);

		if (holder instanceof ActivityHolder) {

			ActivityHolder activityHolder = (ActivityHolder) holder;

			// Checked because layouts without img_user leave that field null.
			if(activityHolder.img_user!=null)
			ImageLoadUtil.loadCircleImg(mContext, message.getUserPhoto(), activityHolder.img_user,  R.drawable.shq_user_head);

			// sex "1" selects the girl icon; any other value, including null, shows the boy icon.
			if("1".equals(message.sex)){
				activityHolder.image_sex.setImageResource(R.drawable.message_girl);
			}else {
				activityHolder.image_sex.setImageResource(R.drawable.message_boy);
			}

			String timeFmt = message.getTimeFmt();
			// Times longer than 15 characters drop their first five, so a 19-character value keeps
			// its last 14; shorter values are shown whole.
			if (timeFmt != null && timeFmt.length() > 15)
				activityHolder.tv_at_time.setText(timeFmt.substring(5));
			else
				activityHolder.tv_at_time.setText(timeFmt);

			// Recomputed from the model rather than read from the holder; it equals the type the
			// holder was created for as long as the list entry is unchanged.
			int type = getItemViewType(position);

			switch (type) {
				case FANS_MESSAGE:
					// Only the exact string "false" shows the add-follow background; any other
					// value, including null, shows the already-followed one.
					if("false".equals(message.getIsFollow())){
						activityHolder.bt_focus.setBackgroundResource(R.drawable.bt_add_follow);
					}else{
						activityHolder.bt_focus.setBackgroundResource(R.drawable.bt_added_follow);
					}

					activityHolder.tvnewfans.setText(message.getNickname());
					activityHolder.tvnewfans.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Intent intent = new Intent(mContext, PetFriendDetailActivity.class);
							Long num;
							// Fans rows open the profile of fansUserId; a non-numeric value is
							// logged and the tap does nothing.
							try {
								num = Long.parseLong(message.fansUserId);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								return;
							}
							intent.putExtra("userId", num);
							mContext.startActivity(intent);
						}
					});


					activityHolder.img_user.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							Intent intent = new Intent(mContext, PetFriendDetailActivity.class);
							Long num;
							try {
								num = Long.parseLong(message.fansUserId);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								return;
							}
							intent.putExtra("userId", num);
							mContext.startActivity(intent);
							Util.uMengLog(mContext, "头像", "MessageListAdapter");
						}
					});

					activityHolder.bt_focus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});

					break;

				// Like and circle rows share handling: the prompt opens the blog by blogId, while
				// name and avatar open the profile of userId rather than fansUserId.
				case ZAMBIA_MESSAGE:
				case CIRCLE_MESSAGE:

					activityHolder.tv_prompt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, BlogDetailActivity.class);
							// This parse has no catch, so blogId must be numeric here.
							Long blogid = Long.parseLong(message.getBlogId());
							intent.putExtra("blogId", blogid);
							mContext.startActivity(intent);
						}
					});

					activityHolder.tvnewfans.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, PetFriendDetailActivity.class);
							Long num;
							try {
								num = Long.parseLong(message.userId);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								return;
							}
							intent.putExtra("userId", num);
							mContext.startActivity(intent);
						}
					});
					activityHolder.img_user.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							Intent intent = new Intent(mContext, PetFriendDetailActivity.class);
							Long num;
							try {
								num = Long.parseLong(message.userId);
							} catch (NumberFormatException e) {
								e.printStackTrace();
								return;
							}
							intent.putExtra("userId", num);
							mContext.startActivity(intent);
							Util.uMengLog(mContext, "头像", "MessageListAdapter");
						}
					});
					activityHolder.tvnewfans.setText(message.getNickname());
					// The prompt is the fixed text followed by typeName; a null typeName is
					// appended as the text "null".
					activityHolder.tv_prompt.setText("对你的新鲜事发表了"+message.typeName);
					break;
				case ATMY_MESSAGE:

					// At-me rows open the blog from both the content block and its text view, each
					// parsing blogId without a catch.
					activityHolder.ll_atmycontent.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									BlogDetailActivity.class);

							Long blogid = Long.parseLong(message.getBlogId());
							intent.putExtra("blogId", blogid);
							mContext.startActivity(intent);
						}
					});

					activityHolder.tv_content.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									BlogDetailActivity.class);

							Long blogid = Long.parseLong(message.getBlogId());
							intent.putExtra("blogId", blogid);
							mContext.startActivity(intent);
						}
					});

					activityHolder.tv_user_name.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// When the author's id equals AccountInfo.mallUserId the user center
							// opens; otherwise userId is parsed and the friend profile opens.
							if (String.valueOf(message.getUserId()).equals(
									AccountInfo.mallUserId)) {
								Intent intent = new Intent(mContext,
										UserCenterActivity.class);
								mContext.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext,
										PetFriendDetailActivity.class);
								Long userid = Long.parseLong(message.getUserId());
								intent.putExtra("userId", userid);
								mContext.startActivity(intent);
							}
						}
					});

					activityHolder.imguser.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (String.valueOf(message.getUserId()).equals(
									AccountInfo.mallUserId)) {
								Intent intent = new Intent(mContext,
										UserCenterActivity.class);
								mContext.startActivity(intent);
							} else {
								Intent intent = new Intent(mContext,
										PetFriendDetailActivity.class);
								Long userid = Long.parseLong(message.getUserId());
								intent.putExtra("userId", userid);
								mContext.startActivity(intent);
							}
						}
					});

					// This layout's avatar is imguser, loaded here separately from img_user loaded
					// above.
					ImageLoadUtil.loadCircleImg(mContext, message.getUserPhoto(), activityHolder.imguser,  R.drawable.shq_user_head);

					activityHolder.tv_user_name.setText(message.getNickname());
					activityHolder.tv_content.setText(message.getText());
					// Runs after setText so it acts on this message's text.
					TimeLineUtil.addLinks(activityHolder.tv_content,mContext);

					break;
			}

			// Set for every message row, although ItemClick starts a screen only for at-me rows.
			activityHolder.itemView.setOnClickListener(itemClick);

		} else if (holder instanceof NoActivityHolder) {

			NoActivityHolder noActivityHolder = (NoActivityHolder) holder;
			// Placeholder rows show only the time field, filled with a fixed notice, and hide
			// title and content.
			noActivityHolder.time.setText("暂无记录");
			noActivityHolder.title.setVisibility(View.GONE);
			noActivityHolder.content.setVisibility(View.GONE);
		}

	}

	/**
	 * View type ids returned by getItemViewType and tested in onCreateViewHolder and
	 * onBindViewHolder; they differ from NOACTIVITY, which is 2.
	 */
	public static final int FANS_MESSAGE = 10010115;

	public static final int ZAMBIA_MESSAGE = 10010114;

	public static final int ATMY_MESSAGE = 10010116;

	public static final int CIRCLE_MESSAGE = 10010117;
	/**
	 * 关注任务标识
	 **/
	private static final int FOLLOW_ID = 3;
	/**
	 * 取消关注任务标识
	 **/
	private static final int UNFOLLOW_ID = 4;

	/**
	 * 请求关注数据
	 *
	 */
	private void requestFollow(long userId) {

		InputFollowVo vo = new InputFollowVo();
		vo.setTargetUserId(userId);
		// Cancels an earlier follow request so followTask holds at most one; the body is
		// vo.toString(), and FOLLOW_ID routes the reply in onSuccess.
		if (followTask != null) {

			followTask.cancel(true);
		}

		followTask = new HttpTask(mContext, FOLLOW_ID, this);
		followTask.execute("http://hi.portal.example:8080/client-life-circle/v1/user/follow", vo.toString());

	}

	/**
	 * 请求取消关注数据
	 */
	private void requestUnFollow(long userId) {

		InputFollowVo vo = new InputFollowVo();
		vo.setTargetUserId(userId);
		if (unFollowTask != null) {
			unFollowTask.cancel(true);
		}
		// Same pattern as requestFollow, tagged with UNFOLLOW_ID.
		unFollowTask = new HttpTask(mContext, UNFOLLOW_ID, this);
		unFollowTask.execute("http://hi.portal.example:8080/client-life-circle/v1/user/unFollow", vo.toString());
	}

	@Override
	public int getItemCount() {
		// Counts every entry; an empty list shows no rows at all, not a placeholder.
		return mList.size();
	}

	@Override
	public int getItemViewType(int position) {

		int viewType = ZAMBIA_MESSAGE;
		// position must be a valid index. Codes "10002" and "10007" give ZAMBIA_MESSAGE, "10001"
		// FANS_MESSAGE, "10006" ATMY_MESSAGE and "10009" CIRCLE_MESSAGE; anything else, null
		// included, gives NOACTIVITY.
		String type = mList.get(position).getMessageType();
		if (mList.size() < 1) {
			viewType = NOACTIVITY;
		} else if ("10002".equals(type) || "10007".equals(type) ) {
			viewType = ZAMBIA_MESSAGE;
		} else if ("10001".equals(type)) {
			viewType = FANS_MESSAGE;
		} else if ("10006".equals(type)) {

			viewType = ATMY_MESSAGE;

		} else if ("10009".equals(type)) {
			viewType = CIRCLE_MESSAGE;
		} else {
			viewType = NOACTIVITY;
		}

		return viewType;
	}

	@Override
	public void onSuccess(int id, String result) {
		OutputBaseVo resultString = null;
		try {

			// A parse failure is logged and leaves resultString null, which ends handling before
			// the id switch.
			resultString = JSON.parseObject(result, OutputBaseVo.class);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (resultString == null)
			return;
		switch (id) {
			case FOLLOW_ID: // 请求关注
				break;
			case UNFOLLOW_ID: // 请求取消关注
				break;
		}
	}

	@Override
	public void onException(int id) {

	}

	class ItemClick implements View.OnClickListener {
		MessageUpdateModel model;
		int type;
		int currentPos;

		/**
		 * type holds the row's view type id, so a non-numeric messageType maps to the
		 * placeholder type instead of failing during bind.
		 */
		public ItemClick(MessageUpdateModel models, int position) {
			model = models;
			type = getItemViewType(position);
			currentPos = position;
		}

		@Override
		public void onClick(View arg0) {
			try {
				Intent intent = null;

				// Only ATMY_MESSAGE builds an intent, and a non-numeric blogId returns early;
				// other types leave intent null, so the click starts nothing.
				switch (type) {
					case ATMY_MESSAGE:
						intent = new Intent(mContext, BlogDetailActivity.class);
						Long blogid;
						try {
							blogid = Long.parseLong(model.getBlogId());
						} catch (Exception e) {
							return;
						}
						intent.putExtra("blogId", blogid);
						break;
					default:
						break;
				}
				if (intent != null)
					mContext.startActivity(intent);
			} catch (Exception e) {

			}

		}
	}

	private class NoActivityHolder extends RecyclerView.ViewHolder {

		public TextView title;

		public TextView time;

		public TextView content;

		public NoActivityHolder(View v) {
			super(v);
			// title and time come from com.altara.R and content from the client's R, so the
			// placeholder layout must carry ids from both.
			title = (TextView) v.findViewById(com.altara.R.id.title);
			time = (TextView) v.findViewById(com.altara.R.id.time);
			content = (TextView) v.findViewById(R.id.content);
		}
	}

	private class ActivityHolder extends RecyclerView.ViewHolder {

		ImageView img;

		TextView tvcontent;

		TextView content;

		TextView tvnewfans;

		TextView title;

		TextView time;

		Button bt_focus;

		ImageView img_user;

		ImageView image_sex;

		TextView tv_user_name;

		TextView tv_at_time;

		TextView tv_content;

		ImageView imguser;

		TextView tv_prompt;

		LinearLayout ll_atmycontent;

		/**
		 * Looks up every id used by any message layout; ids absent from the inflated layout give
		 * null, and img, content, title and time are not assigned here.
		 */
		public ActivityHolder(View v) {
			super(v);
			tvcontent = (TextView) v.findViewById(R.id.tv_circle_thing);
			tvnewfans = (TextView) v.findViewById(R.id.tvnewfans);
			bt_focus = (Button) v.findViewById(R.id.bt_focus);
			img_user = (ImageView) v.findViewById(R.id.img_user);
			image_sex = (ImageView) v.findViewById(R.id.image_sex);
			tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
			tv_at_time = (TextView) v.findViewById(R.id.tv_at_time);
			tv_content = (TextView) v.findViewById(R.id.tv_content);
			imguser = (ImageView) v.findViewById(R.id.imguser);
			ll_atmycontent = (LinearLayout) v.findViewById(R.id.ll_atmycontent);
			tv_prompt = (TextView) v.findViewById(R.id.tv_prompt);

		}
	}

}
