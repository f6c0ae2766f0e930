package cn.com.altara.client12580.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（ECB/PKCS5Padding），密文为十六进制字符串。密钥由调用方给出，不给时用默认密钥。
 */
public class DesUtils {
	private final Cipher encryptCipher;
	private final Cipher decryptCipher;

	/** 默认密钥由服务方提供 */
	private static final String DEFAULT_KEY = "YOUR_DES_KEY";

	public DesUtils() throws Exception {
		this(DEFAULT_KEY);
	}

	public DesUtils(String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] src = key.getBytes("UTF-8");
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
		encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);
		decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);
	}

	public String encrypt(String str) throws Exception {
		return Hex.encodeHexString(encryptCipher.doFinal(str.getBytes("UTF-8")));
	}

	public String decrypt(String hex) throws Exception {
		return new String(decryptCipher.doFinal(Hex.decodeHex(hex.toCharArray())), "UTF-8");
	}
}
