package cn.com.dravevio.service.util;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * @描述：获取手机相关信息
 */
public class PhoneUtil {

    /**
     * 未知网络
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    /**
     * GPRS网络
     */
    public static final int NETWORK_TYPE_GPRS = 1;
    /**
     * EDGE网络
     */
    public static final int NETWORK_TYPE_EDGE = 2;
    /**
     * UMTS网络
     */
    public static final int NETWORK_TYPE_UMTS = 3;
    /**
     * CDMA网络
     */
    public static final int NETWORK_TYPE_CDMA = 4;
    /**
     * EVDO_0网络
     */
    public static final int NETWORK_TYPE_EVDO_0 = 5;
    /**
     * EVDO_A网络
     */
    public static final int NETWORK_TYPE_EVDO_A = 6;
    /**
     * 1xRTT网络
     */
    public static final int NETWORK_TYPE_1xRTT = 7;

    /**
     * HSDPA网络
     */
    public static final int NETWORK_TYPE_HSDPA = 8;
    /**
     * HSUPA网络
     */
    public static final int NETWORK_TYPE_HSUPA = 9;
    /**
     * HSPA网络
     */
    public static final int NETWORK_TYPE_HSPA = 10;

    /**
     * 未知状态
     */
    public static final int SIM_STATE_UNKNOWN = 0;
    /**
     * 未插入SIM卡
     */
    public static final int SIM_STATE_ABSENT = 1;
    /**
     * 锁定状态，需要用户的PIN码解锁
     */
    public static final int SIM_STATE_PIN_REQUIRED = 2;
    /**
     * 锁定状态，需要用户的PUK码解锁
     */
    public static final int SIM_STATE_PUK_REQUIRED = 3;
    /**
     * 锁定状态，需要网络的PIN码解锁
     */
    public static final int SIM_STATE_NETWORK_LOCKED = 4;
    /**
     * 就绪状态
     */
    public static final int SIM_STATE_READY = 5;

    /**
     * 闲置电话
     */
    public static final int CALL_STATE_IDLE = 0;
    /**
     * 响铃
     */
    public static final int CALL_STATE_RINGING = 1;
    /**
     * 拨号中 或者 通话中
     */
    public static final int CALL_STATE_OFFHOOK = 2;

    /**
     * Fetched once in the constructor; every getter reads through it.
     */
    private TelephonyManager manager;

    /**
     * The context is used only to look up the service and is not stored.
     */
    public PhoneUtil(Context context) {
        manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取设备ID
     *
     * @return
     */
    public String getDeviceId() {
        // Needs the READ_PHONE_STATE permission; without it the platform throws SecurityException.
        return manager.getDeviceId();
    }

    /**
     * 获取设备软件版本
     *
     * @return
     */
    public String getDeviceSoftwareVersion() {
        return manager.getDeviceSoftwareVersion();
    }

    /**
     * 获取手机号码
     *
     * @return
     */
    public String getLine1Number() {
        // Needs READ_PHONE_STATE and may return null or an empty string when the SIM does not
        // store the number.
        return manager.getLine1Number();
    }

    /**
     * 获取Sim卡序列号
     *
     * @return
     */
    public String getSimSerialNumber() {
        // Needs READ_PHONE_STATE; may be null when no SIM is present.
        return manager.getSimSerialNumber();
    }

    /**
     * 获取Sim卡国家代码
     *
     * @return
     */
    public String getSimCountryIso() {
        // Two-letter lower-case ISO code, for example "cn".
        return manager.getSimCountryIso();
    }

    /**
     * 获取Sim卡运营商代码
     *
     * @return
     */
    public String getSimOperator() {
        // MCC followed by MNC, five or six digits, for example "46000" is 460 then 00.
        return manager.getSimOperator();
    }

    /**
     * 获取Sim卡运营商名称
     *
     * @return
     */
    public String getSimOperatorName() {
        return manager.getSimOperatorName();
    }

    /**
     * 获取运营商代码
     *
     * @return
     */
    public String getNetworkOperator() {
        // Same MCC+MNC format as getSimOperator, but taken from the registered network, so it can
        // differ while roaming.
        return manager.getNetworkOperator();
    }

    /**
     * 获取运营商名称
     *
     * @return
     */
    public String getNetworkOperatorName() {
        return manager.getNetworkOperatorName();
    }

    /**
     * 获取运营商国家代码
     *
     * @return
     */
    public String getNetworkCountryIso() {
        return manager.getNetworkCountryIso();
    }

    /**
     * 获取网络类型
     *
     * @return 0：未知网络
     * 1：GPRS网络
     * 2：EDGE网络
     * 3：UMTS网络
     * 4：CDMA网络
     * 5：EVDO_0网络
     * 6：EVDO_A网络
     * 7：1xRTT网络
     * 8：HSDPA网络
     * 9：HSUPA网络
     * 10：HSPA网络
     */
    public int getNetworkType() {
        // Returns the platform code unchanged; NETWORK_TYPE_* above match platform values 0 to 10,
        // and newer platform codes have no constant here.
        return manager.getNetworkType();
    }

    /**
     * 获取手机类型 phone type.
     *
     * @return 2：CDMA手机
     * 1：GSM手机
     * 0：未知手机
     */
    public int getPhoneType() {
        return manager.getPhoneType();
    }

    /**
     * 判断是否手机处于漫游环境
     *
     * @return
     */
    public boolean isNetworkRoaming() {
        return manager.isNetworkRoaming();
    }

    /**
     * 获取ICC卡状态
     *
     * @return 0：未知状态 =   {@link #SIM_STATE_UNKNOWN}
     * 1：未插入SIM卡  =   {@link #SIM_STATE_ABSENT}
     * 2：需要用户PIN码解锁 =   {@link #SIM_STATE_PIN_REQUIRED}
     * 3：需要用户PUK码解锁 =   {@link #SIM_STATE_PUK_REQUIRED}
     * 4：需要网络PIN码解锁 =   {@link #SIM_STATE_NETWORK_LOCKED}
     * 5：就绪状态 =   {@link #SIM_STATE_READY}
     */
    public int getSimState() {
        // Platform values 0 to 5 match the SIM_STATE_* constants above; newer platform states fall
        // outside that range.
        return manager.getSimState();
    }

    /**
     * 获取IMSI号，前三位460是国家号码，其次的两位是运营商代号
     * 00标识中国移动，01为中国联通，03为中国电信
     *
     * @return
     */
    public String getSubscriberId() {
        // Needs READ_PHONE_STATE; for "460031234567890" the country is "460" (chars 0 to 2) and
        // the operator is "03" (chars 3 to 4).
        return manager.getSubscriberId();
    }

    /**
     * 读取设备当前的位置
     *
     * @return
     */
    public CellLocation getCellLocation() {
        // Needs a location permission; may be null when no cell is known.
        return manager.getCellLocation();
    }

    /**
     * 获得设备上的邻居所在单元格的信息
     *
     * @return
     */
    public List<NeighboringCellInfo> getNeighboringCellInfo() {
        // May be null or empty depending on the device and radio.
        return manager.getNeighboringCellInfo();
    }

    /**
     * 获取语音邮件号码
     *
     * @return
     */
    public String getVoiceMailNumber() {
        return manager.getVoiceMailNumber();
    }

    /**
     * 获取语音邮件标签
     *
     * @return
     */
    public String getVoiceMailAlphaTag() {
        return manager.getVoiceMailAlphaTag();
    }

    /**
     * 获取电话状态
     *
     * @return 0：默认状态，闲置状态 =   {@link #CALL_STATE_IDLE}
     * 1：响铃 =   {@link #CALL_STATE_RINGING}
     * 2：拨号中 or 通话中 =   {@link #CALL_STATE_OFFHOOK}
     */
    public int getCallState() {
        // Platform values 0 to 2 match the CALL_STATE_* constants above.
        return manager.getCallState();
    }

    /**
     * 判断是否插有ICC卡
     *
     * @return true：有ICC卡
     * false：没有ICC卡
     */
    public boolean hasIccCard() {
        return manager.hasIccCard();
    }
}
