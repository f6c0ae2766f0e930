/*
 * Shows the header of a community message detail as a RecyclerView row: title, publisher label,
 * type name, time, an HTML body in a WebView, like and comment counts, and like and favourite
 * controls. The constructor binds the views and sets up the WebView, and bindView fills them from
 * a ResponseCommunityMessageDetailVo and wires click listeners to likeArticle, favourite or
 * unFavourite. Each of those three passes checkLogin first, disables its control, sends one
 * request through the holder's HttpPresenter, and re-enables the control when the request succeeds
 * or fails. Network images stay blocked until the first page finishes loading.
 */
package cn.com.dravevio.service.service.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecycleViewAdapter;
import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.MyRecyclerViewHolder;
import cn.com.dravevio.service.home.model.vo.InputFavouriteVo;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.InputLikeArticleVo;
import cn.com.dravevio.service.service.model.vo.ResponseCommunityMessageDetailVo;
import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.LogUtil;

public class MessageDetailViewHolder extends MyRecyclerViewHolder {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvPublisher)
    TextView tvPublisher;
    @Bind(R.id.tvPublishTime)
    TextView tvPublishTime;
    @Bind(R.id.tvNoticeType)
    TextView tvNoticeType;
    @Bind(R.id.webviewContent)
    WebView webView;
    @Bind(R.id.tvComments)
    TextView tvComments;
    @Bind(R.id.tvSupport)
    TextView tvSupport;
    @Bind(R.id.llSupport)
    LinearLayout llSupport;
    @Bind(R.id.tvCollect)
    TextView tvCollect;
    @Bind(R.id.llCollect)
    LinearLayout llCollect;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    /**
     * Used only by likeArticle, to ask the list to rebind this row once a like succeeds.
     */
    private BaseRecycleViewAdapter adapter;

    /**
     * One presenter per holder, shared by the like, favourite and unfavourite requests.
     */
    HttpPresenter httpPresenter;

    @SuppressLint("SetJavaScriptEnabled")
    public MessageDetailViewHolder(BaseRecycleViewAdapter adapter, Context context, View itemView) {
        super(context, itemView);
        // Binding has to come before the WebView setup below, because webView stays null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        httpPresenter = new HttpPresenter();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(
                WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 图片在页面加载完成后再加载
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("GBK");
    }

    /**
     * Inflating with attachToRoot false lets the parent supply layout params while leaving it to
     * the RecyclerView to add the row.
     */
    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_message_detail_top,
                parent, false);
        return view;
    }

    @Override
    public void bindView(BaseRecyclerModel baseModel, final int position) {
        // The cast assumes the adapter only hands this holder detail models; any other model type
        // throws ClassCastException.
        final ResponseCommunityMessageDetailVo model = (ResponseCommunityMessageDetailVo)baseModel;
        tvTitle.setText(model.title);
        setContent(model.content);
        // The publisher label depends on the pair of cType and type: for cType 1, types 0 and 1
        // give the first label and 4 and 5 the second; for cType 2 or 3, type 1 gives the first
        // and type 2 the second. For example cType 2 with type 2 shows the second label, and any
        // other pair sets no text, so the view keeps what it held before.
        if(1 == model.cType){
            if(model.type == 0){
                LogUtil.d("dev","居委会");
                tvPublisher.setText("居委会");
            }else if(1 == model.type){
                tvPublisher.setText("居委会");
            }else if(4 == model.type){
                tvPublisher.setText("物业");
            }else if(5 == model.type){
                tvPublisher.setText("物业");
            }
        }else if(model.cType == 2){
            if(1 == model.type){
                tvPublisher.setText("居委会");
            }else if(2 == model.type){
                tvPublisher.setText("物业");
            }
        }else if(model.cType == 3){
            if(1 == model.type){
                tvPublisher.setText("居委会");
            }else if(2 == model.type){
                tvPublisher.setText("物业");
            }
        }
        tvNoticeType.setText(model.tname);
        tvPublishTime.setText(Util.formatDateString(model.createTime));
        // Only "0" hides the like area here; the later canLike check in this method overrides this
        // result.
        if("0".equals(model.canLike)){
            llSupport.setVisibility(View.INVISIBLE);
        }else{
            llSupport.setVisibility(View.VISIBLE);
        }
        tvSupport.setText(String.valueOf(model.likeNum));
        tvComments.setText(String.valueOf(model.commNum));
        // INVISIBLE rather than GONE keeps the space, so the row layout does not shift when
        // commenting is off.
        llComment.setVisibility("1".equals(model.canComm) ? View.VISIBLE : View.INVISIBLE);
        if(model.likeType == true ){
            tvSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_zan_down, 0, 0, 0);
        }else{
            tvSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_zan, 0, 0, 0);
        }
        if(model.favouritedType == true ){
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_shoucang_down, 0, 0, 0);
        }else{
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_shoucang, 0, 0, 0);
        }
        // The listener reads favouritedType at click time, so after a successful favourite the
        // next tap on the same model calls unFavourite.
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.favouritedType == true) {
                    unFavourite(model,position);
                }else{
                    favourite(model,position);
                }
            }
        });
        // This check wins over the earlier one: only "1" shows the like area, so canLike "2" or
        // null ends up hidden although the earlier check made it visible.
        llSupport.setVisibility("1".equals(model.canLike) ? View.VISIBLE : View.INVISIBLE);
        llSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeArticle(model,position);
            }
        });
    }
    /**
     * Wraps the HTML fragment in a full page whose viewport and styles scale images and tables to
     * the screen width; a null content is appended as the text "null".
     */
    private void setContent(String content){
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><title></title></head>");
        sb.append("<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>");
        sb.append("<style>img{max-width: 100%;height: auto;width: auto;}  </style>");
        sb.append("<style>table{width: 100% !important;height: auto;}  </style>");
        sb.append("<body>");
        sb.append("<div　style='width=100%'>");
        try {
            sb.append(content);
            sb.append("</div>");
            sb.append("</body></html>");
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html",
                    "utf-8", null);
            // The client is attached after loading starts and is replaced on every bind; returning
            // true after loadUrl keeps link taps inside this WebView.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // html加载完成之后，开始加载图片
                    webView.getSettings().setBlockNetworkImage(false);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
            webView.setPersistentDrawingCache(WebView.PERSISTENT_SCROLLING_CACHE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * An already liked model only gets a toast; otherwise the like area is disabled until the
     * request returns, which stops a second tap from sending a duplicate request.
     */
    public void likeArticle(final ResponseCommunityMessageDetailVo model, final int position){
        if(checkLogin()){
            if(model.likeType){
                Util.showToast(context,"已点过赞");
            }else{
                llSupport.setEnabled(false);
                InputLikeArticleVo vo = new InputLikeArticleVo();
                vo.setId(model.id);
                vo.setType(1);
                vo.setLikeType(1);
                // The first argument is a method code passed to the presenter; favourite and
                // unFavourite use 2 and 3.
                httpPresenter.request(4, "article/like", vo, new HttpTaskListener() {
                    @Override
                    public void onSuccess(int method, Object data) {
                        llSupport.setEnabled(true);
                        // The new count comes from the shown text, not from the model: a shown
                        // "12" becomes 13. This relies on the text still being the decimal number
                        // bindView set.
                        String sLikeNum = tvSupport.getText().toString();
                        int iLikeNum = Integer.valueOf(sLikeNum);
                        model.likeNum = iLikeNum+1;
                        model.likeType = true;
                        // Rebinding the row redraws it from the updated model; the direct text and
                        // icon updates that follow cover this holder in the meantime.
                        adapter.notifyItemChanged(position);
                        tvSupport.setText(String.valueOf(model.likeNum));
                        if (model.likeType == false) {
                            tvSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_zan, 0, 0, 0);
                        }else{
                            tvSupport.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_zan_down, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onException(int method) {
                        llSupport.setEnabled(true);
                    }
                });
            }
        }
    }
    /**
     * Sends a favourite request with type "1" for this model's id; on success only the model flag
     * and the collect icon change, and the adapter is not notified.
     */
    public void favourite(final ResponseCommunityMessageDetailVo model, final int position){
        if(checkLogin()){
            llCollect.setEnabled(false);
            InputFavouriteVo vo = new InputFavouriteVo();
            vo.setId(model.id);
            vo.setType("1");
            httpPresenter.request(2, "favourite/favourite", vo, new HttpTaskListener() {
                @Override
                public void onSuccess(int method, Object data) {
                    llCollect.setEnabled(true);
                    model.favouritedType = true;
                    if (model.favouritedType == false) {
                        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_shoucang, 0, 0, 0);
                    }else{
                        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_shoucang_down, 0, 0, 0);
                    }
                }

                @Override
                public void onException(int method) {
                    llCollect.setEnabled(true);
                }
            });
        }
    }
    /**
     * Mirrors favourite with method code 3 and the unfavourite path, clearing the flag and
     * restoring the unfilled icon on success.
     */
    public void unFavourite(final ResponseCommunityMessageDetailVo model, final int position){
        if(checkLogin()){
            llCollect.setEnabled(false);
            InputFavouriteVo vo = new InputFavouriteVo();
            vo.setId(model.id);
            vo.setType("1");
            httpPresenter.request(3, "favourite/unfavourite", vo, new HttpTaskListener() {
                @Override
                public void onSuccess(int method, Object data) {
                    llCollect.setEnabled(true);
                    model.favouritedType = false;
                    if (model.favouritedType == false) {
                        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_shoucang, 0, 0, 0);
                    }else{
                        tvCollect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_shoucang_down, 0, 0, 0);
                    }
                }

                @Override
                public void onException(int method) {
                    llCollect.setEnabled(true);
                }
            });
        }
    }
    /**
     * Reads the static AccountInfo.isLogon flag; when it is false this opens LoginActivity from
     * the holder's context and returns false, so the calling action is dropped, not retried after
     * login.
     */
    private boolean checkLogin(){
        if(!AccountInfo.isLogon){
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }
}
