// Stand-in for a call session of the RCS call network (no call server here): it keeps the state the call screens read.
package com.huawei.rcs.call;

import com.huawei.rcs.common.PeerInfo;

import java.io.Serializable;

/**
 * 一路音视频通话. 通话网络(融合通信服务器)不在本工程内: 没有登录时发起的通话带错误码 ERR_NOT_REGISTERED,
 * 不会接通; 对通话的操作只改本地状态.
 * 状态变化以 "com.huawei.rcs.call.STATUS_CHANGED" 本地广播发出, 附 "call_session" 与 "new_status".
 */
public class CallSession implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final int TYPE_AUDIO = 0;
    public static final int TYPE_VIDEO = 1;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_OUTGOING = 1;
    public static final int STATUS_INCOMING = 2;
    public static final int STATUS_CONNECTED = 4;

    public static final int ERR_OK = 0;
    /** 帐号没有登录(或已在其他设备登录) */
    public static final int ERR_NOT_REGISTERED = 2;
    /** 已有一路通话 */
    public static final int ERR_BUSY = 3;

    private final long sessionId;
    private final PeerInfo peer;
    private int type;
    private int status;
    private int errCode;
    private boolean muted;
    private boolean localVideoOpen;

    CallSession(long sessionId, String number, int type, int status, int errCode)
    {
        this.sessionId = sessionId;
        this.peer = new PeerInfo(number);
        this.type = type;
        this.status = status;
        this.errCode = errCode;
        this.localVideoOpen = (type == TYPE_VIDEO);
    }

    public long getSessionId()
    {
        return sessionId;
    }

    public PeerInfo getPeer()
    {
        return peer;
    }

    /** 0 音频, 1 视频 */
    public int getType()
    {
        return type;
    }

    public int getStatus()
    {
        return status;
    }

    public int getErrCode()
    {
        return errCode;
    }

    public boolean isMuted()
    {
        return muted;
    }

    /** 接听来电, type 0 音频, 1 视频 */
    public void accept(int type)
    {
        if (status != STATUS_INCOMING) {
            return;
        }
        this.type = type;
        CallApi.changeStatus(this, STATUS_CONNECTED);
    }

    public void terminate()
    {
        if (status == STATUS_IDLE) {
            return;
        }
        CallApi.changeStatus(this, STATUS_IDLE);
    }

    public void mute()
    {
        muted = true;
    }

    public void unMute()
    {
        muted = false;
    }

    /** 对方请求升级为视频时同意 */
    public void acceptAddVideo()
    {
        if (status == STATUS_CONNECTED) {
            type = TYPE_VIDEO;
            CallApi.notifyTypeChanged(this);
        }
    }

    public void rejectAddVideo()
    {
    }

    public void openLocalVideo()
    {
        localVideoOpen = true;
    }

    public void closeLocalVideo()
    {
        localVideoOpen = false;
    }

    public boolean isLocalVideoOpen()
    {
        return localVideoOpen;
    }

    /** 视频窗口由 CallApi 创建的视图显示, 这里无需另做 */
    public void showVideoWindow()
    {
    }

    void setStatus(int status)
    {
        this.status = status;
    }

    @Override
    public boolean equals(Object o)
    {
        return (o instanceof CallSession) && ((CallSession) o).sessionId == sessionId;
    }

    @Override
    public int hashCode()
    {
        return (int) (sessionId ^ (sessionId >>> 32));
    }
}
