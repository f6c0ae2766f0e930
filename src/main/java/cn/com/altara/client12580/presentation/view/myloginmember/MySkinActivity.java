/*
 * Switches the app between a default and a blue theme. onCreate reads the stored theme id, and
 * initViews enables only the button for the theme not in use. A click stores the chosen theme,
 * flips the "theme_change" flag and restarts the activity so the stored theme is applied.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.AppPreferences;

public class MySkinActivity extends BaseActivity{
	private Button defaultSkinButton, blueSkinButton;
	private int currentTheme = R.style.AppTheme_Default;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_skin_layout);
		currentTheme = AppPreferences.getInstance().getThemeId(this);
		initViews();
		bindListeners();

	}

	protected void initViews() {
		defaultSkinButton = (Button) findViewById(R.id.default_skin_bt);
		blueSkinButton = (Button) findViewById(R.id.blue_skin_bt);
		// Any stored id other than the default counts as blue here, which enables the default
		// button.
		if (currentTheme != R.style.AppTheme_Default) {
			defaultSkinButton.setEnabled(true);
			defaultSkinButton.setText("");
			blueSkinButton.setEnabled(false);
			blueSkinButton.setText("");

		} else {
			defaultSkinButton.setEnabled(false);
			defaultSkinButton.setText("");
			blueSkinButton.setEnabled(true);
			blueSkinButton.setText("");
		}

	}

	protected void bindListeners() {
		defaultSkinButton.setOnClickListener(this);
		blueSkinButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Any click not on the default button selects blue.
		if(v.getId() == R.id.default_skin_bt){
			AppPreferences.getInstance().setThemeId(this, R.style.AppTheme_Default);
		}else{			
			AppPreferences.getInstance().setThemeId(this, R.style.AppTheme_blue);
		}
		// The flag is inverted on every click rather than set, so two theme changes return it to
		// its starting value.
		boolean isThemeChange = AppPreferences.getInstance().getBoolean(this, "theme_change", false);
		if(!isThemeChange){
			AppPreferences.getInstance().putBoolean(this, "theme_change", true);
		}else{
			AppPreferences.getInstance().putBoolean(this, "theme_change", false);
		}
		restartActivity();
	}
}
