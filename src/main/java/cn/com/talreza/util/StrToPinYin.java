/*
 * Converts a string into pinyin forms for sorting and searching Chinese text with pinyin4j.
 * getSort builds the full toneless spelling itself and calls getPinYinHeadChar for the
 * initial-letter abbreviation, returning both together with the leading letter. One shared
 * instance is created when the class loads; it has no fields, so calls share no data.
 */
package cn.com.talreza.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class StrToPinYin {
    private static StrToPinYin strToPinYin = new StrToPinYin();
    public static StrToPinYin getInstance() {
		return strToPinYin;
	}
    /**
     * Takes the first letter of pinyin4j's first reading for each char, so a character with
     * several readings always uses that first one; chars with no reading are kept unchanged.
     * Example: 北京2 gives bj2. Empty input gives an empty string.
     */
    public String getPinYinHeadChar(String s) {  
        String string = "";  
        for (int j = 0; j < s.length(); j++) {  
            char word = s.charAt(j);  
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);  
            if (pinyinArray != null) {  
                string += pinyinArray[0].charAt(0);  
            } else {  
                string += word;  
            }  
        }
        return string;
    }
    
	public String[] getSort(String str){
		// Slots are 0 abbreviation, 1 full toneless pinyin, 2 first letter; for 北京 this gives bj,
		// beijing, b.
		String[] result=new String[3];
		char[] cnChar=str.toCharArray();
		StringBuffer pybf = new StringBuffer();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		try {
			for(int i=0;i<cnChar.length;i++){
			// 仅对常用汉字转拼音
			if (cnChar[i] >= '\u4e00' && cnChar[i] <= '\u9fa5') { 
	            pybf.append(PinyinHelper.toHanyuPinyinStringArray(cnChar[i],defaultFormat)[0]);
				} else {  
		           pybf.append(Character.toChars(cnChar[i]));  
		        }  
			}   
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// If this is thrown, the spelling built so far is kept and the method still returns.
			e.printStackTrace();
		}
        String suoxie=getPinYinHeadChar(str);
        // Taken before spaces are stripped, so a leading space in the input makes slot 2 a space.
        String first=suoxie.length() > 0 ? suoxie.substring(0, 1) : "";
        result[1]=pybf.toString().trim().replace(" ", "");
        result[0]=suoxie.trim().replace(" ", "");
        result[2]=first;
		return result;
	}
}
