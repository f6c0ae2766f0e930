package cn.com.dravevio.service.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.dravevio.service.home.model.entity.HomePicModel;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.RecyclingPagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * LooperViewPager 的图片页：每页显示一张 HomePicModel 图片，可无限循环。
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<HomePicModel> list;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<HomePicModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return isInfiniteLoop && !list.isEmpty() ? Integer.MAX_VALUE : list.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ImageView imageView = view instanceof ImageView ? (ImageView) view : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        HomePicModel model = list.get(isInfiniteLoop ? position % list.size() : position);
        Glide.with(context).load(model.picUrl).placeholder(R.drawable.qxbanner).into(imageView);
        return imageView;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
}
