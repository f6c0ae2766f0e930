/*
 * Fills a RecyclerView strip of schedule labels, one string per item, and highlights the item at
 * mcurrposition. Items are sized from Util.getWidth so that up to three share that width evenly. A
 * tap reports its position to the RecyclerItemClickListener, moves the highlight there and rebinds
 * every item.
 */
package cn.com.altara.client12580.movie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.RecyclerItemClickListener;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class FilmListTimeAdapter extends RecyclerView.Adapter<FilmListTimeAdapter.MyViewHolder> {
    private RecyclerItemClickListener listener;
    private List<String> datalist;
    private Context context;
    /**
     * The highlighted position starts at 0, so the first item is highlighted before any tap.
     */
    private int mcurrposition=0;
    public FilmListTimeAdapter(Context applicationContext, List<String> datalist,RecyclerItemClickListener listener) {
        this.context=applicationContext;
        this.datalist=datalist;
        this.listener=listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filmlist_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.rl_root.getLayoutParams();
        int width = Util.getWidth(context);
        // With more than three items each gets a third of the width, so 1080 with 5 items gives
        // 360 each and three fit across; with one to three items the width is split evenly, so 2
        // items give 540 each.
        if (datalist.size()>3){
            lp.width=width/3;
        }else if(datalist.size()!=0){
            lp.width=width/datalist.size();
        }
        // Both branches set the text and underline colors, so a recycled view never keeps an old
        // highlight.
        if (position==mcurrposition){
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.movie_text_select));
            holder.line_selected.setBackgroundColor(context.getResources().getColor(R.color.movie_text_select));
        }else{
            holder.tv_date.setTextColor(context.getResources().getColor(R.color.tv_start));
            holder.line_selected.setBackgroundColor(context.getResources().getColor(R.color.top_title_back));

        }
        holder.rl_root.setLayoutParams(lp);
        holder.tv_date.setText(datalist.get(position));
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_date;
        View line_selected;
        RelativeLayout rl_root;

        public MyViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            line_selected=view.findViewById(R.id.line_selected);
            rl_root= (RelativeLayout) view.findViewById(R.id.rl_root);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before mcurrposition moves; while a layout is pending,
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1), and then no
                    // item ends up highlighted.
                    listener.onIClick(getAdapterPosition());
                    mcurrposition=getAdapterPosition();
                    // A full rebind also redraws the previously highlighted item in the normal
                    // colors.
                    notifyDataSetChanged();
                }
            });
        }

    }
}
