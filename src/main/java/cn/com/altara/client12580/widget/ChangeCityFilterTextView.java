/*
 * A TextView that reads a code string from its XML attributes and returns it through getCodeStr,
 * replacing an empty value with "".
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

public class ChangeCityFilterTextView extends TextView {
	
	private String codeStr;
	
	public ChangeCityFilterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ChangeCityFilterTextView);
		 
		// Index 0 is the first attribute of the ChangeCityFilterTextView styleable; the value is
		// null when the XML does not set it.
		codeStr = t.getString(0);  

		t.recycle();
		
		
	}

	public String getCodeStr() {
		// Whatever Util.isEmpty treats as empty is stored back as "" before it is returned.
		if(Util.isEmpty(codeStr)) codeStr = "";
		return codeStr;
	}

	public void setCodeStr(String codeStr) {
		this.codeStr = codeStr;
	}

	
}
