/*
 * Lists region names as centered text rows, coloring a region whose isSelect is set differently
 * from the rest. getView inflates a row only when no reusable view is offered and otherwise takes
 * the HolderView stored in its tag. The adapter keeps the caller's list itself and getList returns
 * that same list, so changes to the regions' isSelect flags show on the next redraw.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.OutputFilmListData;

import java.util.List;

public class FilmCodeAdapter extends BaseAdapter{

    private Context ctx;
    private LayoutInflater layoutInflater;
    private final List<OutputFilmListData.DatasEntity.RegionsEntity> list;


    public FilmCodeAdapter(Context context, List<OutputFilmListData.DatasEntity.RegionsEntity> list){
        this.ctx=context;
        layoutInflater = LayoutInflater.from(context);
        this.list=list;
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // A new row is inflated without a parent and its views are cached in the tag; a reused row
        // gets them back from that tag.
        if(convertView==null){
            holder=new HolderView();
            convertView=layoutInflater.inflate(R.layout.cinema_regioncode_list_item,null);
            holder.bg_layout= (LinearLayout) convertView.findViewById(R.id.bg_layout);
            holder.name= (TextView) convertView.findViewById(R.id.region_name);
            convertView.setTag(holder);
        }else{
            holder=(HolderView)convertView.getTag();
        }
        OutputFilmListData.DatasEntity.RegionsEntity bean = list.get(position);
        // Both branches set the text color because a reused row keeps the previous region's color.
        if (bean.isSelect) {
            holder.name.setTextColor(ctx.getResources().getColor(R.color.color_3990ff));
        }else{
            holder.name.setTextColor(ctx.getResources().getColor(R.color.color_888888));
        }
        holder.name.setText(bean.getRegionName());
        holder.name.setGravity(Gravity.CENTER);
        return convertView;
    }

    public List<OutputFilmListData.DatasEntity.RegionsEntity> getList() {
        return list;
    }

    class HolderView{
        LinearLayout bg_layout;
        TextView name;
    }
}
