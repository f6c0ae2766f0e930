/*
 * Shows scanned text passed in the scan_result extra and offers to open it as a web address or
 * copy it. onCreate reads the extra before initViews, which needs it to fill the text view and to
 * decide whether the web button shows. onClick then acts on the same stored string.
 */
package cn.com.altara.client12580.presentation.view.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.utils.LogUtil;

public class ScanResultActivity extends BaseActivity {
    private EditText contentEdit;
    private TextView contentView;
    private String scanResult;
    private Button webButton;
    private Button copyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanResult = getIntent().getStringExtra("scan_result");
        initViews();
        bindListeners();
    }

    protected void initViews() {
        // Below API level 11 the result goes into an EditText layout, otherwise into a TextView
        // layout. Both layouts use the id result_content, so only the cast and the field differ.
        int version = Build.VERSION.SDK_INT;
        if (version < 11) {
            LogUtil.log("scan==>", "edit_text" + version);
            setContentView(R.layout.scan_result_layout);
            contentEdit = (EditText) findViewById(R.id.result_content);
            contentEdit.setText(scanResult);
        } else {
            LogUtil.log("scan==>", "text_view" + version);
            setContentView(R.layout.scan_result11_layout);
            contentView = (TextView) findViewById(R.id.result_content);
            contentView.setText(scanResult);
        }
        webButton = (Button) findViewById(R.id.result_web);
        copyButton = (Button) findViewById(R.id.result_copy);

        if (scanResult.startsWith("http")) {
            webButton.setVisibility(View.VISIBLE);
        } else {
            webButton.setVisibility(View.INVISIBLE);
        }
    }

    protected void bindListeners() {
        webButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.result_web:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scanResult));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "该网址无效", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.result_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(scanResult);
                Toast.makeText(getApplicationContext(), R.string.copy_seccess, Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
