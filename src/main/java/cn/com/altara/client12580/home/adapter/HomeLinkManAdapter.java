/*
 * Shows contacts in an animated expandable list grouped under first-letter headings, with one row
 * per contact carrying a status label. Tapping a label that reads 添加 sends an add-friend request
 * through FriendSearchPresenter while the host's progress dialog is shown. On the result it
 * updates the contact's status and refreshes the list. getPositionForSection maps a letter to the
 * first matching group. The context must be a HomeLinkManActivity, because the click handler casts
 * it to reach the progress dialog.
 */
package cn.com.altara.client12580.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.activity.HomeLinkManActivity;
import cn.com.altara.client12580.home.model.entity.LinkManDbModel;
import cn.com.altara.client12580.home.model.entity.LinkMansModel;
import cn.com.altara.client12580.home.model.vo.AddFriendInPutVo;
import cn.com.altara.client12580.home.presenter.FriendSearchPresenter;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import java.util.List;

@SuppressLint("NewApi")
public class HomeLinkManAdapter extends
		AnimatedExpandableListView.AnimatedExpandableListAdapter implements
		SectionIndexer{

	/**
	 * Request id passed to AddFriend; the callbacks below receive it but never check it.
	 */
	private final int TASK_ADD = 1;
	private Context context;
	/**
	 * Each LinkMansModel is one group: getParent supplies its heading text and getList its
	 * contacts.
	 */
	private List<LinkMansModel> list;
	private LayoutInflater inflater;

	public HomeLinkManAdapter(Context ctx, List<LinkMansModel> models) {
		list = models;
		context = ctx;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * The fields are assigned by the generated ViewBinder from the same package, which writes them
	 * directly, so they must not be private.
	 */
	static class ChildViewHolder {
		@Bind(R.id.tvLinkManName)
		TextView tvLinkManName;
		@Bind(R.id.tvLinkFriendStatus)
		TextView tvLinkFriendStatus;

		ChildViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder childHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_link_friend_child,parent, false);
			childHolder = new ChildViewHolder(convertView);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		// The row is filled only when the group has contacts; otherwise the inflated or recycled
		// view is returned as it is.
		if ((list.get(groupPosition).getList() != null)
				&& (list.get(groupPosition).getList().size() > 0)) {
			final LinkManDbModel child = list.get(groupPosition).getList().get(childPosition);
			childHolder.tvLinkManName.setText(child.getName());
			final int status = child.getStatus();
			final String mobile = child.getMobile();
			// Statuses -2, 0 and 1 get a grey label with no background. Any other status gets the
			// 添加 label on bg_add_link_man, which is the only text the click handler acts on.
			if (-2 == status || 0 == status || 1 == status) {
				if (-2 == status) {
					childHolder.tvLinkFriendStatus.setText("匹配中");
				}else if(0 == status){
					childHolder.tvLinkFriendStatus.setText("等待验证");
				}else {
					childHolder.tvLinkFriendStatus.setText("已添加");
				}
				childHolder.tvLinkFriendStatus.setTextColor(context.getResources().getColor(R.color.color_B3B3B3));
				childHolder.tvLinkFriendStatus.setBackgroundResource(0);
			} else {
				childHolder.tvLinkFriendStatus.setText("添加");
				childHolder.tvLinkFriendStatus.setTextColor(context.getResources().getColor(R.color.color_333333));
				childHolder.tvLinkFriendStatus.setBackgroundResource(R.drawable.bg_add_link_man);
			}
			// A fresh listener is set on every bind so it captures this row's contact and mobile
			// number. Its text check makes taps on rows showing any other label do nothing.
			childHolder.tvLinkFriendStatus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if("添加".equals(childHolder.tvLinkFriendStatus.getText())){
						if (Util.isNetworkAvailable(context)) {
							((HomeLinkManActivity) context).showInfoProgressDialog();
							// Disabled until a callback runs, so repeated taps cannot send
							// duplicate requests; both onSuccess and onException re-enable it.
							childHolder.tvLinkFriendStatus.setEnabled(false);
							AddFriendInPutVo vo = new AddFriendInPutVo();
							vo.friendId = mobile;
							FriendSearchPresenter presenter = new FriendSearchPresenter();
							presenter.AddFriend(TASK_ADD, vo,new HttpTaskListener() {
								@Override
								public void onSuccess(int requestId, Object object) {
									OutBaseVo outBaseVo = (OutBaseVo) object;
									String flag = outBaseVo.getFlag();
									((HomeLinkManActivity) context).hideInfoProgressDialog();
									// Flags "00-00" and "06-11" set the contact's status to 0 and
									// refresh, so the row then shows the 等待验证 label. "06-01" hands
									// off to HandlerEventActivity, and any other flag only shows
									// the server message.
									if ("00-00".equals(flag)) {
										Util.showToast(context, outBaseVo.getMsg());
										child.setStatus(0);
										notifyDataSetChanged();
									} else if ("06-01".equals(flag)) {
										HandlerEventActivity.handlerEvent(context, 170, "4");
									} else if("06-11".equals(flag)){
										child.setStatus(0);
										notifyDataSetChanged();
										Util.showToast(context, outBaseVo.getMsg());
									}else {
										Util.showToast(context, outBaseVo.getMsg());
									}
									childHolder.tvLinkFriendStatus.setEnabled(true);
								}
								@Override
								public void onException(int requestId) {
									childHolder.tvLinkFriendStatus.setEnabled(true);
									((HomeLinkManActivity) context).hideInfoProgressDialog();
									Util.showToast(context, "喝杯茶,歇一歇,再试试");
								}
							});
						} else {// 当前网络异常
							Util.showToast(context,"当前网络状况不佳,请检查后重试");
						}
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// Requires getList to be non-null for every group; an empty list yields zero children.
		return list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	class ParentViewHolder {
		@Bind(R.id.tvFirstLetter)
		TextView tvFirstLetter;

		ParentViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		ParentViewHolder parentHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_link_friend_parent, parent, false);
			parentHolder = new ParentViewHolder(convertView);
			convertView.setTag(parentHolder);
		} else {
			parentHolder = (ParentViewHolder) convertView.getTag();
		}

		parentHolder.tvFirstLetter.setText(list.get(groupPosition).getParent());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Scans groups in order, comparing the upper-cased first character of each heading with
		// sectionIndex as a char code. For example, 66 ('B') matches the first heading starting
		// with b or B, and -1 means no match. An empty heading would make charAt(0) throw.
		for (int i = 0; i < getGroupCount(); i++) {
			String sortStr =  list.get(i).getParent().toUpperCase();
			char firstChar = sortStr.charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Always returns 0, and getSections returns null, so only the letter-to-group lookup above is
	 * supported.
	 */
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
