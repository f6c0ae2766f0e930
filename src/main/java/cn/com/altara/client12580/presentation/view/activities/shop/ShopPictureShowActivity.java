/*
 * Shows the shop's pictures one per page in a ViewPager, starting at the position passed as posit.
 * It keeps no list of its own: the pager adapter is built over
 * ShopPictureGridActivity.shopPictures. The grid's static shop id, URL list and page counters are
 * saved into the instance state and restored from it, so a recreated screen can rebuild them. A
 * report option opens a one-item dialog handled by ReportItemListener, and sendReport posts a
 * report through ActiveService. A progress dialog helper covers the wait.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.model.dto.ShopPictureDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.application.UmApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopPictureShowActivity extends BaseActivity {

    private static final String TAG = LogUtil.makeTag(ShopPictureShowActivity.class, true);

    Context context;

    // -----picture and data group
    int position;

    // -----view group
    private ViewPager viewPager;
    PicturePagerAdapter pagerAdapter;

    Handler handler = new PictureShowHandler(this);

    private ProgressDialog progressDialog;
    ApiRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.picture_show_layout);
        this.context = this;
        this.progressDialog = new ProgressDialog(this);
        // Index of the picture to open first; it is 0 when the extra is missing.
        position = getIntent().getIntExtra("posit", 0);
        initViews();
        initListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the grid screen's static state, because static fields do not survive the process
        // being recreated. The URL list is cast to Serializable because the field is typed as
        // List.
        outState.putSerializable("picture_splist", ShopPictureGridActivity.shopPictures);
        outState.putSerializable("picture_smlist", (Serializable)ShopPictureGridActivity.pictureUrls);
        outState.putString("picture_id", ShopPictureGridActivity.shopId);
        outState.putInt("picture_all_page", ShopPictureGridActivity.allPage);
        outState.putInt("picture_page", ShopPictureGridActivity.page);
        outState.putInt("picture_select_pos", position);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UmApplication.currentActivity = this;
        if (savedInstanceState != null){
            // Writes the saved values back into ShopPictureGridActivity's static fields. The pager
            // adapter is then rebuilt, because initViews ran in onCreate against the list as it
            // was before this restore.
            ShopPictureGridActivity.shopPictures = (ArrayList<ShopPictureDto>)savedInstanceState.getSerializable("picture_splist");
            ShopPictureGridActivity.pictureUrls = (List<String>)savedInstanceState.getSerializable("picture_smlist");
            ShopPictureGridActivity.shopId = savedInstanceState.getString("picture_id");
            ShopPictureGridActivity.allPage = savedInstanceState.getInt("picture_all_page");
            ShopPictureGridActivity.page = savedInstanceState.getInt("picture_page");
            this.position = savedInstanceState.getInt("picture_select_pos");
            this.pagerAdapter = new PicturePagerAdapter(this,ShopPictureGridActivity.shopPictures);
            this.viewPager.setAdapter(pagerAdapter);
            this.viewPager.setCurrentItem(position);
        }
    }


    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpaper);
        pagerAdapter = new PicturePagerAdapter(this, ShopPictureGridActivity.shopPictures);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
    }

    protected void initListeners() {
    }

    // show the report dialog option to user
    public void showReportDialog(String xPath) {
        // The dialog uses the activity context. Its single item is the localized report string,
        // and ReportItemListener receives xPath to act on the choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        CharSequence[] items = new CharSequence[] { getResources().getString(R.string.report) };
        builder.setItems(items, new ReportItemListener(this, xPath));
        builder.create().show();
    }

    /**
     * send the report request to server
     */
    void sendReport(String id) {
        // The server response is handled by ReportCallback, which is given this activity.
        ActiveService.reportPicture(new ReportCallback(this), id);
    }
    /* ======================================================
     * Lifecycle
     * ====================================================== */

    @Override
    protected void onDestroy() {
        // Cancels the pending request only if one has been stored in request.
        if (this.request != null){
            this.request.cancel(true);
        }
        super.onDestroy();
    }

    /* ======================================================
     * Progress
     * ====================================================== */
    final void showProgress(String message) {
        // Does nothing while the dialog is already showing, so repeated calls do not show it
        // again. A null or empty message falls back to the is_retrieving_data string. The dialog
        // can be cancelled with Back but not by touching outside it.
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            if (message != null && !message.equals("")) {
                this.progressDialog.setMessage(message);
            } else {
                this.progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
            }
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }
    }

    final void dismissProgress() {
        // Dismisses only while the dialog is showing, so a call when no dialog is up does nothing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
