/*
 * Drives the upgrade check against the native upgrade layer and reports outcomes to the app as
 * local broadcasts. init stores the application context and registers the callback.
 * requestUpgradeCheck then sends a check message and remembers the version, and the native layer
 * answers through the callback, which broadcasts either a new-version UpgradeInfo or a check
 * result. handleUpgradeCheckResult adds one retry: on a first failure it swaps the primary and
 * backup server settings and re-sends the check with the remembered version, broadcasting only the
 * second outcome. All state is static, so the class acts as a single process-wide instance.
 */
package com.huawei.rcs.upgrade;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.sci.SciLog;
import com.huawei.sci.SciLogin;
import com.huawei.sci.SciUpgrade;
import com.huawei.sci.SciUpgradeCb;
import com.huawei.usp.UspDma;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;

import java.util.Locale;

public class UpgradeManager {
    
    private static String language = null;
    private static String regionCode = null;
    private static Context appContext = null;
    private static int instanceId = 0;
    /**
     * Retry counter for handleUpgradeCheckResult: 0 means a failure may still trigger the server
     * swap and retry; it goes back to 0 after each broadcast from that path and after
     * notifyUpgrade.
     */
    private static int nonAuthCheckCount = 0;
    /**
     * Version from the last requestUpgradeCheck, reused by the retry in handleUpgradeCheckResult.
     */
    private static String currentVersion = null;
    
    private static final String logTag = UpgradeManager.class.getName();
    
    /** 注册为SciCall的回调接口对象. */
    private static SciUpgradeCb.Callback upgradeCallback = new SciUpgradeCb.Callback() {
        /**
         * 收到服务器下发升级信息时的回调方法, 查询升级包信息后发送新版本广播.
         */
        @Override
        public final void sciUpgradeCbUpgradeNotify(String newVersion, String url, String urlMd5,
                String url2, String url2Md5, int forceUpgrade) {
            SciLog.d(logTag, "access sciUpgradeCbUpgradeNotify");
            
            // One-element arrays act as out-parameters for the native query; only the change
            // description is used, while the version and URLs come from the callback arguments.
            String[] versionArray = new String[1];
            String[] urlArray = new String[1];
            String[] chgDes = new String[1];
            // The return code is not checked; chgDes[0] starts as null and the broadcast carries
            // whatever the query left in it.
            UpgradeManager.queryUpgradePackageInfo(versionArray, urlArray, chgDes);
            
            SciLog.d(logTag, "newVersion = " + newVersion + ", url = " + url + ", urlMd5 = "
                + urlMd5 + ", url2 = " + url2 + ", url2Md5 = " + url2Md5 + ", bForceUpgrade = "
                + forceUpgrade + ",chgDes[0] = " + chgDes[0]);
            
            UpgradeManager.sendNewVersionBroadcast(newVersion, url, urlMd5, url2, url2Md5,
                forceUpgrade, chgDes[0]);
        }

        /**
         * 收到升级检查结果时的回调方法.
         * <p>
         *  该接口，必须发送广播到上层，通知查询结果。
         * @param result 升级检查结果
         */
        @Override
        public final void sciUpgradeCbUpgradeCheckNotify(int result)
        {
            SciLog.d(logTag, "access sciUpgradeCbUpgradeCheckNotify, iResult is " + result);
            // Broadcasts directly, without the swap-and-retry path in handleUpgradeCheckResult.
            UpgradeManager.sendCheckResultBroadcast(result);
        }
    };
    
    /**
     * 初始化升级相关信息.
     * @param appContext 应用上下文
     */
    public static void init(Context appContext) {
        UpgradeManager.appContext = appContext;
        
        // 设置回调接口对象到SciCall中.
        SciUpgradeCb.setCallback(upgradeCallback);
    }
    
    /**
     * 请求升级检查.
     * @param version 当前版本号
     */
    public static int requestUpgradeCheck(String version) {
        // 升级总的实例号只需要分配一次即可
        if (instanceId == 0) {
            // 0 doubles as the not-yet-allocated marker, so if objAlloc itself returned 0 the
            // allocation would repeat on the next request.
            instanceId = UspDma.objAlloc(UspSys.getInitialInstanceId(), 0);
        }
        
        SciUpgrade.initDmCfg();
        
        // Stored before sending so that a retry from handleUpgradeCheckResult can resend the same
        // version.
        currentVersion = version;
        UspMessage uspMsg = new UspMessage(UspSys.getInitialInstanceId(), 70, 0, instanceId, 9);
        uspMsg.addString(12, currentVersion);
        // Returns the send status only; the check outcome arrives later through the callback.
        return uspMsg.send();
    }
    
    /**
     * 获得升级结果.
     */
    public static int getUpgradeResult(int upgradeStatus) {
        return SciUpgrade.result(upgradeStatus);
    }
    
    /**
     * 处理升级检查结果: 首次检查失败时交换主备服务器的IP和端口后重新检查,
     * 否则发送检查结果广播.
     * @param result 升级检查结果
     */
    public static void handleUpgradeCheckResult(final int result) {
        // Example: a first result of 5 with the count at 0 swaps the servers, sets the count to 1
        // and re-checks; a second result of 5 then falls to the else branch, is broadcast, and the
        // count returns to 0. A result of 0 is always broadcast at once.
        if (nonAuthCheckCount == 0 && result != 0) {
            String mainGalaxyServerIP = SciLogin.getCfgValue(1, Integer.MAX_VALUE);
            
            String mainGalaxyServerPort = SciLogin.getCfgValue(2, Integer.MAX_VALUE);
            
            String galaxyServerIP = SciLogin.getCfgValue(91, Integer.MAX_VALUE);
            
            String galaxyServerPort = SciLogin.getCfgValue(92, Integer.MAX_VALUE);
            
            // All four values are read before any write, so each pair is exchanged rather than
            // overwritten; the swap is not undone afterwards, so later checks start from the
            // swapped servers.
            SciLogin.setCfgValue(1, Integer.MAX_VALUE, galaxyServerIP);
            
            SciLogin.setCfgValue(2, Integer.MAX_VALUE, galaxyServerPort);
            
            SciLogin.setCfgValue(91, Integer.MAX_VALUE, mainGalaxyServerIP);
            
            SciLogin.setCfgValue(92, Integer.MAX_VALUE, mainGalaxyServerPort);
            
            SciLog.d(logTag, "The current IP is switched to " + galaxyServerIP
                + " :" + galaxyServerPort);
            
            nonAuthCheckCount++;
            
            // Uses the stored currentVersion, so requestUpgradeCheck must have run at least once
            // before a result is handled here.
            requestUpgradeCheck(currentVersion);
            
            SciLog.d(logTag, "upgradeCheckNonAuthTimes is " + nonAuthCheckCount
                + ", curVersion is " + currentVersion);
            
        } else {
            sendCheckResultBroadcast(result);
            nonAuthCheckCount = 0;
        }
    }
    
    /**
     * 通知升级.
     */
    public static void notifyUpgrade(final String newVersion, final String url, final String urlMd5,
        final String url2, final String url2Md5, final int forceUpgrade, final String changeDes) {
        UpgradeManager.sendNewVersionBroadcast(newVersion, url, urlMd5, url2, url2Md5, forceUpgrade,
            changeDes);
        // Resets the retry counter so that the next failure can again trigger a swap.
        nonAuthCheckCount = 0;
    }
    
    /**
     * 发送检测到有新版本的广播
     * 
     * @param newVersion 最新版本号
     * @param url        存放升级包1地址
     * @param md5        升级包1的MD5值
     * @param url2       存放升级包2地址
     * @param md52       升级包2的MD5值
     * @param updateMode 强制更新方式
     * @param changeDes  版本变更描述
     */
    private static void sendNewVersionBroadcast(String newVersion, String url,
        String md5, String url2, String md52, int updateMode, String changeDes) {

        Intent intent = new Intent("com.huawei.rcs.upgrade.NEW_VERSION");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("upgrade_info", new UpgradeInfo(newVersion, url, md5,
            url2, md52, updateMode, changeDes));

        // appContext comes from init; the intent only reaches receivers registered with the same
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
    
    /**
     * 发送本次升级检查结果广播
     * @param iResult
     */
    private static void sendCheckResultBroadcast(int iResult)
    {
        SciLog.d(logTag, "access startUpgradeCheckResultBroadcast send the upgrade check"
            + " result broadcast, iResult is " + iResult);
          
        Intent intent = new Intent("com.huawei.rcs.upgrade.CHECK_RESULT");
          
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("check_result", iResult);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
    
    /**
     * 获取当前升级包信息.
     * @return 查询结果, 异常时返回-1
     */
    private static int queryUpgradePackageInfo(String[] versionArray, String[] urlArray, String[] chanDes) {
        try {
            String sciLang = null;
            // Explicit values from setLanguage and setRegionCode win; null falls back to the
            // default Locale read at query time, so a default of en_US gives "en" and "US".
            if (language != null) {
                sciLang = language;
            } else {
                sciLang = Locale.getDefault().getLanguage();
            }
            
            String sciRegionCode = null;
            if (regionCode != null) {
                sciRegionCode = regionCode;
            } else {
                sciRegionCode = Locale.getDefault().getCountry();
            }

            SciLog.d(logTag,"getUpgradeMeg() enter, lang = " + sciLang
                + ", regionCode = " + sciRegionCode);

            int result = SciUpgrade.getUpgradePackageInfo(sciLang, sciRegionCode,
                versionArray, urlArray, chanDes);

            return result;
        } catch (Exception e) {
            SciLog.e(logTag, "getUpgradeMeg() error: ", e);
            return -1;
        }
    }
    
    /**
     * 设置语言环境.
     * @param language 语言
     */
    public static void setLanguage(String language) {
        // Passing null restores use of the default locale's language on the next query.
        UpgradeManager.language = language;
    }

    /**
     * 设置国家代码.
     * @param regionCode 国家代码
     */
    public static void setRegionCode(String regionCode) {
        UpgradeManager.regionCode = regionCode;
    }
}
