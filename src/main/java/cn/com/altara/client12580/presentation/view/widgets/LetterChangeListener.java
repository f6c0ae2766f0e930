package cn.com.altara.client12580.presentation.view.widgets;

/**
 * 字母索引条:手指所在的字母变化时通知(action 为触摸事件的动作)
 */
public interface LetterChangeListener {

	void onLetterChanged(String letter, int action);
}
