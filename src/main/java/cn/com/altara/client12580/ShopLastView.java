/*
 * Lists the shops stored in the local database as browsing history and opens a shop's detail
 * screen when one is tapped. getRecord opens a DBAdapter, reads every row of queryAll into the
 * ShopListAdapter's own list, closes the cursor and database, and refreshes the list. It runs on
 * create and again whenever the detail screen, opened with request code 10111, returns. The
 * adapter is marked noMore after each load, and empty when the query returns no rows.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.ShopListAdapter;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.utils.DBAdapter;

import java.util.ArrayList;

public class ShopLastView extends BaseActivity implements RetryCallback, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Opened by getRecord and closed again at its end, so it is normally null outside a load.
     */
    private DBAdapter dbAdapter = null;
    private ListView mListView;
    private ShopListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_lastview_list);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.fav_head).setVisibility(View.GONE);
        setHeadTitle(R.string.history);
        mListView = (ListView) findViewById(R.id.lv_shop_lastview_list);
        // The adapter owns the list that getRecord fills; this activity also serves as its retry
        // callback, whose onRetry does nothing.
        mAdapter = new ShopListAdapter(this, mListView, R.layout.shop_list_item, this);
        mAdapter.setEmptyString(R.string.empty_lastview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        getRecord();
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
          finish();
          break;
        default:
            super.onClick(v);
            break;
        }
    }


    @Override
    protected void onDestroy() {
        // Closes the database if a load was cut short and left it open.
        if (dbAdapter != null) {
            dbAdapter.close();
            dbAdapter = null;
        }
        super.onDestroy();
    }

    private void getRecord() {
        if (dbAdapter == null) {
            dbAdapter = new DBAdapter(this);
            dbAdapter.open();
        }
        if (dbAdapter != null) {
            Cursor cur = dbAdapter.queryAll();
            if (cur != null && cur.getCount() > 0) {
                if (cur != null && cur.moveToFirst()) {
                    @SuppressWarnings("unchecked")
                    ArrayList<Shop> list = (ArrayList<Shop>) mAdapter.list;
                    // The adapter's list is cast to ArrayList<Shop> and cleared, then each cursor
                    // row becomes one Shop; column indexes are resolved once before the loop.
                    list.clear();
                    int id_idx = cur.getColumnIndex("ID");
                    int name_idx = cur.getColumnIndex("NAME");
                    int photo_idx = cur.getColumnIndex("PHOTO");
                    int score_idx = cur.getColumnIndex("SCORE");
                    int grade_idx = cur.getColumnIndex("GRADE");
                    int address_idx = cur.getColumnIndex("ADDRESS");
                    int region_idx = cur.getColumnIndex("SHOP_REGION");
                    int trade_idx = cur.getColumnIndex("SHOP_TRADE");
                    do {
                        Shop item = new Shop();
                        item.id = cur.getString(id_idx);
                        item.name = cur.getString(name_idx);
                        item.photo = cur.getString(photo_idx);
                        item.score = cur.getString(score_idx);
                        item.grade = cur.getString(grade_idx);
                        item.address = cur.getString(address_idx);
                        item.region = cur.getString(region_idx);
                        item.trade = cur.getString(trade_idx);
                        list.add(item);
                    } while (cur.moveToNext());
                }
            } else {
                // With no rows the list is left as it was and the adapter is flagged empty.
                mAdapter.empty = true;
            }
            // History is loaded in one pass, so the adapter is told there is nothing more to
            // fetch.
            mAdapter.noMore = true;
            if (cur != null)
                cur.close();
            // The database is closed after every load and reopened on the next call.
            if (dbAdapter != null) {
                dbAdapter.close();
                dbAdapter = null;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The chosen Shop is passed whole as SHOP and also as its id and name; request code
            // 10111 lets onActivityResult recognise the return.
            Shop shop = mAdapter.getItem(position);
            Intent intent = new Intent(this, ShopDetailActivity.class);
            intent.putExtra("shopid", shop.id);
            intent.putExtra("shopname", shop.name);
            intent.putExtra("SHOP", shop);
            startActivityForResult(intent, 10111);
        } catch (Exception e) {
        }
    }

    public void onRetry() {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloading on return rereads the database, so changes made while the detail screen was
        // open appear in the list.
        if (requestCode == 10111) {
            getRecord();
        }
    }

}
