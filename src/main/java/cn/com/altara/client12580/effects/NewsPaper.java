/*
 * Spins the target three full turns back to 0 degrees while growing it from a tenth of its size to
 * full and fading it in. The fade lasts 1.5 times mDuration, so with 400 it ends at 600.
 */
package cn.com.altara.client12580.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class NewsPaper extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "rotation", 1080, 720, 360, 0).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(mDuration * 3 / 2),
                ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.5f, 1).setDuration(mDuration),
                ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.5f, 1).setDuration(mDuration)
        );
    }
}
