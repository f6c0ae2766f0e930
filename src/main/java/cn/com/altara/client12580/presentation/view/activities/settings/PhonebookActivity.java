/*
 * Shows a checkable list of the contacts handed over through the static setContacts, so
 * setContacts must be called before the activity starts because onCreate reads that list's size.
 * Contacts whose phone number matches a stored selection from InputValidator start checked. A
 * right-hand letter index jumps by first letter, and an autocomplete box searches the "name
 * number" strings. ContactAdapter shares this activity's checked-state map, selection list and
 * handler, and the OK button saves the selection back through InputValidator and finishes.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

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
import cn.com.altara.client12580.presentation.view.adapter.ContactAdapter;
import cn.com.altara.client12580.presentation.view.adapter.SearchAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.LetterListView;
import cn.com.altara.client12580.presentation.view.common.SearchTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PhonebookActivity extends BaseActivity {
	AutoCompleteTextView nameSearch;// 搜索框
	private TextView noMsgView;
	TextView acronymText;
	private LetterListView letterListView;// 右侧索引
	private List<String> displayNames = new ArrayList<String>();// 搜索提示中显示的姓名和号码
	private List<String> sortKeys = new ArrayList<String>();
	private ArrayList<HashMap<String, String>> selectedContacts = new ArrayList<HashMap<String, String>>();
	/**
	 * Static, so it is set from another screen before launch and kept across instances;
	 * populateList reads it directly.
	 */
	static ArrayList<HashMap<String, String>> contacts = null;
	ListView contactListView;// 联系人列表
	ContactAdapter contactAdapter;
	private LinearLayout haveMsgLayout;
	boolean hasSelection;

	private int screenHeight;

	private Button okButton;

	/**
	 * Maps each list position to 0 (unchecked) or 1 (checked); the same instance goes to
	 * ContactAdapter, so both see the same states.
	 */
	private SparseIntArray checkedStates = new SparseIntArray();

	/**
	 * First letter of a sort key mapped to the index of the first contact with that letter. With
	 * sort keys "An", "Bo", "Bu" this holds A→0, B→1, because later matches are not stored.
	 */
	HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();// 字母的位置

	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	private Handler handler = new ContactsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_recommend_phone_list_layout);
		// The stored selection replaces the local empty list only when it is non-empty, so an
		// empty store leaves this activity with its own new list.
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
			InputValidator.saveSelectedContacts(selectedContacts);
			finish();
			break;
		default:
			break;
		}
	}

	protected void initViews() {
		acronymText = (TextView) findViewById(R.id.acromytxt);
		okButton = (Button) findViewById(R.id.ok);
		contactListView = (ListView) findViewById(R.id.contactlist);
		nameSearch = (AutoCompleteTextView) findViewById(R.id.seekname);
		haveMsgLayout = (LinearLayout) findViewById(R.id.have_msg);
		letterListView = (LetterListView) findViewById(R.id.MyLetterListView);
		noMsgView = (TextView) findViewById(R.id.no_msg);
		// Fills the name, sort-key and position tables before the index gets its letters;
		// populateList also makes the index visible when there are contacts.
		populateList();
		letterListView.setSource(new ArrayList<String>(Arrays.asList(letters)));

		// Reads the full display height in pixels into screenHeight.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
	}

	protected void bindListeners() {
		okButton.setOnClickListener(this);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterTouchListener(this));
	}

	private void setupSearch() {
		SearchAdapter adapter = new SearchAdapter<String>(
				this.getApplicationContext(),
				R.layout.contacts_search_list_item_layout, displayNames,
				sortKeys);
		nameSearch.setAdapter(adapter);
		nameSearch.setThreshold(1);
		nameSearch.setOnTouchListener(new SearchTouchListener(this));
		nameSearch.setOnItemClickListener(new SearchItemClickListener(this));
	}

	private void populateList() {
		// With no contacts, only the empty-message view is shown, and neither the list adapter nor
		// the search box is set up.
		if (contacts.size() == 0) {
			noMsgView.setVisibility(View.VISIBLE);
			haveMsgLayout.setVisibility(View.GONE);
		} else {
			noMsgView.setVisibility(View.GONE);
			haveMsgLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < contacts.size(); i++) {
				// Each display entry joins name and number with two spaces. It sits at the same
				// index as its sort key, and SearchAdapter receives both lists in that order.
				displayNames.add(contacts.get(i).get("name") + "  "
						+ contacts.get(i).get("phoneNum"));
				sortKeys.add(contacts.get(i).get("sortKey"));
				if (letterPositions.get(InputValidator
						.getFirstLetter(sortKeys.get(i))) == null) {
					letterPositions.put(
							InputValidator.getFirstLetter(sortKeys.get(i)), i);
				}

				// Every position starts unchecked and becomes 1 if any stored contact has an equal
				// phone string; a duplicate match sets 1 again with no other effect.
				checkedStates.put(i, 0);
				if (selectedContacts.size() != 0) {
					for (int j = 0; j < selectedContacts.size(); j++) {
						if (selectedContacts.get(j).get("phoneNum").toString()
								.equals(contacts.get(i).get("phoneNum").toString())) {
							checkedStates.put(i, 1);

						}
					}
				}
			}

			// The adapter receives the handler and the selected-contacts list, so changes it makes
			// land in the list that onClick saves.
			contactAdapter = new ContactAdapter(this, contacts, checkedStates,
					sortKeys, handler, selectedContacts);
			contactListView.setAdapter(contactAdapter);
			contactListView.setDivider(null);
			setupSearch();
			letterListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must run before PhonebookActivity is launched; RecommendActivity calls it just before
	 * starting this screen.
	 */
	public static void setContacts(ArrayList<HashMap<String, String>> contacts) {
		PhonebookActivity.contacts = contacts;

	}

}
