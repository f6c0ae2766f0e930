/*
 * Holds the signed-in user's id plus a current and a selected area and community, all as static
 * fields, so every User instance reads and writes one shared set of values. setToDeafault copies
 * between the two sets, in a direction chosen by its flag. clear resets the id and names to empty
 * strings and the ids to zero.
 */
package cn.com.dravevio.service.login.model.entity;

import java.io.Serializable;

/**
 * <b>功能描述：</b>登录用户实体类 <br/>
 */
public class User implements Serializable {

    public static String userId = "";
    //小区
    public static String communityName;
    //区域/园区 id
    public static long districtId;
    //区域/园区名字
    public static String districtName;

    //选择的小区
    public static String selectCommunityName;
    //选择的区域/园区 id
    public static long selectDistrictId;
    //选择的区域/园区名字
    public static String selectDistrictName;

    /**
     * With true, the selected values become the current ones; with false, the current values
     * overwrite the selection.
     */
    public static void setToDeafault(boolean setcache){
        if (setcache){
            districtId = selectDistrictId;
            districtName = selectDistrictName;
            communityName = selectCommunityName;
        }else {
            selectDistrictId = districtId;
            selectDistrictName = districtName;
            selectCommunityName = communityName;
        }
    }

    /**
     * Until the first call, the name fields other than userId start as null rather than empty.
     */
    public static void clear() {
        userId = "";
        districtName = "";
        districtId = 0;
        communityName = "";

        selectCommunityName = "";
        selectDistrictId = 0;
        selectDistrictName = "";
    }

}
