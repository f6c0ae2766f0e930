/*
 * Binds the five views of a community message row into its ViewHolder and clears them again on
 * unbind. Each view is found by id as required, so a row layout lacking any of these ids fails at
 * bind time with the quoted field name. castView then casts the view to the type of the holder
 * field.
 */
package cn.com.dravevio.service.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class CommunityMsgListAdapter$ViewHolder$$ViewBinder<T extends CommunityMsgListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tvNoticeType, "field 'tvNoticeType'");
    target.tvNoticeType = finder.castView(view, R.id.tvNoticeType, "field 'tvNoticeType'");
    view = finder.findRequiredView(source, R.id.llHomeNotice, "field 'llHomeNotice'");
    target.llHomeNotice = finder.castView(view, R.id.llHomeNotice, "field 'llHomeNotice'");
  }

  @Override public void unbind(T target) {
    // Clears the same five fields that bind set.
    target.tvTitle = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvNoticeType = null;
    target.llHomeNotice = null;
  }
}
