/*
 * One thumbnail cell holding the image, a GIF badge layout and a count label from the
 * weiboimageview layout. Both loaders take the image type from the text after the last dot, then
 * setRlGifLayoutVisibility and setImageResource use the same two flags: an animated GIF only when
 * showGif is set and the file is a gif, otherwise a bitmap with a 0.3 thumbnail preview. The badge
 * appears only for gif files shown as stills. Glide shows default_img until the image loads.
 */
package cn.com.dravevio.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片浮层
 *
 */
public class WeiboImageView extends LinearLayout {

    public static final float THUMB = 0.3f;
    TextView tvCount;
    private Context context;
    View view;
    RelativeLayout rlGifLayout;
    ImageView ivImage;
    LayoutInflater mInflater;

    public WeiboImageView(Context context) {
        super(context);
        init(context, null);
    }

    public WeiboImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        mInflater = LayoutInflater.from(getContext());
        view = mInflater.inflate(R.layout.weiboimageview, this, true);
        ivImage = (ImageView) UtilCommon.getView(view, R.id.ivImage);
        rlGifLayout = (RelativeLayout) UtilCommon.getView(view, R.id.rlGifLayout);
        tvCount = (TextView) UtilCommon.getView(view, R.id.tvCount);
    }

    /**
     * The check ignores case, so "a.GIF" matches; with no dot, lastIndexOf gives -1 and the whole
     * string is compared, and a suffix such as "x.gif?w=1" does not match.
     */
    public void setImageResourceByUrl(final String imageUrl, boolean showGif) {
        //计算图片类型
        String imgType = imageUrl.substring(imageUrl.lastIndexOf(".") + 1, imageUrl.length());
        boolean gifTag = "gif".equalsIgnoreCase(imgType);
        setRlGifLayoutVisibility(showGif, gifTag);
        DrawableTypeRequest drawableTypeRequest = Glide.with(context).load(imageUrl);
        setImageResource(drawableTypeRequest, showGif, gifTag);
    }

    /**
     * Uses only the file name, so dots in directory names cannot affect the type.
     */
    public void setImageResourceByFile(File f, boolean showGif) {
        String imageName = f.getName();
        //计算图片类型
        String imgtype = imageName.substring(imageName.lastIndexOf(".") + 1, imageName.length());
        boolean gifTag = "gif".equalsIgnoreCase(imgtype);
        setRlGifLayoutVisibility(showGif, gifTag);
        DrawableTypeRequest drawableTypeRequest = Glide.with(context).load(f);
        setImageResource(drawableTypeRequest, showGif, gifTag);
    }

    /**
     * Badge visible only when showGif is false and the file is a gif; an animated GIF or a non-gif
     * image hides it.
     */
    private void setRlGifLayoutVisibility(boolean showGif, boolean gifTag) {
        //显示逻辑： showGif为true，不显示标志；showGif为false(默认)，只有加载gif图片时显示标志
        if (showGif) {
            rlGifLayout.setVisibility(View.GONE);
        } else if (gifTag) {
            rlGifLayout.setVisibility(View.VISIBLE);
        } else {
            rlGifLayout.setVisibility(View.GONE);
        }
    }

    /**
     * asBitmap shows a GIF as a still frame; thumbnail(THUMB) first loads a copy at 0.3 of the
     * target size while the full image loads.
     */
    private void setImageResource(DrawableTypeRequest drawableTypeRequest, boolean showGif, boolean gifTag) {
        if (showGif && gifTag) {
            drawableTypeRequest.asGif().placeholder(R.drawable.default_img).into(ivImage);
        } else {
            drawableTypeRequest.asBitmap().placeholder(R.drawable.default_img).thumbnail(THUMB).into(ivImage);
        }
    }

    public ImageView getIvImage() {
        return ivImage;
    }

    /**
     * Replaces the field only; the layout keeps its inflated view, while later loads go into the
     * new one.
     */
    public void setIvImage(ImageView ivImage) {
        this.ivImage = ivImage;
    }

    /**
     * Used by WeiboImageLayout to show the total image count on the third thumbnail.
     */
    public void setTvCount(int count) {
        tvCount.setText(count + "");
        tvCount.setVisibility(View.VISIBLE);
    }

    public void setTvCountGone() {
        tvCount.setVisibility(View.GONE);
    }
}
