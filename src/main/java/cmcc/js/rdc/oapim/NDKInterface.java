package cmcc.js.rdc.oapim;

/**
 * The native methods are resolved from the sqlite3_jni library, which is loaded when the class
 * initializes.
 */
public class NDKInterface {
	public native static String gettk1();
	public native static String gettk2(String tk1);
	/**
	 * 取甲方数据
	 * @param filename 文件名
	 * @param count 密钥解密次数
	 * @param key 密钥
	 */
	public native static byte[] getTargetData(String filename, int count, int key);
	
	static {
		System.loadLibrary("sqlite3_jni");
	}
}
