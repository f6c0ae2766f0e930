/*
 * Wires the three text views of a winning record row onto the holder on bind, covering time, prize
 * content and method, and sets all three fields to null on unbind.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class WinningRecordViewHolder$$ViewBinder<T extends cn.com.altara.client12580.holder.WinningRecordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field names differ from the snake_case ids; they appear only in the failure
    // message when a view is missing.
    view = (View) finder.findRequiredView(source, R.id.tv_win_time, "field 'tvWinTime'");
    target.tvWinTime = (TextView) finder.castView(view, R.id.tv_win_time, "field 'tvWinTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_win_content, "field 'tvWinContent'");
    target.tvWinContent = (TextView) finder.castView(view, R.id.tv_win_content, "field 'tvWinContent'");
    view = (View) finder.findRequiredView(source, R.id.tv_win_method, "field 'tvWinMethod'");
    target.tvWinMethod = (TextView) finder.castView(view, R.id.tv_win_method, "field 'tvWinMethod'");
  }

  @Override public void unbind(T target) {
    target.tvWinTime = null;
    target.tvWinContent = null;
    target.tvWinMethod = null;
  }
}
