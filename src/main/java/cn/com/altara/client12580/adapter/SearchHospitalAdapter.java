/*
 * Shows hospital search history in a RecyclerView: one row per data entry with a label for its
 * kind, plus one trailing row after the data that uses a separate delete layout. data and type are
 * parallel lists, with type holding the numeric codes 1 to 4 that label a row as hospital, doctor,
 * department or disease. Row clicks, including the trailing row, report their position through
 * ClickItem.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import java.util.List;

public class SearchHospitalAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    /**
     * These codes do two jobs. 1 and 2 are also the view types for normal rows and the trailing
     * row, while all four are matched against the parsed type values.
     */
    private static final int YI_YUAN =1;

    private static final int YI_SHENG = 2;

    private static final int KE_SHI = 3;

    private static final int JI_BING = 4;

    private List<String> type;
    private List<String> data;

    public SearchHospitalAdapter(Context context, List<String> data, List<String> type) {
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.data = data;
    }

    public interface ClickItem
    {
        void onItemClick(int position);
    }


    /**
     * pos is refreshed on every bind, so a click reports the row's current position, and the
     * trailing row reports data.size(). The listener must be set before any click, since onClick
     * calls it with no null check.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        int pos;
        TextView tvText;
        TextView tvType;
        public Holder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvText = (TextView) itemView.findViewById(R.id.tvText);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(pos);
        }
    }

    private ClickItem listener;

    public void setOnItemClickListener(ClickItem listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == YI_SHENG)
            view = inflater.inflate(R.layout.listitem_delete_search_hosptial_history, null);
        else {
            view = inflater.inflate(R.layout.listitem_search_hospital_history, null);
        }
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder holder1 = (Holder) holder;
        holder1.setPos(position);
        // Only normal rows are filled. type.get(position) must parse as an int, and a code outside
        // 1 to 4 leaves tvType unchanged, which on a recycled row is the previous label.
        if (getItemViewType(position) == YI_YUAN) {
            holder1.tvText.setText(data.get(position));
            int n = Integer.parseInt(type.get(position));
            switch (n) {
                case YI_YUAN:
                    holder1.tvType.setText("医院");
                    break;
                case YI_SHENG:
                    holder1.tvType.setText("医生");
                    break;
                case KE_SHI:
                    holder1.tvType.setText("科室");
                    break;
                case JI_BING:
                    holder1.tvType.setText("疾病");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing row, so an empty data list still shows that row at position
        // 0.
        return data.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? YI_SHENG : YI_YUAN;
    }
}
