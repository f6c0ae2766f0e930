/*
 * Holds the current user's login state, profile, balances and team data as static fields, so every
 * part of the app reads and writes one shared copy without creating an instance. A few accessors
 * and label helpers sit on top of these fields: getBrand maps the numeric brand code to a display
 * name, and the member helpers map memberType codes to flags or labels. On logout, clear() puts
 * nearly every field back to its starting value. clearTeamInfo() resets only the team ranking and
 * gold figures. Numeric balances start at -9999, and clear() writes that same value back.
 */
package cn.com.altara.client12580.model;

import cn.com.altara.client12580.utils.GetUserInfoUtil;

public class AccountInfo {

    /**
     * clear() sets this back to false. Nothing in this class sets it to true.
     */
    public static boolean isLogon = false;// 是否已经登陆

    /**
     * IMEI, IMSI and CHANNEL are not touched by clear(), so they keep their values across logout.
     */
    public static String IMEI = "";
    public static String IMSI = "";
    public static String CHANNEL = "";
    // 用户token
    public static String TOKEN = "0";

    /**
     * This starts as an empty string, but clear() sets it to null. Code reading it must handle
     * both values.
     */
    public static String AREA_CODE = "";// 区域码（查询时使用，此项非必填，若不填使用公共参数的区域码）

    public static String terminalId = null; // 终端id（当是中移动号码登陆时为中移动id,不是为012580产生的id）
    public static String userId; // 用户id
    public static String userName; // 用户昵称
    public static String userLevel; // 用户等级
    public static String score; // 用户积分
    public static String userPhoto; // 用户头像地址
    public static boolean isVip; // 是否是VIP用户
    public static String session; // session
    public static String ssoToken; // 单点登录token
    public static String goldNum = "0"; // 个人金币数
    public static String teamGoldNum = "0"; // 团队金币数
    public static String medalNum = "0"; // 奖牌数
    public static boolean ALLOW_COIN = true; // 流量专区是否可以使用金币
    public static boolean logoutByUser = false;//退出登录是否由用户触发
    public static boolean isChanged = false;//标示用户资料是否已修改

    /**
     * This is kept as a string, and clear() resets it to "0" rather than null.
     */
    public static String energyLevel = "0"; //战队能量总值

    public static String getEnergyLevel() {
        return energyLevel;
    }

    public static void setEnergyLevel(String level) {
        energyLevel = level;
    }

    public static int unionNum = 0; //战队成员数

    public static int getUnionNum() {
        return unionNum;
    }

    public static void setUnionNum(int num) {
        unionNum = num;
    }

    public static int remainChance; // 剩余的乐活机会

    // 周期性任务未完成的个数
    public static int unfinishTaskNum = 0;

    // 所属的战队id 同familyId
    public static String teamId;

    // 所属的战队名称
    public static String teamName;

    public static int gameLevel = 0;
    public static int familyId = 0; // 战队id

    public static String tuanNum; // 拥有团券数
    public static String huiNum; // 拥有汇券数
    public static String commentNum; // 评论券数
    public static String checkinNum; // 签到券数
    public static String collectNum; // 收藏券数
    public static String voucherNum; // 优惠券数
    public static String email; // 邮箱
    /**
     * Every field here that starts at -9999 is set back to -9999 by clear(). The value can
     * therefore be used to tell an unset balance from a real one, including zero.
     */
    public static double ticket = -9999; // 用户的彩票总数
    public static double money = -9999; // 12580账号余额，单位元
    public static int mScore = -9999; // 用户移动积分
    public static double fee = -9999; // 用户话费，单位元
    public static double integralScore = -9999; // 用户爱贝现金的积分
    public static double ll_m = -9999; // 用户流量专区的流量，以MB为单位
    public static double totalFlow = -9999; // 用户流量专区的总共分得流量，以MB为单位
    public static double usedFlow = -9999; // 用户流量专区已使用的流量，以MB为单位
    public static double flowGPRS = -9999; //12580流量剩余流量
    public static double remainFlow = -9999; //12580流量剩余流量

    public static double payFee = -9999; // 用户账单金额，单位元
    public static double limitFee = -9999; // 用户乐分期恒定授信额度，单位元
    public static double useFee = -9999; // 用户当前乐分期可使用授信额度，单位元
    public static String memberType; // 会员类型
    /**
     * clear() resets this to 0.
     */
    public static int type = 0; // 用户类型，可用值：0、1；0表示普通用户，1表示境外用户

    /**
     * getBrand reads this field. clear() does not reset it, so the last brand stays after logout.
     */
    public static int brand; // 用户品牌类型，如：1.全球通 2.金卡快捷通 3.快捷通 4.随e卡 5.神州行大众卡 6.动感地带
    // 7.神州行金卡 99.不限品牌 其他.错误数据
    public static String OPERATOR_CODE = "";

    public static String sid; // 用户sid,登陆后的返回
    public static double redPocket = -9999; // 用户红包数，单位元

    /**
     * The label starts as the failure text and is replaced only for codes 1 to 15 and 99. For
     * example, brand 5 gives "神州行大众卡", while 0 and any unlisted value such as 16 fall through and
     * return the failure text.
     */
    public static String getBrand() {
        String myBrand = "获取品牌信息失败";
        switch (brand) {
            case 0:
                break;
            case 1:
                myBrand = "全球通";
                break;
            case 2:
                myBrand = "金卡快捷通";
                break;
            case 3:
                myBrand = "快捷通";
                break;
            case 4:
                myBrand = "随e卡";
                break;
            case 5:
                myBrand = "神州行大众卡";
                break;
            case 6:
                myBrand = "动感地带";
                break;
            case 7:
                myBrand = "神州行金卡";
                break;
            case 8:
                myBrand = "神州行新春卡";
                break;
            case 9:
                myBrand = "神州行长途卡";
                break;
            case 10:
                myBrand = "神州行家园卡";
                break;
            case 11:
                myBrand = "动感地带2";
                break;
            case 12:
                myBrand = "神州行标准库";
                break;
            case 13:
                myBrand = "A类行业应用卡";
                break;
            case 14:
                myBrand = "B类行业应用卡";
                break;
            case 15:
                myBrand = "C类行业应用卡";
                break;
            case 99:
                myBrand = "不限品牌";
                break;
            default:
                break;
        }
        return myBrand;
    }



    public static boolean supportNonCashPayment = true; // 是否支持非现金支付

    /**
     * The codes are compared with the literal on the left, so a null memberType gives false
     * instead of throwing. Eleven codes count as membership.
     */
    public static boolean isMember() {
        boolean ret = false;
        // 0普通 1免费会员 2包月会员 3包年会员
        if ("540001".equals(memberType) ||"540002".equals(memberType) || "540003".equals(memberType) ||
                "540004".equals(memberType) || "540005".equals(memberType) || "360001".equals(memberType) ||
                "360002".equals(memberType) || "700001".equals(memberType) || "21000397".equals(memberType)
                || "21000399".equals(memberType) || "21000398".equals(memberType)) {
            ret = true;
        }
        return ret;
    }

    /*
     * 是否充值会员
     */
    public static boolean isChargeMember() {
        // The six codes here are all among isMember's eleven, so every charge member is also a
        // member. The reverse does not hold: "540001" is a member but not a charge member.
        boolean ret = false;
        // 0普通 1免费会员 2包月会员 3包年会员
        if ("540002".equals(memberType) || "540003".equals(memberType) ||
                "540004".equals(memberType) || "360001".equals(memberType) ||
                "360002".equals(memberType) || "21000398".equals(memberType)) {
            ret = true;
        }
        return ret;
    }

    /**
     * This is null-safe in the same way and returns an empty string for null or unlisted codes.
     * That includes "21000397", "21000398" and "21000399", which isMember accepts but which get no
     * label here.
     */
    public static String getMember() {
        String memberName = "";
        if ("540001".equals(memberType) || "540005".equals(memberType) || "700001".equals(memberType)) {
            memberName = "免费会员";
        } else if ("540002".equals(memberType) || "540003".equals(memberType) || "540004".equals(memberType)) {
            memberName = "包月会员";
        } else if ("360001".equals(memberType) || "360002".equals(memberType)) {
            memberName = "包年会员";
        }
        return memberName;
    }

    /**
     * This groups the codes the same way as getMember but returns the shorter labels. The
     * free-member codes are matched through the negated outer test. A null memberType passes that
     * outer test, fails both inner checks and returns an empty string.
     */
    public static String getMemberName() {
        String member = "";
        if (!"540001".equals(memberType) && !"540005".equals(memberType) && !"700001".equals(memberType)) {
            if ("540002".equals(memberType) || "540003".equals(memberType) || "540004".equals(memberType)) {
                member = "包月";
            } else if ("360001".equals(memberType) || "360002".equals(memberType)) {
                member = "包年";
            }
        } else {
            member = "免费";
        }
        return member;
    }


    /*
     * 是否使用的是江西
     */
    public static boolean isJiangXi = false;

    public static String userId_39;   //IMEI注册
    public static String mallUserId;     //美商会用户Id
    public static String userNormalPassWord = "";   //用户密码
    @Deprecated
    public static String uid; // 用户的Id


    /**
     * Some fields are not reset here: IMEI, IMSI, CHANNEL, brand, HY_TOKEN, logoutByUser and the
     * name and password fields of the following line.
     */
    public static void clear() {
        //登出清空一些登录后可能会发生变化的数据
        userId_39 = null;
        isLogon = false;
        terminalId = null;
        userId = null;
        userName = null;
        userLevel = null;
        score = null;
        userPhoto = null;
        sid = null;
        uid = null;
        mallUserId = null;
        gameLevel = 0;
        teamId = null;
        teamName = null;
        tuanNum = null;
        huiNum = null;
        commentNum = null;
        checkinNum = null;
        collectNum = null;
        voucherNum = null;
        //登出后应该显示无数据的币种
        email = null;
        ticket = -9999;
        money = -9999;
        mScore = -9999;
        fee = -9999;
        ll_m = -9999;
        payFee = -9999;
        integralScore = -9999;
        limitFee = -9999;
        useFee = -9999;
        redPocket = -9999;
        type = 0;
        memberType = null;
        //支持非现金支付信息
        supportNonCashPayment = true;
        // After logout this holds null, not the empty string it started with.
        AREA_CODE = null;
        // This restores the same "0" the field is initialised with.
        TOKEN = "0";
        isVip = false;
        isJiangXi = false;
        //清除本地存储的用户信息
        GetUserInfoUtil.getInstance(null).clear();

        // The assignments from here down run only if the GetUserInfoUtil call above returns
        // normally. If that call throws, the session, flow, profile, team and hemu fields keep
        // their logged-in values.
        ALLOW_COIN = true;
        OPERATOR_CODE = null;
        session = null;
        ssoToken = null;
        totalFlow = -9999;
        usedFlow = -9999;
        flowGPRS = -9999;
        remainFlow = -9999;
        // 给个人资料界面的参数值
        sex = "";
        birthday = "";
        isBindQQ = false;
        isBindWeChat = false;
        userNormalPassWord = "";
        goldNum = "0";
        teamGoldNum = "0";
        remainChance = 0;
        unfinishTaskNum = 0;
        energyLevel = "0";
        unionNum = 0;
        isChanged = false;
        medalNum = "0";
        teamRank = "0";
        jbRank = "0";
        teamUrl = "";
        teamJbPool = "";
        hemuMobile = null;
        hemuPassword = null;
        isHemuLogin = false;
        // familyId is reset together with teamId and teamName above, since both identify the
        // user's team.
        familyId = 0;
    }

    /**
     * This resets only the ranking, gold pool and chance fields. teamId, teamName, familyId,
     * unionNum, energyLevel and medalNum are left as they are.
     */
    public static void clearTeamInfo() {
        teamRank = "0";
        jbRank = "0";
        teamUrl = "";
        teamJbPool = "";
        teamGoldNum = "0";
        remainChance = 0;
    }

    /**
     * clear() does not reset this, so it keeps its value after logout.
     */
    public static String HY_TOKEN = "";

    public static String teamRank;
    public static String jbRank;
    public static String teamJbPool;
    public static String teamUrl;
    ////////////////个人资料appJni设置参数////////////////////
    public static String sex = ""; //性别 1男2女
    public static String birthday = ""; //出生日期 YYYY-MM-DD

    /**
     * Both binding flags default to false with no initializer, and clear() sets them to false
     * again.
     */
    public static boolean isBindQQ; //handleType 7QQ
    public static boolean isBindWeChat; //handleType 3weChat


    ////////////////个人资料AppJni设置参数end//////////////////

    //////////////////////和目跑掌游点容相关//////////////////////
    public static String hemuMobile, hemuPassword;
    /**
     * clear() resets this together with hemuMobile and hemuPassword.
     */
    public static boolean isHemuLogin = false;
}
