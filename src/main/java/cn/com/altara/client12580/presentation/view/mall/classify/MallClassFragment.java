/*
 * Loads the shop classes for the city stored in preferences and shows them in a picker popup.
 * onStart reads the stored city data and calls loadClasses when its second "@"-separated part
 * differs from cityId. loadClasses cancels any unfinished request, empties the class list and
 * starts a new request with a ClassRequestCallback. setupList builds the popup over the list,
 * selects the first entry, puts the popup in the content layout and hides the dialog. showFailure
 * hides the dialog and shows the failure layout with its refresh button.
 */
package cn.com.altara.client12580.presentation.view.mall.classify;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestState;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.model.dto.mall.MallClass;
import cn.com.altara.client12580.presentation.view.mall.home.BaseFragment;
import cn.com.altara.client12580.presentation.view.widgets.PickerListener;
import cn.com.altara.client12580.presentation.view.widgets.PickerPopup;

import java.util.ArrayList;
import java.util.List;

public class MallClassFragment extends BaseFragment {

	private LinearLayout contentLayout;
	private LinearLayout failureLayout;
	
	private Button refreshButton;

	PickerPopup classMenu;
	private MallClassAdapter classAdapter;
	/**
	 * loadClasses empties this list before each request, and setupList builds its adapter over it.
	 */
	List<MallClass> classes = new ArrayList<MallClass>();
	int selectedIndex = 0;
	private ProgressDialog progressDialog;
	private String cityId = "";


	/**
	 * Static, so every instance of this fragment shares the latest request and can cancel it.
	 */
	public static RequestTask currentRequest;
	private Context appContext;


	PickerListener itemListener = new ClassPickerListener(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mall_class_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		appContext=this.getActivity().getApplicationContext();

		contentLayout = (LinearLayout) getView().findViewById(R.id.mall_class_linearlayout);
		failureLayout = (LinearLayout) getView().findViewById(R.id.failure_layout);
		
		refreshButton=(Button)failureLayout.findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancels the last request and loads again; loadClasses itself only cancels
				// requests that have not finished.
				currentRequest.cancel(true);
				loadClasses();
			}
		});

	}

	final void loadClasses() {
		showProgressDialog();

		failureLayout.setVisibility(View.GONE);

		if (currentRequest != null
				&& currentRequest.getStatus() != RequestState.FINISHED) {
			currentRequest.cancel(true);
		}

		// The list is cleared in place when it exists, so the same list object is kept across
		// loads.
		if (classes == null) {
			classes = new ArrayList<MallClass>();
		} else {
			classes.clear();
		}

		currentRequest = RequestFactory.requestMallClass(new ClassRequestCallback(this), cityId, "mall_shop_class");
	}
	
	/**
	 * classes must not be empty, because entry 0 is marked selected. Each call makes a new popup
	 * and adapter.
	 */
	final void setupList() {

		classMenu = new PickerPopup(getActivity(), itemListener);
		classMenu.init();

		classAdapter = new MallClassAdapter(this.getActivity(), classMenu, classes, 0);
		classMenu.setAdapter(classAdapter);
		classMenu.setPopupListener(new ClassPopupListener(this));
		
		selectedIndex=0;
		classes.get(selectedIndex).setSelected(true);
		classMenu.setSelection(selectedIndex);
		classMenu.refresh();

		// Clearing first means a reload replaces the old popup instead of adding a second one.
		contentLayout.removeAllViews();
		contentLayout.addView(classMenu.getView());
		hideProgressDialog();
	}
	
	final void showFailure(){
		hideProgressDialog();
		failureLayout.setVisibility(View.VISIBLE);
	}
	
	private void showProgressDialog() {
		// Dismisses any dialog still showing, so only one is on screen at a time.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(this.getActivity());
		progressDialog.setMessage(getString(R.string.is_retrieving_data));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Neither the back key nor a touch outside can cancel the dialog, so the cancel listener
		// runs only when cancel() is called in code.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				currentRequest.cancel(true);
			}
		});
		progressDialog.show();
	}


	/**
	 * progressDialog must already exist, so showProgressDialog has to run first.
	 */
	final void hideProgressDialog() {
		progressDialog.dismiss();
	}


	@Override
	public void onStart() {
		
		// The stored value must contain at least two "@"-separated parts. For "a@b", cityId
		// becomes "b" and the classes are loaded for it.
		String data=AppPreferences.getInstance().getString(this.getActivity(),"mall_city_data");
		String[] cityData=data.split("@");
		if(cityId.equals("")||!cityId.equals(cityData[1])){
			cityId=cityData[1];
			loadClasses();
		}			
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	};

	@Override
	public void onDetach() {
		super.onDetach();
	};
}
