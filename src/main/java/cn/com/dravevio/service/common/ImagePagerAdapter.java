package cn.com.dravevio.service.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.dravevio.service.home.model.entity.IndexBanner;
import cn.com.altara.client12580.adapter.RecyclingPagerAdapter;

/**
 * 首页轮播图：每页一张 banner 图，点击按 banner 的事件号跳转(链接作参数)，可无限循环。
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<IndexBanner> modelList;
    private int size;
    private boolean isInfiniteLoop;
    private int count = 0;

    public ImagePagerAdapter(Context context, List<IndexBanner> list) {
        this.context = context;
        this.modelList = list;
        this.size = list.size();
    }

    @Override
    public int getCount() {
        return isInfiniteLoop && size > 0 ? Integer.MAX_VALUE : modelList.size();
    }

    private int getPosition(int position) {
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        final IndexBanner model = modelList.get(getPosition(position));
        ImageView imageView;
        if (view instanceof ImageView) {
            imageView = (ImageView) view;
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HandlerEventActivity.handlerEvent(context, Integer.parseInt(model.getEventId()), model.getPath(), "", "1");
                } catch (NumberFormatException e) {
                    // 没有事件号的 banner 不跳转
                }
            }
        });
        Glide.with(context).load(model.getUrl()).placeholder(R.drawable.qxbanner).into(imageView);
        return imageView;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    @Override
    public void notifyDataSetChanged() {
        size = modelList.size();
        count = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (count > 0) {
            count--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
