/*
 * Callback contract through which an HTTP task reports a parsed result or a failure.
 */
package cn.com.altara.client12580.task;

import cn.com.altara.client12580.xmlparser.ParserModel;

/**
 * http任务的请求结果监听
 */
public interface XMLHttpTaskListener {

    void onSuccess(int taskID, ParserModel parserMode);

    void onException(int taskId);

}
