/*
 * Plain LinearLayout subclass that adds no behaviour; its constructors only pass their arguments
 * to the parent.
 */
package cn.com.alrirel.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomLayoutUnUse extends LinearLayout{
    public BottomLayoutUnUse(Context context) {
        super(context);
    }

    public BottomLayoutUnUse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
