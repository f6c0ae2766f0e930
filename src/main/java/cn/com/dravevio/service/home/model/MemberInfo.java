/*
 * Serializable holder for a single text value, read by getComboText and written by setComboText.
 */
package cn.com.dravevio.service.home.model;

import java.io.Serializable;

public class MemberInfo implements Serializable {

	private String comboText;

	public String getComboText() {
		return comboText;
	}

	public void setComboText(String comboText) {
		this.comboText = comboText;
	}

}
