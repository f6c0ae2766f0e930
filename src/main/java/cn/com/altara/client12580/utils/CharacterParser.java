package cn.com.altara.client12580.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音：getSelling 返回 {各字首字母, 全拼}，都是小写；非汉字原样保留。
 */
public class CharacterParser {
	private static final CharacterParser INSTANCE = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	public String[] getSelling(String chs) {
		StringBuilder head = new StringBuilder();
		StringBuilder full = new StringBuilder();
		if (chs != null) {
			for (char c : chs.toCharArray()) {
				String py = null;
				if (c >= '\u4e00' && c <= '\u9fa5') {
					try {
						String[] arr = PinyinHelper.toHanyuPinyinStringArray(c, format);
						if (arr != null && arr.length > 0) {
							py = arr[0];
						}
					} catch (Exception e) {
						py = null;
					}
				}
				if (py != null && py.length() > 0) {
					head.append(py.charAt(0));
					full.append(py);
				} else if (!Character.isWhitespace(c)) {
					head.append(c);
					full.append(c);
				}
			}
		}
		return new String[] { head.toString(), full.toString() };
	}
}
