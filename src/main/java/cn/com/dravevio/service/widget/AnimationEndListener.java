/*
 * Callback that a BottomButton runs once its click animation ends.
 */
package cn.com.dravevio.service.widget;

interface AnimationEndListener {
	public void onAnimationEnd();
}
