/*
 * Wires each of the sixteen view fields of a ServiceEditMoreViewHolder to a view in its inflated
 * layout, and later drops those references. bind walks four slots of four views each (icon, label,
 * edit badge, container); it looks up every id in source through the finder and casts the view to
 * the field's declared type. unbind sets the same sixteen fields back to null. bind has to run
 * before the holder reads any of these fields, and after unbind they stay null until bind runs
 * again.
 */
package cn.com.dravevio.service.service.holder;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class ServiceEditMoreViewHolder$$ViewBinder<T extends ServiceEditMoreViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error built from the quoted field description when the id is
     * absent from source. castView fails the same way if the view is not of the field's type. A
     * layout missing any of these ids stops binding at that field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; only the cast result is kept on the
        // target.
        View view;
        view = finder.findRequiredView(source, R.id.imgFirst, "field 'imgFirst'");
        target.imgFirst = finder.castView(view, R.id.imgFirst, "field 'imgFirst'");
        view = finder.findRequiredView(source, R.id.tvFirst, "field 'tvFirst'");
        target.tvFirst = finder.castView(view, R.id.tvFirst, "field 'tvFirst'");
        view = finder.findRequiredView(source, R.id.imgEditFirst, "field 'imgEditFirst'");
        target.imgEditFirst = finder.castView(view, R.id.imgEditFirst, "field 'imgEditFirst'");
        view = finder.findRequiredView(source, R.id.llFirst, "field 'llFirst'");
        target.llFirst = finder.castView(view, R.id.llFirst, "field 'llFirst'");
        view = finder.findRequiredView(source, R.id.imgSecond, "field 'imgSecond'");
        target.imgSecond = finder.castView(view, R.id.imgSecond, "field 'imgSecond'");
        view = finder.findRequiredView(source, R.id.tvSecond, "field 'tvSecond'");
        target.tvSecond = finder.castView(view, R.id.tvSecond, "field 'tvSecond'");
        view = finder.findRequiredView(source, R.id.imgEditSecond, "field 'imgEditSecond'");
        target.imgEditSecond = finder.castView(view, R.id.imgEditSecond, "field 'imgEditSecond'");
        view = finder.findRequiredView(source, R.id.llSecond, "field 'llSecond'");
        target.llSecond = finder.castView(view, R.id.llSecond, "field 'llSecond'");
        view = finder.findRequiredView(source, R.id.imgThird, "field 'imgThird'");
        target.imgThird = finder.castView(view, R.id.imgThird, "field 'imgThird'");
        view = finder.findRequiredView(source, R.id.tvThird, "field 'tvThird'");
        target.tvThird = finder.castView(view, R.id.tvThird, "field 'tvThird'");
        view = finder.findRequiredView(source, R.id.imgEditThird, "field 'imgEditThird'");
        target.imgEditThird = finder.castView(view, R.id.imgEditThird, "field 'imgEditThird'");
        view = finder.findRequiredView(source, R.id.llThird, "field 'llThird'");
        target.llThird = finder.castView(view, R.id.llThird, "field 'llThird'");
        view = finder.findRequiredView(source, R.id.imgForth, "field 'imgForth'");
        target.imgForth = finder.castView(view, R.id.imgForth, "field 'imgForth'");
        view = finder.findRequiredView(source, R.id.tvForth, "field 'tvForth'");
        target.tvForth = finder.castView(view, R.id.tvForth, "field 'tvForth'");
        view = finder.findRequiredView(source, R.id.imgEditForth, "field 'imgEditForth'");
        target.imgEditForth = finder.castView(view, R.id.imgEditForth, "field 'imgEditForth'");
        view = finder.findRequiredView(source, R.id.llForth, "field 'llForth'");
        target.llForth = finder.castView(view, R.id.llForth, "field 'llForth'");
    }

    /**
     * Clearing every field ends the holder's references to the row's views. bindView and setView
     * use these fields without null checks, so the holder must not bind data after this.
     */
    @Override public void unbind(T target) {
        target.imgFirst = null;
        target.tvFirst = null;
        target.imgEditFirst = null;
        target.llFirst = null;
        target.imgSecond = null;
        target.tvSecond = null;
        target.imgEditSecond = null;
        target.llSecond = null;
        target.imgThird = null;
        target.tvThird = null;
        target.imgEditThird = null;
        target.llThird = null;
        target.imgForth = null;
        target.tvForth = null;
        target.imgEditForth = null;
        target.llForth = null;
    }
}
