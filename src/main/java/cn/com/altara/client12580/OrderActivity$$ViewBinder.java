/*
 * Binds five OrderActivity views by resource id after the base binder binds its own, and clears
 * those fields again on unbind. Each lookup is required, so a missing view makes the finder fail
 * with a message naming the field.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerViewActivity$$ViewBinder;

public class OrderActivity$$ViewBinder<T extends OrderActivity> extends BaseRecyclerViewActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass runs first so the base binder's fields are set before this class's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = (TextView) finder.castView(view, R.id.head_title, "field 'head_title'");
    // The field names differ from their ids here (teambuy_share fills searchLayout, pic_head_right
    // fills search), so the messages quote the field.
    view = finder.findRequiredView(source, R.id.teambuy_share, "field 'searchLayout'");
    target.searchLayout = (LinearLayout) finder.castView(view, R.id.teambuy_share, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.pic_head_right, "field 'search'");
    target.search = (ImageView) finder.castView(view, R.id.pic_head_right, "field 'search'");
    view = finder.findRequiredView(source, R.id.llError, "field 'llError'");
    target.llError = (LinearLayout) finder.castView(view, R.id.llError, "field 'llError'");
    view = finder.findRequiredView(source, R.id.btn_retry, "field 'btn_retry'");
    target.btn_retry = (Button) finder.castView(view, R.id.btn_retry, "field 'btn_retry'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the view references, so the activity no longer holds the old
    // layout.
    target.head_title = null;
    target.searchLayout = null;
    target.search = null;
    target.llError = null;
    target.btn_retry = null;
  }
}
