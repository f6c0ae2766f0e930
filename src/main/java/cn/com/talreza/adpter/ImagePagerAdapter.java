/*
 * Supplies banner pages for a view pager, one ImageView per IndexBanner, loaded with Glide and
 * opening the banner's target through HandlerEventActivity when tapped. With infinite looping on,
 * getCount reports Integer.MAX_VALUE and getPosition folds each pager position back onto the list
 * with a modulo by the cached size. notifyDataSetChanged refreshes that size and arms a counter
 * that makes getItemPosition report POSITION_NONE, so existing pages get rebuilt.
 */
package cn.com.talreza.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.altara.client12580.adapter.RecyclingPagerAdapter;
import cn.com.talreza.model.Vo.IndexBanner;
import cn.com.altara.client12580.HandlerEventActivity;

import com.bumptech.glide.Glide;
import com.altara.R;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<IndexBanner> modelList;
    /**
     * Cached list size used by getPosition; it is refreshed only in notifyDataSetChanged, so call
     * that after changing the list.
     */
    private int size;
    private boolean isInfiniteLoop;

    /**
     * Number of upcoming getItemPosition calls that should still force a page rebuild.
     */
    private int count = 0;

    public ImagePagerAdapter(Context context, List<IndexBanner> list) {
        this.context = context;
        this.modelList = list;
        this.size = modelList.size();
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : modelList.size();
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // With 3 banners and looping on, pager position 7 maps to banner 1; with looping off the
        // position is used unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        final IndexBanner model =modelList.get(getPosition(position));
        if (view == null) {
            holder = new ViewHolder();
            holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view = holder.imageView;
            // The holder is stored under a resource-id key, since keyed view tags require an id
            // from resources.
            view.setTag(R.string.app_name, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.string.app_name);
        }
        // The listener is replaced on each bind so that a recycled view opens the banner it now
        // shows.
        holder.imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int eventId = model.getEVENT_ID();
                        String id = model.getLINK_ID();
                        String name = "";
                        getIntentByEventId(eventId, id, name);
                    }
                }

        );
        Glide.with(context).load(model.getIMG_PATH()).placeholder(cn.com.altara.client12580.R.drawable.qxbanner).into(holder.imageView);
        return view;
    }

    private void getIntentByEventId(int eventId, String id, String name) {
        // The trailing "1" is passed through as is; name arrives empty from getView.
        HandlerEventActivity.handlerEvent(context,eventId,id,name,"1");
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        // Returns this so the call can be chained after the constructor.
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    @Override
    public void notifyDataSetChanged() {
        size = modelList.size();
        // count takes the current page count, e.g. 3 with 3 banners and looping off, so the next 3
        // getItemPosition calls return POSITION_NONE and those pages are recreated.
        count = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新图片  POSITION_UNCHANGED：无刷新。POSITION_NONE,更新
        if (count > 0) {
            count--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
