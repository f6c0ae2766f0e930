/*
 * Full-width custom dialog with two families of layout. The mode constructor uses mode 1 for the
 * two-button account layout with its own texts, mode 2 for the same layout with a prompt title and
 * a give-up message, and mode 3 for the same layout showing only the second button pair; any other
 * mode sets no content view. The string and resource-id constructors show a single message with
 * one OK button. The listener fields are still null while a constructor runs, so the buttons first
 * get defListener, and setOnclickListener replaces it afterwards.
 */
package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.R;

public class NormalDialog extends Dialog {

    private String content;
    private Button btnYes;
    private Button btnNo;
    private TextView tvContent;
    private Button btnOk;
    private View.OnClickListener cancelListener = null;
    private View.OnClickListener confirmListener = null;
    private TextView title;
    private TextView aContent;
    private Button btnContinue;
    private Button btnRefuse;

    /**
     * The default action only dismisses the dialog.
     */
    private View.OnClickListener defListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NormalDialog.this.dismiss();
        }
    };

    public NormalDialog(int mode,Context context) {
        super(context, R.style.CustomProgressDialog);
        if (mode == 1){
            init();
        }else if(mode==2){
            initLoginUINext();
        }else if (mode==3){
            initModiyUI();
        }

    }

    /**
     * content here is a string resource id, resolved once through the context.
     */
    public NormalDialog(Context context, int content) {

        super(context, R.style.CustomProgressDialog);
        this.content = context.getString(content);
        initUI();
    }

    public NormalDialog(Context context, String content) {
        super(context, R.style.CustomProgressDialog);
        this.content = content;
        initUI();

    }

    /**
     * Null arguments are ignored and the earlier listener is kept. Every button present in the
     * current layout is rewired here, replacing what init or initUI attached.
     */
    public void setOnclickListener(View.OnClickListener cancelListener,
                                   View.OnClickListener confirmListener) {

        if (cancelListener != null) {
            this.cancelListener = cancelListener;

            if(null != btnRefuse){
                btnRefuse.setOnClickListener(cancelListener);
            }
            if(null != btnNo){
                btnNo.setOnClickListener(cancelListener);
            }
        }

        if (confirmListener != null) {
            this.confirmListener = confirmListener;
            if(null != btnContinue){
                btnContinue.setOnClickListener(confirmListener);
            }
            if(null != btnOk){
                btnOk.setOnClickListener(confirmListener);
            }
        }
    }


    /**
     * The dialog width is set to the full display width; the height is left to the style.
     */
    private void initUI() {
        setContentView(R.layout.normal_notice_dialog);
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);

        tvContent = (TextView) findViewById(R.id.dlg_content);
        btnOk = (Button) findViewById(R.id.btn_ok);
        tvContent.setText(content);

        // Inside the constructors confirmListener is still null, so this wires the dismissing
        // default; a later setOnclickListener call replaces it.
        if(confirmListener != null){
            btnOk.setOnClickListener(confirmListener);
        } else {
            btnOk.setOnClickListener(defListener);
        }
    }


    /**
     * The account layout holds two button pairs; btnOk and btnNo here point to the modify pair, so
     * setOnclickListener wires that pair as well as continue and refuse.
     */
    private void init() {
        setContentView(R.layout.account_up_dialog);
        // A touch outside does not close this layout; only this setting is changed, so how the
        // back key behaves is not set here.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        title = (TextView)findViewById(R.id.title);
        aContent = (TextView) findViewById(R.id.dlg_content);
        btnContinue = (Button) findViewById(R.id.btn_continue);
        btnRefuse = (Button) findViewById(R.id.btn_refuse);
        btnOk = (Button)findViewById(R.id.modify_btn_continue);
        btnNo = (Button)findViewById(R.id.mofify_btn_refuse);

        if (confirmListener != null) {
            System.out.println("confirmListener!=null");
            btnOk.setOnClickListener(confirmListener);
            btnContinue.setOnClickListener(confirmListener);
        } else {
            System.out.println("confirmListener==null");
            btnOk.setOnClickListener(defListener);
            btnContinue.setOnClickListener(defListener);
        }

        if (cancelListener != null) {
            System.out.println("cancelListener!=null");
            btnNo.setOnClickListener(cancelListener);
            btnRefuse.setOnClickListener(cancelListener);
        } else {
            System.out.println("confirmListener==null");
            btnNo.setOnClickListener(defListener);
            btnRefuse.setOnClickListener(defListener);
        }

    }
    /**
     * Mode 2 reuses the account layout and its default wiring, then replaces the title and
     * message.
     */
    private void initLoginUINext(){
        init();
        title.setText(R.string.prompt);
        aContent.setText(R.string.give_up);
    }

    /**
     * Mode 3 hides the continue/refuse pair and shows the modify pair, so only btnOk and btnNo can
     * be pressed.
     */
    private void initModiyUI(){
        init();
        title.setText(R.string.prompt);
        aContent.setText(R.string.modify_pwd_content);
        btnContinue.setVisibility(View.GONE);
        btnRefuse.setVisibility(View.GONE);
        btnNo.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.VISIBLE);
    }
}
