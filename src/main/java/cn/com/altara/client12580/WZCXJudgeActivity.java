/*
 * Decides which violation-lookup screen to show. On start it queries the plate list. If plates
 * exist, it puts WZCXInnerFragment into flContainer, passing the parsed reply as "VO". If none
 * exist or the request fails, it puts WZCXMainFragment there. The header title is set to match the
 * chosen fragment.
 */
package cn.com.altara.client12580;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.com.altara.client12580.fragment.WZCXInnerFragment;
import cn.com.altara.client12580.fragment.WZCXMainFragment;
import cn.com.altara.client12580.model.vo.WZCXListVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;

import com.google.gson.Gson;

import org.json.JSONObject;

public class WZCXJudgeActivity extends BaseActivity implements HttpTaskListener {
    public static final String TAG = WZCXJudgeActivity.class.getSimpleName();

    private HttpTask task;
    private final int TASK_QUERY = 1;
    /**
     * A new transaction is begun each time, since a FragmentTransaction can be committed only
     * once.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge_layout);
        queryWZ();
    }

    /**
     * 查询用户的车牌列表
     */
    public void queryWZ() {
        if (task != null) {
            task.cancel(true);
        }
        task = new HttpTask(TASK_QUERY, this);
        try {
            // The request body is an empty JSON object, unlike the similar query in
            // WZCXInnerActivity, which sends a user id.
            JSONObject json = new JSONObject();
            showInfoProgressDialog();
            // executeOnExecutor exists only from Honeycomb on; it runs the query on the thread
            // pool instead of the serial default.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute(new String[]{"http://api.example:8080/client_new/v1/likecar/weizhanglog", json.toString(), "", ""});
            } else {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"http://api.example:8080/client_new/v1/likecar/weizhanglog", json.toString(), "", ""});
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        // Replies that arrive after finish are dropped, so no fragment is committed into a closing
        // activity.
        if(isFinishing()){
            return;
        }
        try {
            WZCXListVo temp = new Gson().fromJson(jsonObject.toString(), WZCXListVo.class);
            // Any other flag, or a parse error caught below, leaves flContainer as it is and only
            // hides the dialog.
            if ("00-00".equals(temp.getFlag())) {
                if (temp.getList() != null && temp.getList().size() > 0) {//有记录，显示车牌列表
                    WZCXInnerFragment fragment = new WZCXInnerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("VO", temp);
                    fragment.setArguments(bundle);
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.flContainer, fragment);
                    // Allowing state loss lets the commit go through even if the reply arrives
                    // after the state was saved, where a plain commit would throw.
                    transaction.commitAllowingStateLoss();
                    setHeadTitle(R.string.wzcx);
                } else {//无记录，显示添加车辆页面
                    WZCXMainFragment mainFragment = new WZCXMainFragment();
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.flContainer, mainFragment);
                    transaction.commitAllowingStateLoss();
                    setHeadTitle("违章查询");
                }
            }
        } catch (Exception e) {
        }
        hideInfoProgressDialog();
    }

    @Override
    public void onException(int id) {
        if(isFinishing()){
            return;
        }
        hideInfoProgressDialog();
        // A failed request falls back to the add-car fragment, the same as an empty plate list.
        WZCXMainFragment mainFragment = new WZCXMainFragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContainer, mainFragment);
        transaction.commitAllowingStateLoss();
        setHeadTitle("违章查询");
    }

    @Override
    protected void onDestroy() {
        // The pending query is cancelled before super.onDestroy, so its reply is less likely to
        // reach a destroyed activity.
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }
}
