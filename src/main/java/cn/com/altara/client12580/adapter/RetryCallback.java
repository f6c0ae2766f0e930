/*
 * A single callback, onRetry, which ResponseAdapter's constructor passes into AsyncListAdapter.
 */
package cn.com.altara.client12580.adapter;

public interface RetryCallback {
    public void onRetry();

}
