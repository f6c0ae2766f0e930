/*
 * Displays one car service entry from an EnterpriseInfo and opens it on tap. bindView keeps the
 * model in carServiceListModel and fills the image, name, address, distance, comment count and
 * sales count. The binder routes clicks on llAll to onClick, which reads the stored model's link
 * and hands it to HandlerEventActivity as event 28. bindView must therefore have run before a
 * click is handled.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.entity.EnterpriseInfo;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class CarServiceListHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.imgService)
    ImageView imgService;
    @Bind(R.id.tvServiceTitle)
    TextView tvServiceTitle;
    @Bind(R.id.tvServiceAddress)
    TextView tvServiceAddress;
    @Bind(R.id.tvServiceDistance)
    TextView tvServiceDistance;
    @Bind(R.id.tvServiceComments)
    TextView tvServiceComments;
    @Bind(R.id.tvServiceNum)
    TextView tvServiceNum;
    @Bind(R.id.llAll)
    LinearLayout llAll;

    /**
     * Holds the model from the last bindView, so the click handler opens the row currently shown
     * rather than one from before recycling.
     */
    EnterpriseInfo carServiceListModel;

    public CarServiceListHolder(Context context, View view) {
        super(context, view);
        ButterKnife.bind(this, view);


    }


    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_car_service_item, parent, false);
        return view;
    }

    @Override
    public void bindView(BaseRecyclerModel viewType) {
        carServiceListModel = (EnterpriseInfo) viewType;

        // The placeholder shows item_default_image while entimg loads, so a recycled row does not
        // keep showing the previous image.
        Glide.with(context).load(carServiceListModel.entimg).placeholder(R.drawable.item_default_image).into(imgService);
        tvServiceTitle.setText(carServiceListModel.entname);
        tvServiceAddress.setText(carServiceListModel.entaddress);
        tvServiceDistance.setText(Util.showMoreOneNumAfterPoint(Double.valueOf(carServiceListModel.entdistance)) + "km");
        // String.valueOf turns the count into text after the fixed label; for example, ncomment 12
        // shows 评论:12.
        tvServiceComments.setText("评论:" + String.valueOf(carServiceListModel.ncomment));
        tvServiceNum.setText("销量:" + String.valueOf(carServiceListModel.norder));
    }

    @OnClick(R.id.llAll)
    public void onClick() {
        String id = carServiceListModel.link;
        getIntentByEventId(28, id);
    }
    private void getIntentByEventId(int eventId, String id) {
        HandlerEventActivity.handlerEvent(context, eventId, id);
        }
}
