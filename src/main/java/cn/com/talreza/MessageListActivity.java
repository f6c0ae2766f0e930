/*
 * Shows the messages stored locally for the signed-in account, filtered by a category that the
 * "MODE" intent extra selects. onCreate reads the mode, sets the header title and calls
 * initMessageDB once or twice to copy matching FinalDb rows into list. It then binds list to a
 * vertical RecyclerView through MessageListAdapter. If nothing was loaded, the RecyclerView is
 * hidden and the screen shows either the no-message text or, in fans mode, the fans link row.
 * onClick closes the screen or opens the full fans list.
 */
package cn.com.talreza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talreza.adpter.MessageListAdapter;
import cn.com.talreza.model.Vo.MessageUpdateModel;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MessageListActivity extends BaseActivity {

    private RecyclerView listView;
    private List<MessageUpdateModel> list = new ArrayList<MessageUpdateModel>();
    private MessageListAdapter mAdapter;

    private int mode;
    private int noread = 0;
    public static final int ZAMBIA_MESSAGE = 10010114;
    public static final int FANS_MESSAGE = 10010115;
    public static final int ATMY_MESSAGE = 10010116;
    public static final int CIRCLE_MESSAGE = 10010117;
    public static final int SHXB_MESSAGE = 10010118;

    private TextView tvNoMsg;
    private LinearLayout llallfans;
    private TextView tvfansnum;
    private FinalDb finalDb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // The default of 1 matches none of the mode constants, so no query runs and the empty-list
        // branch below shows only the no-message text.
        mode = getIntent().getIntExtra("MODE",1);
        finalDb = FinalDb.create(MessageListActivity.this);
        llallfans = (LinearLayout)findViewById(R.id.llallfans);
        tvfansnum = (TextView)findViewById(R.id.tvfansnum);
        if(mode == ZAMBIA_MESSAGE){
            setHeadTitle("赞与评论");
            // These two queries run in turn, and initMessageDB inserts each row at index 0. The
            // second query's rows therefore end up ahead of the first query's rows.
            initMessageDB(" and messageType == '10002'");
            initMessageDB(" and messageType == '10007'");
        }else if(mode == FANS_MESSAGE){
            // fansno must be set before the fans-count text is built further down; in every other
            // mode it keeps its field default of 0.
            fansno = getIntent().getIntExtra("fansno",0);
            setHeadTitle("新的粉丝");
            llallfans.setVisibility(View.VISIBLE);
            initMessageDB(" and messageType == '10001'");
        }else if(mode == ATMY_MESSAGE){
            setHeadTitle("@我的");
            initMessageDB(" and messageType == '10006'");
        }else if(mode == CIRCLE_MESSAGE){
            // No query runs for this mode, so list stays empty and the no-message text is shown.
            setHeadTitle("圈子事");

        }
        tvNoMsg = (TextView)findViewById(R.id.tvNoMsg);
        findViewById(R.id.btn_return).setOnClickListener(this);
        listView = (RecyclerView) findViewById(R.id.recycler_view);
        // list is filled only by the mode branches above, so this check sees the final load; the
        // whole RecyclerView is hidden rather than left blank.
        if(list.size() <1){
            listView.setVisibility(View.GONE);
            if(mode == FANS_MESSAGE){
                tvNoMsg.setVisibility(View.GONE);
                llallfans.setVisibility(View.VISIBLE);
            }else{
                tvNoMsg.setVisibility(View.VISIBLE);
                llallfans.setVisibility(View.GONE);
            }
        }

        noread = PreferenceUtil.getValue(this, "NO_READNUM", "noread", 0);

        llallfans.setOnClickListener(this);
        tvfansnum.setText("你最近涨了"+fansno+"个粉丝");
        mAdapter = new MessageListAdapter(MessageListActivity.this,
                list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MessageListActivity.this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
    private int fansno = 0;

    private void initMessageDB(String mode){
        // The parameter named mode, not the field, is appended after the account filter, so each
        // clause passed in must begin with " and ". Inserting each row at index 0 reverses the
        // store's order: rows A, B, C end up as C, B, A at the front of list.
        List<MessageUpdateModel> listdb = finalDb.findAllByWhere(MessageUpdateModel.class," mallUid == '"+ AccountInfo.mallUserId +"' "+mode);
        for(int i=0;i<listdb.size();i++){
            list.add(0,listdb.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.llallfans:
                // The fans link row opens AllFansActivity with a "type" extra of 1.
                Intent intent = new Intent(MessageListActivity.this,AllFansActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
