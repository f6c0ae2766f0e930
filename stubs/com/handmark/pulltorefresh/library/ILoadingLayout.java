// Stand-in for the handmark pull-to-refresh library's ILoadingLayout: the texts a refresh indicator shows.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
