/*
 * Title bar widget: init inflates the layout_base_header layout, tints its background and adds it
 * as this layout's child. The methods then fill the title, the left and right buttons and their
 * colours. Each button is a TextView inside a container, and the click listener goes on the
 * container, so the whole area responds. Colour arguments to the setters are colour resource ids,
 * resolved through getResources().
 */
package cn.com.alrirel.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alrirel.lib.R;
import cn.com.alrirel.lib.util.UtilCommon;

public class HeaderLayout extends LinearLayout {
    LinearLayout leftContainer;
    LinearLayout rightContainer;
    TextView titleView;
    TextView tvRight;
    TextView tvLeft;
    LayoutInflater mInflater;
    View header;

    int bgColor;
    LinearLayout llHeader;
    /**
     * Does not call init, so no header is inflated and the child view fields stay null.
     */
    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        final TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.HeaderLayout);
        // Uses the layout_color_bg attribute, falling back to the common_header_bg colour
        // resource.
        bgColor = ta.getColor(R.styleable.HeaderLayout_layout_color_bg, UtilCommon.getColor(context,R.color.common_header_bg));
        ta.recycle();
        mInflater = LayoutInflater.from(getContext());
        // Inflated with a null root, so the header's root layout_* attributes are not applied, and
        // addView below gives it this layout's default params.
        header = mInflater.inflate(R.layout.layout_base_header, null);
        llHeader = (LinearLayout)header.findViewById(R.id.llHeader);
        llHeader.setBackgroundColor(bgColor);
        titleView = (TextView) header.findViewById(R.id.titleView);
        tvLeft = (TextView) header.findViewById(R.id.tvLeft);
        leftContainer = (LinearLayout) header.findViewById(R.id.btn_return);
        rightContainer = (LinearLayout) header.findViewById(R.id.llRightLayout);
        tvRight = (TextView) header.findViewById(R.id.tvRight);
        this.addView(header);
    }

    public void showTitle(int titleId) {
        titleView.setText(titleId);

    }

    public void showTitle(String s){
        titleView.setText(s);
    }

    /**
     * Uses the fixed back drawable with the word 返回 and leaves the left area's visibility unchanged.
     */
    public void setLeftBtnListener(View.OnClickListener clickListener) {
        // Also replaces the left text with the back string.
        tvLeft.setBackgroundResource(R.drawable.chat_common_base_header_back_btn);
        tvLeft.setText(R.string.back);
        leftContainer.setOnClickListener(clickListener);
    }
    public void setLeftImageButton(int id, View.OnClickListener clickListener) {
        tvLeft.setBackgroundResource(id);
        leftContainer.setOnClickListener(clickListener);
        leftContainer.setVisibility(View.VISIBLE);
    }
    /**
     * Any previous background on tvLeft is kept.
     */
    public void setLeftTextButton(int id, View.OnClickListener clickListener) {
        tvLeft.setText(id);
        leftContainer.setOnClickListener(clickListener);
        leftContainer.setVisibility(View.VISIBLE);
    }

    /**
     * setLeftTextButton(@StringRes int id, @ColorRes int colorId, OnClickListener clickListener)
     * */
    public void setLeftTextButton(int id, int colorId, View.OnClickListener clickListener) {
        setLeftTextButton(id,clickListener);
        // colorId must be a colour resource id, not an ARGB value.
        tvLeft.setTextColor(getResources().getColor(colorId));
    }

    public void setLeftTextButton(String id, View.OnClickListener clickListener) {
        tvLeft.setText(id);
        leftContainer.setOnClickListener(clickListener);
        leftContainer.setVisibility(View.VISIBLE);
    }

    public void setLeftTextButton(String id, int colorId, View.OnClickListener clickListener) {
        setLeftTextButton(id,clickListener);
        tvLeft.setTextColor(getResources().getColor(colorId));
    }

    public void setRightImageButton(int rightResId, View.OnClickListener clickListener) {
        tvRight.setBackgroundResource(rightResId);
        rightContainer.setOnClickListener(clickListener);
        rightContainer.setVisibility(View.VISIBLE);
    }

    public void setRightTextButton(int rightResId, View.OnClickListener clickListener) {
        tvRight.setText(rightResId);
        rightContainer.setOnClickListener(clickListener);
        rightContainer.setVisibility(View.VISIBLE);
    }

    /**
     * setRightTextButton(@StringRes int rightResId, @ColorRes int colorId, OnClickListener clickListener)
     * */
    public void setRightTextButton(int rightResId, int colorId, View.OnClickListener clickListener) {
        setRightTextButton(rightResId,clickListener);
        tvRight.setTextColor(getResources().getColor(colorId));
    }

    public void setRightTextButton(String rightResId, View.OnClickListener clickListener) {
        tvRight.setText(rightResId);
        rightContainer.setOnClickListener(clickListener);
        rightContainer.setVisibility(View.VISIBLE);
    }

    public void setRightTextButton(String rightResId, int colorId, View.OnClickListener clickListener) {
        setRightTextButton(rightResId,clickListener);
        tvRight.setTextColor(getResources().getColor(colorId));
    }

    public void setRightTextButton(String rightResId, int colorId, float textSize, View.OnClickListener clickListener) {
        setRightTextButton(rightResId,clickListener);
        tvRight.setTextColor(getResources().getColor(colorId));
        tvRight.setTextSize(textSize);
    }


    /**
     * The image resource is shown to the left of the text, 8 pixels from it.
     */
    public void setRightButton(String rightResId, int colorId, float textSize,int leftImageresId ,View.OnClickListener clickListener) {
        setRightTextButton(rightResId,colorId,textSize,clickListener);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(leftImageresId,0,0,0);
        tvRight.setCompoundDrawablePadding(8);
    }

    /**
     * Only stores the value. The background was applied to llHeader in init, and nothing here
     * applies it again.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * INVISIBLE keeps the left area's space, while the right button is hidden with GONE, which
     * collapses it.
     */
    public void setLeftBtnHide() {
        leftContainer.setVisibility(View.INVISIBLE);
    }

    public void setRightBtnHide() {
        if (rightContainer.getVisibility() != View.GONE) {
            rightContainer.setVisibility(View.GONE);
        }
    }


    public void showRightBtn() {
        if (rightContainer.getVisibility() != View.VISIBLE) {
            rightContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String rightResId) {
        tvRight.setText(rightResId);
    }

    /**
     * The argument sets clickability, not visibility.
     */
    public void isRightBtnClickable(Boolean isShow) {
        rightContainer.setClickable(isShow);
    }

    public void setRightTextColor(int colorId) {
        tvRight.setTextColor(getResources().getColor(colorId));
    }
}
