/*
 * Shows shop comments for a voucher in a ListView through AsyncListAdapter. bindView maps seven
 * row views into a CommentHolder. setViewContent fills them from a ShopComment and writes an empty
 * string for every null field, so no text from an earlier record stays. A null record leaves all
 * views untouched.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ShopComment;
import cn.com.altara.client12580.utils.Util;

public class VoucherCommentListAdapter extends
        AsyncListAdapter<ShopComment, VoucherCommentListAdapter.CommentHolder> {

    public VoucherCommentListAdapter(Context context, ListView listView,
            int layoutResourceId, RetryCallback callback) {
        super(context, listView, layoutResourceId, callback);
    }

    @Override
    public CommentHolder getViewHolder() {
        return new CommentHolder();
    }

    @Override
    public void bindView(CommentHolder viewHolder, View view) {
        // The star fields are shifted one place from their view ids: star1 takes comment_tuijian,
        // and star2 to star4 take comment_star1 to comment_star3.
        viewHolder.star1 = (TextView) view.findViewById(R.id.comment_tuijian);
        viewHolder.star2 = (TextView) view.findViewById(R.id.comment_star1);
        viewHolder.star3 = (TextView) view.findViewById(R.id.comment_star2);
        viewHolder.star4 = (TextView) view.findViewById(R.id.comment_star3);
        viewHolder.cont = (TextView) view.findViewById(R.id.comment_content);
        viewHolder.name = (TextView) view.findViewById(R.id.user_name);
        viewHolder.time = (TextView) view.findViewById(R.id.comment_time);
    }

    @Override
    public void setViewContent(CommentHolder viewHolder, ShopComment record) {
        if (record != null) {
            // Each field is set only when it is non-null. A null field clears the text the
            // view shows.
            if (record.level != null)
                viewHolder.star1.setText(record.level);
            else
                viewHolder.star1.setText("");
            // star2, star3 and star4 get fw, hj and kw in that order, while star1 above got level.
            if (record.fw != null)
                viewHolder.star2.setText(record.fw);
            else
                viewHolder.star2.setText("");
            if (record.hj != null)
                viewHolder.star3.setText(record.hj);
            else
                viewHolder.star3.setText("");
            if (record.kw != null)
                viewHolder.star4.setText(record.kw);
            else
                viewHolder.star4.setText("");
            if (record.cont != null)
                viewHolder.cont.setText(record.cont);
            else
                viewHolder.cont.setText("");
            // The user name takes priority. terminalId is shown only when the name is null. If
            // both are null, the name is cleared.
            if (record.userName != null)
                viewHolder.name.setText(record.userName);
            else if (record.terminalId != null)
                viewHolder.name.setText(record.terminalId);
            else
                viewHolder.name.setText("");

            // Unlike the user comment and coupon adapters, the whole updateTime string goes to
            // formatTimeString without being cut to eight characters.
            if (record.updateTime != null)
                viewHolder.time.setText(Util.formatTimeString(record.updateTime));
            else
                viewHolder.time.setText("");
        }
    }

    /**
     * The fields are private, but the enclosing adapter can still read and write them, because
     * Java lets an outer class reach the private members of its inner class.
     */
    class CommentHolder {
        private TextView star1;
        private TextView star2;
        private TextView star3;
        private TextView star4;
        private TextView cont;
        private TextView name;
        private TextView time;

    }

}
