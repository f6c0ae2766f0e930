/*
 * A dialog that reports the gold and experience gained at sign-up. The constructor stores the
 * values and init inflates the layout, binds views through ButterKnife and widens the window to
 * the screen. Init hides any row whose value is exactly "0". When shown, the level frame plays a
 * slide-in effect. Confirm calls the optional listener and then dismisses.
 */
package cn.com.altara.client12580.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.effects.BaseEffects;

public class SignUpDialog extends Dialog {
    public static final String TAG ="SignUpDialog";

    @Bind(R.id.tvLevel) TextView tvLevel;

    @Bind(R.id.tvGold) TextView tvGold;

    @Bind(R.id.tvAlert) TextView tvAlert;
    @Bind(R.id.llExp)
    LinearLayout llExp;
    @Bind(R.id.llGold)
    LinearLayout llGold;
    @Bind(R.id.flLevel)
    FrameLayout flLevel;

    private Context ctx;
    private String loginDay;
    private String level;
    private String gold;
    /**
     * The fields are assigned before init because init reads gold and level to fill and hide rows.
     */
    public SignUpDialog(Context context,int theme,String exp,String gold,String loginD) {
        super(context, theme);
        this.ctx = context;
        this.level = exp;
        this.gold = gold;
        this.loginDay = loginD;
        init();
    }

    public SignUpDialog(Context context,String exp,String gold,String loginD) {
        this(context, R.style.loadingdialogBlackTranslucent, exp, gold, loginD);
    }

    /**
     * Null until the first show, when onShow sets it to Slidetop; later shows reuse it.
     */
    private Effectstype type=null;
    private void init(){
        setContentView(R.layout.dialog_sign_up_view);
        ButterKnife.bind(this);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Only the width is matched to the display; the height keeps its layout value.
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        getWindow().setAttributes(p);     //设置生效

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                flLevel.setVisibility(View.VISIBLE);
                if(type==null)
                    type = Effectstype.Slidetop;
                start(type);
            }
        });

        tvAlert.setVisibility(View.INVISIBLE);
        // Only the exact string "0" hides the row; "5" shows "+5" and null shows "+null" with the
        // row visible.
        if ("0".equals(gold)) {
            tvGold.setText("+" + (gold));
            llGold.setVisibility(View.GONE);
        } else {
            tvGold.setText("+" + (gold));
            llGold.setVisibility(View.VISIBLE);
        }

        if ("0".equals(level)) {
            tvLevel.setText("+"+(level));
            llExp.setVisibility(View.GONE);
        } else {
            tvLevel.setText("+" + (level));
            llExp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overwrites the "+gold" text from init with a 金币 suffix; the row's visibility is not changed.
     */
    public void setGoldText() {
        tvGold.setText("+" + gold+"金币");
    }

    @OnClick(R.id.tvConfirm) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                // The listener runs before dismiss and may be unset.
                if(onConfirmListener!=null)onConfirmListener.OnConfirm();
                this.dismiss();
                break;
        }
    }
    
    /**
     * The effect type supplies the animator, which runs on flLevel; onShow makes flLevel visible
     * before this runs.
     */
    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        animator.start(flLevel );
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    private OnConfirmListener onConfirmListener;
    public interface  OnConfirmListener{
        void OnConfirm();
    }
}
