package com.altara.travelnote.view.stickygridheaders;

/**
 * 右侧字母索引条的触摸回调
 */
public interface OnclikViewRight {

	/** 手指抬起 */
	void seteventUP();

	/** 按下或滑动到某个字母 */
	void seteventDownAndMove(String first);
}
