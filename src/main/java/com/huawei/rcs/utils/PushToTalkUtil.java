package com.huawei.rcs.utils;

import android.content.Context;
import android.media.MediaRecorder;
import com.huawei.rcs.log.LogApi;

import java.io.File;

/**
 * 对讲(语音消息)录音: 用 MediaRecorder 录成 AMR 文件.
 */
public class PushToTalkUtil
{
    private static final String TAG = "IM_PushToTalkUtil";
    private static PushToTalkUtil instance;

    private MediaRecorder recorder;

    private PushToTalkUtil(Context context)
    {
    }

    public static synchronized PushToTalkUtil getInstance(Context context)
    {
        if (instance == null) {
            instance = new PushToTalkUtil(context);
        }
        return instance;
    }

    /** 开始录到 path, 失败返回 false */
    public synchronized boolean rec4PttStart(String path)
    {
        rec4PttStop();
        try {
            File parent = new File(path).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (Exception e) {
            LogApi.e(TAG, "rec4PttStart error: " + e.getMessage());
            release();
            return false;
        }
    }

    public synchronized void rec4PttStop()
    {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                LogApi.e(TAG, "rec4PttStop error: " + e.getMessage());
            }
            release();
        }
    }

    public synchronized void rec4PttStopAndDelete(String path)
    {
        rec4PttStop();
        if (path != null) {
            new File(path).delete();
        }
    }

    /** 上次取值以来的最大音量, 未在录音时为 0 */
    public synchronized int getMaxAmplitude()
    {
        if (recorder == null) {
            return 0;
        }
        try {
            return recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void release()
    {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
