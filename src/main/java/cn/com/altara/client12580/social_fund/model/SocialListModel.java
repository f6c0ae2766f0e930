/*
 * Defines only a TAG constant holding its simple class name.
 */
package cn.com.altara.client12580.social_fund.model;

public class SocialListModel {
    public static final String TAG = SocialListModel.class.getSimpleName();

}
