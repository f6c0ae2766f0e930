/*
 * Shakes the target sideways. translationX steps evenly through fourteen values, swinging between
 * -25 and 25 with near-zero stops between swings, and ends at 0.
 */
package cn.com.altara.client12580.effects;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class Shake extends BaseEffects {

    @Override
    protected void setupAnimation(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", 0, 0.1f, -25, 0.26f, 25, 0.42f, -25, 0.58f, 25, 0.74f, -25, 0.9f, 1, 0).setDuration(mDuration)
        );
    }
}
