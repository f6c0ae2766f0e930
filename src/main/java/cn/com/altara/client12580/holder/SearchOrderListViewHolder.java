/*
 * Shows one order category row, which is either an order status or an order type, and opens the
 * order screen for it when tapped. getCurrentView inflates the row layout. The constructor keeps
 * the activity used to start the screen and binds name and llOrder. bindView then fills the text
 * and sets a click listener for whichever model it receives. The chosen model travels to
 * OrderActivity as a serializable extra, under a key that depends on its kind.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.OrderActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.model.OrderStatusModel;
import cn.com.altara.client12580.indexTeam.model.OrderTypesModel;

public class SearchOrderListViewHolder extends BaseRecyclerViewHolder {

	/**
	 * This activity starts the order screen; it is set once in the constructor.
	 */
	private BaseActivity mActivity;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.llOrder)
    LinearLayout llOrder;
    
    
    /**
     * Passing false uses the parent's layout params without attaching the row, so the list can add
     * it itself.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_search_order, parent, false);
    }

    public SearchOrderListViewHolder(BaseActivity activity, Context context, View itemView) {
        super(context, itemView);
        this.mActivity = activity;
        // Fills name and llOrder from itemView; bindView relies on this having run first.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
    	// Only two model kinds are handled: anything that is not an OrderStatusModel is cast to
    	// OrderTypesModel in the else branch.
    	if(model instanceof OrderStatusModel){
    		final OrderStatusModel  statusModel = (OrderStatusModel) model;
    		name.setText(statusModel.getName());
    		// The listener is replaced on each bind, so a recycled row opens the model it
    		// currently shows.
    		llOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							 OrderActivity.class);
					Bundle bundle = new Bundle();
				
					// The key orderStatus is used for a status pick, and the type branch uses
					// orderType instead, so each launch sets exactly one of the two keys.
					bundle.putSerializable("orderStatus", statusModel);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
					
				}
			});
    		
    	}else{
    		final	OrderTypesModel typesModel = (OrderTypesModel) model;
    		name.setText(typesModel.getName());
    		llOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity,
							 OrderActivity.class);
					Bundle bundle = new Bundle();
				
					bundle.putSerializable("orderType", typesModel);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
					
				}
			});
    	}
    }
}
