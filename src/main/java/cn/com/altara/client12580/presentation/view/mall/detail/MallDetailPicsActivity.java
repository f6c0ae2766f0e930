/*
 * Shows one goods item's pictures as a square large image, a row of dot indicators and a thumbnail
 * gallery. onCreate takes the city id from the stored "name@id" preference and the goods and
 * category ids from the intent, builds the views, then loadPics shows a progress dialog and hands
 * a request with a PicsResponseHandler to addPendingReport. parseResourceFile reads resource.json
 * from an extracted directory into goodsName and picList and calls showPics, or calls showFailure
 * on any exception. The refresh button on the failure layout reaches retryLoad through onClick,
 * which hides that layout and requests again. selectedIndex picks both the large picture and the
 * dark dot.
 */
package cn.com.altara.client12580.presentation.view.mall.detail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.ScreenUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.model.dto.mall.MallPicsDetailDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.MallPicsGalleryAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallDetailPicsActivity extends BaseActivity  {

    /**
     * Index into picList of the picture shown large; showPics reads it without a range check, so
     * it must be below the number of pictures.
     */
    public int selectedIndex = 0;

    private LinearLayout rootLayout;
    private TextView nameTextView;
    ImageView bigPicImage;
    private LinearLayout picSelectLayout;
    private Gallery smallPicGallery;
    private LinearLayout failLayout;
    private Button refreshButton;

    String cityId;
    String goodsId;
    String categoryId;
    private String goodsName;
    ProgressDialog progressDialog;

    MallPicsGalleryAdapter picsAdapter;
    int picCount = 0;
    List<MallPicsDetailDto> picList = new ArrayList<MallPicsDetailDto>();

    @Override
    protected void onCreate(Bundle storedInstanceState) {
        super.onCreate(storedInstanceState);
        setContentView(R.layout.mall_detail_pics_layout);

        Intent intent  = getIntent();
        String cityInfo = AppPreferences.getInstance().getString(this, "mall_city_data");
        // Index 1 is the id part of "name@id"; a stored value with no '@' makes this throw
        // ArrayIndexOutOfBoundsException.
        cityId = cityInfo.split("@")[1];
        goodsId = intent.getStringExtra("goodsId");
        categoryId = intent.getStringExtra("categoryId");

        // initViews must run first: bindListeners uses refreshButton and smallPicGallery, and
        // loadPics uses progressDialog.
        initViews();
        bindListeners();

        loadPics();
    }

    protected void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.mall_pics_root);
        progressDialog = new ProgressDialog(MallDetailPicsActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key can cancel the dialog, which runs PicsCancelListener, but a touch outside
        // it cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new PicsCancelListener(this));

        failLayout = (LinearLayout) findViewById(R.id.mall_detail_pics_fail_layout);
        refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);

        nameTextView = (TextView) findViewById(R.id.mall_name_textview);

        bigPicImage = (ImageView) findViewById(R.id.mall_big_pic);
        // The large image is made square at the screen width, e.g. a 720 px wide screen gives a
        // 720 x 720 view.
        int width = ScreenUtils.getScreenWidth(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
        bigPicImage.setLayoutParams(params);

        picSelectLayout = (LinearLayout) findViewById(R.id.pic_select_num);
        smallPicGallery = (Gallery) findViewById(R.id.good_small_pics);
    }

    private void loadPics() {
        progressDialog.show();
        addPendingReport(RequestFactory.loadMallImageDetails(new PicsResponseHandler(this),
                cityId, goodsId, categoryId, "mall_image_details"));
    }

    private void showPics() {
        nameTextView.setText(goodsName);

        // picCount is refreshed from the list here; an empty picList makes the get below throw
        // IndexOutOfBoundsException.
        picCount = picList.size();
        drawIndicators(picCount, selectedIndex);
        MallPicsDetailDto data = picList.get(selectedIndex);
        PicImageListener imageListener = new PicImageListener(this);
        ImageLoader.getInstance().displayImage(data.getBigImgurl(),
                bigPicImage, imageListener);

        picsAdapter = new MallPicsGalleryAdapter(MallDetailPicsActivity.this, picList);
        smallPicGallery.setAdapter(picsAdapter);
        // With three or more pictures the gallery starts on the third thumbnail (index 2); with
        // one or two it keeps its default position.
        if (picCount > 2) {
            smallPicGallery.setSelection(2);
        }

        // The root layout becomes visible only once data is bound, and the dialog opened by
        // loadPics is closed on this path and on showFailure.
        rootLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }

    final void showFailure() {
        failLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
    }

    private void retryLoad() {
        failLayout.setVisibility(View.GONE);
        loadPics();
    }

    /**
     * Rebuilds the dots from scratch, one per picture, black at selectedIndex and grey elsewhere,
     * each with 5 px padding; e.g. size 3 and index 1 gives grey, black, grey. The parameter
     * shadows the field of the same name.
     */
    final void drawIndicators(int size, int selectedIndex) {
        picSelectLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            if (i == selectedIndex) {
                ImageView bigCicle = new ImageView(this);
                bigCicle.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int p = 5;
                bigCicle.setPadding(p, p, p, p);
                bigCicle.setImageDrawable(getResources().getDrawable(R.drawable.mall_black_point));
                picSelectLayout.addView(bigCicle);
            } else {
                ImageView smallCicle = new ImageView(this);
                smallCicle.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int p = 5;
                smallCicle.setPadding(p, p, p, p);
                smallCicle.setImageDrawable(getResources().getDrawable(R.drawable.mall_grey_point));
                picSelectLayout.addView(smallCicle);
            }
        }
    }

    protected void bindListeners() {
        // The activity is the click listener, so refresh taps arrive in onClick below.
        refreshButton.setOnClickListener(this);
        smallPicGallery.setOnItemClickListener(new PicItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so BaseActivity's own click handling still applies before the
        // refresh case.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.refresh_btn:
                retryLoad();
                break;
            default:
                break;
        }
    }

    /**
     * Reads resource.json from the given directory, fills the picture list and shows it.
     */
    public void parseResourceFile(String extractFileDirPath) {
        // Expects a root object "htmlz" holding "goodsName" and an "images" array whose objects
        // have "smallImgName" and "bigImgurl". Lines are joined without newlines before parsing.
        // Entries are appended to picList without clearing it, so a second call adds the same
        // pictures again.
        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(new File(extractFileDirPath + "/resource.json"));
            reader = new BufferedReader(fileReader);
            String line = "";
            StringBuffer sb = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            JSONObject root = new JSONObject(sb.toString());
            LogUtil.debug("json:", sb.toString());
            JSONObject htmlz = root.getJSONObject("htmlz");
            goodsName = htmlz.getString("goodsName");
            JSONArray images = htmlz.getJSONArray("images");

            // This local shadows the picCount field, which is only set later in showPics.
            int picCount = images.length();
            for (int i = 0; i < picCount; i++) {
                JSONObject image = images.getJSONObject(i);
                String smallImgName = image.getString("smallImgName");
                String bigImgName = image.getString("bigImgurl");
                LogUtil.debug("images:", smallImgName + "==>" + bigImgName);
                // Small image names become paths under the extracted directory, e.g. "/x" and
                // "a.png" give "/x/privateres/images/a.png"; big image values are stored as given.
                String fullPath = extractFileDirPath + "/" + "privateres" + "/" + "images" + "/" + smallImgName;
                MallPicsDetailDto data = new MallPicsDetailDto();
                data.setSmallImgName(fullPath);
                data.setBigImgurl(bigImgName);
                this.picList.add(data);
            }
            showPics();
        } catch (Exception e) {
            e.printStackTrace();
            showFailure();
        } finally {
            // Each reader is null-checked because either constructor may have thrown before it was
            // assigned.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
