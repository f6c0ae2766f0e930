/*
 * Wires the four views of a hot goods row to the holder's fields by resource id and clears them
 * again on unbind.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

public class HotGoodsViewHolder$$ViewBinder<T extends HotGoodsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
        // Each lookup is required, so a missing tvName, tvPrice, ivImg or llGoods id fails with an
        // error naming the field; castView converts each found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.ivImg, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.llGoods, "field 'llGoods'");
        target.llGoods = finder.castView(view, R.id.llGoods, "field 'llGoods'");
        }

@Override
public void unbind(T target) {
        target.tvName = null;
        target.tvPrice = null;
        target.ivImg = null;
        target.llGoods = null;
        }
        }
