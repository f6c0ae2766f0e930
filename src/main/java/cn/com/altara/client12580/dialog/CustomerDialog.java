/*
 * Hosts a caller-supplied view inside the rlMain container of a fixed layout and plays an entrance
 * animation on that container each time the dialog is shown. Each constructor runs init, which
 * inflates the layout and installs the show listener. This means content and click listeners can
 * be set right after construction. The animation type falls back to Slidetop when none has been
 * set.
 */
package cn.com.altara.client12580.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.effects.BaseEffects;

public class CustomerDialog extends Dialog {

    public static final String TAG = "CustomerDialog";
    private RelativeLayout rlMain;
    private View dialogView;
    private Effectstype type = null;

    /**
     * Uses the translucent loading-dialog style. The other constructors let the caller choose the
     * theme or the cancel behaviour instead.
     */
    public CustomerDialog(Context context) {
        super(context, R.style.loadingdialogBlackTranslucent);
        init(context);
    }

    public CustomerDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected CustomerDialog(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context ctx) {
        dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_customer_view, null);
        rlMain = (RelativeLayout) dialogView.findViewById(R.id.rlMain);
        setContentView(dialogView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The container is made visible first and then animated. The fallback type is
                // stored in the field, so later shows reuse Slidetop.
                rlMain.setVisibility(View.VISIBLE);
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });
    }

    public void setCustomerView(View view) {
        // Earlier content is removed, so only the latest view passed in is shown.
        rlMain.removeAllViews();
        rlMain.addView(view);
    }

    /*
    设置背景颜色
     */
    public void setRlBgWithColor(int color) {
        rlMain.setBackgroundColor(color);
    }

    /*
    设置控件点击监听
     */
    public void setOnclickListerner(int id, View.OnClickListener listerner) {
        // Searches the whole inflated layout, not only rlMain. The id must belong to a view in
        // that layout, because findViewById returns null otherwise.
        dialogView.findViewById(id).setOnClickListener(listerner);
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        animator.start(rlMain);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


}
