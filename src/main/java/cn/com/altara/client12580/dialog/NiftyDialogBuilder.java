package cn.com.altara.client12580.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.effects.BaseEffects;

/**
 * 带进场动画的通用提示对话框：标题、图标、内容和至多三个按钮。
 * 文字为空的按钮不显示。
 */
public class NiftyDialogBuilder extends Dialog implements DialogInterface {

    private Effectstype type = null;

    private LinearLayout mLinearLayoutView;

    private View mDialogView;

    private View mTopLayout;

    private ImageView mIcon;

    private TextView mTitle;

    private TextView mMessage;

    private LinearLayout mButtonLayout;

    private Button mButton1;

    private Button mButton2;

    private Button mButton3;

    private int mDuration = -1;

    private boolean isCancelable = true;

    public NiftyDialogBuilder(Context context) {
        super(context, R.style.dialog_untran);
        init(context);
    }

    public NiftyDialogBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.dialog_nifty_layout, null);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
        mTopLayout = mDialogView.findViewById(R.id.topPanel);
        mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        mMessage = (TextView) mDialogView.findViewById(R.id.message);
        mButtonLayout = (LinearLayout) mDialogView.findViewById(R.id.buttonPanel);
        mButton1 = (Button) mDialogView.findViewById(R.id.button1);
        mButton2 = (Button) mDialogView.findViewById(R.id.button2);
        mButton3 = (Button) mDialogView.findViewById(R.id.button3);
        setContentView(mDialogView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mLinearLayoutView.setVisibility(View.VISIBLE);
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        toggleView(mTitle, title);
        mTitle.setText(title);
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence msg) {
        toggleView(mMessage, msg);
        mMessage.setText(msg);
        return this;
    }

    public NiftyDialogBuilder withIcon(Drawable icon) {
        mIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        mIcon.setImageDrawable(icon);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        toggleView(mButton1, text);
        mButton1.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        toggleView(mButton2, text);
        mButton2.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton3Text(CharSequence text) {
        toggleView(mButton3, text);
        mButton3.setText(text);
        return this;
    }

    /** 0 表示不换背景 */
    public NiftyDialogBuilder withButtonDrawable(int btn1bg, int btn2bg, int btn3bg) {
        if (btn1bg > 0) {
            mButton1.setBackgroundResource(btn1bg);
        }
        if (btn2bg > 0) {
            mButton2.setBackgroundResource(btn2bg);
        }
        if (btn3bg > 0) {
            mButton3.setBackgroundResource(btn3bg);
        }
        return this;
    }

    /** -1 或 0 表示保留默认的头部背景 */
    public NiftyDialogBuilder withTopBg(int topBg) {
        if (topBg > 0) {
            mTopLayout.setBackgroundResource(topBg);
        }
        return this;
    }

    /** 按钮排列：0 横向排列，其它值纵向排列 */
    public NiftyDialogBuilder setBtnStyle(int btnStyle) {
        mButtonLayout.setOrientation(btnStyle == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        mButton1.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        mButton2.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton3Click(View.OnClickListener click) {
        mButton3.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCancelable(cancelable);
        return this;
    }

    private void toggleView(View view, CharSequence text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(mLinearLayoutView);
    }
}
