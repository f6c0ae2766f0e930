/*
 * Lists saved bus routes from the local database and lets the user search one again or wipe them
 * all. A DBAdapter is opened lazily by whichever of queryHistory or clearHistory runs first, and
 * onDestroy closes it. hlist holds the HistoryTicket rows and is handed to the adapter after each
 * change. Tapping a row opens TicketQueryAcitvity prefilled with that route.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.TicketHistoryAdapter;
import cn.com.altara.client12580.model.HistoryTicket;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class TicketMoreHistory extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	private ListView mlist;
	/**
	 * Null until first use; onDestroy closes it and resets it to null.
	 */
	private DBAdapter dbAdapter = null;
	private ArrayList<HistoryTicket> hlist;
	private TicketHistoryAdapter mAdapter;
	
	public void onCreate(Bundle savedInstance){

		super.onCreate(savedInstance);
		setContentView(R.layout.storealliance_ticket_history);
		setHeadTitle(R.string.storealliance_ticket_history_title);
		
		mlist = (ListView) findViewById(R.id.history_route_list);
		hlist = new ArrayList<HistoryTicket>();
		findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.clear_history).setOnClickListener(this);
		mAdapter = new TicketHistoryAdapter(this);
		mlist.setAdapter(mAdapter);
		mlist.setOnItemClickListener(this);
		
		queryHistory();
		
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
            finish();
            break;
        case R.id.clear_history:
            clearHistory();
            break;
        default:
            super.onClick(v);
            break;
        }
    }
	
	/**
	 * Returns to MainActivity with CLEAR_TOP, which drops the activities above it, and passes 6 to
	 * setFragmentShow.
	 */
	@Override
    public void changeActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        setFragmentShow(6);
    }
	
	protected void onDestroy() {
        if (dbAdapter != null) {
            dbAdapter.close();
            dbAdapter = null;
        }
        super.onDestroy();
    }
	
	private void queryHistory() {
        if (dbAdapter == null) {
            dbAdapter = new DBAdapter(this);
            dbAdapter.open();
        }
        if (dbAdapter != null) {
            Cursor cur = dbAdapter.queryAllTicketInfo();
            // An empty result leaves hlist and the adapter untouched; rows are copied only when
            // the cursor has data.
            if (cur != null && cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                hlist.clear();
                // Column indices are looked up by name once, before the loop, rather than for each
                // row.
                int id_index = cur.getColumnIndex("TICKET_ID");
                int start_loc_index = cur.getColumnIndex("START_LOC");
                int st_sta_index = cur.getColumnIndex("START_STA");
                int st_sta_cod_index = cur.getColumnIndex("START_STA_CODE");
                int end_loc_index = cur.getColumnIndex("END_LOC");
                int end_sta_code_index = cur.getColumnIndex("END_STA_CODE");
                int end_sta_index = cur.getColumnIndex("END_STA");
                do {
                    HistoryTicket item = new HistoryTicket();
                    item.id = cur.getString(id_index);
                    item.start_loc = cur.getString(start_loc_index);
                    item.start_sta = cur.getString(st_sta_index);
                    item.start_sta_code = cur.getString(st_sta_cod_index);
                    item.end_loc = cur.getString(end_loc_index);
                    item.end_sta = cur.getString(end_sta_index);
                    item.end_sta_code = cur.getString(end_sta_code_index);
                    hlist.add(item);
                } while (cur.moveToNext());
                mAdapter.setMlist(hlist);
                mAdapter.notifyDataSetChanged();
                }
            }
            // The cursor is closed whether or not it had rows.
            if (cur != null) {
                cur.close();
            }
        }
    }
	
	private void clearHistory() {
        if (dbAdapter == null) {
            dbAdapter = new DBAdapter(this);
            dbAdapter.open();
        }
        // The database rows are deleted first, and then the in-memory list is emptied so the view
        // matches the database.
        dbAdapter.clearTicketHistory();
        hlist.clear();
        mAdapter.setMlist(hlist);
        mAdapter.notifyDataSetChanged();
    }
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TicketQueryAcitvity.class);
        // position indexes hlist directly, which holds because the adapter was given this same
        // list. The start location fills both FILTER_START and FILTER_START_CITY, and the end
        // location fills both FILTER_END and FILTER_END_PROVINCE. The search date is
        // Util.dateFormat(1).
        intent.putExtra("FILTER_START", hlist.get(position).start_loc);
        intent.putExtra("FILTER_END", hlist.get(position).end_loc);
        intent.putExtra("FILTER_START_CITY", hlist.get(position).start_loc);
        intent.putExtra("FILTER_END_PROVINCE", hlist.get(position).end_loc);
        intent.putExtra("FILTER_START_SITE", hlist.get(position).start_sta_code);
        intent.putExtra("FILTER_END_SITE", hlist.get(position).end_sta_code);
        intent.putExtra("FILTER_DATE", Util.dateFormat(1));
        startActivity(intent);
	}

}
