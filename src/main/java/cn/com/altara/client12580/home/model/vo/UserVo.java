/*
 * Request whose only field, id, is filled from the given mallUserId.
 */
package cn.com.altara.client12580.home.model.vo;

public class UserVo {

    public String id;

    public UserVo(String mallUserId) {
        this.id = mallUserId;
    }
}
