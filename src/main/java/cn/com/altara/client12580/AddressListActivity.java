/*
 * Address list screen that hosts two AddressBaseFragment lists: domestic (tag "guonei", SOURCE 0)
 * and global (tag "guowai", SOURCE 1). The "mode" extra fixes the screen to one list with a title
 * (1 or 2) or shows both behind a pair of toggle buttons (0). The fragments report back through
 * setModify, setEdit, setAddress, setDelete and setResultData. The flags they set decide which
 * result the back button or back key returns. An optional self-pickup row returns a "ziti" result
 * instead of an address.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.fragment.AddressBaseFragment;
import cn.com.altara.client12580.model.Address;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity implements
        View.OnClickListener {

    private final static int SHOW_HOME_ADDRESS_LIST = 1;
    private final static int SHOW_WORLD_ADDRESS_LIST = 2;

    /**
     * 地址模式：0为默认模式，1为国内收货人，2为全球收货人
     */
    private int mode;

    /**
     * Result code for the case where the address given by "id" no longer exists in the list after
     * a deletion.
     */
    private static final int RESULT_DELETE = 5;

    private AddressBaseFragment guoneiAddressFragment;
    private AddressBaseFragment guowaiAddressFragment;

    /**
     * Set through setModify; when it is false, leaving the screen sets no result here.
     */
    private boolean isModify;

    private boolean isEdit;

    private boolean isDelete;

    private Address address;

    private Intent intent;

    private LinearLayout llZiti;

    private TextView btHome;
    private TextView btWorld;
    /**
     * Last selected toggle button; it stays null in modes 1 and 2, where the buttons are never
     * wired.
     */
    private TextView btPrevious;

    protected Fragment currentFragment = null;

    private FragmentManager fragmentManager = null;

    public String addressId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        intent = getIntent();
        addressId = intent.getStringExtra("id");
        mode = intent.getIntExtra("mode", 0);

        // Looking fragments up by tag reuses instances the FragmentManager restored after
        // recreation, instead of creating duplicates.
        guowaiAddressFragment = (AddressBaseFragment) getSupportFragmentManager()
                .findFragmentByTag("guowai");
        if (guowaiAddressFragment == null) {
            guowaiAddressFragment = new AddressBaseFragment();
        }
        guoneiAddressFragment = (AddressBaseFragment) getSupportFragmentManager()
                .findFragmentByTag("guonei");
        if (guoneiAddressFragment == null) {
            guoneiAddressFragment = new AddressBaseFragment();
        }

        // Both fragments get their source and the current address id in every mode, even when only
        // one of them is ever shown.
        guoneiAddressFragment.setSOURCE(0);
        guowaiAddressFragment.setSOURCE(1);

        guowaiAddressFragment.setAddressId(addressId);
        guoneiAddressFragment.setAddressId(addressId);

        fragmentManager = getSupportFragmentManager();

        if (mode == 1) {
            currentFragment = guoneiAddressFragment;
            TextView tv = (TextView) findViewById(R.id.tvTitle);
            tv.setVisibility(View.VISIBLE);
            tv.setText("选择国内收货地址");
        } else if (mode == 2) {
            currentFragment = guowaiAddressFragment;
            TextView tv = (TextView) findViewById(R.id.tvTitle);
            tv.setVisibility(View.VISIBLE);
            tv.setText("选择全球收货地址");
        } else {
            currentFragment = guoneiAddressFragment;
            findViewById(R.id.llTopButton).setVisibility(View.VISIBLE);

            btHome = (TextView) findViewById(R.id.tv_aaa_home);
            btWorld = (TextView) findViewById(R.id.tv_aaa_world);

            // 默认是国内页面
            btHome.setOnClickListener(this);
            btWorld.setOnClickListener(this);
            btPrevious = btHome;
        }

        // Guards against adding a restored fragment a second time; it is added under the same tag
        // used for the lookup above.
        if (!currentFragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.llContainer, currentFragment,
                            currentFragment == guoneiAddressFragment ? "guonei" : "guowai")
                    .commitAllowingStateLoss();
        }
        llZiti = (LinearLayout) findViewById(R.id.llZiti);
        // 增加自提地址选项
        if (intent.getBooleanExtra("supportZiTi", false)) {
            LinearLayout zitiLayout = (LinearLayout) LayoutInflater
                    .from(AddressListActivity.this).inflate(
                            R.layout.address_ziti_item, null);
            zitiLayout.findViewById(R.id.zitiLayout).setOnClickListener(this);
            llZiti.addView(zitiLayout);
            // The tick on the self-pickup row shows when the caller says self-pickup is the
            // current choice.
            if (intent.getBooleanExtra("selectZiTi", false)) {
                zitiLayout.findViewById(R.id.ivAddressSelect).setVisibility(
                        View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_aaa_home:
            changView(v);
            break;
        case R.id.tv_aaa_world:
            changView(v);
            break;
        case R.id.ll_btn_return:
            // Result precedence is delete, then edit, then plain OK; without isModify the screen
            // closes without setting a result.
            if (isModify) {
                if (isDelete) {
                    setResult(RESULT_DELETE, intent);
                } else if (isEdit) {
                    setEditResult();
                } else {
                    setResult(RESULT_OK, intent);
                }
            }
            finish();
            break;
        case R.id.zitiLayout:
            // "ORDER" defaults to true, so the self-pickup choice is returned unless the caller
            // explicitly passes false.
            if (getIntent().getBooleanExtra("ORDER", true)) {
                Intent data = new Intent();
                data.putExtra("ziti", true);
                setResult(0, data);
                finish();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 点击国内/全球按钮后，切换按钮样式和显示的Fragment
     * 
     * @param view
     */
    public void changView(View view) {
        // Tapping the button that is already selected does nothing; otherwise the styles swap and
        // the other list is hidden while this one is shown.
        if (btPrevious != view) {
            if (view == btHome) {
                btHome.setBackgroundResource(R.drawable.adressbt_left_true);
                btHome.setTextColor(Color.WHITE);
                btWorld.setBackgroundResource(R.drawable.adressbt_right_false);
                btWorld.setTextColor(Color.parseColor("#3990ff"));
                changeFragment(guowaiAddressFragment, guoneiAddressFragment);
            } else {
                btHome.setBackgroundResource(R.drawable.adressbt_left_false);
                btHome.setTextColor(Color.parseColor("#3990ff"));
                btWorld.setBackgroundResource(R.drawable.adressbt_right_true);
                btWorld.setTextColor(Color.WHITE);
                changeFragment(guoneiAddressFragment, guowaiAddressFragment);
            }
            btPrevious = (TextView) view;
        }

    }

    private void changeFragment(Fragment hideFragment, Fragment showFragment) {
        if (currentFragment != showFragment) {
            currentFragment = showFragment;
            // The first time a list is shown, it is added with its tag in one transaction, then a
            // second transaction hides the other list and shows this one.
            if (!showFragment.isAdded()) {
                fragmentManager.beginTransaction().hide(hideFragment)
                        .add(R.id.llContainer, showFragment,
                                showFragment == guoneiAddressFragment ? "guonei" : "guowai")
                        .commitAllowingStateLoss();
                fragmentManager.beginTransaction().hide(hideFragment)
                        .show(showFragment).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().hide(hideFragment)
                        .show(showFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * 选择地址后返回给调用方
     * 
     * @param address
     */
    public void setResultData(Address address) {
        // In mode 0 a selection does not close the screen. In modes 1 and 2 the address is
        // returned with code 0, the same value as RESULT_CANCELED, unless "ORDER" is false.
        if (mode != 0) {
            if (intent.getBooleanExtra("ORDER", true)) {
                Intent data = new Intent();
                data.putExtra("ADDRESS", address);
                setResult(0, data);
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts back only after a change; the branches match the return button, and any other
        // key or unchanged state falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isModify == true) {
            if (isDelete) {
                setResult(RESULT_DELETE, intent);
            } else if (isEdit) {
                setEditResult();
            } else {
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setModify(Boolean mo) {
        isModify = mo;

    }

    public void setEdit(Boolean edit) {
        isEdit = edit;

    }

    public void setAddress(Address pa) {
        address = pa;
    }

    /**
     * Returns the edited address under "ISEDIT" with code 0; it does not finish, so both callers
     * call finish afterwards.
     */
    public void setEditResult() {
        Intent data = new Intent();
        data.putExtra("ISEDIT", address);
        setResult(0, data);
    }

    /**
     * Marks the selected address as deleted when addressId is non-empty and no entry in DATA has a
     * matching ID. For example, with addressId "12", IDs ["7","9"] give true, while ["7","12"]
     * give false. With an empty addressId the flag keeps its earlier value. A missing DATA or ID
     * stops the check silently, leaving any true already set.
     */
    public void setDelete(JSONObject jsonObject) {
        JSONArray array;
        try {
            array = jsonObject.getJSONArray("DATA");
            if (!TextUtils.isEmpty(addressId)) {
                isDelete = true;
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    if (!TextUtils.isEmpty(addressId)
                            && addressId.equals(json.getString("ID"))) {

                        isDelete = false;
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

}
