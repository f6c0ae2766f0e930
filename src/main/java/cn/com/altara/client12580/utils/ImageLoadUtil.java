/*
 * Static helpers that show an image in an ImageView, either through a Glide request or by looking
 * up a local drawable by name. The helpers come in plain, GlideRoundTransform and
 * GlideCircleTransform forms. Each form has one overload that uses R.drawable.default_img as the
 * placeholder and one that takes the caller's resource id. Every helper first returns without
 * doing anything if context or imageView is null. The "Img" variants decide per name whether Glide
 * fetches it or the drawable is resolved locally.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.com.dravevio.service.util.GlideCircleTransform;
import cn.com.dravevio.service.util.GlideRoundTransform;
import cn.com.altara.client12580.R;

import com.bumptech.glide.Glide;

public class ImageLoadUtil {

    @SuppressWarnings("unused")
    public static final String TAG = "ImageLoadUtil";

    public ImageLoadUtil() {
        super();
    }


    public static void loadNormal(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide.with(context) ties the request to that context, and the placeholder stays in the
        // view until the load finishes.
        Glide.with(context).load(url).placeholder(R.drawable.default_img).into(imageView);
    }

    public static void loadNormalWithDefaultImg(Context context, String url, ImageView imageView, int defaultImageId) {
        if (context == null || imageView == null) {
            return;
        }
        // Same as loadNormal, except that defaultImageId replaces R.drawable.default_img as the
        // placeholder.
        Glide.with(context).load(url).placeholder(defaultImageId).into(imageView);
    }
    public static void loadImg(Context context, String imgName, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (Util.isEmpty(imgName)||imgName.startsWith("http")) {

            Glide.with(context).load(imgName).placeholder(R.drawable.default_img).into(imageView);

        } else {//从本地提取
            // A result of 0 means no drawable matched the name, and 0 is never a valid Android
            // resource id, so it is swapped for the placeholder.
            int resId = Util.getImgIdByImgName(context, imgName);
            if (resId == 0) {
                resId = R.drawable.default_img;
            }

            // The drawable is set immediately on the calling thread, with no Glide request and no
            // placeholder phase.
            imageView.setImageResource(resId);
        }
    }
    public static void loadImg(Context context, String imgName, ImageView imageView, int defImg) {
        if (context == null || imageView == null) {
            return;
        }
        // Same routing as the three-argument loadImg, but defImg serves both as the Glide
        // placeholder and as the fallback when the local lookup fails.
        if (Util.isEmpty(imgName)||imgName.startsWith("http")) {
            Glide.with(context).load(imgName).placeholder(defImg).into(imageView);

        } else {//从本地提取

            int resId = Util.getImgIdByImgName(context, imgName);
            if (resId == 0) {
                resId = defImg;
            }

            imageView.setImageResource(resId);
        }
    }

    /**
     * 加载四角带圆角的图片
     */
    public static void loadNormalWithRoundCorner(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // A new GlideRoundTransform is built from the context on each call, and Glide applies it
        // to the loaded bitmap before showing it.
        Glide.with(context).load(url).placeholder(R.drawable.default_img).transform(new GlideRoundTransform(context)).into(imageView);
    }

    /**
     * 加载四角带圆角的图片
     */
    public static void loadNormalWithRoundCorner(Context context, String url, ImageView imageView, int defaultImageId) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(defaultImageId).transform(new GlideRoundTransform(context)).into(imageView);
    }

    public static void loadRoundCornerImg(Context context, String imgName, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (Util.isEmpty(imgName)||imgName.startsWith("http")) {
            // Only this Glide branch applies GlideRoundTransform.
            Glide.with(context).load(imgName).placeholder(R.drawable.default_img).transform(new GlideRoundTransform(context)).into(imageView);

        } else {//从本地提取
            int resId = Util.getImgIdByImgName(context, imgName);
            if (resId == 0) {
                resId = R.drawable.default_img;
            }

            // A local drawable is set unchanged, without the round transform applied on the URL
            // path.
            imageView.setImageResource(resId);
        }
    }
    public static void loadRoundCornerImg(Context context, String imgName, ImageView imageView, int defImg) {
        if (context == null || imageView == null) {
            return;
        }
        if (Util.isEmpty(imgName)||imgName.startsWith("http")) {
            // defImg is both the placeholder here and the fallback in the local branch below.
            Glide.with(context).load(imgName).placeholder(defImg).transform(new GlideRoundTransform(context)).into(imageView);

        } else {//从本地提取
            int resId = Util.getImgIdByImgName(context, imgName);
            if (resId == 0) {
                resId = defImg;
            }

            imageView.setImageResource(resId);
        }
    }

    /**
     * 加载成圆形的图片
     */
    public static void loadNormalWithCircle(Context context, String url, final ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // The circle variants mirror the round-corner ones but build a GlideCircleTransform for
        // each request.
        Glide.with(context).load(url).placeholder(R.drawable.default_img).transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * 加载成圆形的图片
     */
    public static void loadNormalWithCircle(Context context, String url, final ImageView imageView, int defaultImageId) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).placeholder(defaultImageId).transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * 加载成圆形的图片
     */
    public static void loadCircleImg(Context context, String imgName, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        if (Util.isEmpty(imgName)||imgName.startsWith("http")) {
            // The circle transform only applies to this Glide branch.
            Glide.with(context).load(imgName).placeholder(R.drawable.default_img).transform(new GlideCircleTransform(context)).into(imageView);

        } else {//从本地提取
            int resId = Util.getImgIdByImgName(context, imgName);
            if (resId == 0) {
                resId = R.drawable.default_img;
            }

            // Local drawables are shown as-is, without the circle transform.
            imageView.setImageResource(resId);
        }
    }

    /**
     * 加载成圆形的图片
     */
    public static void loadCircleImg(Context context, String imgName, ImageView imageView, int defImg) {
        if (context == null || imageView == null) {
            return;
        }
        if (Util.isEmpty(imgName)||imgName.startsWith("http")) {
            // defImg is used both while Glide loads and as the fallback when the local lookup
            // below finds nothing.
            Glide.with(context).load(imgName).placeholder(defImg).transform(new GlideCircleTransform(context)).into(imageView);

        } else {//从本地提取
            int resId = Util.getImgIdByImgName(context, imgName);
            if (resId == 0) {
                resId = defImg;
            }

            imageView.setImageResource(resId);
        }
    }

}
