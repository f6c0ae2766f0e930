package com.altara.travelnote.bean;

/**
 * 可选城市
 */
public class CityBean {

    private String firstLetter;
    private String id;
    private String isShow;
    private String nameSpell;
    private String parentRegion;
    private String py;
    private String regionCode;
    private String regionLevel;
    private String regionName;
    private int section;
    private String sort_Letter;

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getNameSpell() {
        return nameSpell;
    }

    public void setNameSpell(String nameSpell) {
        this.nameSpell = nameSpell;
    }

    public void setParentRegion(String parentRegion) {
        this.parentRegion = parentRegion;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionLevel(String regionLevel) {
        this.regionLevel = regionLevel;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setSort_Letter(String sort_Letter) {
        this.sort_Letter = sort_Letter;
    }
}
