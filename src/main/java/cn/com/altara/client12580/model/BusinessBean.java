/*
 * Serializable store record with upper-case public fields for picture URL, homepage text, name,
 * address, area and id.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class BusinessBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String SHOP_PIC_URL;
	public String HOMEPAGE_WORD;
	public String NAME;
	public String ADDRESS;
	public String AREA;
	public String ID;

	/**
	 * Lists all six fields in one bracketed line; a null field prints as null.
	 */
	@Override
	public String toString() {
		return "BusinessBean [SHOP_PIC_URL=" + SHOP_PIC_URL + ", HOMEPAGE_WORD=" + HOMEPAGE_WORD + ", NAME=" + NAME + ", ADDRESS=" + ADDRESS + ", AREA=" + AREA + ", ID=" + ID + "]";
	}

}
