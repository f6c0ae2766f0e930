/*
 * Lets the user pick one of four theme styles and records whether the theme differs from the one
 * in force at a baseline. onCreate reads the saved theme from ThemeManager, then disables the
 * current theme's button and labels it "使用中". A tap logs an analytics event, asks ThemeManager to
 * change the theme and then calls applyTheme. The static themeChanged flag and the saved
 * "theme_change" flag carry state between instances. originalTheme is set only when themeChanged
 * was true on entry, and on back "theme_change" is saved as true if the saved theme differs from
 * originalTheme.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.util.ThemeManager;

/**
 * 皮肤设置页面
 */
public class MySkinActivity extends BaseActivity {

    private static final int DEFAULT_SKIN = R.style.AppTheme_Default;

    private static final int BLUE_SKIN = R.style.AppTheme_blue;

    private static final int GRAY_SKIN = R.style.AppTheme_gray;

    private static final int ROSE_SKIN = R.style.AppTheme_rose;

    private Button defaultButton;

    private Button blueButton;

    private Button grayButton;

    private Button roseButton;

    private int currentTheme = DEFAULT_SKIN;

    /**
     * Static, so its value outlives any single instance; onCreate reads it and resets it to false.
     */
    public static boolean themeChanged;

    /**
     * Left at 0 on an instance where themeChanged was false on entry.
     */
    private int originalTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_skin_layout);

        currentTheme = ThemeManager.getInstance().getSavedTheme(this);

        // Consumes the flag: the static copy and the saved "theme_change" both go back to false,
        // and the current theme becomes the baseline.
        if (themeChanged) {
            themeChanged = false;
            originalTheme = currentTheme;
            ThemeManager.getInstance().saveFlag(this, "theme_change", false);
        }

        initButtons();
        setListeners();
    }

    protected void initButtons() {
        defaultButton = (Button) findViewById(R.id.default_skin_bt);
        blueButton = (Button) findViewById(R.id.blue_skin_bt);
        grayButton = (Button) findViewById(R.id.gray_skin_bt);
        roseButton = (Button) findViewById(R.id.rose_skin_bt);

        // Exactly one branch runs, chosen by currentTheme. For BLUE_SKIN, the blue button is
        // disabled with "使用中", and the default and gray buttons are enabled with "点击使用".
        if (currentTheme == DEFAULT_SKIN) {
            blueButton.setEnabled(true);
            blueButton.setText("点击使用");
            defaultButton.setEnabled(false);
            defaultButton.setText("使用中");
            grayButton.setEnabled(true);
            grayButton.setText("点击使用");
        } else if (currentTheme == BLUE_SKIN) {
            blueButton.setEnabled(false);
            blueButton.setText("使用中");
            defaultButton.setEnabled(true);
            defaultButton.setText("点击使用");
            grayButton.setEnabled(true);
            grayButton.setText("点击使用");
        } else if (currentTheme == GRAY_SKIN) {
            grayButton.setEnabled(false);
            grayButton.setText("使用中");
            defaultButton.setEnabled(true);
            defaultButton.setText("点击使用");
            blueButton.setEnabled(true);
            blueButton.setText("点击使用");
        } else if (currentTheme == ROSE_SKIN) {
            roseButton.setEnabled(false);
            roseButton.setText("使用中");
            defaultButton.setEnabled(true);
            defaultButton.setText("点击使用");
            blueButton.setEnabled(true);
            blueButton.setText("点击使用");
            grayButton.setEnabled(true);
            grayButton.setText("点击使用");
        }
    }

    protected void setListeners() {
        // All four buttons share this activity's onClick, which tells them apart by view id.
        defaultButton.setOnClickListener(this);
        blueButton.setOnClickListener(this);
        grayButton.setOnClickListener(this);
        roseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.default_skin_bt) {
            Analytics.onEvent("FSZ09-01", getClass().getName());
            ThemeManager.getInstance().changeTheme(this, DEFAULT_SKIN);
        } else if (view.getId() == R.id.blue_skin_bt) {
            Analytics.onEvent("FSZ09-02", getClass().getName());
            ThemeManager.getInstance().changeTheme(this, BLUE_SKIN);
        } else if (view.getId() == R.id.gray_skin_bt) {
            Analytics.onEvent("FSZ09-03", getClass().getName());
            ThemeManager.getInstance().changeTheme(this, GRAY_SKIN);
        } else if (view.getId() == R.id.rose_skin_bt) {
            Analytics.onEvent("FSZ09-04", getClass().getName());
            ThemeManager.getInstance().changeTheme(this, ROSE_SKIN);
        }
        // applyTheme runs after every click that reaches this point, including one whose id
        // matches no skin button.
        applyTheme();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The saved theme is read after the base back handling. For example, opened on the default
        // theme with themeChanged true and switched to blue, the saved blue differs from
        // originalTheme, so "theme_change" is saved as true.
        int theme = ThemeManager.getInstance().getSavedTheme(this);
        if (originalTheme != theme) {
            ThemeManager.getInstance().saveFlag(this, "theme_change", true);
        }
    }
}
