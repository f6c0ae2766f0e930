/*
 * Presents one movie activity from a MovieActiveModel as a bottom sheet. It holds a Glide-loaded
 * banner, a title, HTML content, a join button and decorative cut-line columns down both sides.
 * All setup happens once in initUI during construction, which sizes the window to 60% of the
 * screen height and fills the views from the model. Taps on the banner or the join image open
 * WebViewActivity with the model's link URL under the "URL" extra, and the delete area dismisses
 * the dialog.
 */
package cn.com.altara.client12580.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WebViewActivity;
import cn.com.altara.client12580.movie.model.MovieActiveModel;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class MovieActiveDialog extends Dialog implements View.OnClickListener {


    @Bind(R.id.llDelete)
    LinearLayout llDelete;
    @Bind(R.id.ivBanner)
    ImageView ivBanner;
    @Bind(R.id.ivJoin)
    ImageView ivJoin;
    @Bind(R.id.tvActivityName)
    TextView tvActivityName;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.llActiveDis)
    LinearLayout llActiveDis;
    @Bind(R.id.llActiveDisR)
    LinearLayout llActiveDisR;
    @Bind(R.id.flBanner)
    FrameLayout flBanner;
    private Context context;
    private Intent intent;
    /**
     * Set in initUI to 60% of the screen height. Both the window height and the number of cut-line
     * images derive from it.
     */
    private int dialogHeight = 0;
    private MovieActiveModel activityModel;

    public MovieActiveDialog(Context context, MovieActiveModel activityModel) {
        super(context, R.style.loadingdialogBlackTranslucent);
        this.context = context;
        this.activityModel = activityModel;
        initUI(context);
    }

    private void initUI(Context context) {
        setContentView(R.layout.dialog_movie_activity_view);
        ButterKnife.bind(this);
        // For a 1920-pixel screen this gives 1152, and the int cast truncates any fraction.
        dialogHeight = (int) (Util.getHeight(context) * 0.6);//获取屏幕高度
        Window window = getWindow();
        // Clearing the decor view's padding, together with the MATCH_PARENT width, lets the sheet
        // span the full screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        WindowManager.LayoutParams p = getWindow().getAttributes();//获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = dialogHeight;
        p.gravity = Gravity.BOTTOM;
        window.setAttributes(p);

        // Without a link URL the join button is hidden. The banner still receives taps, but
        // onClick does nothing for it.
        if (Util.isEmpty(activityModel.getLinkUrl())) {
            ivJoin.setVisibility(View.GONE);
        }
        //设置banner比例
        int width = Util.getWidth(context);
        // Keeps a 750:180 banner ratio. For example, a width of 1080 gives 1080/750*180 = 259.2,
        // truncated to 259.
        final int height = (int) ((width / 750f) * 180f);
        ViewGroup.LayoutParams para;
        para = flBanner.getLayoutParams();
        para.height = height;
        flBanner.setLayoutParams(para);
        if (Util.isNotEmpty(activityModel.getImage())) {
            // Once loaded, the bitmap goes through getRoundBitmap with 15 before display, and
            // ivBanner gets the same height as its frame. With no image URL the banner stays
            // empty.
            SimpleTarget target = new SimpleTarget<GlideBitmapDrawable>() {

                @Override
                public void onResourceReady(GlideBitmapDrawable bitmap, GlideAnimation glideAnimation) {
                    ivBanner.setImageBitmap(cn.com.dravevio.service.util.Util.getRoundBitmap(bitmap.getBitmap(), 15));
                    ViewGroup.LayoutParams para;
                    para = ivBanner.getLayoutParams();
                    para.height = height;
                    ivBanner.setLayoutParams(para);
                }
            };
            Glide.with(context).load(activityModel.getImage()).centerCrop().into(target);
        }

        if (Util.isNotEmpty(activityModel.getName())) {
            tvActivityName.setText(activityModel.getName());
        }
        if (Util.isNotEmpty(activityModel.getContent())) {
            // The content is parsed as HTML, so tags in the model text render as formatting.
            tvContent.setText(Html.fromHtml(activityModel.getContent()));
        }

        //动态添加剪切线
        for (int i = 0; i < dialogHeight / 26; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.active_dis);
            llActiveDis.addView(iv);
        }
        //动态添加剪切线
        for (int i = 0; i < dialogHeight / 26; i++) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.active_disr);
            llActiveDisR.addView(iv);
        }

        llDelete.setOnClickListener(this);
        ivBanner.setOnClickListener(this);
        ivJoin.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llDelete:
                dismiss();
                break;
            // Banner and join taps behave the same way, and each starts a new WebViewActivity from
            // the dialog's context.
            case R.id.ivBanner:
                if (Util.isNotEmpty(activityModel.getLinkUrl())) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("URL", activityModel.getLinkUrl());//挂载url地址
                    context.startActivity(intent);
                }
                break;
            case R.id.ivJoin:
                if (Util.isNotEmpty(activityModel.getLinkUrl())) {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("URL", activityModel.getLinkUrl());//挂载url地址
                    context.startActivity(intent);
                }
                break;
        }
    }
}
