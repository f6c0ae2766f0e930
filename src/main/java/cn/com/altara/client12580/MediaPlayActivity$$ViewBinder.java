/*
 * Binds MediaPlayActivity's player SurfaceView from R.id.playerView, failing if the layout lacks
 * it, and clears the field on unbind.
 */
package cn.com.altara.client12580;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

public class MediaPlayActivity$$ViewBinder<T extends MediaPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playerView, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.playerView, "field 'mSurfaceView'");
  }

  @Override public void unbind(T target) {
    target.mSurfaceView = null;
  }
}
