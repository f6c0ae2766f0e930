/*
 * Fills HomeQuestionnaireViewHolder's four text views and its clickable container from the row by
 * id, and unbind sets them back to null.
 */
package cn.com.dravevio.service.home.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class HomeQuestionnaireViewHolder$$ViewBinder<T extends HomeQuestionnaireViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is required, so a missing id throws with the quoted field name; castView
        // converts it to the TextView or LinearLayout type the target field declares.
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

    /**
     * Clears the same five fields; the holder's bindView cannot fill them again until bind runs
     * once more.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvNoticeType = null;
        target.llHomeNotice = null;
    }
}
