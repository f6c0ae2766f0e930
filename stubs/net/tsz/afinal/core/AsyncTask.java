// Stand-in for afinal's AsyncTask: afinal's own copy of the platform AsyncTask, handed on to android.os.AsyncTask
// (execute, executeOnExecutor, THREAD_POOL_EXECUTOR and the callbacks are the platform's).
package net.tsz.afinal.core;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
