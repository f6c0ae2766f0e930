/*
 * Shows a banner grid on a car-service screen and reacts to taps on it. A caller first inflates
 * the row with getCurrentView, then passes that view to the constructor, which binds topBanner.
 * bindView later fills the grid from the model's string list and registers this holder as the
 * grid's click listener. onItemClick reads that same urlList, so taps are handled only after a
 * bindView with a non-empty list, and only the first position does anything.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.dravevio.service.home.model.entity.HomePicListModel;
import cn.com.altara.client12580.CarServiceActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.CartopBannerAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.InScrollGridView;

import java.util.List;

public class CarWashNotOpenViewHolder extends BaseRecyclerViewHolder implements AdapterView.OnItemClickListener {
    @Bind(R.id.top_banner)
    InScrollGridView topBanner;
    private List<String> urlList;
    private CartopBannerAdapter cartopBannerAdapter;
    private Context mContext;
    private CarServiceActivity carServiceActivity;

    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.activity_car_service_not_open, parent, false);
    }

    public CarWashNotOpenViewHolder(CarServiceActivity carServiceActivity, Context context, View view) {
        super(context, view);
        this.mContext = context;
        this.carServiceActivity = carServiceActivity;
        // Binding must happen here so that topBanner is set before bindView touches it.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // A model that is not a HomePicListModel throws ClassCastException at this cast; a null
        // model returns early and leaves the grid as it was.
        HomePicListModel homePicListModel = (HomePicListModel) model;
        if (homePicListModel == null)
            return;
        urlList = homePicListModel.datas;
        // With a null or empty list, the grid keeps whatever adapter and listener it had from an
        // earlier bind, because neither is reset here.
        if (urlList != null && urlList.size() > 0) {
            cartopBannerAdapter = new CartopBannerAdapter(urlList, context);
            topBanner.setAdapter(cartopBannerAdapter);
            topBanner.setOnItemClickListener(this);
        }
    }

    /**
     * position=0：“10元洗车会员开通”
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null entry at the tapped position stops handling before the position is checked.
        String adModel = urlList.get(position);
        if (null == adModel) {
            return;
        }
        // When logged in, position 0 logs an event and opens a page through HandlerEventActivity
        // with event code 28. Otherwise it logs a different event and starts LoginActivity for a
        // result with request code 1111, using context cast to CarServiceActivity. All other
        // positions are ignored.
        switch (position) {
            case 0:
                if (AccountInfo.isLogon) {
                    Util.uMengLog(context, "10元洗车会员开通", "CarWashNotOpenViewHolder");
                    String url = "http://hi.carwash.example/h5-market-activity/jointmember/operatemerClient.html?h=0&l=3&r=2";
                    HandlerEventActivity.handlerEvent(context, 28, url);
                } else {
                    Util.uMengLog(context, "10元洗车登录", "CarWashNotOpenViewHolder");
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(context,LoginActivity.class);
                    ((CarServiceActivity) context).startActivityForResult(loginIntent,1111);
                }
                break;
            default:
                break;
        }
    }

}
