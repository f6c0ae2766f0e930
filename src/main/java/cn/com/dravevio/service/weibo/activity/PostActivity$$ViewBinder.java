/*
 * Fills PostActivity's six view fields from the inflated layout and clears them again. bind looks
 * up each id in source through the finder, then casts the view to the field's declared type.
 * unbind nulls the same fields so the activity stops holding the views. The gridview id comes from
 * cn.com.alrirel.lib.R, not the app's R class.
 */
package cn.com.dravevio.service.weibo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.widget.InScrollGridView;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

public class PostActivity$$ViewBinder<T extends PostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair reuses the local view; the description string names the field, so an error
        // from a missing id or a wrong view type says which field failed.
        view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
        target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
        view = finder.findRequiredView(source, R.id.tvWeiboType, "field 'tvWeiboType'");
        target.tvWeiboType = finder.castView(view, R.id.tvWeiboType, "field 'tvWeiboType'");
        view = finder.findRequiredView(source, R.id.flTypeContainer, "field 'flTypeContainer'");
        target.flTypeContainer = finder.castView(view, R.id.flTypeContainer, "field 'flTypeContainer'");
        view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
        view = finder.findRequiredView(source, cn.com.alrirel.lib.R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, cn.com.alrirel.lib.R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.rlWeiboType, "field 'rlWeiboType'");
        target.rlWeiboType = finder.castView(view, R.id.rlWeiboType, "field 'rlWeiboType'");
    }

    @Override
    public void unbind(T target) {
        // This must null exactly the fields that bind sets, so any new @Bind field in PostActivity
        // needs a line in both methods.
        target.headerLayout = null;
        target.tvWeiboType = null;
        target.flTypeContainer = null;
        target.etContent = null;
        target.gridview = null;
        target.rlWeiboType = null;
    }
}
