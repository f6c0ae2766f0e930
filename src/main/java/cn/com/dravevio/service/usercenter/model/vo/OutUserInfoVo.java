/*
 * User-info response from OutBaseVo plus one UserInfoVo; on a success flag with a non-null
 * userInfo, HomePagePresenterImpl.requestUser sets its viewType to 1.
 */
package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.UserInfoVo;

public class OutUserInfoVo extends OutBaseVo {

    private UserInfoVo userInfo;

    public UserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoVo userInfo) {
        this.userInfo = userInfo;
    }
}
