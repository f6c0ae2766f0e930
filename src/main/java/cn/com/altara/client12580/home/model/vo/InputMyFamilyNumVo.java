/*
 * Single-field request carrying a terminalId, which stays null until it is assigned.
 */
package cn.com.altara.client12580.home.model.vo;

public class InputMyFamilyNumVo {
    public String terminalId;
}
