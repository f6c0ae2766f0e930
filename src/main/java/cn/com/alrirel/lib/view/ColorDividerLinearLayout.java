/*
 * LinearLayout that paints a solid bar of a set colour and height over the bottom edge of each
 * visible child except the last visible one. The colour and height come from the
 * DividerLinearLayout styleable attributes, with black and 8 pixels as defaults. Every constructor
 * runs init, which builds the shared Paint once, and dispatchDraw uses it after the children are
 * drawn.
 */
package cn.com.alrirel.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.alrirel.lib.R;

public class ColorDividerLinearLayout extends LinearLayout {
    private int lineColor = Color.BLACK;
    private float height = 8;
    private Paint paint;

    public ColorDividerLinearLayout(Context context) {
        super(context);
        this.init(context,null);
    }

    public ColorDividerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context,attrs);
    }

    public ColorDividerLinearLayout(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        this.init(context,attrs);
    }

    public ColorDividerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A null attrs from the one-argument constructor still yields a TypedArray, so the
        // defaults in the fields below are kept.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DividerLinearLayout);
        lineColor = a.getColor(R.styleable.DividerLinearLayout_divider_color, lineColor);
        // getDimension returns pixels, already scaled from dp or sp.
        height = a.getDimension(R.styleable.DividerLinearLayout_divider_height,height);
        a.recycle();

        paint = new Paint();
        paint.setColor(lineColor);
        paint.setAntiAlias(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the bars paint on top of them.
        super.dispatchDraw(canvas);
        for (int i = 0,c=getChildCount(); i < c; i++) {
            View v = this.getChildAt(i);
            // Children with zero height or not VISIBLE get no bar.
            if (v != null && v.getVisibility() == View.VISIBLE
                    && v.getHeight() > 0) {
                if(!this.isGroupEnd(i)) {
                    this.drawDivider(canvas, v);
                }
            }
        }
    }

    /**
     * True when no later child is VISIBLE. INVISIBLE and GONE children both count as absent, so
     * the last shown child never gets a bar.
     */
    private boolean isGroupEnd(int pos) {
        for (int i = (pos + 1),c=getChildCount(); i < c; i++) {
            View v = this.getChildAt(i);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private void drawDivider(Canvas canvas, View v) {
        v.getDrawableState();
        Rect bounds = new Rect();
        bounds.left = this.getPaddingLeft();
        // The bar covers the bottom height pixels of the child. For example, a child bottom of 120
        // with height 8 gives a top of 112.
        bounds.top = (int) (v.getBottom() - height);
        // The width is this view's own width minus its horizontal padding, in local coordinates.
        bounds.right = (this.getRight() - this.getLeft())
                - this.getPaddingRight();
        bounds.bottom = v.getBottom();
        canvas.drawRect(bounds, paint);
    }

}
