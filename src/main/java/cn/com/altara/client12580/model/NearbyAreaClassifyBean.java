package cn.com.altara.client12580.model;

import java.io.Serializable;

public class NearbyAreaClassifyBean implements Serializable{
	
	/**
	 * Kept fixed so serialized instances stay readable after edits. Changing it makes older
	 * serialized data fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field, ids included, is a string that stays null until set. Numeric use needs parsing
	 * first.
	 */
	private String id;
	
	private String areaid;
	
	private String cname;
	
	private String spellname;

	private String alias;

	/**
	 * areaidp, cnamep and aliasp sit alongside areaid, cname and alias. Each is set on its own,
	 * and nothing here keeps the pairs consistent.
	 */
	private String areaidp;
	
	private String cnamep;
	
	private String aliasp;
	
	private String showpt;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the areaid
	 */
	public String getAreaid() {
		return areaid;
	}

	/**
	 * @param areaid the areaid to set
	 */
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	/**
	 * @return the cname
	 */
	public String getCname() {
		return cname;
	}

	/**
	 * @param cname the cname to set
	 */
	public void setCname(String cname) {
		this.cname = cname;
	}

	/**
	 * @return the spellname
	 */
	public String getSpellname() {
		return spellname;
	}

	/**
	 * @param spellname the spellname to set
	 */
	public void setSpellname(String spellname) {
		this.spellname = spellname;
	}

	/**
	 * @return the alias
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * @param alias the alias to set
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * @return the areaidp
	 */
	public String getAreaidp() {
		return areaidp;
	}

	/**
	 * @param areaidp the areaidp to set
	 */
	public void setAreaidp(String areaidp) {
		this.areaidp = areaidp;
	}

	/**
	 * @return the cnamep
	 */
	public String getCnamep() {
		return cnamep;
	}

	/**
	 * @param cnamep the cnamep to set
	 */
	public void setCnamep(String cnamep) {
		this.cnamep = cnamep;
	}

	/**
	 * @return the aliasp
	 */
	public String getAliasp() {
		return aliasp;
	}

	/**
	 * @param aliasp the aliasp to set
	 */
	public void setAliasp(String aliasp) {
		this.aliasp = aliasp;
	}

	/**
	 * @return the showpt
	 */
	public String getShowpt() {
		return showpt;
	}

	/**
	 * @param showpt the showpt to set
	 */
	public void setShowpt(String showpt) {
		this.showpt = showpt;
	}
	
	
}
