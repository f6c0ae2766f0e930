/*
 * Contact entry extending CityModel that holds phone numbers, photo id, lookup key, email and
 * selection state, and derives grouping letters from the name. setName runs the name through the
 * shared CharacterParser and passes the second element of the result to the inherited
 * setFirstLetters and setSmallStr. It then picks a sort letter only while getSortLetters is empty:
 * 常 for type 1, otherwise the upper-cased first Latin letter, or # for anything else. compareTo
 * orders contacts by the pinyin of the display name and puts empty names last.
 */
package cn.com.altara.client12580.model;

import android.text.TextUtils;

import cn.com.altara.client12580.utils.CharacterParser;
import cn.com.altara.client12580.utils.ToPinYin;
import cn.com.altara.client12580.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 联系人model
 * 
 */
public class ContactsModel extends CityModel implements Serializable,
		Comparable<ContactsModel> {
	private static final long serialVersionUID = 1L;
	/**
	 * Public, so assigning the field directly skips the letter derivation that setName performs.
	 */
	public String name;                // 联系人名字

	private int type;//类型分为两种：1、常用联系人；2、普通联系人

	public int getType() {
		return type;
	}

	/**
	 * Type 1 calls setSortLetters("常") at once, whatever setName chose before. Other values change
	 * only the type.
	 */
	public void setType(int type) {
		if (type == 1) {
			setSortLetters("常");
		}
		this.type = type;
	}


	/**
	 * Starts as an empty list. setPhoneList stores the caller's list reference itself, so later
	 * edits made through that reference show up here.
	 */
	private List<String> phoneList = new ArrayList<String>();
	public List<String> getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(List<String> phoneList) {
		this.phoneList = phoneList;
	}

	private int contactId;

	// 获取contactId
	public int getContactId() {
		return contactId;
	}

	// 设置contactId
	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	// 显示的全名
	private String displayName;

	// 获取联系人全名
	public String getDisplayName() {
		return displayName;
	}

	// 设置联系人全名
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	private String phoneN;        //电话
	private String phoneN2;        //电话2

	public String getPhoneN2() {
		return phoneN2;
	}

	public void setPhoneN2(String phoneN2) {
		this.phoneN2 = phoneN2;
	}

	/**
	 * 根据首字母分组
	 */
	private String sortKey;
	//获取sortKey
	public String getSortKey() {
		return sortKey;
	}
	//设置sortKey
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	//图片id
	private Long photoId;

	//图片id
	public Long getPhotoId() {
		return photoId;
	}
	//图片id
	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}

	//联系人查找key
	private String lookUpKey;
	public String getLookUpKey() {
		return lookUpKey;
	}
	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}

	private int selected = 0; // 点击item选择 0 取消 1 选择
	// 是否选择
	public int getSelected() {
		return selected;
	}
	// 选择动作，0为取消，1为选择
	public void setSelected(int selected) {
		this.selected = selected;
	}

	/**
	 * Static, so one parser obtained at class load is shared by every instance.
	 */
	private static CharacterParser characterParser = CharacterParser.getInstance();
	
	/**
	 * Defaults to an empty string rather than null.
	 */
	private String email = "";
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public String getFormattedNumber() {
		return formattedNumber;
	}
	public void setFormattedNumber(String formattedNumber) {
		this.formattedNumber = formattedNumber;
	}

	public String getFormattedNumber2() {
		return formattedNumber2;
	}
	public void setFormattedNumber2(String formattedNumber2) {
		this.formattedNumber2 = formattedNumber2;
	}

	private String formattedNumber;
	private String formattedNumber2;

	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getLetterPinyin() {
		return letterPinyin;
	}
	public void setLetterPinyin(String letterPinyin) {
		this.letterPinyin = letterPinyin;
	}

	private String pinyin;
	private String letterPinyin;// 标题的拼音

	public int getIsVoip() {
		return isVoip;
	}
	public void setIsVoip(int isVoip) {
		this.isVoip = isVoip;
	}

	private int isVoip;


	/**
	 * Example: a null display name compared with a non-empty one returns 1, so unnamed contacts
	 * sort after named ones, and two empty names compare equal. Otherwise both names go through
	 * ToPinYin.getPinYin and are compared as strings. If the conversion throws, the stack trace is
	 * printed and any pinyin not yet assigned stays "" in the comparison.
	 */
	@Override
	public int compareTo(ContactsModel other) {

		String st1 = this.getDisplayName();
		String st2 = other.getDisplayName();

		boolean empty1 = st1 == null || "".equals(st1);
		boolean empty2 = st2 == null || "".equals(st2);
		if (empty1 || empty2) {
			return empty1 == empty2 ? 0 : (empty1 ? 1 : -1);
		}

		int result = 0;
		if (st1 != null && !"".equals(st1) && st2 != null && !"".equals(st2)) {
			String pinyin1 = "";
			String pinyin2 = "";
			try {
				pinyin1 = ToPinYin.getPinYin(st1);
				pinyin2 = ToPinYin.getPinYin(st2);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}

			result = pinyin1.compareTo(pinyin2);
		}

		return result;
	}

	@Override
	public String getName() {
		return name;
	}
	@Override
	public void setName(String name) {
		// The field is assigned before the null check, so a null argument leaves the field null.
		this.name = name;

		// Only the local parameter is replaced, so the emptiness check below sees a string while
		// the field keeps null.
		if(name==null){
			name = "";
		}

		if (!Util.isEmpty(name)) {
			// Element 1 of the returned array feeds every derived value below, so the array needs
			// at least two entries.
			String [] pinyin = characterParser.getSelling(name);

			if (!TextUtils.isEmpty(pinyin[0])) {
				this.setFirstLetters(pinyin[1]);
			}

			// Once a sort letter exists, for example from setType(1) called earlier, this whole
			// block is skipped, setSmallStr included.
			if (TextUtils.isEmpty(getSortLetters())) {
				if(type==1){
					setSortLetters("常");
				}else{
					// 汉字转换成拼音
					if(!TextUtils.isEmpty(pinyin[1])){
						this.setSmallStr(pinyin[1].toLowerCase());

						// Only ASCII letters count. A spelling starting with "zhang" gives "Z",
						// and one starting with a digit or symbol gives "#".
						char c = pinyin[1].charAt(0);
						if ((c>='a'&&c<='z')||(c>='A'&&c<='Z')) {
							setSortLetters(pinyin[1].substring(0, 1).toUpperCase());
						} else {
							//首字母不是英文字母的，默认为#
							setSortLetters("#");
						}
					}
				}
			}
		}
	}
	public String getPhoneN() {
		return phoneN;
	}

	public void setPhoneN(String phoneN) {
		this.phoneN = phoneN;
	}
}
