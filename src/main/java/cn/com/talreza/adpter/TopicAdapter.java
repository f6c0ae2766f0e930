/*
 * Lists topics, each with a follow toggle whose text and colours come from isFollowed(). A tap
 * sends a follow or unfollow request through TopicProvider, or opens the login screen if not
 * logged in. The request id, FOLLOW_ID or UNFOLLOW_ID, tells onSuccess which result it got. On a
 * success flag, every list entry with the same id takes the new state, the list redraws, and
 * TransFollowedListener receives the topic, the new state and the sort value given to the
 * constructor.
 */
package cn.com.talreza.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talreza.model.TopicInfo;
import cn.com.talreza.model.Vo.OutputBaseVo;
import cn.com.talreza.provider.TopicProvider;
import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import java.util.List;

public class TopicAdapter extends BaseAdapter {

	/**
	 * The list is public and is changed in place when a follow request succeeds.
	 */
	public List<TopicInfo> list;
	private Context context;
	/**
	 * sort is not used for display. It is passed back unchanged to the listener so the receiver
	 * can tell which list the change came from.
	 */
	private int sort;
	TransFollowedListener transDataListener;
	/**
	 * FOLLOW_ID and UNFOLLOW_ID double as HttpTaskListener request ids, which is how onSuccess and
	 * onException know which action finished.
	 */
	public static final int FOLLOW_ID = 1;
	public static final int UNFOLLOW_ID = 2;

	public TopicAdapter(List<TopicInfo> items, Context context, int sort) {
		this.list = items;
		this.context = context;
		this.sort = sort;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns null past the end of the list. getView, however, reads list.get directly.
		return list != null && list.size() > position ? list.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shq_topic_item, parent, false);
			holder.topic_image = (ImageView) convertView
					.findViewById(R.id.topic_image);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.subjct_tv = (TextView) convertView
					.findViewById(R.id.subjct_tv);
			holder.weiguan_tv = (TextView) convertView
					.findViewById(R.id.weiguan_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TopicInfo bean = list.get(position);
		holder.name_tv.setText(bean.getName());
		if (bean.isFollowed()) {
			holder.weiguan_tv.setText("已围观");
			holder.weiguan_tv.setTextColor(Color.parseColor("#999999"));
			holder.weiguan_tv.setBackgroundResource(R.drawable.shq_follow_bg);
		} else {
			holder.weiguan_tv.setText("围观");
			holder.weiguan_tv.setTextColor(Color.parseColor("#fc5c2c"));
			holder.weiguan_tv.setBackgroundResource(R.drawable.shq_unfollow_bg);
		}

		// Glide shows the topic logo placeholder while getPics() loads, or if nothing loads.
		Glide.with(context).load(bean.getPics())
				.placeholder(R.drawable.shq_topic_logo).into(holder.topic_image);
		// Each bind creates a listener holding this row's bean, so both the request and its
		// callbacks act on that topic.
		holder.weiguan_tv.setOnClickListener(new FollowTopicOnclickListener(
				bean));
		holder.subjct_tv.setText(bean.getRemark());

		return convertView;
	}

	final class ViewHolder {
		ImageView topic_image;
		TextView name_tv;
		TextView subjct_tv;
		TextView weiguan_tv;
	}

	public void setTransFollowedLitener(TransFollowedListener transDataListener) {
		this.transDataListener = transDataListener;
	}

	public interface TransFollowedListener {
		void transData(TopicInfo topic, boolean isFollowed, int sort);
	}

	/**
	 * 关注话题
	 */
	class FollowTopicOnclickListener implements View.OnClickListener,
			HttpTaskListener {
		TopicInfo topicInfo;

		public FollowTopicOnclickListener(TopicInfo topicInfo) {
			this.topicInfo = topicInfo;
		}

		@Override
		public void onClick(View v) {
			// AccountInfo.isLogon is read as a static flag when the click happens.
			if (AccountInfo.isLogon) {
				if (topicInfo.isFollowed()) {
					TopicProvider.getInstance().unFollowTopic(
							topicInfo.getId(), UNFOLLOW_ID, this);

				} else {
					TopicProvider.getInstance().followTopic(topicInfo.getId(),
							FOLLOW_ID, this);
				}
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
		}

		@Override
		public void onSuccess(int id, String result) {
			switch (id) {
			case FOLLOW_ID:
				// Success is decided only by comparing the response flag with ErrorCode.SUCCESS's
				// code. Any other flag shows a failure toast and leaves the state as it was.
				OutputBaseVo vo = JSON.parseObject(result, OutputBaseVo.class);
				String flag = vo.getFlag();
				if (ErrorCode.SUCCESS.getCode().equals(flag)) {
					topicInfo.setFollowed(true);
					notifyDataSetChanged();
					setChangeData(FOLLOW_ID, sort);
				} else {
					Util.showToast(context, "围观失败");
				}
				break;
			case UNFOLLOW_ID:
				OutputBaseVo ltvo = JSON
						.parseObject(result, OutputBaseVo.class);
				String ltflag = ltvo.getFlag();
				if (ErrorCode.SUCCESS.getCode().equals(ltflag)) {
					topicInfo.setFollowed(false);
					notifyDataSetChanged();
					setChangeData(UNFOLLOW_ID, sort);
				} else {
					Util.showToast(context, "取消围观失败");
				}
				break;

			default:
				break;
			}

		}

		/**
		 * A failed request changes nothing and shows a toast.
		 */
		@Override
		public void onException(int id) {
			Util.showToast(context, id == UNFOLLOW_ID ? "取消围观失败" : "围观失败");
		}

		/**
		 * Any type other than FOLLOW_ID is treated as unfollow.
		 */
		private void setChangeData(int type, int sort) {
			if (type == FOLLOW_ID) {
				// Entries are matched by getId().equals, so every duplicate of the topic flips,
				// and each entry needs a non-null id.
				for (TopicInfo li : list) {
					if (li.getId().equals(topicInfo.getId()))
						li.setFollowed(true);
				}
				if (transDataListener != null)
					transDataListener.transData(topicInfo, true, sort);
				notifyDataSetChanged();
			} else {

				for (TopicInfo li : list) {
					if (li.getId().equals(topicInfo.getId()))
						li.setFollowed(false);
				}
				if (transDataListener != null)
					transDataListener.transData(topicInfo, false, sort);
				notifyDataSetChanged();
			}
		}
	}
}
