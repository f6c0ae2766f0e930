/*
 * Renders the empty-state row of a list: an image, a message and an optional retry control.
 * getCurrentView inflates recycler_empty_view, the constructor binds the three views and keeps the
 * context and a retry callback, and bindView configures them from an EmptyModel. Tapping the retry
 * text calls onTry on the listener given to the constructor.
 */
package cn.com.altara.client12580.social_fund.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.R;

public class RecyclerEmptyViewHolder extends BaseRecyclerViewHolder {
    @Bind(R.id.ivImg)
    ImageView ivImg;
    @Bind(R.id.tvEmpty)
    TextView tvEmpty;
    @Bind(R.id.tv_try)
    TextView tvTry;
    public static final String TAG = "RecyclerEmptyViewHolder";
    /**
     * May be null; the click handler checks it at click time before calling onTry.
     */
    private OnTryClickListener listener;
    private Context context;
    public RecyclerEmptyViewHolder(Context context, View convertView, OnTryClickListener listener) {
        super(context, convertView);
        ButterKnife.bind(this, convertView);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Takes the parent first and the context second, the reverse of the getCurView methods in the
     * other holders.
     */
    public static View getCurrentView(ViewGroup viewGroup, Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.recycler_empty_view, viewGroup, false);
    }

    @Override
    public void bindView(BaseRecyclerModel baseModel) {
        EmptyModel emptyModel = (EmptyModel) baseModel;
        if (emptyModel != null) {
            tvEmpty.setText(emptyModel.getEmpty());
        }
        // An image id of -99 selects the default empty_recyc_view drawable; any other value is
        // passed straight to setImageResource as a drawable resource id.
        if(emptyModel.getEmptyImg() != -99){
            ivImg.setImageResource(emptyModel.getEmptyImg());
        }else{
            ivImg.setImageResource(R.drawable.empty_recyc_view);
        }
        // The cast requires ivImg's parent in the bound layout to be a LinearLayout; only the top
        // margin is set, to Util.dip2px(context, 100.0F), and setting the params back makes the
        // view lay out again.
        LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams)ivImg.getLayoutParams();
        params.setMargins(0,Util.dip2px(context,100.0F),0,0);
        ivImg.setLayoutParams(params);
        // Because holders are reused, the retry view is hidden explicitly when the flag is false
        // so an earlier bind cannot leave it showing; when true, a new click listener replaces any
        // previous one.
        if(emptyModel.isFlag()){
            tvTry.setVisibility(View.VISIBLE);
            tvTry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(RecyclerEmptyViewHolder.this.listener != null) {
                        RecyclerEmptyViewHolder.this.listener.onTry();
                    }
                }
            });
        }else{
            tvTry.setVisibility(View.GONE);
        }
    }

    public interface OnTryClickListener{
        public void onTry();
    }
}
