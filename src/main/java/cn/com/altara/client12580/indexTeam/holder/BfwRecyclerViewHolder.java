/*
 * Shows one section of a list: an optional title row and a grid of entries built from a
 * BfwRecyclerViewModel. The constructor binds the annotated fields through ButterKnife, and
 * bindView then fills them. The model's position value picks a two-column top grid or a
 * three-column bottom grid. A click on a grid entry either opens a share dialog or passes the
 * entry's event id to HandlerEventActivity.
 */
package cn.com.altara.client12580.indexTeam.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.ShareDialog;
import cn.com.altara.client12580.indexTeam.adapter.BfwBottomGridViewAdapter;
import cn.com.altara.client12580.indexTeam.adapter.BfwTopGridViewAdapter;
import cn.com.altara.client12580.indexTeam.model.BfwRecyclerViewModel;
import cn.com.altara.client12580.indexTeam.model.BfwTopModel;
import cn.com.altara.client12580.widget.InScrollGridView;

public class BfwRecyclerViewHolder extends BaseRecyclerViewHolder{

    public static final String TAG = "BfwRecyclerViewHolder";
    private Context context;
    /**
     * Created on the first share click and then reused for later clicks on this holder.
     */
    private ShareDialog shareDialog;

    @Bind(R.id.ll_bfw_gride_view)
    LinearLayout ll_bfw_gride_view;
    @Bind(R.id.bfw_grid_view)
    InScrollGridView bfw_grid_view;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_title_desc)
    TextView tv_title_desc;
    @Bind(R.id.title_line)
    View title_line;

    public BfwRecyclerViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this,itemView);
        this.context = context;
    }

    public static View getCurrentView(ViewGroup parent, Context context) {
        // attachToRoot is false: the parent only supplies layout parameters, and the RecyclerView
        // adds the view itself.
        return LayoutInflater.from(context).inflate(R.layout.activity_bfw_grid_view, parent, false);
    }

    @Override
    public void bindView(final BaseRecyclerModel model) {
        // Cast without a check, so the adapter must only hand this holder BfwRecyclerViewModel
        // instances.
        final BfwRecyclerViewModel bfwRecyclerViewModel = (BfwRecyclerViewModel)model;
        if (Util.isNotEmpty(bfwRecyclerViewModel.getTitle())) {
            ll_bfw_gride_view.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
            tv_title.setText(bfwRecyclerViewModel.getTitle());
            tv_title_desc.setText(bfwRecyclerViewModel.getTitleDesc());
        } else {
            ll_bfw_gride_view.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
        }
        // Any position value other than "top", including null, takes the bottom branch, because
        // equals is called on the literal.
        if ("top".equals(bfwRecyclerViewModel.getPosition())) {
            BfwTopGridViewAdapter bfwTopGridViewAdapter = new BfwTopGridViewAdapter(context, bfwRecyclerViewModel.getList());
            bfw_grid_view.setAdapter(bfwTopGridViewAdapter);
            bfwTopGridViewAdapter.notifyDataSetChanged();
            bfw_grid_view.setNumColumns(2);
        } else {
            BfwBottomGridViewAdapter bfwBottomGridViewAdapter = new BfwBottomGridViewAdapter(context, bfwRecyclerViewModel.getList());
            bfw_grid_view.setAdapter(bfwBottomGridViewAdapter);
            bfwBottomGridViewAdapter.notifyDataSetChanged();
            bfw_grid_view.setNumColumns(3);
        }
        bfw_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // The null check comes first so a missing event id is never unboxed. Only the id
                // -1001 opens the share dialog, and every other id, null included, is passed to
                // handlerEvent.
                if (bfwRecyclerViewModel.getList().get(position).getEventId() != null && -1001 == bfwRecyclerViewModel.getList().get(position).getEventId())  {
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(context, "1");
                    }
                    // Skipping show while the dialog is already visible keeps a second tap from
                    // showing it again.
                    if (!shareDialog.isShowing()) {
                        shareDialog.setSource("GameHomeFragment");
                        shareDialog.show();
                    }
                } else {
                    HandlerEventActivity.handlerEvent(context,bfwRecyclerViewModel.getList().get(position).getEventId());
                }
            }
        });
    }
}
