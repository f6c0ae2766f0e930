/*
 * Callback pair through which HttpTask reports a parsed reply or a failure, tagged by request id.
 */
package cn.com.altara.client12580.task;

import org.json.JSONObject;

public interface HttpTaskListener {
    void onSuccess(int requestId, JSONObject obj);
    void onException(int requestId);
}
