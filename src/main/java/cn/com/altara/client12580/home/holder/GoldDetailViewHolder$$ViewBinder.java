/*
 * Looks up the four views of a gold detail row by id and assigns them to the holder's source,
 * time, money and avatar fields. On unbind it nulls the same four fields so the holder stops
 * referencing the views.
 */
package cn.com.altara.client12580.home.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.widget.CircleImageView;

public class GoldDetailViewHolder$$ViewBinder<T extends GoldDetailViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws if an id is absent from the inflated layout, so the row layout
        // must contain all four ids, avatar included, even when the holder later hides it.
        view = finder.findRequiredView(source, R.id.gold_detail_source, "field 'source'");
        target.source = finder.castView(view, R.id.gold_detail_source, "field 'source'");

        view = finder.findRequiredView(source, R.id.gold_detail_time, "field 'time'");
        target.time = finder.castView(view, R.id.gold_detail_time, "field 'time'");

        view = finder.findRequiredView(source, R.id.gold_detail_money, "field 'money'");
        target.money = finder.castView(view, R.id.gold_detail_money, "field 'money'");

        view = finder.findRequiredView(source, R.id.gold_detail_avatar, "field 'avatar'");
        target.avatar = finder.<CircleImageView>castView(view, R.id.gold_detail_avatar, "field 'avatar'");
    }

    @Override
    public void unbind(T target) {
        target.source = null;
        target.time = null;
        target.money = null;
        target.avatar = null;
    }
}
