/*
 * Shows a level-up notice with a level badge, a level text line and an optional gold reward, all
 * filled once in the constructor from the level and gold strings. init sets the layout, binds the
 * views through ButterKnife and widens the window to the display width. It also installs a show
 * listener that plays the entrance animation on flLevel. Tapping tvConfirm calls the optional
 * OnConfirmListener and then dismisses the dialog.
 */
package cn.com.altara.client12580.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.effects.BaseEffects;
import cn.com.altara.client12580.utils.Util;

/**
 * 升级弹窗
 */

public class LevelUpDialog extends Dialog {
    public static final String TAG = "LevelUpDialog";

    @Bind(R.id.ivLevel)
    ImageView ivLevel;
    @Bind(R.id.tvLevel)
    TextView tvLevel;
    @Bind(R.id.tvGold)
    TextView tvGold;
    @Bind(R.id.flLevel)
    FrameLayout flLevel;

    private OnConfirmListener onConfirmListener;
    /**
     * Stays null until the first show, when Slidetop is stored as the fallback.
     */
    private Effectstype type = null;

    private Context ctx;
    private String level;
    private String gold;
    public LevelUpDialog(Context context, int theme, String Level, String Gold) {
        super(context, theme);
        this.ctx = context;
        this.level = Level;
        this.gold = Gold;
        init();
    }

    public LevelUpDialog(Context context, String Level, String Gold) {
        this(context, R.style.loadingdialogBlackTranslucent, Level, Gold);
    }

    private void init() {
        setContentView(R.layout.dialog_level_up_view);
        // Must follow setContentView so that the bound views exist. Every later line in init
        // relies on them.
        ButterKnife.bind(this);
        WindowManager  m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();//获取对话框当前的参数值
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                flLevel.setVisibility(View.VISIBLE);
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });

        // Looks up the badge by name among the drawable resources, so level "3" resolves to lv3.
        // getIdentifier returns 0 when no resource has that name.
        ivLevel.setBackgroundResource(ctx.getResources().getIdentifier("lv" + level, "drawable", ctx.getApplicationInfo().packageName));
        // The gold line is hidden for "0" or an empty value. A value of "50" shows as +50.
        if ("0".equals(gold) || !Util.isNotEmpty(gold)) {
            tvGold.setVisibility(View.GONE);
        } else {
            tvGold.setText("+" + gold);
        }
        tvLevel.setText("恭喜您， 升级到LV" + level + "了！");

    }

    @OnClick({R.id.tvConfirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // The confirm callback runs before dismiss, and the dialog closes even when no
                // listener is set.
                if (onConfirmListener != null) {
                    onConfirmListener.OnConfirm();
                }
                dismiss();
                break;
        }
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        animator.start(flLevel);
    }

    /**
     * 升级点击确定监听
     */
    public interface OnConfirmListener {
        void OnConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }


}
