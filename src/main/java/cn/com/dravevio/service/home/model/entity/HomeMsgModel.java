/*
 * Plain holder for one message string, exposed as a public field.
 */
package cn.com.dravevio.service.home.model.entity;

public class HomeMsgModel {
    public String message;
}
