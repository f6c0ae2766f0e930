/*
 * Renders one followable service row and passes on its taps. bindView loads the image with Glide,
 * sets the name and info text, and picks the follow button's background from the follow flag and
 * the hosting context. It also installs fresh listeners: the button asks the ServiceListInterface
 * to follow or unfollow the item, and a tap on the row passes its position to the
 * RecyclerViewItemClickListener. Both of these come in through the constructor.
 */
package cn.com.dravevio.service.service.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.service.model.entity.ServiceItem;
import cn.com.dravevio.service.service.presenter.ServiceListInterface;
import cn.com.dravevio.service.usercenter.activity.FollowListActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class CommunityServiceListViewHolder extends BaseRecyclerViewHolder {

    public final static String LOG_TAG = "CommunityServiceListViewHolder";

    @Bind(R.id.imgPhoto)
    ImageView imgPhoto;

    @Bind(R.id.tvName)
    TextView tvName;

    @Bind(R.id.tvServiceInfo)
    TextView tvServiceInfo;

    @Bind(R.id.btnFlow)
    Button btnFlow;

    @Bind(R.id.llItem)
    LinearLayout llItem;

    private ServiceListInterface listInterface;

    private RecyclerViewItemClickListener listener;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(
                R.layout.listitem_community_service, parent, false);
    }


    public CommunityServiceListViewHolder(Context context, View itemView,
                                          ServiceListInterface listInterface, RecyclerViewItemClickListener listener) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.listInterface = listInterface;
        this.listener = listener;
    }

    @Override
    public void bindView(BaseRecyclerModel mode) {

        final ServiceItem myModel = (ServiceItem) mode;
        // The position is read when the row is bound and stored in ItemClick, so a later tap
        // reports the position as it was at that bind.
        llItem.setOnClickListener(new ItemClick(getAdapterPosition()));
        // With no image URL a bundled default drawable is loaded, so a recycled row does not keep
        // the previous item's picture.
        if (Util.isNotEmpty(myModel.getImg())) {
            Glide.with(context).load(myModel.getImg()).into(imgPhoto);
        } else {
            Glide.with(context).load(R.drawable.item_default_image).into(imgPhoto);
        }
        tvName.setText(myModel.getName());
        tvServiceInfo.setText(myModel.getServer());
        if (myModel.isFollow()) {

            // A followed service shows the cancel-follow background when the context is a
            // FollowListActivity, and the followed badge anywhere else.
            if (context instanceof FollowListActivity){
                btnFlow.setBackgroundResource(R.drawable.sign_cancel_flow);
            }else{
                btnFlow.setBackgroundResource(R.drawable.sign_flowed);
            }

        } else {
            btnFlow.setBackgroundResource(R.drawable.sign_to_flow);
        }
        btnFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(LOG_TAG, "onClick");
                // The follow flag is read at click time, so the request matches the item's current
                // state. This listener does not change the button background itself.
                if (myModel.isFollow()) {
                    listInterface.requestUnFollowService(myModel);
                } else {
                    listInterface.requestFollowService(myModel);
                }
            }
        });
    }

    class ItemClick implements View.OnClickListener {

        int index;

        public ItemClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps on the row do nothing.
            if (listener != null) {
                listener.onItemClick(index);
            }
        }
    }
}
