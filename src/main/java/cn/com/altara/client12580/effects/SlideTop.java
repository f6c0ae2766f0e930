package cn.com.altara.client12580.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/** 从上方滑入 */
public class SlideTop extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", -300, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(mDuration * 3 / 2)
        );
    }
}
