/*
 * Runs one query against a fixed endpoint and, going by the result, opens either the inner list
 * screen with the returned data or the main screen. The context must be a BaseActivity: a progress
 * dialog is shown when the query starts and hidden in both callbacks. When the context is a
 * ReceiveExternalCallActivity, it is also finished after navigating.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.ReceiveExternalCallActivity;
import cn.com.altara.client12580.WZCXInnerActivity;
import cn.com.altara.client12580.WZCXMainActivity;
import cn.com.altara.client12580.model.vo.WZCXListVo;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import org.json.JSONObject;

public class WZCXProvider implements HttpTaskListener {
    private Context ctx;
    /**
     * Request id given to HttpTask; the callbacks below ignore the id they receive.
     */
    private final int TASK_QUERY = 1;

    public static final String TAG = "WZCXProvider";
    /**
     * Latest query, kept so that a new call can cancel it.
     */
    private HttpTask task;

    public WZCXProvider(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Cancels any running query, shows the progress dialog, then posts an empty JSON object with
     * an empty verify string and SID. Exceptions while starting are swallowed.
     */
    public void queryWZ() {
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(TASK_QUERY, this);
        try {
            JSONObject jsonobj = new JSONObject();
            ((BaseActivity) ctx).showInfoProgressDialog();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute("http://service.example:8080/client_new/v1/likecar/weizhanglog", jsonobj.toString(),
                        "", "");
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://service.example:8080/client_new/v1/likecar/weizhanglog", jsonobj.toString(), "", "");
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onSuccess(int id, JSONObject jobj) {
        try {
            Gson gson = new Gson();
            WZCXListVo vo = gson.fromJson(jobj.toString(), WZCXListVo.class);
            if ("00-00".equals(vo.getFlag())) {
                if (vo.getList() == null || vo.getList().size() <= 0) {
                    Intent intent = new Intent();
                    intent.setClass(ctx, WZCXMainActivity.class);
                    ctx.startActivity(intent);
                    if (ctx instanceof ReceiveExternalCallActivity) {
                        Util.showToast(ctx, "yes");
                        ((ReceiveExternalCallActivity) ctx).finish();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Vo", jobj.toString());
                    intent.setClass(ctx, WZCXInnerActivity.class);
                    ctx.startActivity(intent);
                    if (ctx instanceof ReceiveExternalCallActivity) {
                        Util.showToast(ctx, "yes");
                        ((ReceiveExternalCallActivity) ctx).finish();
                    }
                }
            }
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setClass(ctx, WZCXMainActivity.class);
            ctx.startActivity(intent);
            if (ctx instanceof ReceiveExternalCallActivity) {
                Util.showToast(ctx, "yes");
                ((ReceiveExternalCallActivity) ctx).finish();
            }
        }
        ((BaseActivity) ctx).hideInfoProgressDialog();
    }

    @Override
    public void onException(int id) {
        Intent intent = new Intent();
        intent.setClass(ctx, WZCXMainActivity.class);
        ctx.startActivity(intent);
        if (ctx instanceof ReceiveExternalCallActivity) {
            Util.showToast(ctx, "yes");
            ((ReceiveExternalCallActivity) ctx).finish();
        }
        ((BaseActivity) ctx).hideInfoProgressDialog();
    }

}
