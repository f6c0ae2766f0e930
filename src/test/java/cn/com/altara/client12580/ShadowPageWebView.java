package cn.com.altara.client12580;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Host part of the Robolectric runs: on a device, WebView.getTitle answers the loaded page's <title>;
 * Robolectric's web view answers its address. The start runner's web engine (Steps) gives it the title of
 * the page it loads; until then, or for a page without one, it answers as before. Given to every run in
 * robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	@Implementation
	@Override
	protected String getTitle() {
		return title != null ? title : super.getTitle();
	}
}
