/*
 * Shows the user's registered cars in a RecyclerView. Each row has the plate, frame number, engine
 * number and remaining days, plus four action buttons. Each Holder remembers the record and
 * position it was last bound to. Its single click handler dispatches by view id to the
 * OnCarListItemClickListener. setListener must be called before any button is tapped, since the
 * handler calls the listener without a null check.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CarInfoMode;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class CarListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<CarInfoMode> data;
    private OnCarListItemClickListener listener;

    public CarListAdapter(Context context, ArrayList<CarInfoMode> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the root element's layout_ attributes from the XML are
        // not applied.
        View view = inflater.inflate(R.layout.listiem_my_car, null);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderP, int i) {
        Holder holder = (Holder)holderP;
        CarInfoMode info = data.get(i);
        holder.bind(info, i);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvChePai, tvCheJia, tvEngine, tvDay;
        private CarInfoMode mode;
        private int pos;
        /**
         * Grey marks the "暂无信息" placeholder and near-black marks real values; both are parsed once
         * per holder.
         */
        private int emptyColor, textColor;

        public Holder(View itemView) {
            super(itemView);
            tvChePai = (TextView) itemView.findViewById(R.id.tvChePai);
            tvCheJia = (TextView) itemView.findViewById(R.id.tvCheJia);
            tvEngine = (TextView) itemView.findViewById(R.id.tvEngine);
            tvDay = (TextView) itemView.findViewById(R.id.tvDay);
            itemView.findViewById(R.id.llIllegal).setOnClickListener(this);
            itemView.findViewById(R.id.llKeep).setOnClickListener(this);
            itemView.findViewById(R.id.llMore).setOnClickListener(this);
            itemView.findViewById(R.id.ivDelete).setOnClickListener(this);

            emptyColor = Color.parseColor("#bbbbbb");
            textColor = Color.parseColor("#222222");
        }

        public void bind(CarInfoMode mode, int pos) {
            // The plate joins the prefix and the number and is upper-cased only for display.
            String chePai = mode.getFront() + mode.getChePai();
            tvChePai.setText(chePai.toUpperCase());

            String cheJia = mode.getCheJia();
            // Both text and color are set in each branch because a recycled holder may still carry
            // the other state's color.
            if (Util.isEmpty(cheJia)) {
                tvCheJia.setText("暂无信息");
                tvCheJia.setTextColor(emptyColor);
            } else {
                tvCheJia.setText(cheJia.toUpperCase());
                tvCheJia.setTextColor(textColor);
            }

            String engine = mode.getEngine();
            if (Util.isEmpty(engine)) {
                tvEngine.setText("暂无信息");
                tvEngine.setTextColor(emptyColor);
            } else {
                tvEngine.setText(engine.toUpperCase());
                tvEngine.setTextColor(textColor);
            }

            String date = mode.getLeftDay();
            if (Util.isEmpty(date)) {
                tvDay.setText("暂无信息");
                tvDay.setTextColor(emptyColor);
            } else {
                tvDay.setText(date  + "天");
                tvDay.setTextColor(textColor);
            }

            // Stored on each bind so onClick acts on the record this holder currently shows, not
            // the one it was created for.
            this.mode = mode;
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivDelete :
                    // Delete reports the position captured at bind time; the other actions pass
                    // the record or its plate.
                    listener.delete(pos);
                    break;
                case R.id.llMore :
                    listener.updateInfo(mode);
                    break;
                case R.id.llIllegal :
                    listener.illegalRecord(mode);
                    break;
                case R.id.llKeep :
                    // keepRecord gets the plate as prefix plus number, without the upper-casing
                    // used on screen.
                    listener.keepRecord(mode.getFront() + mode.getChePai());
                    break;
            }
        }
    }

    public void setListener(OnCarListItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the four row buttons: delete receives a position, keepRecord a plate string,
     * and the other two the whole record.
     */
    public interface OnCarListItemClickListener {
        void delete(int pos);
        void updateInfo(CarInfoMode mode);
        void keepRecord(String chePai);
        void illegalRecord(CarInfoMode mode);
    }
}
