/*
 * Binds CarTipDetailActivity's three @Bind view fields by id in bind and clears them in unbind.
 */
package cn.com.altara.client12580.carSearch.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class CarTipDetailActivity$$ViewBinder<T extends cn.com.altara.client12580.carSearch.activity.CarTipDetailActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {

        View view;
        // findRequiredView fails with the given field description if the id is missing. castView
        // assigns the view as the field's declared type, so tip_content must be a WebView.
        view = finder.findRequiredView(source, R.id.tip_title, "field 'tipTitle'");
        target.tipTitle = finder.castView(view, R.id.tip_title, "field 'tipTitle'");

        view = finder.findRequiredView(source, R.id.tip_createTime, "field 'tipCreateTime'");
        target.tipCreateTime = finder.castView(view, R.id.tip_createTime, "field 'tipCreateTime'");

        view = finder.findRequiredView(source, R.id.tip_content, "field 'tipContent'");
        target.tipContent = finder.castView(view, R.id.tip_content, "field 'tipContent'");
    }

    @Override public void unbind(T target)
    {
        // Nulling the fields drops the activity's references to the views once it is unbound.
        target.tipTitle = null;
        target.tipCreateTime = null;
        target.tipContent = null;
    }
}
