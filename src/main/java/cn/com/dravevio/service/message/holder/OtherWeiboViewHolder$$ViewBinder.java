/*
 * Generated binding for OtherWeiboViewHolder: bind finds each of the ten annotated views by
 * resource id inside the row and stores it in the matching holder field, and unbind sets those
 * same fields back to null. The holder's ButterKnife.bind(this, itemView) call in its constructor
 * leads here, so every id listed must exist in the inflated row layout. Each lookup is paired with
 * a cast to the field's declared type.
 */
package cn.com.dravevio.service.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.dravevio.service.widget.WeiboImageLayout;
import cn.com.altara.client12580.R;

public class OtherWeiboViewHolder$$ViewBinder<T extends OtherWeiboViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source; the quoted field name is what
        // that error reports.
        view = finder.findRequiredView(source, R.id.imgPhoto, "field 'imgPhoto'");
        // castView converts the found View to the field's declared type, so a layout view of
        // another class fails at this point.
        target.imgPhoto = finder.castView(view, R.id.imgPhoto, "field 'imgPhoto'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tvForm, "field 'tvForm'");
        target.tvForm = finder.castView(view, R.id.tvForm, "field 'tvForm'");
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.weiboImageLayout, "field 'weiboImageLayout'");
        target.weiboImageLayout = finder.castView(view, R.id.weiboImageLayout, "field 'weiboImageLayout'");
        view = finder.findRequiredView(source, R.id.tvDname, "field 'tvDname'");
        target.tvDname = finder.castView(view, R.id.tvDname, "field 'tvDname'");
        view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
        view = finder.findRequiredView(source, R.id.tvClickALike, "field 'tvClickALike'");
        target.tvClickALike = finder.castView(view, R.id.tvClickALike, "field 'tvClickALike'");
        view = finder.findRequiredView(source, R.id.llWeibo, "field 'llWeibo'");
        target.llWeibo = finder.castView(view, R.id.llWeibo, "field 'llWeibo'");
    }

    @Override public void unbind(T target) {
        // After unbind the holder no longer holds its views, and any use of these fields hits null
        // until bind runs again.
        target.imgPhoto = null;
        target.tvName = null;
        target.tvDate = null;
        target.tvForm = null;
        target.tvContent = null;
        target.weiboImageLayout = null;
        target.tvDname = null;
        target.tvComment = null;
        target.tvClickALike = null;
        target.llWeibo = null;
    }
}
