/*
 * Lets the user tick contacts from a list that the calling screen hands over through the static
 * setContacts cache before starting this activity. onCreate seeds the picked list from
 * InputValidator's shared selection when that is non-empty. initViews then runs loadContacts,
 * which builds the name and sort-key lists, records the first row of each index letter, and marks
 * already-picked rows in selectedStates. ContactAdapter and the search box get those collections.
 * The OK button writes the picked list back to InputValidator and finishes, which is where
 * MyRecommendActivity reads it from in onActivityResult.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.ContactAdapter;
import cn.com.altara.client12580.presentation.view.adapter.SearchAdapter;
import cn.com.altara.client12580.presentation.view.common.SearchTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MyPhonebookActivity extends BaseActivity {
	AutoCompleteTextView seekNameInput;
	private LinearLayout haveMsgLayout;
	private MyLetterListView letterListView;
	private TextView noMsgView;
	private int screenHeight;

	/**
	 * List handed to ContactAdapter and published on OK. When InputValidator already holds a
	 * non-empty selection, onCreate replaces this fresh list with the object it returns.
	 */
	private ArrayList<HashMap<String, String>> selectedContacts = new ArrayList<HashMap<String, String>>();
	private List<String> contactNames = new ArrayList<String>();
	private List<String> sortKeys = new ArrayList<String>();
	/**
	 * Row index to 1 when that contact's phone number is among selectedContacts, otherwise 0;
	 * filled by loadContacts.
	 */
	private SparseIntArray selectedStates = new SparseIntArray();

	/**
	 * Index letter to the first row position that has it. Example: rows whose sort keys give the
	 * letters A, A, B map A to 0 and B to 2, because a letter already present is never
	 * overwritten.
	 */
	HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	ListView contactListView;
	ContactAdapter contactAdapter;
	/**
	 * Static, so it outlives any one instance; the caller fills it through setContacts, and
	 * loadContacts reads it during onCreate.
	 */
	static ArrayList<HashMap<String, String>> contactsCache = null;

	private String[] letters = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "" };
	TextView acronymView;
	private Button okButton;
	boolean hasChanged;
    private Handler handler=new PhonebookHandler(this);
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_phone_list);
		// An empty shared selection leaves the activity's own empty list in place instead of
		// adopting it.
		if (InputValidator.getSelectedContacts().size() != 0) {
			selectedContacts = InputValidator.getSelectedContacts();
		}
		initViews();
		bindListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			// Publishes the selection before finishing, so the caller can read it once this screen
			// returns.
			InputValidator.setSelectedContacts(selectedContacts);
			finish();
			break;
		default:
			break;
		}
	}

	protected void initViews() {
		acronymView = (TextView) findViewById(R.id.acromytxt);
		okButton = (Button) findViewById(R.id.ok);
		contactListView = (ListView) findViewById(R.id.contactlist);
		seekNameInput = (AutoCompleteTextView) findViewById(R.id.seekname);
		haveMsgLayout = (LinearLayout) findViewById(R.id.have_msg);
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);
		noMsgView = (TextView) findViewById(R.id.no_msg);

		// Must run after the findViewById calls above, because loadContacts toggles noMsgView,
		// haveMsgLayout and letterListView.
		loadContacts();

		letterListView.setSource(new ArrayList<String>(Arrays.asList(letters)));

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
	}

	protected void bindListeners() {
		okButton.setOnClickListener(this);
		letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
	}

	private void setupSearch() {
		SearchAdapter<String> adapter = new SearchAdapter<String>(getApplicationContext(), R.layout.my_search_name_item, contactNames,sortKeys);
		seekNameInput.setAdapter(adapter);
		// A threshold of 1 makes suggestions appear after the first typed character; the adapter
		// filters using both names and sort keys.
		seekNameInput.setThreshold(1);
		
		seekNameInput.setOnTouchListener(new SearchTouchListener(this));
		seekNameInput.setOnItemClickListener(new SearchItemClickListener(this));
	}

	private void loadContacts() {
		// With no contacts only the no-message view is shown, and no adapter or search box is set
		// up.
		if (contactsCache.size() == 0) {
			noMsgView.setVisibility(View.VISIBLE);
			haveMsgLayout.setVisibility(View.GONE);
		} else {
			noMsgView.setVisibility(View.GONE);
			haveMsgLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < contactsCache.size(); i++) {
				contactNames.add(contactsCache.get(i).get("name"));
				sortKeys.add(contactsCache.get(i).get("sortKey"));
				// remember the first position of each index letter
				if (letterPositions.get(InputValidator.getSortLetter(sortKeys.get(i))) == null) {
					letterPositions.put(InputValidator.getSortLetter(sortKeys.get(i)), i);
				}
				// Each row starts at 0 and flips to 1 when any picked entry has the same phone
				// number. Matching is by number only, so two cache rows sharing a number are both
				// marked. Each row is compared with every picked entry.
				selectedStates.put(i, 0);
				if (selectedContacts.size() != 0) {
					for (int j = 0; j < selectedContacts.size(); j++) {
						if (selectedContacts.get(j).get("phoneNum").toString()
								.equals(contactsCache.get(i).get("phoneNum").toString())) {
							selectedStates.put(i, 1);
						}
					}
				}
			}
			contactAdapter = new ContactAdapter(this, contactsCache,	selectedStates, sortKeys, handler, selectedContacts);
			contactListView.setAdapter(contactAdapter);
			contactListView.setDivider(null);
			// Search is wired only here, after the name and sort-key lists are complete.
			setupSearch();
			letterListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must be called before MyPhonebookActivity starts, since loadContacts reads this field during
	 * onCreate.
	 */
	public static void setContacts(ArrayList<HashMap<String, String>> contactHashMaps) {
		contactsCache = contactHashMaps;
	}	
}
