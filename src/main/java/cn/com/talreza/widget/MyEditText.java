package cn.com.talreza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 发布内容输入框。
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
