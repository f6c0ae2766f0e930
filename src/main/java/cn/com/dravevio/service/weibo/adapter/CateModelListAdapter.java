package cn.com.dravevio.service.weibo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.com.dravevio.service.weibo.model.entity.CateModel;

/**
 * 发帖分类弹窗的列表：每行一个分类名(白字，弹窗底色为黑)。
 */
public class CateModelListAdapter extends BaseAdapter {

    private Context context;
    private List<CateModel> list;

    public CateModelListAdapter(Context context, List<CateModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).ID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(Color.WHITE);
        tv.setText(list.get(position).NAME);
        return tv;
    }
}
