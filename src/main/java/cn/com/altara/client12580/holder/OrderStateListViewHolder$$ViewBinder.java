/*
 * Binds the twenty view fields of an OrderStateListViewHolder to views in its order row: the
 * header with shop_name and status, good_lay, the count, price and time texts, and the refund,
 * comment, delete, cancel and pay groups with their labels. bind looks each one up by id in the
 * given source and assigns it to the target, and unbind nulls the same twenty fields.
 */
package cn.com.altara.client12580.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.R;

/**
 * The target is a type parameter bounded by OrderStateListViewHolder, so this binder serves that
 * class and any subclass.
 */
public class OrderStateListViewHolder$$ViewBinder<T extends cn.com.altara.client12580.holder.OrderStateListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, since each found view is needed only until it is cast
    // and stored.
    View view;
    // Every id is required: findRequiredView fails, naming the quoted field, when the source lacks
    // it, so any layout given to this holder must contain all twenty ids.
    view = finder.findRequiredView(source, R.id.refund_price_ll, "field 'refundPriceLl'");
    // castView takes the field's declared type as its target, so a view of another type fails here
    // with the same description.
    target.refundPriceLl = finder.castView(view, R.id.refund_price_ll, "field 'refundPriceLl'");
    view = finder.findRequiredView(source, R.id.comment_ll, "field 'commentLl'");
    target.commentLl = finder.castView(view, R.id.comment_ll, "field 'commentLl'");
    view = finder.findRequiredView(source, R.id.refund_comment_ll, "field 'refundCommentLl'");
    target.refundCommentLl = finder.castView(view, R.id.refund_comment_ll, "field 'refundCommentLl'");
    view = finder.findRequiredView(source, R.id.good_lay, "field 'good_lay'");
    target.good_lay = finder.castView(view, R.id.good_lay, "field 'good_lay'");
    view = finder.findRequiredView(source, R.id.del_order_ll, "field 'del_order_ll'");
    target.del_order_ll = finder.castView(view, R.id.del_order_ll, "field 'del_order_ll'");
    view = finder.findRequiredView(source, R.id.cancel_order_ll, "field 'cancel_order_ll'");
    target.cancel_order_ll = finder.castView(view, R.id.cancel_order_ll, "field 'cancel_order_ll'");
    view = finder.findRequiredView(source, R.id.go_pay_ll, "field 'go_pay_ll'");
    target.go_pay_ll = finder.castView(view, R.id.go_pay_ll, "field 'go_pay_ll'");
    view = finder.findRequiredView(source, R.id.llOrder, "field 'llOrder'");
    target.llOrder = finder.castView(view, R.id.llOrder, "field 'llOrder'");
    view = finder.findRequiredView(source, R.id.llOrderHeader, "field 'llOrderHeader'");
    target.llOrderHeader = finder.castView(view, R.id.llOrderHeader, "field 'llOrderHeader'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    // Id and field names differ here: the view with id orderStatus goes to mOrderStatus, and a
    // failure names the field, not the id.
    view = finder.findRequiredView(source, R.id.orderStatus, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.orderStatus, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.refund_price_tv, "field 'refundPriceTv'");
    target.refundPriceTv = finder.castView(view, R.id.refund_price_tv, "field 'refundPriceTv'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
    view = finder.findRequiredView(source, R.id.del_order_tv, "field 'del_order_tv'");
    target.del_order_tv = finder.castView(view, R.id.del_order_tv, "field 'del_order_tv'");
    view = finder.findRequiredView(source, R.id.cancel_order_tv, "field 'cancel_order_tv'");
    target.cancel_order_tv = finder.castView(view, R.id.cancel_order_tv, "field 'cancel_order_tv'");
    view = finder.findRequiredView(source, R.id.go_pay_tv, "field 'go_pay_tv'");
    target.go_pay_tv = finder.castView(view, R.id.go_pay_tv, "field 'go_pay_tv'");
    // time and time_text are separate ids bound to separate fields; neither lookup depends on the
    // other.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.time_text, "field 'time_text'");
    target.time_text = finder.castView(view, R.id.time_text, "field 'time_text'");
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here match the twenty assigned in bind, so a field added to one must be
    // added to the other.
    target.refundPriceLl = null;
    target.commentLl = null;
    target.refundCommentLl = null;
    target.good_lay = null;
    target.del_order_ll = null;
    target.cancel_order_ll = null;
    target.go_pay_ll = null;
    target.llOrder = null;
    target.llOrderHeader = null;
    target.shop_name = null;
    target.mOrderStatus = null;
    target.tvCount = null;
    target.tvPrice = null;
    target.refundPriceTv = null;
    target.commentTv = null;
    target.del_order_tv = null;
    target.cancel_order_tv = null;
    target.go_pay_tv = null;
    target.time = null;
    target.time_text = null;
  }
}
