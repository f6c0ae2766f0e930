package cn.com.altara.client12580.effects;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * 对话框进场动画的基类：子类在 setupAnimation 里往 AnimatorSet 中放入动画。
 */
public abstract class BaseEffects {

    private static final int DURATION = 1 * 700;

    protected long mDuration = DURATION;

    private AnimatorSet mAnimatorSet;

    {
        mAnimatorSet = new AnimatorSet();
    }

    protected abstract void setupAnimation(View target);

    public void start(View target) {
        reset(target);
        setupAnimation(target);
        mAnimatorSet.start();
    }

    /** 把目标视图恢复到未做动画的状态 */
    public void reset(View target) {
        com.nineoldandroids.view.ViewHelper.setPivotX(target, target.getMeasuredWidth() / 2.0f);
        com.nineoldandroids.view.ViewHelper.setPivotY(target, target.getMeasuredHeight() / 2.0f);
    }

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    public long getDuration() {
        return mDuration;
    }

    public BaseEffects setDuration(long duration) {
        this.mDuration = duration;
        return this;
    }
}
