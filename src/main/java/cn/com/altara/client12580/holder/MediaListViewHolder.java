/*
 * Shows one monitoring camera in a list: bindView takes a VcuInfoListModel, reads the first entry
 * of its camera list, shows that camera's snapshot, number and name, and opens MediaPlayActivity
 * for the camera's id when the row is tapped. The holding activity serves as both the Glide load's
 * context and the starter of the player.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.content.Intent;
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
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.MediaPlayActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.CameraInfoListModel;
import cn.com.altara.client12580.model.VcuInfoListModel;

import com.bumptech.glide.Glide;

/**
 * 监控播放列表
 *
 */
public class MediaListViewHolder extends BaseRecyclerViewHolder {


    @Bind(R.id.imgBg)
    ImageView imgBg;
    @Bind(R.id.imgPlay)
    ImageView imgPlay;
    @Bind(R.id.tvNum)
    TextView tvNum;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.llMedia)
    LinearLayout llMedia;
    private BaseActivity mActivity;


    public static View getCurrentView(ViewGroup parent, Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_media, parent, false);
    }

    public MediaListViewHolder(BaseActivity activity, Context context, View view) {
        super(context, view);
        mActivity = activity;
        ButterKnife.bind(this, view);

    }

    @Override
    public void bindView(BaseRecyclerModel model) {

        final VcuInfoListModel vcuInfoListModel = (VcuInfoListModel) model;

        // Only index 0 is read, so the list needs at least one camera, and further cameras of the
        // same unit are not shown.
        final CameraInfoListModel cameraInfoListModel = vcuInfoListModel.getCameraInfoList().get(0);

        //图片地址
        String imgUrl = cameraInfoListModel.getImgUrl();

        //摄像头编号
        String scannerNum = cameraInfoListModel.getScannerNum();

        //摄像头名称
        String name = cameraInfoListModel.getName();

        if (Util.isEmpty(imgUrl)) {

            // Clearing first cancels any Glide load still pending from the view's previous
            // binding, so it cannot later replace the default background.
            Glide.clear(imgBg);
            imgBg.setImageResource(R.drawable.media_default_bg);
            // Without a snapshot the play icon is hidden, and it is shown again in the other
            // branch.
            imgPlay.setVisibility(View.GONE);

        } else {
            Glide.with(mActivity).load(cameraInfoListModel.getImgUrl())
                    .placeholder(R.drawable.media_default_bg).into(imgBg);

            imgPlay.setVisibility(View.VISIBLE);
        }


        // Empty values become "", so the text is always replaced and a recycled row never keeps
        // the previous camera's number or name.
        tvNum.setText(Util.isEmpty(scannerNum) ? "" : scannerNum);
        tvName.setText(Util.isEmpty(name) ? "" : name);

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, MediaPlayActivity.class);
                // The player receives the camera id under the key "cameraID"; the receiving
                // activity must read that same key.
                intent.putExtra("cameraID", cameraInfoListModel.getId());
                mActivity.startActivity(intent);
            }
        });


    }


}
