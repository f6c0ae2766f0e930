/*
 * Wraps calls to an SSO service in a listener-based API. Each public operation checks its input,
 * stores the listener and builds a Bundle of string keys plus a numeric command. requestService
 * then binds to SsoService inside the host app's own package and forwards that Bundle. The service
 * replies through mCallback, which turns the reply Bundle into a JSONObject. callbackToApp then
 * unbinds, resets the shared state and hands the JSON to the listener. State is shared across
 * calls: one listener, the isRunning flag, and mAppid, mPassId and isCheckAppSignOk left by
 * earlier results, which changeAccount, cleanSSO and selectSimLogin depend on.
 */
package com.cmcc.hysso.sdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.cmcc.hysso.sdk.util.LogUtil;
import com.cmcc.hysso.service.IPCCallback;
import com.cmcc.hysso.service.ISsoService;

import org.json.JSONObject;

public class AuthnHelper {

    /**
     * Set only in onServiceConnected and cleared in callbackToApp, so once a request has finished
     * the next request binds to the service again.
     */
    private ISsoService mIService = null;

    /**
     * Non-null from a bind attempt until callbackToApp; callbackToApp unbinds only when it is set.
     */
    private ServiceConnection mServiceConnection = null;

    /**
     * Listener for the current call. Each entry point overwrites it, and callbackToApp clears it
     * after notifying it once.
     */
    public TokenListener mListener;

    public Context mContext;

    /**
     * Package of the host app, read once in the constructor; requestService binds to SsoService
     * inside this same package.
     */
    private String mCurrentAppPkgName;

    /**
     * Sent as "isdefault" in most requests; a setDefaultUI call affects only requests made after
     * it.
     */
    private boolean mIsDefaultUI = false;

    private boolean mIsTest = false;

    /**
     * Marks a request as outstanding. Entry points that test it refuse a new call with 102204
     * while it is set, and only callbackToApp clears it.
     */
    private boolean isRunning = false;

    /**
     * Written by procCheckApp from the last appid given. changeAccount and cleanSSO take no appid
     * of their own and send this one.
     */
    private String mAppid;

    /**
     * Becomes true on the first 102000 reply in mCallback and is never reset here. Until then
     * changeAccount, cleanSSO and selectSimLogin answer 102202.
     */
    private boolean isCheckAppSignOk = false;

    /**
     * Set by useAndUp(). It is sent as "useandup" only when the login type contains "mannal" or
     * authnType is 2.
     */
    private boolean useAndUp = false;

    /**
     * Taken from "passid" in the last successful token-type reply; cleanSSO sends it.
     */
    private String mPassId;

    /**
     * Added as "sdkVersion" to every request by requestService.
     */
    private static final String CMCC_SSO_SDK_VERION = "HYIDMP-ANDROIDV1.6.3.3_SDK_Release";

    public AuthnHelper(Context context) {
        mContext = context;
        mCurrentAppPkgName = mContext.getPackageName();
    }

    /**
     * Sets the "isdefault" value for later requests.
     */
    public void setDefaultUI(boolean isDefault){
        LogUtil.info("isDefaultUI = " + isDefault);
        mIsDefaultUI = isDefault;
    }

    /**
     * Sends "1" as "issipapp"; getAppPassword sends "2" through the same command 3.
     */
    public void getAccessToken(String appid, String appkey, String username,
        String loginType, TokenListener listener) {
        LogUtil.info("getAccessToken start.");
        startGetToken(appid, appkey, username, loginType, "1", listener);
    }

    /**
     * Uses command 35, whose success reply is built by getResultForAppSecret.
     */
    public void getAppSecret(String appid, String appkey,
        String secretType, TokenListener listener) {
        LogUtil.info("getAppSecret start.");
        startGetAppSecret(appid, appkey, secretType, listener);
    }

    public void getAppPassword(String appid, String appkey, String username,
        String loginType, TokenListener listener) {
        LogUtil.info("getAppPassword start.");
        startGetToken(appid, appkey, username, loginType, "2", listener);
    }

    /**
     * Check order matters. The listener is stored first so that later failures can be reported to
     * it, and the running check comes last because it sets isRunning. Every failure after the
     * listener check ends in callbackToApp, which clears isRunning again.
     */
    private void startGetToken(String appid, String appkey, String phoneNo, String loginType,
        String isGetSipPwd, TokenListener listener) {
        LogUtil.info("startGetToken start.");

        if (!checkListener(listener)) {
            return;
        }

        if (!checkAppKeyId(appid, appkey)) {
            return;
        }

        if (!checkRunning()) {
            return;
        }

        // Only a substring test is done. For example, null, "" and "default" all become
        // "gba,wap,datasms,mannal", and so does "wap,default".
        if (TextUtils.isEmpty(loginType) || loginType.indexOf("default") != -1) {
            loginType = "gba,wap,datasms,mannal";
        }

        Bundle bundle = new Bundle();
        // The default list contains "mannal", so useandup is sent with it; a list such as
        // "gba,wap" sends no useandup key at all.
        if (loginType.indexOf("mannal") != -1) {
            LogUtil.error("startGetToken, use and up is setted.");
            bundle.putBoolean("useandup", useAndUp);
        } else {
            LogUtil.error("startGetToken, use and up is not setted.");
        }
        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("logintype", loginType);
        bundle.putBoolean("istest", mIsTest);
        bundle.putString("issipapp", isGetSipPwd);
        bundle.putString("username", phoneNo);
        bundle.putString("showuname", phoneNo);
        // The trimmed appid and appkey are sent, so " id " reaches the service as "id".
        procCheckApp(bundle, appid.trim(), appkey.trim(), 3);
        requestService(bundle, mCallback);
    }

    /**
     * A null listener returns false and nothing is reported, because there is no one to notify.
     * Otherwise the listener is stored here, before the other checks, so their errors reach it.
     */
    private boolean checkListener(TokenListener listener) {
        if (listener == null) {
            LogUtil.error("startGetToken, listener is null.");
            return false;
        }
        mListener = listener;
        return true;
    }

    /**
     * Works in two passes with the same answer, 102203. The first pass catches null or "", the
     * second values such as "  " that are empty only after trimming.
     */
    private boolean checkAppKeyId(String appid, String appkey) {
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
            LogUtil.error("startGetToken, appid or appkey is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return false;
        }

        if (TextUtils.isEmpty(appid.trim()) || TextUtils.isEmpty(appkey.trim())) {
            LogUtil.error("startGetToken, appid or appkey contains only space.");
            callbackToApp(AuthnResult.getResult(102203));
            return false;
        }

        return true;
    }

    /**
     * Test-and-set of isRunning with no locking. If a request is outstanding it answers 102204 and
     * returns false.
     */
    private boolean checkRunning() {
        if (isRunning) {
            LogUtil.error("startGetToken running.");
            callbackToApp(AuthnResult.getResult(102204));
            return false;
        }
        isRunning = true;
        return true;
    }

    private void startGetAppSecret(String appid, String appkey,
        String secretType, TokenListener listener) {
        LogUtil.info("startGetToken start.");

        if (!checkListener(listener)) {
            return;
        }

        if (!checkAppKeyId(appid, appkey)) {
            return;
        }

        if (!checkRunning()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("secrettype", secretType);
        bundle.putBoolean("istest", mIsTest);
        procCheckApp(bundle, appid.trim(), appkey.trim(), 35);
        requestService(bundle, mCallback);
    }

    /**
     * authnType 1, 2 and 3 become commands 4, 5 and 6; any other value answers 102203.
     */
    public void getAccessTokenByCondition(String appid, String appkey, int authnType,
        String content1, String content2, TokenListener listener) {
        LogUtil.info("getAccessTokenByCondition start.");
        startGetTokenByCondition(appid, appkey, authnType, content1, content2, "1",
            listener);
    }

    public void useAndUp(boolean flag) {
        LogUtil.info("useAndUp called: " + flag);
        useAndUp = flag;
    }

    public void getAppPasswordByCondition(String appid, String appkey, int authnType,
        String content1, String content2, TokenListener listener) {
        LogUtil.info("getAppPasswordByCondition start.");
        startGetTokenByCondition(appid, appkey, authnType, content1, content2, "2",
            listener);
    }

    /**
     * Unlike startGetToken, the appid and appkey reach procCheckApp untrimmed. content2 is not
     * checked and may be sent as null.
     */
    private void startGetTokenByCondition(String appid, String appkey, int authnType,
        String content1, String content2, String isGetSipPwd, TokenListener listener) {
        LogUtil.info("startGetTokenByCondition start.");
        if (null == listener) {
            LogUtil.error("startGetTokenByCondition, listener is null.");
            return;
        }
        mListener = listener;

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))
            || (TextUtils.isEmpty(content1))) {
            LogUtil.error("startGetTokenByCondition, input param is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        if ((TextUtils.isEmpty(appid.trim())) || (TextUtils.isEmpty(appkey.trim()))
            || (TextUtils.isEmpty(content1.trim()))) {
            LogUtil.error("startGetTokenByCondition, input param contains only white space char.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }
        if (isRunning) {
            LogUtil.error("startGetTokenByCondition running.");
            callbackToApp(AuthnResult.getResult(102204));
            return;
        }
        isRunning = true;

        Bundle bundle = new Bundle();
        int commandid = -1;
        switch (authnType) {
        case 1:
            commandid = 4;
            break;
        case 2:
            // Only authnType 2 carries the useandup flag.
            bundle.putBoolean("useandup", useAndUp);
            commandid = 5;
            break;
        case 3:
            commandid = 6;
            break;
        // isRunning was already set above; the callbackToApp call here clears it again.
        default:
            LogUtil.info("startGetTokenByCondition, authnType is [" + authnType + "].");
            JSONObject authnResult = AuthnResult.getResult(102203);
            callbackToApp(authnResult);
            return;
        }

        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("username", content1);
        bundle.putString("showuname", content1);
        bundle.putString("issipapp", isGetSipPwd);
        bundle.putString("password", content2);
        procCheckApp(bundle, appid, appkey, commandid);
        requestService(bundle, mCallback);
    }

    /**
     * Sends the stored mAppid with command 8 and skips procCheckApp and the appkey. It therefore
     * relies on an earlier 102000 reply having set isCheckAppSignOk and mAppid.
     */
    public void changeAccount(String currentPhone, final TokenListener listener) {
        LogUtil.info("changAccount start.");

        if (null == listener) {
            LogUtil.info("changAccount, listener is null.");
            return;
        }
        mListener = listener;
        if (isRunning) {
            LogUtil.info("changAccount running.");
            callbackToApp(AuthnResult.getResult(102204));
            return;
        }

        if (!isCheckAppSignOk) {
            LogUtil.info("changAccount, checkappsign failed.");
            callbackToApp(AuthnResult.getResult(102202));
            return;
        }

        // isRunning is set before the phone check; the 102203 path below clears it again through
        // callbackToApp.
        isRunning = true;

        if (TextUtils.isEmpty(currentPhone)){
            LogUtil.info("changAccount, appid or username is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("username", currentPhone);
        bundle.putInt("commandid", 8);
        bundle.putString("appid", mAppid);
        requestService(bundle, mCallback);
    }

    /**
     * The command 7 reply is built with getUserList, the same as command 8.
     */
    public void getAccountList(String appid, String appkey, TokenListener listener) {
        LogUtil.info("getAccountList start.");

        if (null == listener) {
            LogUtil.info("getAccountList, listener is null.");
            return;
        }
        mListener = listener;

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))) {
            LogUtil.info("getAccountList, appid or appkey is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        // Only null or "" is rejected here; no trimmed check is done.
        if (isRunning) {
            LogUtil.info("getAccountList running.");
            callbackToApp(AuthnResult.getResult(102204));
            return;
        }
        isRunning = true;

        Bundle bundle = new Bundle();

        procCheckApp(bundle, appid, appkey, 7);
        requestService(bundle, mCallback);
    }

    /**
     * Has no isRunning check and does not set it. It sends command 9 with the stored mAppid and
     * mPassId; mPassId stays null until a token-type reply has arrived.
     */
    public void cleanSSO(TokenListener listener) {
        LogUtil.info("cleanSSO start.");
        if (null == listener) {
            LogUtil.info("changAccount, listener is null.");
        }
        mListener = listener;

        if (!isCheckAppSignOk) {
            LogUtil.info("cleanSSO, check app sign first please.");
            callbackToApp(AuthnResult.getResult(102202));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("commandid", 9);
        bundle.putString("appid", mAppid);
        bundle.putString("passid", mPassId);
        requestService(bundle, mCallback);
    }

    /**
     * Does not check or set isRunning, and sends through startGetSmsCode, which passes no
     * callback.
     */
    public void getSmsCode(String appid, String appkey, String phoneNo, String busiType,
        TokenListener listener) {
        LogUtil.info("getSmsCode start.");

        if (null == listener) {
            LogUtil.info("getSmsCode, listener is null.");
        }
        mListener = listener;

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))
            || (TextUtils.isEmpty(phoneNo))) {
            LogUtil.info("getSmsCode, input param is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("username", phoneNo);
        bundle.putString("busitype", busiType);
        procCheckApp(bundle, appid, appkey, 13);
        startGetSmsCode(bundle);
    }

    /**
     * phoneNo is sent but not checked here; only appid, appkey and validCode must be non-empty.
     */
    public void checkSmsCode(String appid, String appkey, String phoneNo, String validCode,
        String busiType, TokenListener listener) {
        LogUtil.info("checkSmsCode start.");

        if (null == listener) {
            LogUtil.info("checkSmsCode, listener is null.");
            return;
        }
        mListener = listener;

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))
            || TextUtils.isEmpty(validCode)) {
            LogUtil.info("checkSmsCode, input param is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        if (isRunning) {
            LogUtil.info("checkSmsCode running.");
            callbackToApp(AuthnResult.getResult(102204));
            return;
        }
        isRunning = true;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("username", phoneNo);
        bundle.putString("busitype", busiType);
        bundle.putString("validcode", validCode);
        procCheckApp(bundle, appid, appkey, 17);
        requestService(bundle, mCallback);
    }

    /**
     * simno must be 1 or 2 and random must be nonzero; for example, simno 3 or random 0 answers
     * 102203. mCallback handles command 16 as a token reply and stores its passid.
     */
    public void selectSimLogin(int simno, long random, TokenListener listener) {
        LogUtil.info("selectSimLogin start.");

        if (null == listener) {
            LogUtil.info("selectSimLogin, listener is null.");
            return;
        }
        mListener = listener;


        if (((1 != simno) && (2 != simno)) || (0 == random)) {
            LogUtil.info("selectSimLogin, simno is " + simno + ".");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        if (!isCheckAppSignOk) {
            LogUtil.info("selectSimLogin, check app sign first please.");
            callbackToApp(AuthnResult.getResult(102202));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("commandid", 16);
        bundle.putInt("simno", simno);
        bundle.putLong("randomsso", random);
        startGetSmsCode(bundle);
    }

    /**
     * Passes a null callback. That null reaches the service only when already bound, because a
     * fresh binding sends mCallback instead.
     */
    public void startGetSmsCode(final Bundle bundle) {
        requestService(bundle, null);
    }

    /**
     * Sends command 10. registerForRandom, resetPassword and resetPwdForRandom follow the same
     * checks and keys and differ in command id.
     */
    public void registerUser(String appid, String appkey, String phoneNo, String pwd,
        String validCode, TokenListener listener) {
        LogUtil.info("registerUser start.");

        if (null == listener) {
            LogUtil.info("registerUser, listener is null.");
            return;
        }
        mListener = listener;

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))
            || (TextUtils.isEmpty(phoneNo)) || (TextUtils.isEmpty(pwd))
            || (TextUtils.isEmpty(validCode))) {
            LogUtil.info("registerUser, input param is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        if (isRunning) {
            LogUtil.info("registerUser running.");
            callbackToApp(AuthnResult.getResult(102204));
            return;
        }
        isRunning = true;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("username", phoneNo);
        bundle.putString("password", pwd);
        bundle.putString("validcode", validCode);
        procCheckApp(bundle, appid, appkey, 10);
        requestService(bundle, mCallback);
    }

    /**
     * Same checks and keys as registerUser, including its log text, but randomCode is sent as
     * "validcode" under command 18.
     */
    public void registerForRandom(String appid, String appkey, String phoneNo, String pwd,
        String randomCode, TokenListener listener) {
        LogUtil.info("registerUser start.");

        if (null == listener) {
            LogUtil.info("registerUser, listener is null.");
            return;
        }
        mListener = listener;

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))
            || (TextUtils.isEmpty(phoneNo)) || (TextUtils.isEmpty(pwd))
            || (TextUtils.isEmpty(randomCode))) {
            LogUtil.info("registerUser, input param is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        if (isRunning) {
            LogUtil.info("registerUser running.");
            callbackToApp(AuthnResult.getResult(102204));
            return;
        }
        isRunning = true;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("username", phoneNo);
        bundle.putString("password", pwd);
        bundle.putString("validcode", randomCode);
        procCheckApp(bundle, appid, appkey, 18);
        requestService(bundle, mCallback);
    }

    /**
     * Same shape as registerUser, with command 11.
     */
    public void resetPassword(String appid, String appkey, String phoneNo, String pwd,
        String validCode, TokenListener listener) {
        LogUtil.info("resetPassword start.");

        if (null == listener) {
            LogUtil.info("resetPassword, listener is null.");
            return;
        }
        mListener = listener;

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))
            || (TextUtils.isEmpty(phoneNo)) || (TextUtils.isEmpty(pwd))
            || (TextUtils.isEmpty(validCode))) {
            LogUtil.info("resetPassword, input param is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        if (isRunning) {
            LogUtil.info("resetPassword running.");
            callbackToApp(AuthnResult.getResult(102204));
            return;
        }
        isRunning = true;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("username", phoneNo);
        bundle.putString("password", pwd);
        bundle.putString("validcode", validCode);
        procCheckApp(bundle, appid, appkey, 11);
        requestService(bundle, mCallback);
    }

    /**
     * Same shape as resetPassword, with randomCode sent as "validcode" under command 19.
     */
    public void resetPwdForRandom(String appid, String appkey, String phoneNo, String pwd,
        String randomCode, TokenListener listener) {
        LogUtil.info("resetPwdForRandom start.");

        if (null == listener) {
            LogUtil.info("resetPwdForRandom, listener is null.");
            return;
        }
        mListener = listener;

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))
            || (TextUtils.isEmpty(phoneNo)) || (TextUtils.isEmpty(pwd))
            || (TextUtils.isEmpty(randomCode))) {
            LogUtil.info("resetPwdForRandom, input param is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        if (isRunning) {
            LogUtil.info("resetPwdForRandom running.");
            callbackToApp(AuthnResult.getResult(102204));
            return;
        }
        isRunning = true;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("username", phoneNo);
        bundle.putString("password", pwd);
        bundle.putString("validcode", randomCode);
        procCheckApp(bundle, appid, appkey, 19);
        requestService(bundle, mCallback);
    }

    /**
     * The old password is sent as "password" and the new one as "newpassword" under command 12.
     */
    public void changePassword(String appid, String appkey, String phoneNo, String pwd,
        String newPwd, TokenListener listener) {
        LogUtil.info("changePassword start.");

        if (null == listener) {
            LogUtil.info("changePassword, listener is null.");
            return;
        }
        mListener = listener;

        if ((TextUtils.isEmpty(appid)) || (TextUtils.isEmpty(appkey))
            || (TextUtils.isEmpty(phoneNo)) || (TextUtils.isEmpty(pwd))
            || (TextUtils.isEmpty(newPwd))) {
            LogUtil.info("changePassword, input param is null.");
            callbackToApp(AuthnResult.getResult(102203));
            return;
        }

        if (isRunning) {
            LogUtil.info("changePassword running.");
            callbackToApp(AuthnResult.getResult(102204));
            return;
        }
        isRunning = true;

        Bundle bundle = new Bundle();
        bundle.putBoolean("isdefault", mIsDefaultUI);
        bundle.putString("username", phoneNo);
        bundle.putString("password", pwd);
        bundle.putString("newpassword", newPwd);
        procCheckApp(bundle, appid, appkey, 12);
        requestService(bundle, mCallback);
    }


    /**
     * Receives the service's reply Bundle. Code 102000 means success, and the JSON builder is
     * chosen by the reply's commandid. Any other code passes its "resultString" to getResult, so
     * the service's message reaches the listener.
     */
    private IPCCallback mCallback = new IPCCallback.Stub() {
        @Override
        public void callback(Bundle pResKV) throws RemoteException {

            int resultCode = pResKV.getInt("resultCode");


            JSONObject jsonobj;

            if (102000 == resultCode) {
                // Any success counts as a passed app check, which unlocks the calls that reuse
                // mAppid.
                isCheckAppSignOk = true;
                int commandid = pResKV.getInt("commandid");
                LogUtil.info("commandid = " + commandid);
                switch (commandid) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 16:
                    jsonobj = AuthnResult.getResultForToken(pResKV);
                    // Kept for later cleanSSO calls.
                    mPassId = pResKV.getString("passid");
                    break;
                case 7:
                case 8:
                    jsonobj = AuthnResult.getUserList(pResKV);
                    break;

                case 17:
                    // Command 17 replies carry a "cert" value instead of a token set.
                    jsonobj = AuthnResult.callbackForRandom(resultCode, pResKV.getString("cert"));
                    break;
                case 35:
                    jsonobj = AuthnResult.getResultForAppSecret(pResKV);
                    break;
                // Success for other commands, for example 10, 11, 12 or 18, gives only the code.
                default:
                    jsonobj = AuthnResult.getResult(resultCode, null);
                    break;
                }
            } else {
                String resultString = pResKV.getString("resultString");
                jsonobj = AuthnResult.getResult(resultCode, resultString);
            }

            // the result may carry tokens or secrets, so only the code is logged
            LogUtil.info("resultCode = " + resultCode);
            callbackToApp(jsonobj);
        }
    };

    /**
     * The request always goes out as command 2, with the requested operation in "nextcommandid".
     * For example, startGetToken ends with commandid 2 and nextcommandid 3. The first put of
     * commandid is overwritten by the second. This method also records appid in mAppid.
     */
    private void procCheckApp(Bundle bundle, String appid, String appkey, int command) {

        bundle.putInt("commandid", command);
        mAppid = appid;
        bundle.putInt("commandid", 2);
        bundle.putInt("nextcommandid", command);
        bundle.putString("appkey", appkey);
        bundle.putString("packagename", mContext.getPackageName());
        bundle.putBoolean("istest", mIsTest);
        LogUtil.info("procCheckApp, the app packagename is " + mContext.getPackageName());
        bundle.putString("appid", mAppid);
    }

    /**
     * Every request passes through here with the version stamp. If already bound, it calls the
     * service directly. Otherwise it binds first and sends from onServiceConnected.
     */
    private void requestService(final Bundle bundle, final IPCCallback callback) {
        bundle.putString("sdkVersion", CMCC_SSO_SDK_VERION);
        if (mIService != null) {
            try {
                // Uses the given callback, which is null for startGetSmsCode.
                mIService.callback(bundle, callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            LogUtil.info("ServiceConnection, cmcc-sso-sdk.jar version[" + CMCC_SSO_SDK_VERION
                + "].");
            // The connection captures this bundle, so onServiceConnected sends the request that
            // caused the bind; there it always passes mCallback.
            mServiceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName arg0, IBinder service) {
                    LogUtil.info("com.cmcc.hysso.service.SsoService onServiceConnected() called.");
                    mIService = ISsoService.Stub.asInterface(service);
                    if (mIService == null) {
                        LogUtil.info("com.cmcc.hysso.service.SsoService get token, mIService = null.");
                    } else {
                        try {
                            mIService.callback(bundle, mCallback);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName arg0) {
                    LogUtil.info("com.cmcc.hysso.service.SsoService onServiceDisconnected() called.");
                    // Ends the request with 102001, which also unbinds and clears isRunning.
                    callbackToApp(AuthnResult.getResult(102001));
                }
            };

            Intent intent = new Intent();
            // Explicit component in the host's own package, so the service has to be part of the
            // app that uses this helper.
            intent.setClassName(mCurrentAppPkgName, "com.cmcc.hysso.service.SsoService");
            // Binds through the application context, the same context callbackToApp unbinds with;
            // unbindService needs the context that bound.
            boolean isBindServiceOk = mContext.getApplicationContext().bindService(intent,
                mServiceConnection, Context.BIND_AUTO_CREATE);
            // A failed bind answers 102001, so isRunning is cleared and the listener still hears
            // back.
            if (!isBindServiceOk) {
                LogUtil.error("bind current app service failed.");
                callbackToApp(AuthnResult.getResult(102001));
            }
        }
    }

    /**
     * Ends every request and is the only place that clears isRunning, so each started request must
     * end here or later calls are refused with 102204. It unbinds, drops the service reference,
     * clears the listener and then notifies it once, so any later result with no new listener is
     * not delivered.
     */
    private void callbackToApp(JSONObject jsonobj) {
        if (null != mServiceConnection) {
            mContext.getApplicationContext().unbindService(mServiceConnection);
            mServiceConnection = null;
        }
        mIService = null;
        isRunning = false;
        if (mListener != null) {
            LogUtil.debug("callbackToApp, notify listener.");
            // Copied and cleared before the call, so a listener that starts a new request inside
            // onGetTokenComplete keeps the listener that new request stored.
            TokenListener listener = mListener;
            mListener = null;
            listener.onGetTokenComplete(jsonobj);
        }
    }
}
