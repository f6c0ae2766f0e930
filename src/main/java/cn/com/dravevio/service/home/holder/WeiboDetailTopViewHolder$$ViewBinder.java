/*
 * Fills the view holder's widget fields from the inflated row layout and clears them again on
 * unbind. bind looks up each view by resource id through the ButterKnife finder, then casts it to
 * the declared type of the field it is stored in. unbind nulls the same fourteen fields. All ids
 * come from the app's resource class except the image grid, whose id comes from the library's
 * resource class.
 */
package cn.com.dravevio.service.home.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.widget.InScrollGridView;
import cn.com.altara.client12580.R;

public class WeiboDetailTopViewHolder$$ViewBinder<T extends WeiboDetailTopViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the layout lacks the id, and the quoted text names the field in
     * that error. castView then casts the found view to the field's type, so an id placed on the
     * wrong kind of view fails here rather than later in bindView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgPic, "field 'imgPic'");
        target.imgPic = finder.castView(view, R.id.imgPic, "field 'imgPic'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvComeFrom, "field 'tvComeFrom'");
        target.tvComeFrom = finder.castView(view, R.id.tvComeFrom, "field 'tvComeFrom'");
        view = finder.findRequiredView(source, R.id.llComeFrom, "field 'llComeFrom'");
        target.llComeFrom = finder.castView(view, R.id.llComeFrom, "field 'llComeFrom'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
        target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
        view = finder.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'");
        target.tvLikeCount = finder.castView(view, R.id.tvLikeCount, "field 'tvLikeCount'");
        view = finder.findRequiredView(source, R.id.llLike, "field 'llLike'");
        target.llLike = finder.castView(view, R.id.llLike, "field 'llLike'");
        view = finder.findRequiredView(source, R.id.tvFavourited, "field 'tvFavourited'");
        target.tvFavourited = finder.castView(view, R.id.tvFavourited, "field 'tvFavourited'");
        view = finder.findRequiredView(source, R.id.llFavourite, "field 'llFavourite'");
        target.llFavourite = finder.castView(view, R.id.llFavourite, "field 'llFavourite'");
        view = finder.findRequiredView(source, R.id.llUserHomePage, "field 'llUserHomePage'");
        target.llUserHomePage = finder.castView(view, R.id.llUserHomePage, "field 'llUserHomePage'");
        // The grid id comes from the library resource class, matching the holder's
        // @Bind(R.id.gridview), which imports that same R; using the app's R here would look up a
        // different id.
        view = finder.findRequiredView(source, cn.com.alrirel.lib.R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, cn.com.alrirel.lib.R.id.gridview, "field 'gridview'");
    }

    /**
     * Nulls every field set in bind so the holder stops referencing the row's views; after this
     * any use of these fields in the holder throws.
     */
    @Override public void unbind(T target) {
        target.imgPic = null;
        target.tvName = null;
        target.tvComeFrom = null;
        target.llComeFrom = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvCommentCount = null;
        target.tvLikeCount = null;
        target.llLike = null;
        target.tvFavourited = null;
        target.llFavourite = null;
        target.llUserHomePage = null;
        target.gridview = null;
    }
}
