/*
 * Shows a single text row for an empty list. getCurrentView inflates the listitem_empty layout,
 * the constructor binds tvEmpty, and bindView copies the message from an EmptyModel into it.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.altara.client12580.R;

public class EmptyViewHolder extends BaseRecyclerViewHolder{
   @Bind(R.id.tvEmpty) TextView tvEmpty;
    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.listitem_empty, parent, false);
    }
    public EmptyViewHolder(Context context, View view) {
        super(context, view);
        ButterKnife.bind(this, itemView);
    }
    @Override
    public void bindView(BaseRecyclerModel model) {
        EmptyModel emptyModel= (EmptyModel) model;
        // A null model leaves the text from the previous bind in place; a model of another type
        // fails at the cast above.
        if(emptyModel!=null){
            tvEmpty.setText(emptyModel.getEmpty());
        }
    }

}
