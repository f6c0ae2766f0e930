/*
 * Describes one icon entry for a recycler list and extends BaseRecyclerModel. It holds an icon id,
 * a name, two image strings with Y and N suffixes, and an int have value, each with a plain
 * accessor.
 */
package cn.com.altara.client12580.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class GoldBusinessModel extends BaseRecyclerModel {
    /**
     * These fields are package-private, so classes in this package can read them without the
     * getters; have defaults to 0.
     */
    int have;
    String iconId;
    String iconImgN;
    String iconImgY;

    public String getIconImgY() {
        return iconImgY;
    }

    public void setIconImgY(String iconImgY) {
        this.iconImgY = iconImgY;
    }

    public String getIconImgN() {
        return iconImgN;
    }

    public void setIconImgN(String iconImgN) {
        this.iconImgN = iconImgN;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public int getHave() {
        return have;
    }

    public void setHave(int have) {
        this.have = have;
    }

    /**
     * Declared after the other accessors, but it is an ordinary instance field like the rest.
     */
    String iconName;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
