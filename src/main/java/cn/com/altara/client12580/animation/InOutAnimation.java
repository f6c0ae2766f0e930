/*
 * Base for animation sets that hold either an entering or a leaving child animation, chosen once
 * in the constructor from the direction.
 */
package cn.com.altara.client12580.animation;

import android.view.View;
import android.view.animation.AnimationSet;

public abstract class InOutAnimation extends AnimationSet
{

    public enum Direction
    {
        IN, OUT
    }

    public Direction direction;

    public InOutAnimation(Direction direction,long duration,View[] referenceViews,int directionPos)
    {
        // true makes the children share the set's interpolator. The subclass hooks below run
        // before subclass fields are initialized. The duration set afterward applies to the added
        // child.
        super(true);
        this.direction=direction;
        switch(this.direction)
        {
            case IN:
                addInAnimation(referenceViews,directionPos);
                break;
            case OUT:
                addOutAnimation(referenceViews,directionPos);
                break;
        }
        setDuration(duration);

    }

    protected abstract void addInAnimation(View[] referenceViews,int directionPos);
    protected abstract void addOutAnimation(View[] referenceViews,int directionPos);

}
