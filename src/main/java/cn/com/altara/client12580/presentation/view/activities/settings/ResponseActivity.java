/*
 * Displays an HTML page bundled in the app's assets in a full-screen WebView with no title bar;
 * clicks are not handled.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class ResponseActivity extends BaseActivity {
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_response);
		initViews();
		loadPage();
	}


	@Override
	public void onClick(View v) {
		
	}
	protected void initViews(){
		webView = (WebView) findViewById(R.id.webView_response);
	}

	private void loadPage() {
		try {
			// Loads from the packaged assets folder; any exception is only printed and the screen
			// stays open.
			webView.loadUrl("file:///android_asset/more/impunity.html");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
