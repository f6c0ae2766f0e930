/*
 * Shows the train numbers that match a keyword passed in the "trainCode" intent extra. onCreate
 * sets up a spinner dialog and the list, then starts a TrainCodeLoader for the keyword. The loader
 * reports back through onCodesLoaded, showNoData or showLoadFailed, and each of these dismisses
 * the dialog. Results are appended to trainCodes, the same list the adapter reads, so notifying
 * the adapter redraws the rows. The retry button brings the list views back and runs the same
 * loader again.
 */
package cn.com.altara.client12580.presentation.view.trains;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.TrainStationDto;
import cn.com.altara.client12580.presentation.presenter.trains.TrainCodeLoader;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.TrainStationAdapter;

import java.util.ArrayList;

/**
 * 关键字查车次
 */
public class TrainCodeActivity extends BaseActivity
{

    private ListView codeListView;
    private TextView codeListTitle;
    private TextView codeDivider;

    private LinearLayout failLayout;
    private Button refreshButton;
    private LinearLayout noDataLayout;

    private ProgressDialog progressDialog;

    private TrainStationAdapter trainCodeAdapter;
    /**
     * Backing list shared with trainCodeAdapter. Results are added into it in place, so it must
     * keep the same instance after initViews hands it to the adapter.
     */
    ArrayList<TrainStationDto> trainCodes = new ArrayList<TrainStationDto>();

    private TrainCodeLoader trainCodeLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_train_code_list);

        // The dialog has to exist before initViews, which configures and shows it.
        progressDialog = new ProgressDialog(this);
        initViews();
        setListeners();

        Intent intent = getIntent();
        String keyword = intent.getStringExtra("trainCode");
        // If the extra is absent, keyword is null and string concatenation puts "null" in the
        // title.
        codeListTitle.setText("您输入的内容为“" + keyword + "”，查找到以下车次");

        // The loader starts only after initViews, so the spinner is already visible when loading
        // begins.
        trainCodeLoader = new TrainCodeLoader(this, keyword);
        trainCodeLoader.load();
    }


    public void onCodesLoaded()
    {
        progressDialog.dismiss();
        // addAll appends to the adapter's list, so entries already there are kept;
        // notifyDataSetChanged then makes the ListView re-read it.
        trainCodes.addAll(trainCodeLoader.getTrainList());
        trainCodeAdapter.notifyDataSetChanged();
    }


    public void showNoData()
    {
        progressDialog.dismiss();

        // Title, divider and list are hidden so that only the empty-state layout stays on screen.
        codeListTitle.setVisibility(View.GONE);
        codeDivider.setVisibility(View.GONE);
        codeListView.setVisibility(View.GONE);

        noDataLayout.setVisibility(View.VISIBLE);
    }


    public void showLoadFailed()
    {
        progressDialog.dismiss();

        codeListTitle.setVisibility(View.GONE);
        codeDivider.setVisibility(View.GONE);
        codeListView.setVisibility(View.GONE);

        failLayout.setVisibility(View.VISIBLE);
    }


    protected void initViews()
    {
        progressDialog.setMessage(getResources().getString(R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back-key cancellation goes to ProgressCancelListener; touches outside the dialog do not
        // cancel it.
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));

        // The dialog is shown before the views are looked up, so it already covers the screen
        // during the first load.
        progressDialog.show();

        codeListView = ((ListView) findViewById(R.id.train_code_list));
        codeListTitle = ((TextView) findViewById(R.id.train_code_list_title));
        codeDivider = ((TextView) findViewById(R.id.train_code_divide));

        failLayout = (LinearLayout) findViewById(R.id.train_fail_load);
        // The retry button is found inside the failure layout, not in the whole content view.
        refreshButton = (Button) failLayout.findViewById(R.id.refresh_btn);

        noDataLayout = (LinearLayout) findViewById(R.id.code_no_data);


        trainCodeAdapter = new TrainStationAdapter(this, trainCodes);
        codeListView.setAdapter(trainCodeAdapter);
        codeListView.setOnItemClickListener(new CodeItemClickListener(this));
    }


    protected void setListeners()
    {
        // The activity is its own click listener, and onClick dispatches on the view id.
        refreshButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.refresh_btn:
                // Reverses the hiding done by showLoadFailed before reloading; noDataLayout is
                // left as it is.
                codeListTitle.setVisibility(View.VISIBLE);
                codeDivider.setVisibility(View.VISIBLE);
                codeListView.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);

                progressDialog.show();
                trainCodeLoader.load();
                break;
            default:
                break;
        }
    }

}
