/*
 * Lists expense units as tappable RecyclerView rows showing the company name, and ticks the unit
 * whose company code equals the code given at construction. A holder keeps the unit it last bound,
 * and a tap on the row container hands that unit to the abstract clickItem. Choosing a row is left
 * to the subclass.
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
import cn.com.altara.client12580.model.ExpendUnit;

import java.util.ArrayList;

public abstract class ChosePartAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflate;
    private ArrayList<ExpendUnit> data;
    /**
     * Company code of the chosen unit. If it is null, no row matches and every row shows
     * unchecked.
     */
    private String code;

    public ChosePartAdapter(Context context,ArrayList<ExpendUnit> data,String code){
        this.inflate = LayoutInflater.from(context);
        this.data = data;
        this.code = code;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A null parent means the RecyclerView does not apply the row root's XML layout params.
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
        ExpendUnit expend;

        public Holder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.rlContain).setOnClickListener(this);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivChose = (ImageView) itemView.findViewById(R.id.ivChose);
        }

        public void bind(ExpendUnit mode){
            // Kept so onClick reports the unit this recycled row displays now, not the one it was
            // created for.
            expend = mode;
            tvName.setText(mode.getCompanyName());
            // getCompany() must be non-null because equals is called on it. For example, with code
            // "A1" only the unit whose company is "A1" gets check_1080, and every other row is
            // reset to uncheck_1080.
            if(mode.getCompany().equals(code)){
                ivChose.setImageResource(R.drawable.check_1080);
            }else {
                ivChose.setImageResource(R.drawable.uncheck_1080);
            }
        }

        @Override
        public void onClick(View v) {
            clickItem(expend);
        }
    }


    /**
     * The subclass reacts to the tap; code stays fixed, so the adapter does not move the tick
     * itself.
     */
    public abstract void clickItem(ExpendUnit model);

}
