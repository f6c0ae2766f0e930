/*
 * Renders the load-failure row for the collected lines and stations lists and wires its retry
 * button back to the owning fragment. Each constructor stores just one of the two fragments plus a
 * type flag. bindView then sets the message from viewType and type, and picks which fragment's
 * research() the button calls from viewType alone.
 */
package cn.com.altara.client12580.traffic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.traffic.fragment.CollectLineFragment;
import cn.com.altara.client12580.traffic.fragment.CollectStationFragment;

public class CollectErrorViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.btnRestart)
    Button btnRestart;
    @Bind(R.id.error_text)
    TextView errorText;
    private Context context;
    private CollectLineFragment collectLineFragment;
    private CollectStationFragment collectStationFragment;
    /**
     * Chooses only the message text: 1 gives the line message, anything else the station message.
     */
    private int type;

    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_collect_error, parent, false);
        return view;
    }

    public CollectErrorViewHolder(CollectLineFragment collectLineFragment, Context context, View itemView, int type) {
        super(context, itemView);
        this.collectLineFragment = collectLineFragment;
        this.context = context;
        this.type = type;
        ButterKnife.bind(this, itemView);
    }

    public CollectErrorViewHolder(CollectStationFragment collectStationFragment, Context context, View itemView, int type) {
        super(context, itemView);
        this.collectStationFragment = collectStationFragment;
        this.context = context;
        this.type = type;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // For viewTypes 7 and 8 the text is replaced; for other values the layout's own text
        // stays.
        if (model.viewType == 7 || model.viewType == 8) {
            if (type == 1) {
                errorText.setText("暂未获取到收藏线路，请刷新重试");
            } else {
                errorText.setText("暂未获取到收藏站台，请刷新重试");
            }
        }

        // viewType 5 or 7 retries through collectStationFragment and every other value through
        // collectLineFragment, so the holder must have been built with the constructor that
        // supplies that fragment; the other field is left null. For example, viewType 8 with type
        // 1 shows the line message and calls collectLineFragment.research().
        if (model.viewType == 5 || model.viewType == 7) {
            btnRestart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collectStationFragment.research();
                }
            });
        } else {
            btnRestart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    collectLineFragment.research();
                }
            });
        }
    }
}
