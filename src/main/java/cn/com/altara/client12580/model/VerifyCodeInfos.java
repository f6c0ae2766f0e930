/*
 * Serializable verification code for a group-buy order, carrying its own countdown. Once
 * MSG_COUNTER is sent to mHandler, the handler reposts it every second while myTimer.Counter()
 * returns true. When Counter() returns false, it posts MSG_STOP, which clears isSend.
 */
package cn.com.altara.client12580.model;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

public class VerifyCodeInfos implements Serializable  {
	private static final long serialVersionUID = 1L;
	public String code;
	public String codePass;
	public String codeNo;//团购兑换码序号
	
	public String signature;//第三使验证  安全校验串
	public String platformId;//售票平台代码
	public String orderId;//到店团购验证使用
	public String storeId;
	
	public byte[] bt;
	//是否发送
	public boolean isSend;
	public transient Bitmap twoDimensionBitmap;
	
	public MyTimer myTimer;
	public static final int MSG_COUNTER = 10;
	public static final int MSG_STOP = 11;
	/**
	 * Created with the no-argument Handler constructor, so building a VerifyCodeInfos needs a
	 * Looper on the current thread, and its messages run on that thread. Because mHandler is
	 * transient, it is not written out, and deserialization does not rerun this initializer, so a
	 * deserialized copy has it null.
	 */
	public transient Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_COUNTER:
			// If Counter() returns true three times, isSend clears about three seconds after the
			// first tick.
			if (myTimer.Counter()) {
				mHandler.sendEmptyMessageDelayed(MSG_COUNTER, 1000);
			}else{
				mHandler.sendEmptyMessage(MSG_STOP);
			}
			break;
		case MSG_STOP:
			isSend = false;
			break;
		default:
			break;
		}
	}
	};
	
	public String getCodeNo() {
		return codeNo;
	}
	public void setCodeNo(String codeNo) {
		this.codeNo = codeNo;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getPlatformId() {
		return platformId;
	}
	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCode() {
		return code;
	}
	public void setCodePass(String codePass) {
		this.codePass = codePass;
	}
	public String getCodePass() {
		return codePass;
	}
}
