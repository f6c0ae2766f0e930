/*
 * Shows one exchangeable item, fetched by the id passed in the "INFOID" intent extra, and lets the
 * user trade gold for it after a confirmation dialog. onCreate sends the detail request with
 * request id 0, and onSuccess fills the views from it and stores the item, which is what enables
 * the exchange dialog. Confirming sends the exchange request with request id 1 for the same id,
 * and its reply is shown as a toast. Both requests report back to this activity through onSuccess
 * or onException.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.QuitConfirmDialog;
import cn.com.altara.client12580.indexTeam.model.GoodsInfo;
import cn.com.altara.client12580.indexTeam.model.InputGoldExchangeDetail;
import cn.com.altara.client12580.indexTeam.model.OutputGoodDetail;
import cn.com.altara.client12580.indexTeam.presenter.GoldExchangePresenter;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

public class GoldExchangeDetailActivity extends BaseActivity implements HttpTaskListener {

    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_gold_num)
    TextView tvGoldNum;
    @Bind(R.id.tv_gold_exchange)
    TextView tvGoldExchange;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_care)
    TextView tvCare;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.ll_range)
    LinearLayout llRange;
    @Bind(R.id.ll_care)
    LinearLayout llCare;
    @Bind(R.id.ll_toast)
    LinearLayout llToast;
    private GoldExchangePresenter goldExchangePresenter;
    /**
     * Set only from a successful detail reply that carries goods info; while it is null, tapping
     * exchange does nothing.
     */
    private GoodsInfo goodsinfo;
    /**
     * Holds the latest reply of either request, so the exchange reply replaces the stored detail
     * reply.
     */
    private OutputGoodDetail baseModel;
    private String infoId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_exchange_detail);
        ButterKnife.bind(this);
        setHeadTitle("商品详情");
        goldExchangePresenter = new GoldExchangePresenter();
        // getStringExtra returns null when the extra is absent, and the value is passed unchecked
        // into both requests.
        infoId = getIntent().getStringExtra("INFOID");
        // The dialog is hidden in onSuccess or onException, whichever the request ends in.
        showInfoProgressDialog();
        requestDetail();
    }

    private void requestDetail() {
        InputGoldExchangeDetail vo = new InputGoldExchangeDetail();
        vo.setId(infoId);
        // Request id 0 selects the detail branch in onSuccess.
        goldExchangePresenter.requestGoldExchangeDetail(0, vo, this);
    }

    @Override
    @OnClick({R.id.tv_gold_num, R.id.tv_gold_exchange})
    public void onClick(View v) {
        // Dispatches on the view id; the exchange view opens the confirmation dialog, and any
        // other id falls through with no action.
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;

            case R.id.tv_gold_exchange:
                showExchangeDialog();
                break;
        }
    }

    private void showExchangeDialog() {
        if (goodsinfo != null) {
            // The prompt embeds the item's price and name, so a price of 100 and a name X give a
            // question asking to spend 100 gold on X.
            final QuitConfirmDialog comfimDialog =
                    new QuitConfirmDialog(this, "您确定使用" + goodsinfo.getGoodPrice()
                            + "金币兑换"+ goodsinfo.getGoodName()+"吗?");
            comfimDialog.setConfimBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    comfimDialog.dismissDialog();
                    requestExchange();

                }
            });
            comfimDialog.setCancleBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    comfimDialog.dismissDialog();
                }
            });

            comfimDialog.showDialog();
        }
    }

    private void requestExchange() {
        InputGoldExchangeDetail vo = new InputGoldExchangeDetail();
        vo.setId(infoId);
        // Request id 1 routes the reply to the toast branch of onSuccess, and no progress dialog
        // is shown for this request.
        goldExchangePresenter.requestGoldExchange(1, vo, this);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // The dialog is hidden before the switch so that both request ids clear it, even when the
        // flag is unexpected.
        hideInfoProgressDialog();
        switch (requestId) {
            case 0:
                baseModel = (OutputGoodDetail) object;
                // Only the flag "00-00" fills the screen; any other flag leaves the views as laid
                // out and shows no message.
                if ("00-00".equals(baseModel.getFlag())) {
                    if (baseModel.getGoodsInfo() != null) {
                        goodsinfo = baseModel.getGoodsInfo();
                        tvNum.setText(goodsinfo.getGoodName());
                        tvGoldNum.setText(goodsinfo.getGoodPrice());
                        ImageLoadUtil.loadImg(this, goodsinfo.getImgPath(), imgTitle);
                    }
                    if (baseModel.getData() != null) {
                        // All three sections start visible and each is hidden when its text is
                        // empty. A reply with no notice hides the care block but still shows the
                        // others.
                        llRange.setVisibility(View.VISIBLE);
                        llCare.setVisibility(View.VISIBLE);
                        llToast.setVisibility(View.VISIBLE);
                        String care = baseModel.getData().getNotice();
                        String detail = baseModel.getData().getTip();

                        if (Util.isEmpty(baseModel.getData().getUseRage())) {
                            llRange.setVisibility(View.GONE);
                        }

                        if (Util.isEmpty(care)) {
                            llCare.setVisibility(View.GONE);
                        } else {
                            // replaceAll takes a regex, but "</br>" has no special characters, so
                            // each occurrence becomes a newline; "a</br>b" shows as two lines.
                            if (care.contains("</br>"))
                                care = care.replaceAll("</br>", "\n");
                            llCare.setVisibility(View.VISIBLE);
                            tvCare.setText(care);
                        }

                        if (Util.isEmpty(detail)) {
                            llToast.setVisibility(View.GONE);
                        } else {
                            if (detail.contains("</br>")) {
                                detail=detail.replaceAll("</br>","\n");
                            }
                            llToast.setVisibility(View.VISIBLE);
                            tvDetail.setText(detail);
                        }
                        // The range text is set even when empty, in which case its section was
                        // already hidden above.
                        tvArea.setText(baseModel.getData().getUseRage());

                    }


                }
                break;
            case 1:
                baseModel = (OutputGoodDetail) object;
                // The server message is shown for both success and failure flags.
                if ("00-00".equals(baseModel.getFlag())) {
                    showToast(baseModel.getMsg());
                } else {
                    showToast(baseModel.getMsg());
                }
                break;
        }
    }

    @Override
    public void onException(int requestId) {
        // Skips UI work once the activity is finishing. Otherwise the toast says whether the
        // device is offline or the call failed while a network was present.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = UtilCommon
                    .isNetworkAvailable(getApplicationContext());
            if (!isNetwork) {
                UtilCommon.showSToast(this, R.string.connect_server_failed);
            } else {
                UtilCommon.showSToast(this, R.string.error_msg_34);
            }
        }
    }
}
