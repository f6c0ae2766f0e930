/*
 * Shows the user's saved addresses in a list and sends list, update and delete requests to the
 * mall server. Each request runs as an HttpTask tagged with a task id and shows a progress dialog.
 * The reply comes back through onSuccess or onException, which route on that id. A successful
 * update or delete marks the host activity as modified and reloads the list. SOURCE and addressId
 * are read when the view is created, so their setters should run before that.
 */
package cn.com.altara.client12580.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.AddressHomeActivity;
import cn.com.altara.client12580.AddressListActivity;
import cn.com.altara.client12580.AddressWorldActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.SelectAddressAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Address;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddressBaseFragment extends BaseFragment implements HttpTaskListener {
    private static final String LOG_TAG = "AddressBaseFragment";

    /**
     * Ids passed to each HttpTask and handed back to onSuccess, so the replies can be told apart.
     */
    private static final int TASK_GET_DATA_LIST = 10;
    private static final int TASK_DELETE_ADDRESS = 12;
    private static final int TASK_SAVE_ADDRESS = 13;
    protected AddressListActivity activity;
    private RecyclerView reclerAddress;
    private SelectAddressAdapter adapter;
    private ArrayList<Address> list;
    private LinearLayout llTip;
    /**
     * Address type chosen by the host. It is sent with list requests and used as the activity
     * request code; 0 or 1 selects the home or world editor, and 1 also adds name spelling and ID
     * card fields to saves.
     */
    private int SOURCE;
    /**
     * Id of the currently chosen address. The adapter gets it when it is built, and
     * onActivityResult compares edited ids against it.
     */
    private String addressId;
    /**
     * Default flag of the last address sent by setDefault, used only to choose the success toast.
     */
    private boolean tip;
    /**
     * Delete confirmation dialog, built on first use and reused afterwards; tvDialogDel is its
     * confirm button.
     */
    private Dialog dialog;
    private LinearLayout tvDialogDel;

    public AddressBaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ArrayList<>();
        // The cast ties this fragment to AddressListActivity as its host, and the calls to
        // setDelete, setModify, setEdit and the rest all go through it.
        activity = (AddressListActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_address, null);
        reclerAddress = (RecyclerView) view.findViewById(R.id.reclerAddress);
        llTip = (LinearLayout) view.findViewById(R.id.llTips);
        Button button = (Button) view.findViewById(R.id.btAdd);
        button.setText("+ 新建地址");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editAddress(null);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        reclerAddress.setLayoutManager(layoutManager);
        // The adapter shares the list, so parseJson refills it in place rather than building a new
        // one.
        adapter = new SelectAddressAdapter(list, this, addressId);
        reclerAddress.setAdapter(adapter);
        requestData();
        return view;
    }

    /**
     * Loads the address list for the current user and SOURCE. The reply is handled in onSuccess
     * under TASK_GET_DATA_LIST, which also hides the progress dialog.
     */
    public void requestData() {
        HttpTask task = new HttpTask(TASK_GET_DATA_LIST, this);
        // kw, and sid read from the store_alliance preferences with an empty default, travel after
        // the JSON body with every request in this class.
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("U_ID", AccountInfo.mallUserId);
            json.put("SOURCE", SOURCE + "");
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
        task.execute("http://mall.example:8080/client/getUserAddressList", json.toString(), kw, sid);
        showInfoProgressDialog();
    }

    public void setSOURCE(int SOURCE) {
        this.SOURCE = SOURCE;
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case TASK_GET_DATA_LIST:
                // A FLAG of "0" marks success in each reply handled here. Anything else, including
                // a missing FLAG (optString gives ""), shows a failure toast.
                if ("0".equals(jsonObject.optString("FLAG"))) {
                    parseJson(jsonObject);
                    activity.setDelete(jsonObject);
                } else {
                    showToast("操作失败");
                }
                hideInfoProgressDialog();
                break;
            case TASK_DELETE_ADDRESS:
                try {
                    String flag = jsonObject.optString("FLAG");
                    if ("0".equals(flag)) {
                        showToast("操作成功");
                        activity.setModify(true);
                        // The progress dialog is left open here because requestData reopens it and
                        // the list reply closes it. On failure it is closed directly.
                        requestData();
                    } else {
                        showToast("操作失败");
                        hideInfoProgressDialog();
                    }
                } catch (Exception ex) {
                    LogUtil.w(LOG_TAG, "TASK_DELETE_ADDRESS", ex);
                }
                break;
            case TASK_SAVE_ADDRESS:
                try {
                    String flag = jsonObject.optString("FLAG");
                    if ("0".equals(flag)) {
                        requestData();
                        activity.setModify(true);
                        if (tip) {
                            showToast("成功设置默认地址");
                        } else {
                            showToast("成功取消默认设置");
                        }
                    } else {
                        showToast("操作失败");
                        hideInfoProgressDialog();
                    }
                } catch (Exception ex) {
                    LogUtil.w(LOG_TAG, "TASK_SAVE_ADDRESS", ex);
                }
                break;
        }
    }

    /**
     * A network failure for any task only closes the progress dialog. No toast is shown and the
     * list stays as it was.
     */
    @Override
    public void onException(int id) {
        hideInfoProgressDialog();
    }

    /**
     * Replaces the list contents with the parsed addresses and swaps between the list and the
     * empty tip. Visibility is changed only when it must change.
     */
    public void parseJson(JSONObject jsonObject) {
        list.clear();
        ArrayList<Address> al = ModelUtil.parseAddress(jsonObject);
        // With no addresses the list is cleared but the adapter is not notified; the hidden
        // RecyclerView keeps the rows out of sight.
        if (al.size() == 0) {
            if (reclerAddress.getVisibility() != View.GONE) {
                reclerAddress.setVisibility(View.GONE);
                llTip.setVisibility(View.VISIBLE);
            }
        } else {
            if (reclerAddress.getVisibility() == View.GONE) {
                llTip.setVisibility(View.GONE);
                reclerAddress.setVisibility(View.VISIBLE);
            }
            list.addAll(al);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs when the editor opened by editAddress returns. The request code check ignores results
     * started with any other code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AddressListActivity activity = this.activity;
        if (resultCode == activity.RESULT_OK && requestCode == SOURCE) {
            activity.setModify(true);
            String id = data.getStringExtra("addressId");
            // If the edited address is the one currently chosen, the host gets the new copy and is
            // marked as edited.
            if (addressId != null && id != null && id.equals(addressId)) {
                Address address = (Address) data.getSerializableExtra("address");
                activity.setEdit(true);
                activity.setAddress(address);
            }
            requestData();
        }
    }

    /**
     * Sends the whole address back to the server with IS_DEFAULT set to "1" or "0". Whatever
     * address.isDefault holds is what gets saved, and tip keeps it for the toast.
     */
    public void setDefault(Address address) {
        tip = address.isDefault;
        HttpTask task = new HttpTask(TASK_SAVE_ADDRESS, this);
        JSONObject json = new JSONObject();
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        try {
            json.put("VERSION", version);
            // An empty id puts null, and org.json's put with null removes the key, so the request
            // carries no ID.
            json.put("ID", Util.isEmpty(address.id) ? null : address.id);
            json.put("U_ID", AccountInfo.mallUserId);
            json.put("NAME", address.name);
            json.put("TERMINAL_ID", address.phone);
            json.put("ZIP_CODE", Util.isEmpty(address.zip) ? "" : address.zip);
            // COUNTY_ID falls back to cityId when countryId is empty.
            if (Util.isNotEmpty(address.countryId)) {
                json.put("COUNTY_ID", address.countryId);
            } else {
                json.put("COUNTY_ID", address.cityId);
            }
            // SOURCE 1 also sends SPELL_NAME, where xing "A" and ming "B" give "A B", plus the ID
            // card number and both card images.
            if (1 == SOURCE) {
                json.put("SOURCE", "1");
                json.put("SPELL_NAME", address.xing + " " + address.ming);
                json.put("ID_CARD", address.identityId);
                json.put("IDCARDFRONT", address.imageFront);
                json.put("IDCARDOPPOSITE", address.imageBack);
            }
            json.put("ADDRESS", address.detail);
            json.put("IS_DEFAULT", address.isDefault ? "1" : "0");
        } catch (Exception ex) {
            LogUtil.w(LOG_TAG, "saveAddress()", ex);
        }
        task.execute("http://mall.example:8080/client/updateUserAddress", json.toString(), kw, sid);
        showInfoProgressDialog();
    }

    /**
     * Opens the editor for the given address, or for a new one when the address is null. SOURCE
     * doubles as the request code that onActivityResult checks.
     */
    public void editAddress(Address address) {
        Intent intent = new Intent();
        if (SOURCE == 0) {
            intent.setClass(activity, AddressHomeActivity.class);
        } else if (SOURCE == 1) {
            intent.setClass(activity, AddressWorldActivity.class);
        }
        intent.putExtra("ADDRESS", address);
        startActivityForResult(intent, SOURCE);
    }

    /**
     * Confirming dismisses the dialog and then calls deleteAddress. Cancel, back or a tap outside
     * only dismiss it.
     */
    public void showDeleteDialog(final Address address) {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.loadingdialogBlackTranslucent);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_address_delete, null);
            view.findViewById(R.id.llCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tvDialogDel = (LinearLayout) view.findViewById(R.id.llEnter);
            tvDialogDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    deleteAddress(address);
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        } else {
            // 重新绑定确认按钮，使其删除当前传入的地址
            if (tvDialogDel == null) {
                // If the reference is missing, the confirm button is found again through the
                // dialog's content view.
                tvDialogDel = (LinearLayout) dialog.findViewById(R.id.llEnter);
            }
            tvDialogDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    deleteAddress(address);
                }
            });
        }
        dialog.show();
    }

    /**
     * Does nothing for a null address or one without an id. Otherwise the reply is handled under
     * TASK_DELETE_ADDRESS.
     */
    public void deleteAddress(Address address) {
        if (address == null || !Util.isNotEmpty(address.id)) return;
        HttpTask task = new HttpTask(TASK_DELETE_ADDRESS, this);
        JSONObject json = new JSONObject();
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
        try {
            json.put("VERSION", version);
            json.put("ID", address.id);
        } catch (Exception ex) {
            LogUtil.w(LOG_TAG, "deleteAddress()", ex);
        }
        task.execute("http://mall.example:8080/client/deleteUserAddress", json.toString(), kw, sid);
        showInfoProgressDialog();
    }

    /**
     * Must be called before onCreateView for the adapter to receive the id.
     */
    public void setAddressId(String s) {
        addressId = s;
    }

    /**
     * Hands the chosen address to the host activity.
     */
    public void setResultData(Address address) {
        activity.setResultData(address);
    }
}
