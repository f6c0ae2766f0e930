/*
 * Lists the activities passed in the activelist extra and opens CanteenIndexActivity for the
 * tapped one, passing its model as the active extra. Without a list the screen shows an error
 * toast and closes.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.ActiveListAdapter;
import cn.com.altara.client12580.model.ActiveModel;

import java.util.List;

/**
 * 活动列表
 */
public class ActiveListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final String LOG_TAG = "ActiveListActivity";

    private ListView mListView;
    private ActiveListAdapter adapter;
    private List<ActiveModel> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_list_layout);
        mListView = (ListView) findViewById(R.id.list);
        setHeadTitle("活动列表");
        list = (List<ActiveModel>)getIntent().getSerializableExtra("activelist");
        if(list!=null){
            adapter = new ActiveListAdapter(list,this);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(this);
            adapter.notifyDataSetChanged();
        }else {
            showToast("活动列表获取失败，请重试");
            finish();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly because the adapter was built from this same list.
        ActiveModel model = list.get(position);
        Intent intent = new Intent();
        intent.setClass(this,CanteenIndexActivity.class);
        intent.putExtra("active",model);
        startActivity(intent);
    }
}
