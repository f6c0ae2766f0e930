/*
 * Binds MovieActiveDialog's eight annotated view fields to views found in the given source. These
 * are the delete area, banner image and frame, join image, title and content text, and the two
 * cut-line columns. bind runs when the dialog calls ButterKnife.bind after setting its layout, and
 * unbind sets every field back to null. No click listeners are attached here, because the dialog
 * wires its own in initUI.
 */
package cn.com.altara.client12580.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class MovieActiveDialog$$ViewBinder<T extends MovieActiveDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails when the id is absent from the layout and names the field in the message.
    // castView then casts the view found to the field's declared type.
    view = finder.findRequiredView(source, R.id.llDelete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.llDelete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.ivBanner, "field 'ivBanner'");
    target.ivBanner = finder.castView(view, R.id.ivBanner, "field 'ivBanner'");
    view = finder.findRequiredView(source, R.id.tvActivityName, "field 'tvActivityName'");
    target.tvActivityName = finder.castView(view, R.id.tvActivityName, "field 'tvActivityName'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.llActiveDis, "field 'llActiveDis'");
    target.llActiveDis = finder.castView(view, R.id.llActiveDis, "field 'llActiveDis'");
    view = finder.findRequiredView(source, R.id.ivJoin, "field 'ivJoin'");
    target.ivJoin = finder.castView(view, R.id.ivJoin, "field 'ivJoin'");
    view = finder.findRequiredView(source, R.id.llActiveDisR, "field 'llActiveDisR'");
    target.llActiveDisR = finder.castView(view, R.id.llActiveDisR, "field 'llActiveDisR'");
    view = finder.findRequiredView(source, R.id.flBanner, "field 'flBanner'");
    target.flBanner = finder.castView(view, R.id.flBanner, "field 'flBanner'");
  }

  @Override public void unbind(T target) {
    target.llDelete = null;
    target.ivBanner = null;
    target.tvActivityName = null;
    target.tvContent = null;
    target.llActiveDis = null;
    target.ivJoin = null;
    target.llActiveDisR = null;
    target.flBanner = null;
  }
}
