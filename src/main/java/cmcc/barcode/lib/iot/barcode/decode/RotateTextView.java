package cmcc.barcode.lib.iot.barcode.decode;

import android.content.Context;
import android.widget.TextView;

/**
 * 扫描界面上的提示文字
 */
public class RotateTextView extends TextView {

	public RotateTextView(Context context) {
		super(context);
	}
}
