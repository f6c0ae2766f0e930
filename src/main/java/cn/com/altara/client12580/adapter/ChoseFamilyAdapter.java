/*
 * Shows family groups as tappable RecyclerView rows and ticks the row whose id matches the id
 * given at construction. Each holder remembers the model it was last bound to. A tap on the row
 * container passes that model to the subclass's clickItem, so the subclass decides what choosing a
 * row does.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.UtilitiesGroupModel;

import java.util.ArrayList;

public abstract class ChoseFamilyAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflate;
    private ArrayList<UtilitiesGroupModel> data;
    /**
     * Id of the group shown as chosen. It is unboxed in bind, so it must be non-null once any row
     * is bound.
     */
    private Integer id;

    public ChoseFamilyAdapter(Context context,ArrayList<UtilitiesGroupModel> data, Integer id){
        this.inflate = LayoutInflater.from(context);
        this.data = data;
        this.id = id;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the RecyclerView does not apply the row root's layout
        // params from the XML.
        View v = inflate.inflate(R.layout.listitem_chose_part, null);
        Holder holder = new Holder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((Holder)viewHolder).bind(data.get(i));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvName;
        ImageView ivChose;
        UtilitiesGroupModel familyModel;

        public Holder(View itemView) {
            super(itemView);
            // Only the rlContain view takes taps; the rest of the item view has no listener.
            itemView.findViewById(R.id.rlContain).setOnClickListener(this);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivChose = (ImageView) itemView.findViewById(R.id.ivChose);
        }

        public void bind(UtilitiesGroupModel mode){
            // Each rebind of a recycled row overwrites this, so a click reports the item the row
            // shows now.
            familyModel = mode;
            tvName.setText(mode.getName());
            // Both branches set an image, so a recycled row never keeps a stale tick. For example,
            // with id 3 only the model whose getId() is 3 shows check_1080.
            if(mode.getId() == id.intValue()){
                ivChose.setImageResource(R.drawable.check_1080);
            }else {
                ivChose.setImageResource(R.drawable.uncheck_1080);
            }
        }

        @Override
        public void onClick(View v) {
            clickItem(familyModel);
        }
    }


    /**
     * Receives the tapped row's model; the adapter itself never changes id or refreshes rows.
     */
    public abstract void clickItem(UtilitiesGroupModel model);

}
