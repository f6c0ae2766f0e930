/*
 * Builds one list row that shows a sideways-scrolling strip of items from a model, with an
 * optional bottom divider and optional "more" controls. The caller first calls getCurView to
 * inflate the row, then getInstanceView with that view and a model. initView finds the child views
 * and attaches a fresh adapter, and setUpView shows or hides the divider and "more" controls from
 * the model's flags. Tapping either "more" control sends the model's more event to
 * HandlerEventActivity.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.ShoppingMallZDMAdapter;
import cn.com.altara.client12580.model.ShoppingMallListItemModel;

public class ShoppingMallZDMView implements View.OnClickListener {
    public static final String TAG = "ShoppingMallZDMView";
    private Context ctx;
    private View curView;

    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private LinearLayout llDivider;
    private ImageView imgMore;
    private TextView tvMore;

    private ShoppingMallListItemModel model;

    public ShoppingMallZDMView(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Passing false leaves the inflated row unattached so the calling list can add it; the
     * returned view is the one later handed to getInstanceView.
     */
    public View getCurView(ViewGroup parent) {
        curView = LayoutInflater.from(ctx).inflate(R.layout.listitem_shopping_mall_zdm_view, parent, false);
        return curView;
    }

    /**
     * Each call replaces the stored view and model and builds a new adapter, so rebinding a reused
     * row shows only the new model's data.
     */
    public void getInstanceView(View curView, ShoppingMallListItemModel model) {
        this.curView = curView;
        this.model = model;

        initView();
        setUpView();

    }

    private void initView() {
        recyclerView = (RecyclerView) curView.findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(ctx);
        // Horizontal orientation makes the strip scroll sideways instead of stacking items.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        ShoppingMallZDMAdapter adapter = new ShoppingMallZDMAdapter(model.getDATA(),ctx);
        recyclerView.setAdapter(adapter);

        llDivider = (LinearLayout) curView.findViewById(R.id.llDivider);
        imgMore = (ImageView) curView.findViewById(R.id.imgModuleMore);
        tvMore = (TextView) curView.findViewById(R.id.tvModuleMore);
        imgMore.setOnClickListener(this);
        tvMore.setOnClickListener(this);
    }


    private void setUpView() {
        // Only the exact string "1" shows the divider; null or any other value hides it with GONE,
        // so it takes no space.
        if ("1".equals(model.getBOTTOM_DIVIDER())) {
            llDivider.setVisibility(View.VISIBLE);
        } else {
            llDivider.setVisibility(View.GONE);
        }

        if ("1".equals(model.getMORE_FLAG())) {
            imgMore.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgModuleMore:
            case R.id.tvModuleMore:
                // Both controls take this path. MORE_EVENT_ID must be a decimal integer string,
                // because a null or non-numeric value makes parseInt throw NumberFormatException.
                HandlerEventActivity.handlerEvent(ctx, Integer.parseInt(model.getMORE_EVENT_ID()), model.getMORE_ID(), "");
                break;
        }
    }

}
