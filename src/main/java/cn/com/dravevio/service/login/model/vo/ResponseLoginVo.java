/*
 * Login reply: inherits the flag and msg fields that LoginPresenterImpl checks, and adds public
 * fields filled from the login response. When flag is "00-00", UserUtil.readUserInfo reads this
 * object.
 */
package cn.com.dravevio.service.login.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

/**
 * <b>功能描述：</b>用户登录返回VO <br/>
 */
public class ResponseLoginVo extends OutBaseVo{

    public String SID;
    public String U_ID;
    public String GRICE;
    public String BOSS_SET;
    public String EMAIL;
    public String OPERATOR_CODE;
    public String REG_TIME;
    public String SCORE;
    public String USER_LEVEL;
    public String TERMINAL_ID;
    public String FUSION_FLAG;
    public String ALLOW_COIN;
    public String TYPE;
    public String GRADE_NAME;
    public String TOKEN;
    /**
     * The only non-string field here.
     */
    public boolean IS_MALL_VIP;
    public String AREA_CODE;
    public String MALL_U_ID;
    public String USER_ID;
    public String isLogin;
    public String USER_PHOTO;
    public String SESSION;
    public String USER_NAME;

}
