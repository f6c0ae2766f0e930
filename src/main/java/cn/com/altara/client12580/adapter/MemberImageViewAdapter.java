/*
 * Supplies team member avatars to a Gallery, each drawn as a circular image 62 dp square, loaded
 * from the avatar's link with memberimage_1 as placeholder.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.vo.TTeamsAvatar;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class MemberImageViewAdapter extends BaseAdapter {

    public static final String TAG = "MemberImageViewAdapter";

    private Context context;

    private List<TTeamsAvatar> tTeamsAvaterList;

    public MemberImageViewAdapter(Context context, List<TTeamsAvatar> tTeamsAvaterList) {
        this.context = context;
        this.tTeamsAvaterList = tTeamsAvaterList;
    }

    @Override
    public int getCount() {

        return tTeamsAvaterList != null ? tTeamsAvaterList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself rather than the avatar object.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new ImageView is built on each call and convertView is ignored, so views are not
        // reused.
        ImageView img = new ImageView(context);
        ImageLoadUtil.loadCircleImg(context, tTeamsAvaterList.get(position).getAvatarLink(), img,
                R.drawable.memberimage_1);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Gallery.LayoutParams matches the Gallery parent; dip2px converts 62 dp to pixels for
        // both width and height.
        img.setLayoutParams(new Gallery.LayoutParams(Util.dip2px(context, 62f), Util.dip2px(context, 62f)));

        return img;
    }

}
