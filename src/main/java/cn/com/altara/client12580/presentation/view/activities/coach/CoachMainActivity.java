/*
 * Coach-ticket home screen: two text fields hold the departure and arrival city, and a query
 * button opens the result list. Tapping a field opens CoachSearchActivity with request code 1 or 2
 * and a matching "type" extra of "1" or "2". onActivityResult uses the request code to pick which
 * field receives the text returned under "type". A valid query first saves both names to
 * CoachDataStore history under the same "1"/"2" keys, then starts CoachResultListActivity.
 */
package cn.com.altara.client12580.presentation.view.activities.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.presentation.presenter.coach.CoachDataStore;
import cn.com.altara.client12580.presentation.view.BaseActivity;

/**
 * 汽车票主页面
 *
 */
public class CoachMainActivity extends BaseActivity {

    TextView fromEditText;
    TextView toEditText;
    CoachDataStore stationCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_main_layout);
        // Created before the views are set up; this screen uses the store only to save search
        // history when the query button is pressed.
        stationCache = new CoachDataStore(this);
        initViews();
        bindListeners();
    }

    protected void initViews() {
        // The activity itself handles every click, and onClick dispatches on the view id, so each
        // new clickable view needs a case there.
        findViewById(R.id.btn_station_query).setOnClickListener(this);
        fromEditText = (TextView)findViewById(R.id.from_edittext);
        toEditText = (TextView)findViewById(R.id.to_edittext);
    }

    protected void bindListeners() {
        fromEditText.setOnClickListener(this);
        toEditText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String from, to;
        switch (v.getId()) {
            case R.id.from_edittext:
                Intent intent = new Intent(this, CoachSearchActivity.class);
                // "type" tells the search screen which history to list ("1" for departure, "2" for
                // arrival); the hint and current text are passed so the search field opens
                // pre-filled.
                intent.putExtra("type", "1");
                intent.putExtra("key_search_edittext_hint", fromEditText.getHint());
                intent.putExtra("key_search_edittext_txt", fromEditText.getText());
                // Request code 1 is what onActivityResult checks to route the returned name into
                // the departure field.
                startActivityForResult(intent, 1);
                break;

            case R.id.to_edittext:
                Intent intent1 = new Intent(this, CoachSearchActivity.class);
                intent1.putExtra("type", "2");
                intent1.putExtra("key_search_edittext_hint", toEditText.getHint());
                intent1.putExtra("key_search_edittext_txt", toEditText.getText());
                startActivityForResult(intent1, 2);
                break;

            case R.id.btn_station_query:
                from = fromEditText.getText().toString();
                to = toEditText.getText().toString();
                // Input that is only whitespace counts as empty. Departure is checked first, so
                // only one toast appears even when both fields are blank. The saved and sent
                // values are the untrimmed strings.
                if (StringUtil.isEmpty(from.trim())) {
                    Toast.makeText(this, R.string.coach_from_toast, Toast.LENGTH_LONG).show();
                } else if (StringUtil.isEmpty(to.trim())) {
                    Toast.makeText(this, R.string.coach_end_toast, Toast.LENGTH_LONG).show();
                } else {
                    // The history keys match the "type" values sent to the search screen, so each
                    // field's search later lists its own past entries.
                    stationCache.saveHistory("1", from);
                    stationCache.saveHistory("2", to);
                    Intent intent2 = new Intent(this, CoachResultListActivity.class);
                    intent2.putExtra("fromCity", from);
                    intent2.putExtra("endCity", to);
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search returns a result code other than RESULT_OK and leaves both fields
        // unchanged.
        if(resultCode == RESULT_OK) {
            if(requestCode == 1) {
               fromEditText.setText(data.getStringExtra("type"));
            } else if(requestCode == 2) {
               toEditText.setText(data.getStringExtra("type"));
            }
        }
    }

}
