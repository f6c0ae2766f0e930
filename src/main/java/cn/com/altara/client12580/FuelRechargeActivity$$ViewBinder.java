/*
 * Copies five views from the inflated layout into the activity's fields, and later clears them.
 * bind looks up each view by resource id and fails with the quoted field description if the view
 * is absent, then casts it to the field's type. unbind nulls the same five fields so the activity
 * stops holding the views.
 */
package cn.com.altara.client12580;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.altara.client12580.widget.NoScrollGridView;

public class FuelRechargeActivity$$ViewBinder<T extends cn.com.altara.client12580.FuelRechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string only shapes the error message when the id is missing or the view
        // has another type.
        view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
        target.mGridView = (NoScrollGridView) finder.castView(view, R.id.gridView, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.etNum, "field 'mEditNum'");
        target.mEditNum = (EditText) finder.castView(view, R.id.etNum, "field 'mEditNum'");
        view = finder.findRequiredView(source, R.id.img_delete, "field 'mDelete'");
        target.mDelete = (ImageView) finder.castView(view, R.id.img_delete, "field 'mDelete'");
        view = finder.findRequiredView(source, R.id.btnRecharge, "field 'mBtnRecharge'");
        target.mBtnRecharge = (Button) finder.castView(view, R.id.btnRecharge, "field 'mBtnRecharge'");
        view = finder.findRequiredView(source, R.id.tvTipsTitle, "field 'mTipsTitle'");
        target.mTipsTitle = (TextView) finder.castView(view, R.id.tvTipsTitle, "field 'mTipsTitle'");
    }

    @Override public void unbind(T target) {
        target.mGridView = null;
        target.mEditNum = null;
        target.mDelete = null;
        target.mBtnRecharge = null;
        target.mTipsTitle = null;
    }
}
