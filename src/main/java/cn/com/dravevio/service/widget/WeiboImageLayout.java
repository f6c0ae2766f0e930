/*
 * Shows up to three image thumbnails from a list of strings inside llImageLayout, rebuilding the
 * row on each call. The URL setters load each string as a remote image and open ShowPhotoActivity
 * on tap, while the byte-data setters treat each string as a local file path and add no click
 * handler. When the list holds more than three images, the third thumbnail carries the total
 * count. addImageView gives every child equal weight and spacing between the first three.
 */
package cn.com.dravevio.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.dravevio.service.common.ShowPhotoActivity;
import cn.com.dravevio.service.util.Util;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;

import java.io.File;
import java.util.List;

/**
 * 图片浮层父容器
 *
 */
public class WeiboImageLayout extends LinearLayout {

    public static final float THUMB = 0.3f;
    private Context context;
    View view;
    LinearLayout llImageLayout;
    LayoutInflater mInflater;

    public WeiboImageLayout(Context context) {
        super(context);
        init(context, null);
    }

    public WeiboImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        mInflater = LayoutInflater.from(getContext());
        view = mInflater.inflate(R.layout.weiboimage_layout, this, true);
        llImageLayout = (LinearLayout) UtilCommon.getView(view, R.id.llImageLayout);
    }

    /**
     * @note 每处仅显示最多三个图片浮层，多余的图片浮层显示不全
     */
    public void setImageUrlData(final List<String> imageList) {
        // Uses showGif false, so GIF files show a static frame plus the GIF badge.
        setImageUrlData(imageList, false);
    }

    /**
     * @note 每处仅显示最多三个图片浮层，多余的图片浮层显示不全
     */
    public void setImageUrlData(final List<String> imageList, boolean showGif) {
        // Clearing first makes repeated calls replace the thumbnails instead of appending more.
        llImageLayout.removeAllViews();
        //只取3个
        int count = imageList.size() >= 3 ? 3 : imageList.size();
        for (int i = 0; i < count; i++) {
            // A per-iteration final copy, so each click listener opens its own index rather than
            // the loop's last value.
            final int position = i;
            String imageUrl = imageList.get(position);
            WeiboImageView imageView = addImageView(position);
            // Only the third thumbnail shows the total; with 5 images, three are drawn and the
            // third reads 5.
            if (imageList.size() > 3 && i == 2) {
                imageView.setTvCount(imageList.size());
            } else {
                imageView.setTvCountGone();
            }
            imageView.setImageResourceByUrl(imageUrl, showGif);
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the full list, including images beyond the three shown, together with
                    // the tapped index.
                    context.startActivity(ShowPhotoActivity.getIntent(context, position, imageList));
                }
            });

        }
    }


    /**
     * @note 每处仅显示最多三个图片浮层，多余的图片浮层显示不全
     */
    public void setImageByteData(final List<String> imageList) {
        setImageByteData(imageList, false);
    }

    /**
     * @note 每处仅显示最多三个图片浮层，多余的图片浮层显示不全
     */
    public void setImageByteData(final List<String> imageList, boolean showGif) {
        llImageLayout.removeAllViews();
        int count = imageList.size() >= 3 ? 3 : imageList.size();
        for (int i = 0; i < count; i++) {
            // Only the file name matters to WeiboImageView for type detection; the path itself is
            // handed to Glide.
            File f = new File(imageList.get(i));
            WeiboImageView imageView = addImageView(i);
            if (imageList.size() > 3 && i == 2) {
                imageView.setTvCount(imageList.size());
            } else {
                imageView.setTvCountGone();
            }
            imageView.setImageResourceByFile(f, showGif);
        }
    }


    /**
     * Zero width with weight 1 splits the space equally; only indexes 0 and 1 get a 10dp right
     * margin, so the last of at most three thumbnails has no trailing gap.
     */
    private WeiboImageView addImageView(int i) {
        LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        if (i == 0 || i == 1) {
            param.setMargins(0, 0, Util.dip2px(context, 10), 0);
        }
        WeiboImageView weiboImageView = new WeiboImageView(context);
        weiboImageView.setLayoutParams(param);
        llImageLayout.addView(weiboImageView);
        return weiboImageView;
    }

}
