/*
 * Wraps the native push layer in static calls and turns its asynchronous enable and disable
 * results into local broadcasts. init must run first: it starts the native layer, registers the
 * shared callback and stores the LocalBroadcastManager that the callback sends through. enablePush
 * and disablePush send requests down, and each outcome comes back through the callback as an
 * EVENT_PUSH_RESULT intent. That intent carries the native status under PARAM_PUSH_STATE and
 * PUSH_TYPE_ENABLE or PUSH_TYPE_DISABLE under PARAM_PUSH_TYPE. Support and configuration queries
 * pass straight through to the native layer.
 */
package com.huawei.rcs.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.sci.SciLog;
import com.huawei.sci.SciPush;
import com.huawei.sci.SciPushCb;

public class PushApi {
    public PushApi() {
    }
    /**
     * Single callback object handed to the native layer; both of its methods read the static
     * localBroadcastManager, so they rely on init having assigned it.
     */
    private static SciPushCb.Callback pushCallback = new SciPushCb.Callback(){

        @Override
        public final int sciPushCbSetPush(long iStatus) {
            Intent intentStatus = new Intent(EVENT_PUSH_RESULT);
            // The native status is a long, narrowed to int so that it fits the int extra stored
            // under PARAM_PUSH_STATE.
            intentStatus.putExtra(PARAM_PUSH_STATE, (int)iStatus);
            intentStatus.putExtra(PARAM_PUSH_TYPE, PUSH_TYPE_ENABLE);
            localBroadcastManager.sendBroadcast(intentStatus);
            SciLog.logNty("PushApi", "EVENT_PUSH_RESULT: push enable. state:" + iStatus);
            // Returns OK to the native caller whatever iStatus was; the actual outcome travels
            // only in the broadcast.
            return PUSH_STATE_RESULT_OK; 
        }

        @Override
        public final int sciPushCbSetUnPush(long iStatus) {
            Intent intentStatus = new Intent(EVENT_PUSH_RESULT);
            intentStatus.putExtra(PARAM_PUSH_STATE, (int)iStatus);
            intentStatus.putExtra(PARAM_PUSH_TYPE, PUSH_TYPE_DISABLE);
            localBroadcastManager.sendBroadcast(intentStatus);
            SciLog.logNty("PushApi", "EVENT_PUSH_RESULT: push disable. state:" + iStatus);            
            return PUSH_STATE_RESULT_OK; 
        }

    };
    
    public static final String EVENT_PUSH_RESULT = "com.huawei.rcs.push.PUSH_RESULT";
    public static final String PARAM_PUSH_STATE = "push_state";
    public static final String PARAM_PUSH_TYPE = "push_type";
    
    public static final int PUSH_STATE_RESULT_OK = 0;
    public static final int PUSH_STATE_RESULT_FAIL = 1;
    
    public static final int PUSH_TYPE_ENABLE = 0;
    public static final int PUSH_TYPE_DISABLE = 1;
    
    private static LocalBroadcastManager localBroadcastManager;
    
    public static final String DM_OPENAPI_SENDERID = "./HuaweiExt/OpenApi/SenderID";
    
    public static final int PUSH_LANG_ENGLISH = 0;
    public static final int PUSH_LANG_CHINESE = 1;
    public static final int PUSH_LANG_FRENCH = 2;
    public static final int PUSH_LANG_GERMAN = 3;
    public static final int PUSH_LANG_GREEK = 4;
    public static final int PUSH_LANG_ITALIAN = 5;
    public static final int PUSH_LANG_RUSSIAN = 6;
    public static final int PUSH_LANG_SPANISH = 7;
    
    public static final int PUSH_LANG_CHINESE_TRADITIONAL = 200;
    
    public static final int CONFIG_MINOR_TYPE_SUPPORT_PUSH          = 0; 
    public static final int CONFIG_MINOR_TYPE_PUSH_SERVER_URL       = 1;
    public static final int CONFIG_MINOR_TYPE_PUSH_PUSH_EXPIRE      = 2;
    public static final int CONFIG_MINOR_TYPE_PUSH_SERVER_URL_BACKUP = 3;

    public static final int CONFIG_MAJOR_TYPE_PUSH_CONFIG            = 0;

    public static final String VALUE_MINOR_TYPE_SUPPORT_PUSH         = "1";
    public static final String VALUE_MINOR_TYPE_NOT_SUPPORT_PUSH     = "0";
    
    /**
     * init the api
     */
    public static void init(Context context)
    {
        SciLog.logApi("PushApi", "init");
       
        // A non-zero result is only logged; the callback and broadcast manager are still set up,
        // so later calls go ahead against whatever state the native layer is in.
        if (SciPush.initial() != 0)
        {
            SciLog.e("PushApi", "init:  SciPush.initial failed");
        }
        // set callback to the scicall
        SciPushCb.setCallback(pushCallback);
        // Kept in a static field so that the callback, which has no context of its own, can
        // broadcast.
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }
    
    /**
     * get is enable push
     */
    public static boolean isSupportPush()
    {
        return SciPush.getIsSupportPush();    
    }
    
    /**
     * enable push service
     */
    public static void enablePush(int clientId, String appKey)
    {
        SciLog.logApi("PushApi", "enablePush");
        // Returns immediately; success or failure arrives later through sciPushCbSetPush as an
        // EVENT_PUSH_RESULT broadcast.
        SciPush.enablePush(clientId, appKey);
    }
    
    /**
     * disable push service
     */   
    
    public static void disablePush(int clientId, String appKey)
    {
        SciLog.logApi("PushApi", "disablePush");
        // A null appKey is replaced by the literal string "NULL", so the native call always
        // receives a non-null key; enablePush makes no such substitution.
        if(appKey==null)
        {
            SciPush.disablePush(clientId, "NULL");
        }
        else
        {
            SciPush.disablePush(clientId, appKey);
        }
    }
    
    /**
     * set config value
     */ 
    public static int setConfig(int path, int name, String value)
    {
         // path and name select the entry, for example CONFIG_MAJOR_TYPE_PUSH_CONFIG with
         // CONFIG_MINOR_TYPE_SUPPORT_PUSH and the value VALUE_MINOR_TYPE_SUPPORT_PUSH ("1"); the
         // native result code is returned unchanged.
         return SciPush.setCfgValue(path, name, value);
    }
    
    /**
     * get config value
     */
    public static String getConfig(int path, int name)
    {
        return SciPush.getCfgValue(path, name);
    }
}
