package cn.com.altara.client12580.presentation.view.myloginmember;

/**
 * 在字母列表上按下、移动到另一个字母或抬手(抬手时 letter 为空)
 */
public interface TouchingLetterListener {

	void onTouchingLetterChanged(String letter, int action);
}
