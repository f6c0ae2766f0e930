/*
 * Shows a user's check-in records in a ListView through AsyncListAdapter: getViewHolder makes an
 * empty holder, bindView fills its five view fields from a row view, and setViewContent writes one
 * UserCheckin into them. setViewContent needs bindView to have run on the same holder first, since
 * it uses those fields directly. Rows with an image path show and load the image and open a
 * preview on tap; other rows hide the image view.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.PreviewImageActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.UserCheckin;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class UserCheckinListAdapter extends
        AsyncListAdapter<UserCheckin, UserCheckinListAdapter.CheckinViewHolder> {

    public UserCheckinListAdapter(Context context, ListView list,
            int resource_id, RetryCallback callback) {
        super(context, list, resource_id, callback);
    }

    @Override
    public CheckinViewHolder getViewHolder() {
        return new CheckinViewHolder();
    }

    @Override
    public void bindView(CheckinViewHolder viewHolder, View view) {

        viewHolder.name = (TextView) view.findViewById(R.id.tv_checkin_name);
        viewHolder.time = (TextView) view.findViewById(R.id.tv_checkin_time);
        viewHolder.level = (TextView) view.findViewById(R.id.level);
        viewHolder.img = (ImageView) view.findViewById(R.id.checkin_img);
        viewHolder.content = (TextView) view
                .findViewById(R.id.checkin_content);
    }

    @Override
    public void setViewContent(CheckinViewHolder viewHolder, UserCheckin record) {

        viewHolder.name.setText(record.ShopName);
        // Only the first eight characters of CheckinTime go to Util.formatDateTime; a null value,
        // or one shorter than eight characters, makes substring throw.
        viewHolder.time.setText(Util.formatDateTime(record.CheckinTime
                .substring(0, 8)));
        viewHolder.content.setText(record.cont);
        viewHolder.level.setText(record.level);
        // An image path needs more than two characters to count, so null, empty and one- or
        // two-character values hide the image. Visibility is set in both branches, so the result
        // never depends on what the holder showed before.
        if (record.img != null && record.img.length() > 2) {
            viewHolder.img.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImg(context, record.img, viewHolder.img);
            // A new listener carrying this record's path is attached each time, so a tap previews
            // the image of the record now shown.
            viewHolder.img.setOnClickListener(new checkInfoImageClickListener(
                    context, record.img));
        } else {
            viewHolder.img.setVisibility(View.GONE);
        }

    }

    /**
     * Starts PreviewImageActivity with the stored path as the IMAGE_URL extra, using the Context
     * it was given.
     */
    class checkInfoImageClickListener implements View.OnClickListener {
        String image_url;
        Context context_;

        checkInfoImageClickListener(Context context, String url) {
            this.image_url = url;
            context_ = context;
        }

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(context_, PreviewImageActivity.class);
            intent.putExtra("IMAGE_URL", image_url);

            context_.startActivity(intent);

        }

    }

    public class CheckinViewHolder {
        TextView name;
        TextView time;
        ImageView img;
        TextView level;
        TextView content;

    }
}
