/*
 * An entity that extends AbsInfo and stores one kinship contact: an int id, terminalId, avatar,
 * kinship label, nickname and regType. The sample above shows regType 99. Each field is public and
 * also has a getter and setter that do no validation.
 */
package cn.com.altara.client12580.home.model.entity;

import cn.com.altara.client12580.model.AbsInfo;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The afinal annotation names the SQLite table as tbl_my_kin_ship; renaming it points stored rows
 * at a different table.
 */
@Table(name = "tbl_my_kin_ship")
public class MyKinShip extends AbsInfo {
    /**
     * id : 待定
     * terminalId :
     * avatar :
     * kinship :
     * nickname :
     * regType : 99
     */

    public int id;
    /**
     * Code can write the public fields directly, which skips the setters.
     */
    public String terminalId;
    public String avatar;
    public String kinship;
    public String nickname;
    public String regType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getKinship() {
        return kinship;
    }

    public void setKinship(String kinship) {
        this.kinship = kinship;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRegType() {
        return regType;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }
}
