/*
 * Holder for one medal row. bindView casts the row's model to MedalModel, shows its name and a
 * progress count, and picks colours and an image depending on whether the finished count has
 * reached the target. A tap on the row opens the detail screen with the model that was last bound,
 * so bindView must run before any click. The activity is used only to start that screen, and Glide
 * loads images through the inherited context.
 */
package cn.com.altara.client12580.medal.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.medal.activity.MedalDetailActivity;
import cn.com.altara.client12580.medal.model.MedalModel;

import com.bumptech.glide.Glide;

public class MedalRecycleViewHolder extends BaseRecyclerViewHolder {


    @Bind(R.id.iv_medal)
    ImageView ivMedal;
    @Bind(R.id.tv_medal)
    TextView tvMedal;
    @Bind(R.id.tv_medal_two)
    TextView tvMedalTwo;
    @Bind(R.id.ll_medal_ll)
    LinearLayout llMedalLl;

    private MedalModel medalModel;
    Activity activity;
    @Bind(R.id.ll_medal)
    LinearLayout llMedal;


    public static View getCurrentView(ViewGroup parent, Context context) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.activity_medal_item, parent, false);
        return v;
    }

    public MedalRecycleViewHolder(Activity activity, Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindView(BaseRecyclerModel businessModel) {
        // The cast throws ClassCastException if the adapter gives this holder any other model
        // type.
        medalModel = (MedalModel) businessModel;

        tvMedalTwo.setText(medalModel.name);
        String num = medalModel.num;

        String finshNum = medalModel.finshNum;

        // Both counts are parsed from strings, so a null or non-numeric value throws
        // NumberFormatException. When the finished count meets or passes the target, the display
        // is capped: finshNum 7 with num 5 shows 5/5.
        if (Integer.valueOf(finshNum) >= Integer.valueOf(num)) {
            tvMedal.setText(num + "/" + num);
            tvMedal.setTextColor(Color.parseColor("#999999"));
            tvMedalTwo.setTextColor(Color.parseColor("#222222"));
        } else {
            tvMedal.setText(finshNum + "/" + num);
            tvMedal.setTextColor(Color.parseColor("#bbbbbb"));
            tvMedalTwo.setTextColor(Color.parseColor("#999999"));
        }
        // When both URLs are empty, no load starts and the ImageView is left as it is. Otherwise
        // the finished or unfinished image is picked by the same comparison as above, and the
        // chosen URL may itself be empty.
        if (!TextUtils.isEmpty(medalModel.furl) || !TextUtils.isEmpty(medalModel.uurl)) {
            if (Integer.valueOf(finshNum) >= Integer.valueOf(num)) {
                Glide.with(context).load(medalModel.furl).placeholder(R.drawable.u134).into(ivMedal);
            } else {
                Glide.with(context).load(medalModel.uurl).placeholder(R.drawable.u134).into(ivMedal);
            }
        }

    }

    @OnClick({R.id.ll_medal_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_medal_ll://勋章详情
                Intent intent = new Intent(activity, MedalDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("medalModel", medalModel);
                intent.putExtra("type", medalModel.type);
                intent.putExtra("id", medalModel.id);

                activity.startActivity(intent);
                break;
        }
    }
}
