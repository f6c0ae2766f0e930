/*
 * Lets the user pick a game area, or a server within an already chosen area, and returns the
 * choice to the caller. onCreate reads the game id, the order item being filled and the chosen
 * area name from the intent; init then sets the title from that item and requests the area and
 * server data for the game. onSuccess parses the reply with fastjson and fills list either with
 * every area or with the servers of the area named gameQu, depending on whether the item is named
 * GameServer. Tapping a row puts that entry into the launching intent and finishes with result
 * code 1.
 */
package cn.com.altara.client12580.qtc;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.qtc.adapter.GameCommonInfoAdapter;
import cn.com.altara.client12580.qtc.model.GameCommonInfo;
import cn.com.altara.client12580.qtc.model.GameOrderItem;
import cn.com.altara.client12580.qtc.model.GameServer;
import cn.com.altara.client12580.qtc.model.vo.OutputGameAreapartVo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QtcGameCommonActivity extends BaseActivity
        implements HttpTaskListener, AdapterView.OnItemClickListener {

    public static final String TAG = "QtcGameCommonActivity";

    /**
     * Task id matched in onSuccess.
     */
    public static final int TASK_AREA_PART = 1;
    ListView listview;
    /**
     * Result code sent back with the chosen entry.
     */
    public static final int REQUEST_ID_SS = 1;

    private GameCommonInfoAdapter adapter;
    /**
     * Rows shown by the adapter and indexed by onItemClick; setGameServers may replace it with a
     * list taken from the reply.
     */
    private List<GameCommonInfo> list = new ArrayList<GameCommonInfo>();
    private HttpTask areaPartTask;
    private OutputGameAreapartVo outputGameAreapartVo = new OutputGameAreapartVo();
    /**
     * Order item being filled; its name chooses areas or servers, and its title becomes the
     * heading.
     */
    private GameOrderItem gameMethod;
    TextView headTitle;
    private String gameId;
    /**
     * Area name compared with each entry's name to find its servers; used only when the item is
     * GameServer.
     */
    private String gameQu;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qtc_game_common_activity);
        gameId = getIntent().getStringExtra("id");
        gameMethod = (GameOrderItem) getIntent().getSerializableExtra("qtc_game_orderItem");
        gameQu = getIntent().getStringExtra("gameQu");
        init();
    }

    protected void init() {
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        headTitle = (TextView) findViewById(R.id.head_title);
        headTitle.setTextColor(this.getResources().getColorStateList(R.color.qtc_font_color));
        headTitle.setText(gameMethod.getItemTitle());
        requestGameAreaPart();
    }

    public void requestGameAreaPart() {
        try {
            showInfoProgressDialog();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gameId", gameId);
            // A fresh task is made per request because an AsyncTask runs only once; any earlier
            // one is cancelled first.
            if (areaPartTask != null) {
                areaPartTask.cancel(true);
            }
            areaPartTask = new HttpTask(TASK_AREA_PART, this);

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            // executeOnExecutor exists only from Honeycomb on, so older systems use plain execute.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                areaPartTask.execute("https://service.example:8080/client-utility/v1/gamecards/areapart", jsonObject.toString(), kw, sid);
            } else {
                areaPartTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://service.example:8080/client-utility/v1/gamecards/areapart", jsonObject.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "requestGameAreaPart()-main", e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request and drops the reference when the screen is destroyed.
        if (areaPartTask != null) {
            areaPartTask.cancel(true);
            areaPartTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter was built from.
        GameCommonInfo gci = list.get(position);
        // The launching intent is reused as result data, so the caller gets its own extras back
        // plus gameCommonInfo.
        getIntent().putExtra("gameCommonInfo", gci);
        setResult(REQUEST_ID_SS, getIntent());
        finish();
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        hideInfoProgressDialog();
        switch (id) {
            case TASK_AREA_PART:
                try {
                    outputGameAreapartVo = JSON.parseObject(jsonObject.toString(), OutputGameAreapartVo.class);
                    // A null parse, a flag other than ErrorCode.SUCCESS, or null datas is handled
                    // like a failed request and shows the same toast.
                    if (null == outputGameAreapartVo || !ErrorCode.SUCCESS.getCode().equals(outputGameAreapartVo.getFlag())
                            || outputGameAreapartVo.getDatas() == null) {
                        onException(1);
                    } else {
                        if ("GameServer".equals(gameMethod.getItemName())) {
                            setGameServers();
                        } else {
                            setGameAreas();
                        }
                        // The adapter is built after list is filled or replaced, so it and
                        // onItemClick see the same list.
                        adapter = new GameCommonInfoAdapter(QtcGameCommonActivity.this, list);
                        listview.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "requestGameAreaPart()", e);
                    onException(1);
                }
                break;
            default:
                break;
        }
    }

    public void setGameAreas() {
        // Adds every area; GameServer entries go straight into the GameCommonInfo list.
        for (GameServer gs : outputGameAreapartVo.getDatas()) {
            list.add(gs);
        }
    }

    public void setGameServers() {
        for (GameServer gs : outputGameAreapartVo.getDatas()) {
            // The first area whose name equals gameQu and has servers wins. If none matches, or
            // gameQu is null, list stays empty and no rows appear.
            if (gs.getName().equals(gameQu) && gs.getGameservers() != null) {
                list = gs.getGameservers();
                break;
            }
        }
    }

    @Override
    public void onException(int id) {
        // Does nothing once finishing; id is ignored, and the toast only tells apart no network
        // from any other failure.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(this.getApplicationContext());
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
        }
    }
}
