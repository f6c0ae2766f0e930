package cn.com.altara.client12580.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（CBC/PKCS5Padding），密文为 Base64 字符串；加密出错返回空串，解密出错返回原文。
 */
public class AESOperator {
	private static final String LOG_TAG = "AESOperator";
	/** 密钥与向量（16 字节）由服务方提供 */
	private static final String KEY = "YOUR_AES_KEY_16B";
	private static final String IV = "YOUR_AES_IV_16BY";

	private static AESOperator instance;

	private AESOperator() {
	}

	public static synchronized AESOperator getInstance() {
		if (instance == null) {
			instance = new AESOperator();
		}
		return instance;
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"), new IvParameterSpec(IV.getBytes("UTF-8")));
		return cipher;
	}

	public String encrypt(String src) {
		if (src == null) {
			return "";
		}
		try {
			return new String(Base64.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
			return "";
		}
	}

	public String decrypt(String src) {
		if (src == null) {
			return "";
		}
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(src.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			// 不是本类加密的内容时原样返回
			LogUtil.w(LOG_TAG, e);
			return src;
		}
	}
}
