/*
 * Holds one row's avatar, user name and time as private fields with no accessors.
 */
package cn.com.altara.client12580.model;

public class MyRedPacketsItemModel {
    
    public static final String TAG = "MyRedPacketsHeaderModel";
    
    /**
     * 用户头像
     */
    private String iconImg;
    
    /**
     * 用户名
     */
    private String userName;
    
    /**
     * 时间
     */
    private String time;
}
