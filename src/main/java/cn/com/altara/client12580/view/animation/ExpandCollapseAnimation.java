package cn.com.altara.client12580.view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起一行：type 0 把高度从 0 拉到 height(dp)，type 1 从 height 收到 0 后隐藏。
 */
public class ExpandCollapseAnimation extends Animation {

    public static final int EXPAND = 0;

    public static final int COLLAPSE = 1;

    private final View mAnimatedView;

    private final int mEndHeight;

    private final int mType;

    public ExpandCollapseAnimation(View view, int type, int height) {
        mAnimatedView = view;
        mType = type;
        mEndHeight = (int) (height * view.getResources().getDisplayMetrics().density + 0.5f);
        if (mType == EXPAND) {
            mAnimatedView.getLayoutParams().height = 0;
        } else {
            mAnimatedView.getLayoutParams().height = mEndHeight;
        }
        mAnimatedView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            if (mType == EXPAND) {
                mAnimatedView.getLayoutParams().height = (int) (mEndHeight * interpolatedTime);
            } else {
                mAnimatedView.getLayoutParams().height = mEndHeight - (int) (mEndHeight * interpolatedTime);
            }
            mAnimatedView.requestLayout();
        } else {
            if (mType == EXPAND) {
                mAnimatedView.getLayoutParams().height = mEndHeight;
                mAnimatedView.requestLayout();
            } else {
                mAnimatedView.getLayoutParams().height = 0;
                mAnimatedView.setVisibility(View.GONE);
                mAnimatedView.requestLayout();
            }
        }
    }
}
