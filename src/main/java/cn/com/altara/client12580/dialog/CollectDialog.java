/*
 * Shows an AlertDialog with a custom layout holding a message and confirm and cancel text buttons,
 * built from the constructor arguments and wired up in onCreate. A caller may set an
 * OnDialogButtonClickListener. onClick forwards the tapped button to that listener and then
 * dismisses the dialog. The single flag hides the cancel option, and cancelble controls both
 * back-key and outside-touch cancelling.
 */
package cn.com.altara.client12580.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.R;

public class CollectDialog extends AlertDialog implements View.OnClickListener {

    private OnDialogButtonClickListener listener;
    TextView tvShowMessage, tvConfirmOption, tvCancelOption;
    private boolean single = false;
    private String msg;
    private boolean cancelble;

    /**
     * Only stores the arguments. The views are looked up and filled in onCreate, which runs on the
     * first show, so msg, single and cancel take effect then.
     */
    public CollectDialog(Context context, String msg, boolean single, boolean cancel) {
        super(context);
        this.msg = msg;
        this.single = single;
        this.cancelble = cancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_dialog_show);
        tvShowMessage = (TextView) findViewById(R.id.tv_show_message);
        tvConfirmOption = (TextView) findViewById(R.id.tv_confirm_option);
        tvCancelOption = (TextView) findViewById(R.id.tv_cancel_option);
        if (single) {
            tvCancelOption.setVisibility(View.GONE);
        }
        // A null msg keeps whatever text the layout defines for the message view.
        if (null != msg) {
            tvShowMessage.setText(msg);
        }
        setCancelable(cancelble);

        setCanceledOnTouchOutside(cancelble);

        tvConfirmOption.setOnClickListener(this);
        tvCancelOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_option:
                // The listener is optional. The callback runs first, and the dialog is dismissed
                // whether or not a listener is set.
                if (listener != null) {
                    listener.onOkButtonClick(this, v);
                }
                dismiss();
                break;
            case R.id.tv_cancel_option:
                if (listener != null) {
                    listener.onCancelButtonClick(this, v);
                }
                dismiss();
                break;
        }
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogButtonClickListener {
        void onOkButtonClick(Dialog dialog, View view);

        void onCancelButtonClick(Dialog dialog, View view);
    }

}
