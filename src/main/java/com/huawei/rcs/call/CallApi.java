// Stand-in for the RCS call network's client API: there is no call server here, so a call ends at once with "not logged in" or "busy" and nothing rings.
package com.huawei.rcs.call;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceView;
import com.huawei.rcs.log.LogApi;

import java.util.HashMap;

/**
 * 音视频通话入口. 通话网络(融合通信服务器)不在本工程内, 本机也没有登录: 发起的通话都带
 * CallSession.ERR_NOT_REGISTERED 返回, 不会接通, 也不会有来电. 摄像头信息取自本机.
 */
public class CallApi
{
    private static final String TAG = "CallApi";
    public static final String EVENT_STATUS_CHANGED = "com.huawei.rcs.call.STATUS_CHANGED";
    public static final String EVENT_TYPE_CHANGED = "com.huawei.rcs.call.TYPE_CHANGED";

    private static Context appContext;
    private static long nextSessionId = 1;
    private static final HashMap<Long, CallSession> sessions = new HashMap<Long, CallSession>();
    private static CallSession foreground;
    private static int camera = 0;
    private static int cameraRotate = 0;
    private static int renderRotate = 0;

    public static CallSession initiateAudioCall(String number)
    {
        return initiate(number, CallSession.TYPE_AUDIO);
    }

    public static CallSession initiateVideoCall(String number)
    {
        return initiate(number, CallSession.TYPE_VIDEO);
    }

    private static synchronized CallSession initiate(String number, int type)
    {
        int err = (foreground != null) ? CallSession.ERR_BUSY : CallSession.ERR_NOT_REGISTERED;
        CallSession session = new CallSession(nextSessionId++, number, type, CallSession.STATUS_IDLE, err);
        LogApi.d(TAG, "initiate call to " + number + " type " + type + ": errCode " + err);
        return session;
    }

    /** 正在进行的通话, 没有时为 null */
    public static synchronized CallSession getForegroudCallSession()
    {
        return foreground;
    }

    public static synchronized CallSession getCallSessionById(long sessionId)
    {
        return sessions.get(sessionId);
    }

    static synchronized void changeStatus(CallSession session, int newStatus)
    {
        session.setStatus(newStatus);
        if (newStatus == CallSession.STATUS_IDLE) {
            sessions.remove(session.getSessionId());
            if (session.equals(foreground)) {
                foreground = null;
            }
        } else {
            sessions.put(session.getSessionId(), session);
            if (newStatus == CallSession.STATUS_CONNECTED) {
                foreground = session;
            }
        }
        if (appContext != null) {
            Intent intent = new Intent(EVENT_STATUS_CHANGED);
            intent.putExtra("call_session", session);
            intent.putExtra("new_status", newStatus);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }

    static void notifyTypeChanged(CallSession session)
    {
        if (appContext != null) {
            Intent intent = new Intent(EVENT_TYPE_CHANGED);
            intent.putExtra("call_session", session);
            intent.putExtra("new_type", session.getType());
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }
    }

    public static SurfaceView createLocalVideoView(Context context)
    {
        appContext = context.getApplicationContext();
        return new SurfaceView(context);
    }

    public static SurfaceView createRemoteVideoView(Context context)
    {
        appContext = context.getApplicationContext();
        return new SurfaceView(context);
    }

    public static void deleteLocalVideoView(SurfaceView view)
    {
    }

    public static void deleteRemoteVideoView(SurfaceView view)
    {
    }

    public static int getCameraCount()
    {
        try {
            return Camera.getNumberOfCameras();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 当前用的摄像头: 0 后置, 1 前置 */
    public static int getCamera()
    {
        return camera;
    }

    public static void switchCamera()
    {
        if (getCameraCount() > 1) {
            camera = (camera == 0) ? 1 : 0;
        }
    }

    /** 摄像头安装角度 */
    public static int getCameraRotateByCameraId(int cameraId)
    {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            return info.orientation;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int getCameraRotate()
    {
        return cameraRotate;
    }

    public static void setCameraRotate(int degrees)
    {
        cameraRotate = ((degrees % 360) + 360) % 360;
    }

    public static void setVideoRenderRotate(int degrees)
    {
        renderRotate = degrees;
    }
}
