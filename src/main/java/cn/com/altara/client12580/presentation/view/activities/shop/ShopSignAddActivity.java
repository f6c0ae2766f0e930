/*
 * Composes a sign-in post from a comment and an optional photo. The comment box drives a
 * remaining-character counter, counting down from 200, through SignTextWatcher and updateCount.
 * SignClickListener handles the release, picture and voice buttons. onActivityResult sets or
 * clears photoPath and the thumbnail, using the camera path cached under shop_camera_url. An empty
 * photoPath means no picture has been chosen.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.BitmapLoader;
import cn.com.altara.client12580.util.GlobalCache;
import cn.com.altara.client12580.util.VoiceInputHelper;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.data.DataHelper;
import cn.com.altara.client12580.presentation.view.BaseActivity;

public class ShopSignAddActivity extends BaseActivity {
    DataHelper picUploader = new DataHelper();
    /**
     * Empty until a photo result arrives; a result with request code 89 makes it empty again.
     */
    String photoPath = "";
    Context context;
    ProgressDialog progressDialog;
    ApiRequest request;

    private ImageButton picButton;
    private Button releaseButton;
    EditText commentEditText;
    private TextView countTextView;
    private Button voiceButton;
    VoiceInputHelper voiceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shop_sign_add_layout);
        this.context = this;
        voiceHelper = new VoiceInputHelper(this, 1125);
        this.initViews();
        this.initListeners();
        // Primes the counter for the initial text, e.g. an empty box shows 200.
        this.updateCount(this.commentEditText.getText().toString());
    }

    // ======================================================
    // Initialization
    // ======================================================
    protected void initViews() {
       this.releaseButton = (Button) findViewById(R.id.add_sign_release_bt);
       this.commentEditText = (EditText) findViewById(R.id.add_sign_comment_edt);
       this.countTextView = (TextView) findViewById(R.id.add_sign_count_tv);
       this.picButton = (ImageButton) findViewById(R.id.add_sign_pic_ibt);
       this.voiceButton = (Button) findViewById(R.id.add_sign_voice_btn);
       this.commentEditText.addTextChangedListener(textWatcher);
    }

    protected void initListeners() {
        this.releaseButton.setOnClickListener(clickListener);
        this.picButton.setOnClickListener(clickListener);
        this.voiceButton.setOnClickListener(clickListener);
        voiceHelper.bindEditText(commentEditText);
    }

    /**
     * Field initializers run before onCreate, so both listeners already exist when initViews and
     * initListeners attach them.
     */
    View.OnClickListener clickListener = new SignClickListener(this);

    TextWatcher textWatcher = new SignTextWatcher(this);

    @Override
    protected void onDestroy() {
        this.voiceHelper.release();
        super.onDestroy();
    }

    final void showProgress() {
        // Builds a new dialog on each call; SignCancelListener receives this activity so it can
        // respond when the user cancels.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.result_comment_rate_sub_ing));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setOnKeyListener(new ProgressKeyListener(this));
        this.progressDialog.setOnCancelListener(new SignCancelListener(this));
        this.progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // get photo from camera
        if (resultCode == RESULT_OK && GlobalCache.get("shop_camera_url") != null
                && requestCode == 786) {
            // The image is decoded with a sample size computed for a 122 by 122 target, which
            // keeps the thumbnail bitmap small before it is set on the picture button.
            this.photoPath = "" + GlobalCache.get("shop_camera_url");
            Bitmap bitmap = BitmapLoader.decodeFile(this.photoPath, BitmapLoader.getSampleSize(this.photoPath, 122, 122));
            picButton.setImageBitmap(bitmap);
        }
        // Request code 4 takes the same route as 786: the photo path is read again from
        // shop_camera_url and shown as the thumbnail.
        if (resultCode == RESULT_OK && requestCode == 4) {
            this.photoPath = "" + GlobalCache.get("shop_camera_url");
            Bitmap bitmap = BitmapLoader.decodeFile(this.photoPath, BitmapLoader.getSampleSize(this.photoPath, 122, 122));
            picButton.setImageBitmap(bitmap);
        }
        // clear the selected picture
        if (resultCode == RESULT_OK && requestCode == 89) {
            // Restores the add-photo drawable so the button looks empty again, matching the
            // cleared path.
            this.photoPath = "";
            this.picButton.setImageResource(R.drawable.btn_photo_uploading_add);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void updateCount(String text) {
        if (text != null && text.equals("")) {
        }
        // Remaining characters are 200 minus the current length, e.g. 35 typed characters show
        // 165. The number goes negative past 200, since nothing here limits the input.
        int count = 200 - text.length();
        String countString = String.format(this.getResources().getString(R.string.my_sign_comment_count), count);
        this.countTextView.setText(countString);
    }
}
