/*
 * Turns a blog list into one that can also show an "empty" row, drawn from its own layout with an
 * icon and a fixed message. Real blog rows reuse the parent's view with the follow control hidden.
 * The two view types let the list recycle each kind of row separately.
 */
package cn.com.talreza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talreza.model.BlogModel;
import cn.com.altara.client12580.R;

import java.util.List;

public class SelfBlogListAdapter extends BlogListAdapter {

	private int TYPE_BLOG = 0;
	private int TYPE_EMPTY = 1;

	public SelfBlogListAdapter(Activity context, List<BlogModel> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is the empty placeholder when its model's getType() equals TYPE_EMPTY (1).
		if (getItemViewType(position) == TYPE_EMPTY) {
			EmptyHolder emptyHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.shq_empty_view, null);
				emptyHolder = new EmptyHolder();
				emptyHolder.emptyImg = (ImageView) convertView
						.findViewById(R.id.img);
				emptyHolder.emptyMsg = (TextView) convertView
						.findViewById(R.id.show_msg);
				emptyHolder.emptyBtn = (Button) convertView
						.findViewById(R.id.btn);
				convertView.setTag(emptyHolder);
			} else {
				emptyHolder = (EmptyHolder) convertView.getTag();
			}
			// These views are reset on every bind, because a recycled placeholder row may come
			// back to this branch.
			emptyHolder.emptyImg.setVisibility(View.VISIBLE);
			emptyHolder.emptyImg.setImageDrawable(context.getResources()
					.getDrawable((R.drawable.shq_no_atfriends_icon)));
			emptyHolder.emptyBtn.setVisibility(View.GONE);
			emptyHolder.emptyMsg.setText("这里什么都没有~");

		} else {
			// The cast below relies on the parent storing its ViewHolder as the row's tag.
			convertView = super.getView(position, convertView, parent);
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.tv_follow.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Any type other than 1 maps to TYPE_BLOG. For example, type 0 or type 5 both give 0.
		return TYPE_EMPTY == list.get(position).getType() ? TYPE_EMPTY
				: TYPE_BLOG;
	}

	@Override
	public int getViewTypeCount() {
		// This must cover both values returned by getItemViewType, since the list needs types in
		// the range 0 to count minus 1.
		return 2;
	}

	private class EmptyHolder {
		ImageView emptyImg;
		TextView emptyMsg;
		Button emptyBtn;
	}

	@Override
	protected void sendBroadcast() {
		// Sends the same "REFRESHUSERHEADER" action as the square adapter, so listeners cannot
		// tell which list raised it.
		context.sendBroadcast(new Intent("REFRESHUSERHEADER"));
	}
}
