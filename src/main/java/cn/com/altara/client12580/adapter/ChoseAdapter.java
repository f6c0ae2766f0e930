/*
 * Builds a RecyclerView of plain TextViews from two parallel lists. Row i shows name.get(i) and
 * stores id.get(i) in the view's tag. The adapter is also every row's touch listener: it tints a
 * row gray on press, restores white on cancel or release, and on release passes the row's text and
 * tag to the abstract doEvent that a subclass implements.
 */
package cn.com.altara.client12580.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public abstract class ChoseAdapter extends RecyclerView.Adapter<ChoseAdapter.ViewHolder> implements View.OnTouchListener {
    public ArrayList<String> name;
    public ArrayList<String> id;

    /**
     * The lists are read by index. Since getItemCount uses name's size, id needs at least as many
     * entries as name.
     */
    public ChoseAdapter(ArrayList<String> name, ArrayList<String> id) {
        this.name = name;
        this.id = id;
    }
    //    里面的viewItem
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
        /**
         * Keeping the id in the tag lets onTouch read it back from the view alone, with no
         * position lookup.
         */
        public void setTxt(String name, String id) {
            ((TextView) itemView).setText(name);
            itemView.setTag(id);
        }
    }
    @Override
    public ChoseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // pad is the value Util.dip2px returns for 10. The left padding is twice that and the
        // right padding is zero: if pad is 20, padding is 40 left, 20 top, 0 right and 20 bottom.
        int pad = Util.dip2px(parent.getContext(), 10);
        tv.setPadding(pad * 2, pad, 0, pad);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        // A single listener, this adapter, serves every row it creates.
        tv.setOnTouchListener(this);
        ViewHolder vh = new ViewHolder(tv);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setTxt(name.get(position), id.get(position));
    }


    @Override
    public int getItemCount() {
        return name.size();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setBackgroundColor(Color.parseColor("#e5e5e5"));
                break;
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundColor(Color.WHITE);
                break;
            case MotionEvent.ACTION_UP:
                // Any ACTION_UP that reaches the row triggers doEvent. Only ACTION_CANCEL, sent
                // when a parent takes over the gesture, skips it.
                String txt = ((TextView) v).getText().toString();
                String id = (String) v.getTag();
                doEvent(txt, id);
                v.setBackgroundColor(Color.WHITE);
                break;
        }
        // Returning true consumes every event, so the row receives the rest of each gesture after
        // ACTION_DOWN.
        return true;
    }

    public abstract void doEvent(String text, String id);
}
