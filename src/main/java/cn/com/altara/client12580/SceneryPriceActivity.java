/*
 * Lists the ticket prices of one scenery spot and hands the chosen one to the booking form. The
 * price list arrives ready-made in the intent extras along with the scenery id and name, and goes
 * straight into SceneryPriceAdapter with noMore set, so nothing more is loaded. bookNow checks
 * that a phone number is bound before it opens SceneryOrderActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.SceneryPriceAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Scenery;

import java.util.ArrayList;

public class SceneryPriceActivity extends BaseActivity implements RetryCallback {
    private static final String LOG_TAG = "SceneryPriceActivity";
    private ListView priceList;
    private ArrayList<Scenery.Price> ticketList;
    private SceneryPriceAdapter adapter;
    private int sceneryId;
    private String sceneryName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_price_list);
        setHeadTitle(R.string.scenery_ticket);

        this.priceList = (ListView) findViewById(R.id.scenery_price);
        // The list is taken as given from the extras. The scenery id defaults to 0 if the extra is
        // missing.
        this.ticketList = (ArrayList<Scenery.Price>) getIntent().getSerializableExtra(
                "http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx");
        this.sceneryId = getIntent().getIntExtra("SCENERY_ID", 0);
        this.sceneryName = getIntent().getStringExtra("SCENERY_NAME");
        adapter = new SceneryPriceAdapter(this, priceList, R.layout.scenery_price_list_item, this);
        adapter.setEmptyString(R.string.empty_search);
        adapter.list = ticketList;
        // The whole list is already present, so the adapter is told there are no more pages to
        // fetch.
        adapter.noMore = true;
        priceList.setAdapter(adapter);
        this.findViewById(R.id.btn_return).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled. Other clicks are ignored.
        if (v.getId() == R.id.btn_return) {
            finish();
        }
    }

    @Override
    public void onRetry() {
        // Clears the adapter's network-error state and redraws the list.
        adapter.networkError = false;
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the booking form for one price. It passes the three extras that
     * SceneryOrderActivity.onCreate reads. Without a bound phone number it shows the bind-phone
     * dialog instead.
     */
    public void bookNow(Scenery.Price price) {
        if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
            // 未绑定手机号时提示绑定
            showDialog(DIALOG_BIND_PHONE);
        } else {
            Intent intent = new Intent(this, SceneryOrderActivity.class);
            intent.putExtra("SCENERY_PRICE", price);
            intent.putExtra("SCENERY_NAME", sceneryName);
            intent.putExtra("SCENERY_ID", sceneryId);
            this.startActivity(intent);
        }
    }
}
