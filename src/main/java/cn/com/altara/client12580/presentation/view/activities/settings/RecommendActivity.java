/*
 * Builds a list of up to 20 people and sends them an invitation through ActiveService. People are
 * added by typing a number or by picking them in PhonebookActivity, and the names show in a grid.
 * On creation it checks the login state and may open a login or binding screen for result 111;
 * cancelling that screen closes this one too. The selection travels to and from the picker through
 * InputValidator's stored list and request code 125801. A content observer on phone contacts is
 * registered in onCreate and unregistered in onDestroy, and showSendResult displays the send
 * outcome in a dialog.
 */
package cn.com.altara.client12580.presentation.view.activities.settings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.statistics.Analytics;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberRegistBindingActivity;
import cn.com.altara.client12580.presentation.view.common.KeyDismissListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendActivity extends BaseActivity {
	private EditText addEditText;
	private ImageButton addButton;
	private Button sendButton;
	private LinearLayout loggedInLayout;
	ProgressDialog sendingDialog;
	List<String> phoneNumbers = new ArrayList<String>();
	private Button addOneButton;
	GridView nameGrid;
	/**
	 * Backs nameAdapter; when this field gets a new list instance, a new adapter has to be built,
	 * as onActivityResult does.
	 */
	ArrayList<HashMap<String, String>> selectedContacts = new ArrayList<HashMap<String, String>>();
	/**
	 * Loaded once in onCreate and handed to PhonebookActivity through its static setter; also used
	 * to find a name for a typed number.
	 */
	ArrayList<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();
	SimpleAdapter nameAdapter;
	private ApiRequest pendingRequest;
	private TextView invitationText;
	private ContactObserver contactObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_recommend_layout);
		// Runs before the views exist; it only starts another activity for result, so the setup
		// below still completes.
		checkLoginState();
		contactObserver = new ContactObserver(this,new Handler());
		// Observes phone-number rows without descendants; onDestroy unregisters the same observer
		// instance.
		getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false, contactObserver);
		initViews();
		bindListeners();
		initSendingDialog();
		contacts = InputValidator.loadContacts(this, true);
		// Each grid cell shows the "name" value of one map in selectedContacts.
		nameAdapter = new SimpleAdapter(this, selectedContacts,
				R.layout.setting_recommend_list_item_layout,
				new String[] { "name" }, new int[] { R.id.name });
		nameGrid.setAdapter(nameAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			// A fresh list each time, holding the "phoneNum" of every selected contact in grid
			// order.
			phoneNumbers = new ArrayList<String>();
			for (int i = 0; i < selectedContacts.size(); i++) {
				phoneNumbers.add(selectedContacts.get(i).get("phoneNum"));
			}
			if (phoneNumbers.size() != 0) {
				String memberId = ThemeManager.getInstance().getString(this.getApplicationContext(), "member_memberid");
				// The dialog is not cancelable and is shown before the request starts;
				// SendResultCallback receives the outcome.
				sendingDialog.show();
				pendingRequest = ActiveService.sendInvitation(new SendResultCallback(this), memberId, phoneNumbers);
				// Hands the request to the base activity's request tracking.
				trackRequest(pendingRequest);
			} else {
				Toast.makeText(this.getApplicationContext(), getString(R.string.add_contact), Toast.LENGTH_SHORT).show();
			}
			// This analytics event is logged whether or not anything was sent.
			Analytics.onEvent("FOK", this.getClass().getName());
			break;

		case R.id.add:
			// Saved only when non-empty; PhonebookActivity then checks the contacts whose numbers
			// are in this list.
			if (selectedContacts.size() != 0) {
				InputValidator.saveSelectedContacts(selectedContacts);
			}
			// Must come before startActivityForResult, because PhonebookActivity reads the static
			// list in its onCreate.
			PhonebookActivity.setContacts(contacts);
			Intent intent = new Intent(this, PhonebookActivity.class);
			this.startActivityForResult(intent, 125801);
			break;

		case R.id.addone:
			// At exactly 20 selected contacts the add is refused with a toast.
			if (selectedContacts.size() == 20) {
				Toast.makeText(this, getString(R.string.max_of_people), Toast.LENGTH_SHORT).show();
			} else {
				String phoneNum = addEditText.getText().toString();
				// The name defaults to the typed number and is replaced by the name of the first
				// loaded contact whose number is an exact string match.
				String contactName = addEditText.getText().toString();
				HashMap<String, String> map = new HashMap<String, String>();
				if (InputValidator.isValidPhone(phoneNum, this.getApplicationContext())) {
					for (int i = 0; i < selectedContacts.size(); i++) {
						// containsValue checks every value of the map, name included, so a name
						// equal to the typed number also counts as a repeat and ends the click
						// early.
						if (selectedContacts.get(i).containsValue(phoneNum)) {
							Toast.makeText(this.getApplicationContext(), getString(R.string.num_repeat), Toast.LENGTH_SHORT).show();
							addEditText.setText("");
							return;
						}
					}
					for (int i = 0; i < contacts.size(); i++) {
						if (contacts.get(i).get("phoneNum").equals(phoneNum)) {
							contactName = contacts.get(i).get("name");
							break;
						}
					}
					map.put("name", contactName);
					map.put("phoneNum", addEditText.getText().toString());
					if (!selectedContacts.contains(map)) {
						selectedContacts.add(map);
						nameAdapter.notifyDataSetChanged();
						if (selectedContacts != null && selectedContacts.size() > 0) {
							// Opens the one-time prompt screen unless it has already been closed
							// once.
							showPromptIfNeeded();
						}
					}
					addEditText.setText("");
				} else {
					Toast.makeText(this, getString(R.string.num_must_num), Toast.LENGTH_SHORT).show();
					addEditText.setText("");
				}
			}
			break;

		default:
			break;
		}

	}

	

	/**
	 * Login state 0 shows a toast and opens MemberLoginActivity. State 3 opens
	 * MemberRegistBindingActivity. Both use request code 111 and the extra "intent_key_bind" = 1,
	 * and any other state does nothing.
	 */
	private void checkLoginState() {
		switch (InputValidator.getLoginState(this)) {
		case 0:
			Toast.makeText(this.getApplicationContext(), getString(R.string.my_recommend), Toast.LENGTH_LONG).show();
			Intent intenttm = new Intent(this, MemberLoginActivity.class);
			intenttm.putExtra("intent_key_bind",1);
			startActivityForResult(intenttm, 111);
			break;

		case 3:
			Intent intent = new Intent(this, MemberRegistBindingActivity.class);
			intent.putExtra("intent_key_bind",1);
			startActivityForResult(intent, 111);
			break;

		default:
			break;
		}
	}

	/**
	 * The flag is written true by RecommendPromptActivity in its onDestroy, so the prompt appears
	 * until it has been closed once.
	 */
	private void showPromptIfNeeded() {
		boolean show = ThemeManager.getInstance().getBoolean(this,
				"recommend_prompt_show", false);
		if (!show) {
			startActivity(new Intent(this, RecommendPromptActivity.class));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 125801) {
			// The picker's saved list replaces the selection, so a new adapter is bound to that
			// instance.
			selectedContacts = InputValidator.getSelectedContacts();
			nameAdapter = new SimpleAdapter(this, selectedContacts,
					R.layout.setting_recommend_list_item_layout,
					new String[] { "name" }, new int[] { R.id.name });
			nameGrid.setAdapter(nameAdapter);
			if (selectedContacts != null && selectedContacts.size() > 0) {
				showPromptIfNeeded();
			}
		} else if (requestCode == 111) {
			// After login or binding the stored "member_phone" may have changed, so the invitation
			// text is rebuilt.
			invitationText.setText(getString(R.string.invitation_send_message,ThemeManager.getInstance().getString(this, "member_phone")));
			// Cancelling login or binding also closes this screen.
			if(resultCode==RESULT_CANCELED){
				finish();
			}
		}
	}

	protected void initViews() {
		loggedInLayout = (LinearLayout) findViewById(R.id.havelogin);

		addButton = (ImageButton) findViewById(R.id.add);
		sendButton = (Button) findViewById(R.id.send);
		addEditText = (EditText) findViewById(R.id.addedit);
		addOneButton = (Button) findViewById(R.id.addone);
		nameGrid = (GridView) findViewById(R.id.namegrid);
		invitationText = (TextView) findViewById(R.id.sendmsg);
		// Filled from the stored phone at start and refreshed after request 111 returns.
		invitationText.setText(getString(R.string.invitation_send_message,ThemeManager.getInstance().getString(this, "member_phone")));
	}

	protected void bindListeners() {
		addButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		addOneButton.setOnClickListener(this);
		nameGrid.setOnItemClickListener(new GridItemClickListener(this));
	}

	private void initSendingDialog() {
		sendingDialog = new ProgressDialog(this);
		sendingDialog.setMessage(getString(R.string.recommend_sending));
		sendingDialog.setCancelable(false);
		// Key presses while sending go to KeyDismissListener, since the dialog itself cannot be
		// cancelled.
		sendingDialog.setOnKeyListener(new KeyDismissListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the in-memory selection list before the contact observer is unregistered.
		selectedContacts.removeAll(selectedContacts);
		getContentResolver().unregisterContentObserver(contactObserver);
	}

	/**
	 * Builds "success count, fail count" and then, on a new line, the failed numbers from buffer.
	 * With success 3, fail 1 and buffer "138…", both counts appear with their unit strings,
	 * followed by that number. The result is shown in a dialog with one positive button.
	 */
	public void showSendResult(int success, int fail, StringBuffer buffer) {
		String result = getString(R.string.which_successful) + success
				+ getString(R.string.an) + "," +

				getString(R.string.which_failer) + fail + getString(R.string.an)
				+ "\n" + getString(R.string.more_recommend_friend_fail_number)
				+ buffer;

		AlertDialog.Builder resultDialog = new AlertDialog.Builder(this);
		resultDialog.setIcon(0).setPositiveButton(getString(R.string.dialog_button_positive), new ResultDialogOkListener(this))
				.setMessage(result);
		resultDialog.create().show();

	}

}
