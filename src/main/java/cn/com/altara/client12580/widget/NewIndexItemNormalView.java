/*
 * Renders one plain item on the new home page. getCurView inflates new_index_item_normal.
 * getInstanceView stores the given view and NewIndexNormalModel, then initView finds the image and
 * two text views and makes the container clickable, and setUpView fills them from the model. A tap
 * calls HandlerEventActivity.handlerEvent with the model's event id parsed as an int and the
 * model's id. getInstanceView must run before any click, since onClick reads model.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.NewIndexNormalModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

/**
 * 新首页的normal Item
 *
 */
public class NewIndexItemNormalView implements View.OnClickListener {

    public final static String TAG = NewIndexItemNormalView.class.getSimpleName();

    private View curView;

    private Context ctx;

    private NewIndexNormalModel model;

    private ImageView img;

    private TextView tvTitle, tvDesc;

    public NewIndexItemNormalView(Context ctx) {
        this.ctx = ctx;
    }

    public View getCurView(ViewGroup vg) {
        curView = LayoutInflater.from(ctx).inflate(R.layout.new_index_item_normal, vg, false);
        return curView;
    }

    /**
     * 初始化所有View
     *
     * @param contentView
     * @param normalGoodsModel
     */
    public void getInstanceView(View contentView, NewIndexNormalModel normalGoodsModel) {
        this.curView = contentView;
        this.model = normalGoodsModel;
        initView();
        setUpView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        img = (ImageView) curView.findViewById(R.id.imgIcon);
        tvTitle = (TextView) curView.findViewById(R.id.tvTitle);
        tvDesc = (TextView) curView.findViewById(R.id.tvOther);
        curView.findViewById(R.id.container).setOnClickListener(this);
    }

    private void setUpView() {
        // Loads the model's image into img through ImageLoadUtil, passing defaultpic_big as the
        // default image resource.
        ImageLoadUtil.loadImg(ctx, model.getImg(), img, R.drawable.defaultpic_big);
        tvTitle.setText(model.getTitle());

        tvDesc.setText(model.getDesc());

    }

    @Override
    public void onClick(View v) {
        // Integer.parseInt throws NumberFormatException for a non-numeric event id, and nothing
        // here catches it.
        HandlerEventActivity.handlerEvent(ctx, Integer.parseInt(model.getEventId()), model.getId(), "");

    }

}
