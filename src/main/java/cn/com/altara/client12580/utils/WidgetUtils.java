/*
 * Shows content in the TextView, or defaultStr when Util.isNotEmpty rejects content; a null view
 * is ignored.
 */
package cn.com.altara.client12580.utils;

import android.widget.TextView;

public class WidgetUtils {
    public static void setTextViewContent(TextView textView, String content, String defaultStr) {
        if (textView != null) {
            if (Util.isNotEmpty(content)) {
                textView.setText(content);
            } else {
                textView.setText(defaultStr);
            }
        }
    }
}
