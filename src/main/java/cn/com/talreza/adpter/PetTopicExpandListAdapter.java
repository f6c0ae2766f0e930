package cn.com.talreza.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talreza.fragment.PetTopicFragment;
import cn.com.talreza.model.PetSquareGroup;
import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.provider.TopicProvider;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.AnimatedExpandableListView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 话题广场的分组列表：分组为推荐话题、热门话题，子项为话题，每个子项带围观（关注）按钮。
 * 围观状态改变后通过 TransFollowedListener 告知 PetTopicFragment 更新“我的关注”条。
 */
public class PetTopicExpandListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	public static final int FOLLOW_ID = 1;
	public static final int UNFOLLOW_ID = 2;

	private PetTopicFragment fragment;
	private Context context;
	private List<PetSquareGroup> list;
	private TransFollowedListener transDataListener;

	public PetTopicExpandListAdapter(PetTopicFragment fragment, Context context, List<PetSquareGroup> list) {
		this.fragment = fragment;
		this.context = context;
		this.list = list;
	}

	public void setTransFollowedLitener(TransFollowedListener transDataListener) {
		this.transDataListener = transDataListener;
	}

	public interface TransFollowedListener {
		void transData(TopicInfo top, boolean isAdd);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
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
	public int getRealChildrenCount(int groupPosition) {
		List<TopicInfo> child = list.get(groupPosition).getChildList();
		return child == null ? 0 : child.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad * 2, pad, pad, pad);
		tv.setBackgroundColor(Color.rgb(0xF0, 0xF0, 0xF0));
		tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		tv.setText(list.get(groupPosition).getName());
		return tv;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shq_topic_item, parent, false);
		}
		TopicInfo bean = list.get(groupPosition).getChildList().get(childPosition);
		((TextView) convertView.findViewById(R.id.name_tv)).setText(bean.getName());
		((TextView) convertView.findViewById(R.id.subjct_tv)).setText(bean.getRemark());
		TextView weiguan = (TextView) convertView.findViewById(R.id.weiguan_tv);
		if (bean.isFollowed()) {
			weiguan.setText("已围观");
			weiguan.setTextColor(Color.parseColor("#999999"));
			weiguan.setBackgroundResource(R.drawable.shq_follow_bg);
		} else {
			weiguan.setText("围观");
			weiguan.setTextColor(Color.parseColor("#fc5c2c"));
			weiguan.setBackgroundResource(R.drawable.shq_unfollow_bg);
		}
		weiguan.setOnClickListener(new FollowTopicOnclickListener(bean));
		Glide.with(context).load(bean.getPics()).placeholder(R.drawable.shq_topic_logo)
				.into((ImageView) convertView.findViewById(R.id.topic_image));
		return convertView;
	}

	/**
	 * 围观/取消围观话题；同一话题在各分组中的副本一起更新。
	 */
	class FollowTopicOnclickListener implements View.OnClickListener, HttpTaskListener {
		TopicInfo topicInfo;

		public FollowTopicOnclickListener(TopicInfo topicInfo) {
			this.topicInfo = topicInfo;
		}

		@Override
		public void onClick(View v) {
			if (AccountInfo.isLogon) {
				if (topicInfo.isFollowed()) {
					TopicProvider.getInstance().unFollowTopic(topicInfo.getId(), UNFOLLOW_ID, this);
				} else {
					TopicProvider.getInstance().followTopic(topicInfo.getId(), FOLLOW_ID, this);
				}
			} else {
				fragment.startActivity(new Intent(context, LoginActivity.class));
			}
		}

		@Override
		public void onSuccess(int id, String result) {
			OutputBaseVo vo = JSON.parseObject(result, OutputBaseVo.class);
			boolean follow = id == FOLLOW_ID;
			if (ErrorCode.SUCCESS.getCode().equals(vo.getFlag())) {
				for (PetSquareGroup group : list) {
					if (group.getChildList() == null) {
						continue;
					}
					for (TopicInfo li : group.getChildList()) {
						if (li.getId().equals(topicInfo.getId())) {
							li.setFollowed(follow);
						}
					}
				}
				topicInfo.setFollowed(follow);
				if (transDataListener != null) {
					transDataListener.transData(topicInfo, follow);
				}
				notifyDataSetChanged();
			} else {
				Util.showToast(context, follow ? "围观失败" : "取消围观失败");
			}
		}

		@Override
		public void onException(int id) {
			Util.showToast(context, id == UNFOLLOW_ID ? "取消围观失败" : "围观失败");
		}
	}
}
