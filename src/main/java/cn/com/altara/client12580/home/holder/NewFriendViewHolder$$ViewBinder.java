/*
 * Assigns the six views of a new-friend row to the matching NewFriendViewHolder fields: refuse and
 * accept buttons, id, nickname, icon and description. On unbind it nulls all six.
 */
package cn.com.altara.client12580.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class NewFriendViewHolder$$ViewBinder<T extends NewFriendViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup throws if its id is absent from the item layout, so binding fails at once
		// instead of leaving a field null. Unlike the error-row binder, no click listeners are set
		// here, because the holder attaches them itself on each bind.
		view = finder.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse'");
		target.tvRefuse = finder.<TextView>castView(view, R.id.tv_refuse, "field 'tvRefuse'");
		view = finder.findRequiredView(source, R.id.tv_accept, "field 'tvAccept'");
		target.tvAccept = finder.<TextView>castView(view, R.id.tv_accept, "field 'tvAccept'");
		view = finder.findRequiredView(source, R.id.tv_friendId, "field 'tvFriendId'");
		target.tvFriendId = finder.<TextView>castView(view, R.id.tv_friendId, "field 'tvFriendId'");
		view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'");
		target.tvNickName = finder.<TextView>castView(view, R.id.tv_nickName, "field 'tvNickName'");
		view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
		target.ivIcon = finder.<ImageView>castView(view, R.id.iv_icon, "field 'ivIcon'");
		view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
		target.tvDesc = finder.<TextView>castView(view, R.id.tv_desc, "field 'tvDesc'");
	}

	@Override
	public void unbind(T target) {
		target.tvRefuse = null;
		target.tvAccept = null;
		target.tvFriendId = null;
		target.tvNickName = null;
		target.ivIcon = null;
		target.tvDesc = null;
	}
}
