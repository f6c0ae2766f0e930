/*
 * Connects BaseTrafficSearchActivity to its layout. bind looks up each view by id, casts it into
 * the activity's package-visible field, and routes clicks on three views to the activity's
 * onClick. unbind sets those fields back to null. bind must run before anything reads the fields,
 * because they stay null until it does.
 */
package cn.com.altara.client12580.traffic.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.altara.client12580.R;

public class BaseTrafficSearchActivity$$ViewBinder<T extends BaseTrafficSearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the description string if the id is not
        // in the inflated layout, so every id here must exist in the layout.
        view = finder.findRequiredView(source, R.id.etTrafficSearch, "field 'etTrafficSearch'");
        target.etTrafficSearch = finder.castView(view, R.id.etTrafficSearch, "field 'etTrafficSearch'");
        view = finder.findRequiredView(source, R.id.lvHistory, "field 'lvHistory'");
        target.lvHistory = finder.castView(view, R.id.lvHistory, "field 'lvHistory'");
        view = finder.findRequiredView(source, R.id.scHistory, "field 'scHistory'");
        target.scHistory = finder.castView(view, R.id.scHistory, "field 'scHistory'");
        view = finder.findRequiredView(source, R.id.llResultEmpty, "field 'llResultEmpty'");
        target.llResultEmpty = finder.castView(view, R.id.llResultEmpty, "field 'llResultEmpty'");
        view = finder.findRequiredView(source, R.id.lvSearch, "field 'lvSearch'");
        target.lvSearch = finder.castView(view, R.id.lvSearch, "field 'lvSearch'");
        view = finder.findRequiredView(source, R.id.tvTrafficError, "field 'tvTrafficError'");
        target.tvTrafficError = finder.castView(view, R.id.tvTrafficError, "field 'tvTrafficError'");
        // The same lookup supplies both the field and the click target. The description mentions
        // both so that a missing view reports both uses.
        view = finder.findRequiredView(source, R.id.btnRetryTraffic, "field 'btnRetryTraffic' and method 'onClick'");
        target.btnRetryTraffic = finder.castView(view, R.id.btnRetryTraffic, "field 'btnRetryTraffic'");
        // The listener captures target, which is final for this reason, so clicks keep calling
        // into this activity instance.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llTrafficError, "field 'llTrafficError'");
        target.llTrafficError = finder.castView(view, R.id.llTrafficError, "field 'llTrafficError'");
        view = finder.findRequiredView(source, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
        target.tvTrafficEmpty = finder.castView(view, R.id.tvTrafficEmpty, "field 'tvTrafficEmpty'");
        view = finder.findRequiredView(source, R.id.llSearchResult, "field 'llSearchResult'");
        target.llSearchResult = finder.castView(view, R.id.llSearchResult, "field 'llSearchResult'");
        // llReturn and tvClearHistory have no fields. They are looked up only so the click
        // listener can be attached.
        view = finder.findRequiredView(source, R.id.llReturn, "method 'onClick'");
        // These views and btnRetryTraffic go to the same onClick. DebouncingOnClickListener drops
        // a second tap on any of them until its reset runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvClearHistory, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here. The click listeners set in bind stay attached to
     * their views.
     */
    @Override
    public void unbind(T target) {
        target.etTrafficSearch = null;
        target.lvHistory = null;
        target.scHistory = null;
        target.llResultEmpty = null;
        target.lvSearch = null;
        target.tvTrafficError = null;
        target.btnRetryTraffic = null;
        target.llTrafficError = null;
        target.tvTrafficEmpty = null;
        target.llSearchResult = null;
    }
}
