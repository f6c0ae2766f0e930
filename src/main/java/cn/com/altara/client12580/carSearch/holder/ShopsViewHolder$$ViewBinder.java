/*
 * Connects the three view fields of ShopsViewHolder to views looked up by resource id in the given
 * source, and later releases them. bind finds each required view and casts it to the field's type;
 * unbind nulls the same three fields so the holder stops referencing those views.
 */
package cn.com.altara.client12580.carSearch.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class ShopsViewHolder$$ViewBinder<T extends cn.com.altara.client12580.carSearch.holder.ShopsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description names the missing field in that failure.
    view = finder.findRequiredView(source, R.id.search_img, "field 'searchImg'");
    target.searchImg = finder.castView(view, R.id.search_img, "field 'searchImg'");
    view = finder.findRequiredView(source, R.id.tvshopName, "field 'tvshopName'");
    target.tvshopName = finder.castView(view, R.id.tvshopName, "field 'tvshopName'");
    view = finder.findRequiredView(source, R.id.shop_of_search, "field 'shopOfSearch'");
    target.shopOfSearch = finder.castView(view, R.id.shop_of_search, "field 'shopOfSearch'");
  }

  @Override public void unbind(T target) {
    target.searchImg = null;
    target.tvshopName = null;
    target.shopOfSearch = null;
  }
}
