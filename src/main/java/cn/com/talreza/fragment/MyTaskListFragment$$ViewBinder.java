/*
 * Connects the eight @Bind fields of MyTaskListFragment to views in an inflated layout for
 * ButterKnife. bind looks up each id in the source and casts it into the matching field. unbind
 * clears the same eight fields, so the fragment stops holding those views once its view is torn
 * down.
 */
package cn.com.talreza.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.RoundCornerProgressBar;

public class MyTaskListFragment$$ViewBinder<T extends MyTaskListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent, so the layout must contain every
    // id listed here; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.tvRightName, "field 'tvRightName'");
    target.tvRightName = finder.castView(view, R.id.tvRightName, "field 'tvRightName'");
    view = finder.findRequiredView(source, R.id.taskLeftProgressBar, "field 'taskLeftProgressBar'");
    target.taskLeftProgressBar = finder.castView(view, R.id.taskLeftProgressBar, "field 'taskLeftProgressBar'");
    view = finder.findRequiredView(source, R.id.llComplete, "field 'llComplete'");
    target.llComplete = finder.castView(view, R.id.llComplete, "field 'llComplete'");
    view = finder.findRequiredView(source, R.id.tvGetBtn, "field 'tvGetBtn'");
    target.tvGetBtn = finder.castView(view, R.id.tvGetBtn, "field 'tvGetBtn'");
    view = finder.findRequiredView(source, R.id.rlMin, "field 'rlMin'");
    target.rlMin = finder.castView(view, R.id.rlMin, "field 'rlMin'");
    view = finder.findRequiredView(source, R.id.rlCenter, "field 'rlCenter'");
    target.rlCenter = finder.castView(view, R.id.rlCenter, "field 'rlCenter'");
    view = finder.findRequiredView(source, R.id.rlMax, "field 'rlMax'");
    target.rlMax = finder.castView(view, R.id.rlMax, "field 'rlMax'");
    view = finder.findRequiredView(source, R.id.llProgress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.llProgress, "field 'llProgress'");
  }

  /**
   * ButterKnife.unbind in the fragment's onDestroyView reaches this method; its field list must
   * match the one assigned in bind.
   */
  @Override public void unbind(T target) {
    target.tvRightName = null;
    target.taskLeftProgressBar = null;
    target.llComplete = null;
    target.tvGetBtn = null;
    target.rlMin = null;
    target.rlCenter = null;
    target.rlMax = null;
    target.llProgress = null;
  }
}
