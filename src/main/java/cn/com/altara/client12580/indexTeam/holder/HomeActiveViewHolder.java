/*
 * Shows one activity entry as a rounded image with a title, and forwards a tap on its container to
 * HandlerEventActivity with the entry's event and jump ids. The constructor binds the fields, and
 * bindView fills them from an IndexActiveModel.
 */
package cn.com.altara.client12580.indexTeam.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.IndexActiveModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

public class HomeActiveViewHolder extends BaseRecyclerViewHolder{

    public static final String TAG = "BfwRecyclerViewHolder";
    private Context context;

    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.flContainer)
    FrameLayout flContainer;


    public HomeActiveViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this,itemView);
        this.context = context;
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_index_active, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel modelT) {
        // The model must be a non-null IndexActiveModel, since it is cast and read without checks.
        final IndexActiveModel model = (IndexActiveModel)modelT;

        ImageLoadUtil.loadRoundCornerImg(context,model.getImg_path(),img,R.drawable.defaultpic_big);
        tvTitle.setText(model.getTitle());
        flContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event id is parsed from a string only when the entry is tapped, so a
                // non-numeric value throws NumberFormatException at click time.
                HandlerEventActivity.handlerEvent(context,Integer.parseInt(model.getEvent_id()),model.getJump_id());
            }
        });
    }
}
