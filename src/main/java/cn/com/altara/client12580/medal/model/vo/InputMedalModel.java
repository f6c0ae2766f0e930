/*
 * Request for one medal's detail, with user, terminal, id, type and size.
 */
package cn.com.altara.client12580.medal.model.vo;

public class InputMedalModel {

    public String mallUserId;

    public String terminalId;

    public int id;

    public int type;

    public int size;
}
