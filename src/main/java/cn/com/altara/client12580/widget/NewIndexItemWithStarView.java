/*
 * Renders one home-page item that has a star rating. getCurView inflates new_index_item_with_star.
 * getInstanceView stores the given view and NewIndexNormalModel, then initViews finds the image,
 * three text views and a RatingBar, and makes the R.id.ll view clickable. setUpViews fills these
 * from the model. A tap calls HandlerEventActivity.handlerEvent with the model's event id parsed
 * as an int and the model's id. getInstanceView must run before any click, since onClick reads
 * model.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.NewIndexNormalModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

/**
 * 新首页的带有星级的Item
 *
 */
public class NewIndexItemWithStarView implements View.OnClickListener {

    public final static String TAG = NewIndexItemWithStarView.class.getSimpleName();

    private View curView;

    private Context ctx;

    private NewIndexNormalModel model;

    private ImageView img;

    private TextView tvTitle, tvPerson, tvDesc;

    private RatingBar rb;

    public NewIndexItemWithStarView(Context ctx) {
        this.ctx = ctx;
    }

    public View getCurView(ViewGroup vg) {
        curView = LayoutInflater.from(ctx).inflate(R.layout.new_index_item_with_star, vg, false);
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
        initViews();
        setUpViews();

    }

    /**
     * 初始化View
     */
    private void initViews() {
        img = (ImageView) curView.findViewById(R.id.imgIcon);
        tvTitle = (TextView) curView.findViewById(R.id.tvTitle);
        tvPerson = (TextView) curView.findViewById(R.id.tvPerson);
        tvDesc = (TextView) curView.findViewById(R.id.tvOther);
        rb = (RatingBar) curView.findViewById(R.id.rbLevel);
        curView.findViewById(R.id.ll).setOnClickListener(this);
    }

    private void setUpViews() {

        // Loads the model's image into img through ImageLoadUtil, passing defaultpic_big as the
        // default image resource.
        ImageLoadUtil.loadImg(ctx, model.getImg(), img, R.drawable.defaultpic_big);

        tvTitle.setText(model.getTitle());
        tvPerson.setText(model.getPerson());
        tvDesc.setText(model.getDesc());

        // The level string is parsed as a float, e.g. "4.5" gives 4.5 stars. A null level throws
        // NullPointerException and a non-numeric one throws NumberFormatException, so
        // getInstanceView fails for such a model.
        rb.setRating(Float.parseFloat(model.getLevel()));

    }

    @Override
    public void onClick(View v) {
        // Integer.parseInt throws NumberFormatException for a non-numeric event id, and nothing
        // here catches it.
        HandlerEventActivity.handlerEvent(ctx, Integer.parseInt(model.getEventId()), model.getId(), "");

    }

}
