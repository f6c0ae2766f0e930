/*
 * Feeds a list widget from a list of DeviceDomain entries, one row per entry, showing the device
 * name and an icon only for selected entries. Rows are recycled: getView inflates a layout only
 * when no old row is passed in, and caches the row's child views in a Holder stored as its tag.
 */
package cn.com.dravevio.service.remotecontrol.bundle.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dravevio.service.remotecontrol.bundle.model.DeviceDomain;
import cn.com.altara.client12580.R;

import java.util.List;

public class DeviceMainAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's later edits to the list show up in this
     * adapter; a null list makes getCount throw.
     */
    private List<DeviceDomain> mBeans;
    private Context mContext;

    public DeviceMainAdapter(List<DeviceDomain> entity, Context mContext) {
        this.mBeans = entity;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false applies the layout params and
            // leaves attaching the row to the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.device_main_find_device_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        Holder holder = (Holder) convertView.getTag();
        DeviceDomain bean = mBeans.get(position);
        holder.tvName.setText(bean.name);
        // GONE rather than INVISIBLE, so the icon takes no space in unselected rows.
        holder.ivIcon.setVisibility(bean.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Caches the child lookups so a recycled row skips findViewById each time it is rebound.
     */
    private class Holder {
        ImageView ivIcon;
        TextView tvName, tvLine;

        Holder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_connect_icon);
            tvName = (TextView) view.findViewById(R.id.tv_device_name);
            tvLine = (TextView) view.findViewById(R.id.tv_line);
        }
    }
}
