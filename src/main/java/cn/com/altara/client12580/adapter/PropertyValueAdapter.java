/*
 * Shows property values as selectable text chips in a GridView through three base-class hooks:
 * getViewHolder makes an empty holder, bindView finds the sku_tv text view in a row, and
 * setViewContent styles and fills that view from one record. setViewContent reads skuTv, so it
 * relies on bindView having run on the same holder first.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.PropertyValue;

public class PropertyValueAdapter extends AsyncListAdapter<PropertyValue, PropertyValueAdapter.ViewHolder>{

    public class ViewHolder {
        TextView skuTv;
    }

    public PropertyValueAdapter(Context context, GridView gridView, int resource, RetryCallback cb) {
        super(context, gridView, resource, cb);
    }

    @Override
    public ViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    public void bindView(ViewHolder holder, View convertView) {
        holder.skuTv = (TextView) convertView.findViewById(R.id.sku_tv);
    }

    @Override
    public void setViewContent(ViewHolder holder, PropertyValue record) {
        // Only the exact string "1" counts as selected; null or any other value gets the plain
        // chip. Both branches set background and text color, so a reused chip never keeps the
        // previous record's style.
        if("1".equals(record.getIsSelected())){
            holder.skuTv.setBackgroundResource(R.drawable.sku_bg_selected);
            holder.skuTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.skuTv.setBackgroundResource(R.drawable.sku_bg_btn);
            holder.skuTv.setTextColor(context.getResources().getColor(R.color.sku_char_color));
        }
        holder.skuTv.setText(record.getValue());       
    }

}
