/*
 * Request body for the medal list, naming the user and the terminal.
 */
package cn.com.altara.client12580.medal.model;

public class reqModel {

    public String mallUserId;

    public String terminalId;
}
