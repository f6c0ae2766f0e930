/*
 * ListView that reports its vertical scroll offset to an OnLocalScrollListener while touched.
 * After the finger lifts, it polls every 5 ms through a Handler until the offset stops changing.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class LocalListView extends ListView {
    private OnLocalScrollListener onScrollListener;
    private int lastScrollY;

    public LocalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalListView(Context context) {
        super(context);
    }

    private Handler handler = new Handler() {

        // Every poll reports, but only a moving offset reschedules. After a lift at 100 with
        // offsets 120, 130, 130, it reports three times and stops after the third.
        public void handleMessage(Message msg) {
            int scrollY = LocalListView.this.getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onLocalScroll(scrollY);
            }
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // lastScrollY is refreshed here only when a listener is set; the polling loop compares
            // against it.
            lastScrollY = getScrollY();
            onScrollListener.onLocalScroll(lastScrollY);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }

    public void setLocalOnScrollListener(OnLocalScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnLocalScrollListener {
        public void onLocalScroll(int scrollY);
    }
}
