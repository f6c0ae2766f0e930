/*
 * Starts staggered slide animations on every child of a layout, so the children fan out from one
 * corner or collapse back toward it. startAnimations picks the direction. Each helper builds one
 * ComposerButtonAnimation per child, gives it a start delay and an interpolator, and starts it on
 * that child. The base constructor calls back into addInAnimation or addOutAnimation, which size
 * the slide from the child's margins plus fixed pixel offsets.
 */
package cn.com.altara.client12580.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public class ComposerButtonAnimation extends InOutAnimation
{

    public static final int DURATION=500;
    private static final int xOffset=16;
    private static final int yOffset=13;


    public ComposerButtonAnimation(Direction direction,long duration,View referenceButton,int directionPos)
    {
        super(direction,duration,new View[]{referenceButton},directionPos);
    }

    public static void startAnimations(ViewGroup targetLayout,Direction direction,int directionPos)
    {
        switch(direction)
        {
            case IN:
                startAnimationsIn(targetLayout,directionPos);
                break;
            case OUT:
                startAnimationsOut(targetLayout,directionPos);
                break;
        }
    }

    private static void startAnimationsIn(ViewGroup targetLayout,int directionPos)
    {
        for(int i=0;i<targetLayout.getChildCount();i++)
        {
            ComposerButtonAnimation animation=new ComposerButtonAnimation(Direction.IN,DURATION,targetLayout.getChildAt(i),directionPos);
            // Delays are spread from 0 to 100 ms in child order. With 5 children, i*100/4 gives 0,
            // 25, 50, 75 and 100 ms. Math.max keeps a single child from dividing by zero, so its
            // offset is 0. Integer division truncates, so 4 children give 0, 33, 66 and 100 ms.
            animation.setStartOffset((i*100)/Math.max(1,targetLayout.getChildCount()-1));
            // The set shares its interpolator, so this overshoot drives the child translation:
            // buttons pass their resting place and spring back.
            animation.setInterpolator(new OvershootInterpolator(2f));
            targetLayout.getChildAt(i).startAnimation(animation);
        }
    }

    private static void startAnimationsOut(ViewGroup targetLayout,int directionPos)
    {
        for(int i=0;i<targetLayout.getChildCount();i++)
        {
            ComposerButtonAnimation animation=new ComposerButtonAnimation(Direction.OUT,DURATION,targetLayout.getChildAt(i),directionPos);
            // The same spread reversed, so the last child leaves first: with 5 children the delays
            // are 100, 75, 50, 25 and 0 ms.
            animation.setStartOffset(((targetLayout.getChildCount()-1-i)*100)/Math.max(1,targetLayout.getChildCount()-1));
            animation.setInterpolator(new AnticipateInterpolator(2f));
            targetLayout.getChildAt(i).startAnimation(animation);
        }
    }

    // directionPos: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right
    @Override
    protected void addInAnimation(View[] referenceViews,int directionPos)
    {
        // The child's layout params must be MarginLayoutParams or this cast throws. This method
        // runs inside the base constructor, so only static fields of this class are usable here.
        ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)referenceViews[0].getLayoutParams();
        TranslateAnimation inAnimation=null;
        switch(directionPos)
        {
            case 0:
                // The slide starts at minus the margin minus the offset and ends at 0, the
                // laid-out position. For example, leftMargin 40 and topMargin 30 start the view 56
                // px left and 43 px up.
                inAnimation = new TranslateAnimation(-params.leftMargin - xOffset, 0, -params.topMargin - yOffset, 0);
                break;
            case 1:
                inAnimation = new TranslateAnimation(params.rightMargin + xOffset, 0, -params.topMargin - yOffset, 0);
                break;
            case 2:
                inAnimation = new TranslateAnimation(-params.leftMargin - xOffset, 0, params.bottomMargin + yOffset, 0);
                break;
            case 3:
                inAnimation = new TranslateAnimation(params.rightMargin + xOffset, 0, params.bottomMargin + yOffset, 0);
                break;
        }
        addAnimation(inAnimation);
    }

    @Override
    protected void addOutAnimation(View[] referenceViews,int directionPos)
    {
        ViewGroup.MarginLayoutParams params=(ViewGroup.MarginLayoutParams)referenceViews[0].getLayoutParams();
        TranslateAnimation outAnimation=null;
        switch(directionPos)
        {
            case 0:
                // Mirror of the in case: the slide starts at 0 and ends beyond the corner side, so
                // leftMargin 40 ends at -56 on x.
                outAnimation = new TranslateAnimation(0, -params.leftMargin - xOffset, 0, -params.topMargin - yOffset);
                break;
            case 1:
                outAnimation = new TranslateAnimation(0, params.rightMargin + xOffset, 0, -params.topMargin - yOffset);
                break;
            case 2:
                outAnimation = new TranslateAnimation(0, -params.leftMargin - xOffset, 0, params.bottomMargin + yOffset);
                break;
            case 3:
                outAnimation = new TranslateAnimation(0, params.rightMargin + xOffset, 0, params.bottomMargin + yOffset);
                break;
        }
        addAnimation(outAnimation);
    }

}
