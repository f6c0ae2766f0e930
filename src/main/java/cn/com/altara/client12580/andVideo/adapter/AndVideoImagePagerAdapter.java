/*
 * Supplies the pages of an image banner pager, one full-size ImageView per ADModel, and reuses
 * recycled views through a ViewHolder kept as a keyed tag. With infinite looping on, the page
 * count becomes Integer.MAX_VALUE and getPosition folds every adapter position back onto the list.
 * When the network is available, a tap on a page opens AndVideoWebViewActivity for that ad and
 * records analytics events. Without network, a tap only shows a toast.
 */
package cn.com.altara.client12580.andVideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.RecyclingPagerAdapter;
import cn.com.altara.client12580.andVideo.activity.AndVideoWebViewActivity;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class AndVideoImagePagerAdapter extends RecyclingPagerAdapter {
    private Context context;

    /**
     * 控制是否无限循环显示
     */
    private boolean isInfiniteLoop;



    private List<ADModel> modelList;
    /**
     * Taken once from the list in the constructor, so getPosition divides by this value rather
     * than by the list's current size.
     */
    private int size;//轮播图的size;
    private static final String INDEX_PIC_KEY = "indexPicAd";
    private static final String INDEX_PIC_VALUE = "首页焦点图";
    public static final String    LOG_TAG             = "AndVideoImagePagerAdapter";

    public AndVideoImagePagerAdapter(Context context, List<ADModel> modelList) {
        this.context = context;
        this.modelList = modelList;
        size = modelList.size();
        isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : modelList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // Example: with three ads and looping on, position 7 gives 7 % 3 = 1, the second ad. With
        // looping off, the position is used as it is.
        return isInfiniteLoop ? position % size : position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // A null or empty list yields no view for the page.
        if (modelList == null || modelList.size() <= 0) {
            return null;
        }
        ViewHolder holder;
        final ADModel model = modelList.get(getPosition(position));
        if (convertView == null) {
            holder = new ViewHolder();
            holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = holder.imageView;
            // The holder is stored under a resource-id key so that a recycled view can hand it
            // back in the else branch.
            convertView.setTag(R.string.app_name, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.string.app_name);
        }
        // The listener is replaced on every bind because a recycled view would otherwise still act
        // on the ad it showed before.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isNetworkAvailable(context)) {
                    String event_id = model.getEvent_id();
                    final String ad_id = model.getId();
                    String name = model.getName();
                    // An event_id that does not parse as an int opens nothing. Only the ad id goes
                    // on to the web page, as its URL.
                    final int eventId;
                    try {
                        eventId = Integer.parseInt(event_id);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    getIntentByEventId(eventId, ad_id, name);
                    // The per-slot key is the real position plus one, so the first ad logs under
                    // indexPicAd1. Its value is the ad id, or the event id when the ad id is
                    // empty.
                    if (!Util.isEmpty(ad_id)) {
                        Util.uMengLog(INDEX_PIC_KEY
                                + (getPosition(position) + 1), context, ad_id);
                    } else {
                        Util.uMengLog(INDEX_PIC_KEY
                                + (getPosition(position) + 1), context, event_id);
                    }
                    // A second event under the plain key counts every tap, whatever the slot.
                    Util.uMengLog(INDEX_PIC_KEY, context, INDEX_PIC_VALUE);
                }else {
                    Util.showToast(context, "网络连接失败，请检查网络");
                }
            }
        });
        ImageLoadUtil.loadImg(context, model.getPath(), holder.imageView, R.drawable.main_default_big);
        return convertView;
    }

    private void getIntentByEventId(int event_id, String id, String name) {
        handleEvent(id);
    }

    /**
     * 链接跳转
     */
    private void handleEvent(String url) {
        Intent intent = new Intent(context, AndVideoWebViewActivity.class);
        intent.putExtra("URL", url);
        // With CLEAR_TOP, if an instance of the web activity is already in the task, the
        // activities above it are cleared instead of a new instance being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AndVideoImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
