/*
 * Request holding only the user ID, kept as a public String field.
 */
package cn.com.altara.client12580.model.inputvo;

public class InputBillData {
    /**
     * 用户ID
     */
    public String userId;
}
