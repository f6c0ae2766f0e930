package cn.com.altara.client12580.presentation.view.hotel;

/**
 * 一个广告:它的图片
 */
class AdResInfo {

	private final byte[] imgBuf;

	AdResInfo(byte[] imgBuf) {
		this.imgBuf = imgBuf;
	}

	byte[] getImgBuf() {
		return imgBuf;
	}
}
