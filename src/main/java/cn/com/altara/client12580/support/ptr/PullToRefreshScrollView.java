/*
 * Supplies a vertical ScrollView as the refreshable child of the pull-to-refresh base, and tells
 * the base when the scroll position allows a pull. The base gets the child from
 * createRefreshableView. It then asks isReadyForPullDown and isReadyForPullUp, which read that
 * child through refreshableView and assume it is the ScrollView built here.
 */
package cn.com.altara.client12580.support.ptr;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import cn.com.altara.client12580.R;

public class PullToRefreshScrollView extends PullToRefreshBase {

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs){
        return createScrollView(context, attrs);
    }

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected ScrollView createScrollView(Context context, AttributeSet attrs) {
        final ScrollView scrollView;

        // On API 9 (GINGERBREAD) and later, an InnerScrollView tied to this container is used;
        // older versions get a plain ScrollView. Either one gets the fixed id R.id.scrollview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView = new InnerScrollView(this, context, attrs);
        } else {
            scrollView = new ScrollView(context, attrs);
        }

        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // A pull-down is allowed only when the content is scrolled to the very top.
        return ((ScrollView) refreshableView).getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View scrollViewChild = ((ScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            // The child height is compared with this container's height, not the ScrollView's. For
            // example, a 1500 px child in a 600 px container is ready at scrollY 900, and a child
            // shorter than the container is ready at 0. With no child the result is false.
            return ((ScrollView) refreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }

}
