/*
 * Shows a user's comments in a ListView through AsyncListAdapter: bindView looks up the row's
 * views into a CommentViewHolder, and setViewContent copies a UserComment's shop name, kw, hj and
 * fw values, content and formatted update time into them. setViewContent needs bindView to have
 * filled the same holder first.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.UserComment;
import cn.com.altara.client12580.utils.Util;

public class UserCommentListAdapter extends
        AsyncListAdapter<UserComment, UserCommentListAdapter.CommentViewHolder> {

    public UserCommentListAdapter(Context context, ListView list,
            int resource_id, RetryCallback callback) {
        super(context, list, resource_id, callback);
    }

    @Override
    public CommentViewHolder getViewHolder() {
        return new CommentViewHolder();
    }

    @Override
    public void bindView(CommentViewHolder viewHolder, View view) {
        viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.updateTime = (TextView) view
                .findViewById(R.id.comment_update_time);
        viewHolder.kw = (TextView) view.findViewById(R.id.kw);
        viewHolder.hj = (TextView) view.findViewById(R.id.hj);
        viewHolder.fw = (TextView) view.findViewById(R.id.fw);
        viewHolder.comment = (TextView) view.findViewById(R.id.tv_content);

    }

    @Override
    public void setViewContent(CommentViewHolder viewHolder, UserComment record) {
        viewHolder.name.setText(record.ShopName);
        viewHolder.kw.setText(record.kw);
        viewHolder.hj.setText(record.hj);
        viewHolder.fw.setText(record.fw);
        viewHolder.comment.setText(record.cont);

        // Only the first eight characters of updateTime are formatted, and nothing guards
        // substring, so a null or shorter value throws.
        viewHolder.updateTime.setText(Util.formatTimeString(record.updateTime
                .substring(0, 8)));

    }

    /**
     * Keeps the views found once by bindView, so that setViewContent can write each record without
     * looking them up again.
     */
    public class CommentViewHolder {
        TextView name;
        TextView level;
        TextView comment;
        TextView updateTime;
        TextView kw;
        TextView hj;
        TextView fw;

    }
}
