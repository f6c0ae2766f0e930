/*
 * Renders one vehicle-service entry in a recycler list. bindView fills the first of four slots
 * with the model's name and button image and makes that slot's layout open the entry's event.
 * Glide loads the image from a URL, or, when the string lacks "http", from a drawable resource
 * found by name through Util.getResourceId. A click parses the model's event id and passes it,
 * with the button id, to HandlerEventActivity.handlerEvent.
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

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.entity.CarServiceModuleModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;

public class CarServiceModuleHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.imgCarOne)
    ImageView imgCarOne;
    @Bind(R.id.tvCarOne)
    TextView tvCarOne;
    @Bind(R.id.llCarOne)
    LinearLayout llCarOne;
    @Bind(R.id.imgCarTwo)
    ImageView imgCarTwo;
    @Bind(R.id.tvCarTwo)
    TextView tvCarTwo;
    @Bind(R.id.llCarTwo)
    LinearLayout llCarTwo;
    @Bind(R.id.imgCarThree)
    ImageView imgCarThree;
    @Bind(R.id.tvCarThree)
    TextView tvCarThree;
    @Bind(R.id.llCarThree)
    LinearLayout llCarThree;
    @Bind(R.id.imgCarFour)
    ImageView imgCarFour;
    @Bind(R.id.tvCarFour)
    TextView tvCarFour;
    @Bind(R.id.llCarFour)
    LinearLayout llCarFour;

    public static View getCurrentView(ViewGroup currentView, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_car_service_module, currentView, false);
    }

    public CarServiceModuleHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // The adapter must pass a CarServiceModuleModel for this view type, and mModel with its
        // name and image strings must be non-null, since they are dereferenced directly.
        final CarServiceModuleModel carServiceListModel = (CarServiceModuleModel) model;
        tvCarOne.setText(carServiceListModel.mModel.getName());
        LogUtil.d("CarModule",carServiceListModel.mModel.getName());
        Glide.with(context).load(carServiceListModel.mModel.getBtnImg()).into(imgCarOne);
        // Chosen by substring: a string containing "http" goes to Glide as a URL, while a plain
        // name is turned into a resource id first.
        if (carServiceListModel.mModel.getBtnImg().contains("http"))
            Glide.with(context).load(carServiceListModel.mModel.getBtnImg()).into(imgCarOne);
        else
            Glide.with(context).load(Integer.valueOf(Util.getResourceId(carServiceListModel.mModel.getBtnImg()))).into(imgCarOne);
        llCarOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a click always reads the ids of the
                // model from the latest bindView.
                String btnEventId = carServiceListModel.mModel.getBtnEventId();
                String btnId = carServiceListModel.mModel.getBtnId();
                // The event id must be a decimal integer string; anything else, null included,
                // makes parseInt throw NumberFormatException when the slot is clicked.
                getIntentByEventId(Integer.parseInt(btnEventId), btnId);
            }
        });
    }

    /**
     * Dispatches the event with this holder's context and the given button id.
     */
    private void getIntentByEventId(int eventId, String btnId) {
        HandlerEventActivity.handlerEvent(context, eventId, btnId);
    }
}
