/*
 * Binds RecommendTopicBean topics to rows with a name, subject, image and follow button, and lets
 * the user follow or unfollow a topic from its row. Each bind gives the button a
 * FollowTopicOnclickListener holding that row's bean. If the user is logged on, the listener calls
 * TopicProvider with FOLLOW_ID or UNFOLLOW_ID and itself as the callback; otherwise it opens
 * LoginActivity. When the server reports success, the listener flips the bean's followed state and
 * redraws the list. After 700 ms the shared handler then asks PetTopicFragment to send a refresh
 * broadcast.
 */
package cn.com.talreza.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talreza.fragment.PetTopicFragment;
import cn.com.talreza.model.RecommendTopicBean;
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

import net.tsz.afinal.FinalBitmap;

/**
 * @描述 关注话题对应话题相关列表
 */

public class ChildListTopicAdapter extends BaseAdapter {

	/**
	 * Request ids are passed to TopicProvider and come back in onSuccess and onException to show
	 * which action finished.
	 */
	public static final int FOLLOW_ID=1;
	public static final int UNFOLLOW_ID=2;

	private Context context;

	/**
	 * getCount and getItem treat a null list as empty.
	 */
	public List<RecommendTopicBean> list;
	private FinalBitmap finalBitmap;

	public ChildListTopicAdapter(List<RecommendTopicBean> items, Context context) {
		super();
		this.list = items;
		this.context = context;
		finalBitmap = FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null rather than throwing, e.g. with 3 items position 3
		// yields null.
		return (list == null || list.size() <= position) ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.shq_pettopic_child_item, parent, false);
			holder.topic_image = (ImageView) convertView.findViewById(R.id.topic_image);
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.subjct_tv = (TextView) convertView.findViewById(R.id.subjct_tv);
			holder.weiguan_tv = (TextView) convertView.findViewById(R.id.weiguan_tv);
			holder.bottomline = (ImageView) convertView.findViewById(R.id.bottomline);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecommendTopicBean bean = list.get(position);
		holder.name_tv.setText(bean.getTopicName());
		// Both branches set the background, so a recycled row never shows the previous topic's
		// follow state.
		if(bean.isFollowed()){
			holder.weiguan_tv.setBackgroundResource(R.drawable.shq_has_followtopic);
		}else{
			holder.weiguan_tv.setBackgroundResource(R.drawable.shq_followedtopic);
		}
		finalBitmap.displayWithCorner(holder.topic_image, bean.getTopicImag(), R.drawable.shq_noavatar_big); 
		Glide.with(context)
				.load(bean.getTopicImag())
				.placeholder(R.drawable.shq_noavatar_big)
				.into(holder.topic_image);
		// A new listener is attached on every bind, so a recycled button acts on the bean now
		// shown and not on the one it was first bound to.
		holder.weiguan_tv.setOnClickListener(new FollowTopicOnclickListener(bean));
		holder.subjct_tv.setText(bean.getTopicSubject());
		return convertView;
	}


	final class ViewHolder {
		ImageView topic_image, bottomline;
		TextView weiguan_tv;
		TextView name_tv;
		TextView subjct_tv;
	}

	//关注/取消关注话题
	class FollowTopicOnclickListener implements View.OnClickListener, HttpTaskListener{
		RecommendTopicBean topicInfo;

		public FollowTopicOnclickListener(RecommendTopicBean topicInfo) {
			this.topicInfo = topicInfo;
		}

		@Override
		public void onClick(View v) {
			if(AccountInfo.isLogon) {
				if (topicInfo.isFollowed()) {
					//取消关注
					TopicProvider.getInstance().unFollowTopic(topicInfo.getTopicId(), UNFOLLOW_ID, this);
				} else {
					//关注
					TopicProvider.getInstance().followTopic(topicInfo.getTopicId(), FOLLOW_ID, this);
				}
			}else{
				Intent intent = new Intent(context,LoginActivity.class);
				context.startActivity(intent);
			}
		}

		@Override
		public void onSuccess(int id, String result) {
			// The request id picks the branch; any id other than the two constants is ignored.
			switch (id) {
				case FOLLOW_ID:
					// The reply is parsed as OutputBaseVo, and only its flag, compared with the
					// ErrorCode.SUCCESS code, decides success.
					OutputBaseVo vo = JSON.parseObject(result, OutputBaseVo.class);
					String flag = vo.getFlag();
					if (ErrorCode.SUCCESS.getCode().equals(flag)) {
						// The bean changes only after the server reports success.
						// notifyDataSetChanged then rebinds the rows, so the button background
						// switches.
						topicInfo.setFollowed(true);
						notifyDataSetChanged();
						// The handler ignores the message contents, so the what value 1 only
						// serves to post a refresh 700 ms later.
						handler.sendEmptyMessageDelayed(1, 700);
					} else {
						Util.showToast(context, "围观失败");
					}
					break;
				case UNFOLLOW_ID:
					OutputBaseVo vo2 = JSON.parseObject(result, OutputBaseVo.class);
					String flag2 = vo2.getFlag();
					if (ErrorCode.SUCCESS.getCode().equals(flag2)) {
						topicInfo.setFollowed(false);
						notifyDataSetChanged();
						handler.sendEmptyMessageDelayed(1, 700);
					} else {
						Util.showToast(context, "取消围观失败");
					}
					break;
			}
		}

		@Override
		public void onException(int id) {
			// UNFOLLOW_ID shows the unfollow failure message, and every other id falls back to the
			// follow failure message.
			Util.showToast(context, id == UNFOLLOW_ID ? "取消围观失败" : "围观失败");

		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the adapter. Every
	 * listener shares this handler, and any message it gets triggers the refresh broadcast.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PetTopicFragment.sendRefreshBroadcastReceiver(context);
		}
	};
}
