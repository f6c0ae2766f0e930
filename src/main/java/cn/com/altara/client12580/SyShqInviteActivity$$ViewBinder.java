/*
 * Binds the four view fields of SyShqInviteActivity from its inflated layout through ButterKnife's
 * Finder and clears them on unbind. Each lookup is a required one, so a missing id fails during
 * bind; emptyView is kept as a plain View with no cast.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SyShqInviteActivity$$ViewBinder<T extends SyShqInviteActivity> implements ButterKnife.ViewBinder<T>{

      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.show_msg, "field 'showMsg'");
    target.showMsg = finder.castView(view, R.id.show_msg, "field 'showMsg'");
  }

      /**
       * Nulls every field that bind set, so the activity holds no view references once unbound.
       */
      @Override public void unbind(T target) {
    target.headTitle = null;
    target.listView = null;
    target.emptyView = null;
    target.showMsg = null;
  }
}
