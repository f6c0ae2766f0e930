/*
 * Contact picker that shows a loading dialog, starts a background thread for the contacts, and
 * fills a list, a letter index bar and a search box once loadContacts runs. loadContacts reads the
 * static contactList, so it must be filled first. It copies each entry's name and sortKey into
 * parallel lists for the adapters and records the first row of each initial letter so the bar can
 * jump there. With no contacts it shows only the no-message view.
 */
package cn.com.altara.client12580.presentation.view.flight;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.ContactAdapter;
import cn.com.altara.client12580.presentation.view.adapter.ContactSearchAdapter;
import cn.com.altara.client12580.presentation.view.myloginmember.MyLetterListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FlightContactActivity extends BaseActivity {

	private List<String> sortKeys = new ArrayList<String>();
	private List<String> names = new ArrayList<String>();
	private LinearLayout contentLayout;
	private MyLetterListView letterListView;
	private TextView noMsgView;
	private ContactAdapter contactAdapter = new ContactAdapter();
	/**
	 * Static and shared by every instance; loadContacts dereferences it, so it must be non-null by
	 * then.
	 */
	static ArrayList<HashMap<String, String>> contactList = null;
	TextView acronymText;
	ListView contactListView;
	AutoCompleteTextView searchInput;
	ProgressDialog loadingDialog;

	/**
	 * Maps an initial letter to the index of its first row in contactList; later rows with the
	 * same letter are not stored.
	 */
	HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	private String[] letters = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "" };

	Handler handler = new ContactHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_contact_list);
		this.showLoadingDialog();
		this.initViews();
		this.bindListeners();

		/** 开启线程，获取联系人列表 */
		new ContactLoaderThread(this).start();

	}

	protected void initViews() {
		this.acronymText = (TextView) findViewById(R.id.acromytxt);
		this.contactListView = (ListView) findViewById(R.id.contactlist);
		this.searchInput = (AutoCompleteTextView) findViewById(R.id.seekname);
		this.contentLayout = (LinearLayout) this.findViewById(R.id.have_msg);
		this.letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);
		this.letterListView.setSource(new ArrayList<String>(Arrays.asList(this.letters)));
		this.noMsgView = (TextView) findViewById(R.id.no_msg);
	}

	protected void bindListeners() {
		this.letterListView.setOnTouchingLetterChangedListener(new LetterChangeListener(this));
		this.contactListView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	/**
	 * 初始化搜索框功能
	 */
	private void initSearch() {
		ContactSearchAdapter t9Adapter = new ContactSearchAdapter(this.getApplicationContext(), R.layout.my_search_name_item, this.names, this.sortKeys);
		this.searchInput.setAdapter(t9Adapter);
		// Threshold 1 makes suggestions appear after a single typed character.
		this.searchInput.setThreshold(1);
		this.searchInput.setOnTouchListener(new SearchTouchListener(this));
		this.searchInput.setOnItemClickListener(new SearchItemClickListener(this));
	}

	/**
	 * 加载联系人列表和检索列表资源
	 */
	final void loadContacts() {
		if (FlightContactActivity.contactList.size() == 0) {
			this.noMsgView.setVisibility(View.VISIBLE);
			this.contentLayout.setVisibility(View.GONE);
		} else {

			this.noMsgView.setVisibility(View.GONE);
			this.contentLayout.setVisibility(View.VISIBLE);
			// names and sortKeys grow in step, so index i in both refers to row i of contactList,
			// and letterPositions stores those row indexes.
			for (int i = 0; i < FlightContactActivity.contactList.size(); i++) {
				this.names.add(FlightContactActivity.contactList.get(i).get("name"));
				this.sortKeys.add(FlightContactActivity.contactList.get(i).get("sortKey"));
				// If getAlpha yields A, A, B for rows 0 to 2, the map ends up holding A→0 and B→2.
				if (this.letterPositions.get(InputValidator.getAlpha(this.sortKeys.get(i))) == null) {
					this.letterPositions.put(InputValidator.getAlpha(this.sortKeys.get(i)), i);
				}
			}
			this.contactAdapter = new ContactAdapter(FlightContactActivity.this,
					FlightContactActivity.contactList, this.sortKeys);

			this.contactListView.setAdapter(this.contactAdapter);
			/** 去掉 ListView 的分割线 */
			this.contactListView.setDivider(null);

			// Set up only after names and sortKeys are filled, because the search adapter is given
			// those lists.
			this.initSearch();

			// The letter bar becomes visible only when there is at least one contact.
			this.letterListView.setVisibility(View.VISIBLE);
		}
	}

	/** 正在加载的对话框 */
	private void showLoadingDialog() {
		this.loadingDialog = new ProgressDialog(this);
		// Not cancelable, so back and outside taps cannot dismiss it; the key listener is attached
		// after show.
		this.loadingDialog.setCancelable(false);
		this.loadingDialog.setMessage(this.getString(R.string.LOADINGDATA));
		this.loadingDialog.show();
		this.loadingDialog.setOnKeyListener(new LoadingKeyListener(this));
	}
}
