/*
 * Adds only a TAG constant to DailyTaskModel, declaring it Serializable.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/** 新手任务model */
public class NoviceTaskModel extends DailyTaskModel implements Serializable {
    public static final String TAG = "DailyTaskModel";
}
