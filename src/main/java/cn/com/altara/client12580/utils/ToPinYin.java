package cn.com.altara.client12580.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调，非汉字原样保留），用于按拼音排序。
 */
public class ToPinYin {

	private ToPinYin() {
	}

	public static String getPinYin(String src) throws BadHanyuPinyinOutputFormatCombination {
		if (src == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : src.toCharArray()) {
			String[] py = c >= '\u4e00' && c <= '\u9fa5' ? PinyinHelper.toHanyuPinyinStringArray(c, format) : null;
			if (py != null && py.length > 0) {
				sb.append(py[0]);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
