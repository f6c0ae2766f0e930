package cn.com.dravevio.service.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.com.dravevio.service.common.ShowPhotoActivity;

/**
 * 帖子详情的图片九宫格：每格一张正方形图片，点击从这一张开始看大图。
 */
public class WeiboDetailImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> imageList;

    public WeiboDetailImageAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int side = parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0
                ? ((GridView) parent).getColumnWidth() : (int) (100 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(imageList.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ShowPhotoActivity.getIntent(context, position, imageList));
            }
        });
        return imageView;
    }
}
