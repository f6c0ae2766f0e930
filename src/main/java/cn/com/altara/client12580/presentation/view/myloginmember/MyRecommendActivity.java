/*
 * Gathers up to 20 people to invite and sends all their numbers in one invite request. onCreate
 * first checks the login state, which may start a login or binding screen; a cancelled result
 * there closes this screen. It then registers an observer on phone contacts, loads and sorts the
 * device contacts, and shows the chosen entries in a grid through a SimpleAdapter on the "name"
 * key. Entries arrive either typed one at a time, or picked in MyPhonebookActivity, which receives
 * the device contacts by its static setter and returns its picks through InputValidator. Send
 * collects every entry's number and queues the request with the stored member id.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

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
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.presentation.application.AppContainer;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.settings.RecommendPromptActivity;
import cn.com.altara.client12580.presentation.view.common.ProgressKeyListener;
import cn.com.altara.client12580.util.AppPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyRecommendActivity extends BaseActivity{
private LinearLayout  haveLoginLayout;
private ImageButton addButton;
private Button sendButton,addOneButton;
private EditText phoneInput;
GridView nameGrid;
SimpleAdapter nameAdapter;
ProgressDialog progressDialog;
private ContactObserver contactObserver;
private TextView inviteMsgView;
/**
 * Entries are maps with "name" and "phoneNum". The grid adapter is bound to this list object, so
 * replacing the list needs a new adapter, as onActivityResult does.
 */
ArrayList<HashMap<String, String>> recommendedContacts = new ArrayList<HashMap<String, String>>();
List<String> selectedPhones = new ArrayList<String>();
ArrayList<HashMap<String,String>> phoneContacts=new ArrayList<HashMap<String,String>>();
private RequestTask inviteRequest;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.my_recommend);
checkLoginState();
contactObserver = new ContactObserver(this, new Handler());
// Unregistered in onDestroy; false means only the phone URI itself is watched, not URIs below it.
this.getContentResolver().registerContentObserver(
		ContactsContract.CommonDataKinds.Phone.CONTENT_URI, false,
		contactObserver);
	initViews();	
	bindListeners();
	initProgressDialog();

	phoneContacts = InputValidator.getPhoneContacts(this);
	// Sorted here, once, before the list is ever handed to MyPhonebookActivity.
	Collections.sort(phoneContacts, new RecommendComparator(this));
	
	nameAdapter = new SimpleAdapter(
	this, recommendedContacts,R.layout.my_name_item, 
	new String[]{	"name"}, 
	new int[]{R.id.name});
	nameGrid.setAdapter(nameAdapter);

}
@Override
public void onClick(View v) {
	switch(v.getId()){
	case R.id.send:
		// Rebuilt on each press, so numbers from an earlier send never carry over.
		selectedPhones = new ArrayList<String>();
		for(int i=0;i<recommendedContacts.size();i++){
			selectedPhones.add(recommendedContacts.get(i).get("phoneNum"));
		}
		// An empty list gets a toast instead of a request. The non-cancelable progress dialog is
		// shown before the request is queued.
		if(selectedPhones.size()!=0){
		String memberid=AppPreferences.getInstance().getString(getApplicationContext(), "member_memberid");
		progressDialog.show();
		inviteRequest=RequestFactory.createInviteRequest(new InviteRequestCallback(this), memberid, selectedPhones);
         this.addRequestTask(inviteRequest);
		}
		
		else{
			Toast.makeText(getApplicationContext(), getString(R.string.add_contact), Toast.LENGTH_SHORT).show();
			}
		// Logged on every press of send, whether or not a request went out.
		ActionLogger.logEvent("", getClass().getName());
		break;
	case R.id.add:
		if (recommendedContacts.size() != 0) {
			// Only a non-empty list is pushed into the shared selection; when this list is empty,
			// the phonebook starts from whatever InputValidator already holds.
			InputValidator.setSelectedContacts(recommendedContacts);
		}
		MyPhonebookActivity.setContacts(phoneContacts);
		Intent intent = new Intent(this,MyPhonebookActivity.class);
		startActivityForResult(intent, 125801);
		break;
	case R.id.addone:
		// Typed additions are refused once the list holds 20 entries.
		if (recommendedContacts.size() == 20) {
			Toast.makeText(this, getString(R.string.max_of_people), Toast.LENGTH_SHORT).show();
			break;
		}
		boolean isNum=true;
		String phone = phoneInput.getText().toString();
		// The name starts as the typed number and stays that way when no device contact has that
		// number, so an unknown number appears in the grid as itself.
		String name = phoneInput.getText().toString();
		HashMap<String, String> map = new HashMap<String, String>();
		// An invalid number resets the field and leaves the list unchanged.
		isNum=InputValidator.isPhoneNumber(phone, getApplicationContext());
		if(!isNum){
			Toast.makeText(this, getString(R.string.NUM_MUST_NUM), Toast.LENGTH_SHORT).show();
			phoneInput.setText("");
			break;
		}
		for(int i=0;i<recommendedContacts.size();i++){
			// containsValue checks both the name and the number of each entry, so typing a value
			// that equals an existing entry's name also counts as a repeat. return, not break,
			// ends onClick here.
			if(recommendedContacts.get(i).containsValue(phone)) {
				Toast.makeText(getApplicationContext(), getString(R.string.num_repeat), Toast.LENGTH_SHORT).show();
				phoneInput.setText("");
				return;
			}
		}
		
		// The first contact whose phoneNum equals the typed text exactly supplies the name.
		for (int j = 0; j < phoneContacts.size(); j++) {
			if(phoneContacts.get(j).get("phoneNum").equals(phone)) {
				name=phoneContacts.get(j).get("name");
				break;
			}
		}
		map.put("name", name);
		map.put("phoneNum", phoneInput.getText().toString());
		// HashMap equality compares all keys and values, so this rejects only an identical
		// name-and-number pair.
		if (!recommendedContacts.contains(map)) {
			recommendedContacts.add(map);
			nameAdapter.notifyDataSetChanged();
			// Called after each successful add; showRecommendPrompt decides from a stored flag
			// whether the prompt actually opens.
			if(recommendedContacts!=null && recommendedContacts.size()>0){
				showRecommendPrompt();
			}
		}
		phoneInput.setText("");
		
		break;
	}
}
private void checkLoginState(){
	// 0 asks for login, 3 asks for binding a registration
	switch (InputValidator.getLoginState(this)){
	case 0:
		Toast.makeText(getApplicationContext(), getString(R.string.my_recommend), Toast.LENGTH_LONG).show();
		Intent intent=new Intent(this, MyLoginActivity.class);
		intent.putExtra("intent_key_bind",1);
		intent.putExtra("can_pass", "");
		startActivityForResult(intent, 111);
		break;
	case 3:
		Intent regist=new Intent(this, RegistBindingActivity.class);
		regist.putExtra("can_pass", "");
		startActivityForResult(regist, 111);
		break;
	}  
}

private void showRecommendPrompt(){
	boolean isLogin = AppContainer.getInstance(this).isLoggedIn();
	boolean isShow=AppPreferences.getInstance().getBoolean(this, "recommend_prompt_show", false);
	// Opens only for a logged-in user while "recommend_prompt_show" is still false.
	// RecommendPromptActivity sets the flag to true when it is destroyed, so later calls open
	// nothing.
	if(isLogin == true && isShow == false){
		Intent inte = new Intent(this,RecommendPromptActivity.class);
		startActivity(inte);
	}
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data){
	// Handled for any result code, including back. The phonebook's published list replaces
	// recommendedContacts, and a fresh adapter is bound because the old one still points at the
	// previous list.
	if (requestCode == 125801) {
		recommendedContacts = InputValidator.getSelectedContacts();
		nameAdapter = new SimpleAdapter(this,recommendedContacts,R.layout.my_name_item, new String[] { "name" }, new int[] { R.id.name });
		nameGrid.setAdapter(nameAdapter);
		if(recommendedContacts!=null && recommendedContacts.size()>0){
			showRecommendPrompt();
		}
	}else if(requestCode == 111){
		// Closing the login or binding screen without a result closes this screen too.
		if(resultCode == RESULT_CANCELED){
			finish();
		}
	}
}

protected void initViews() {
	haveLoginLayout=(LinearLayout)findViewById(R.id.havelogin);
	addButton=(ImageButton)findViewById(R.id.add);
	sendButton=(Button)findViewById(R.id.send);
	phoneInput=(EditText)findViewById(R.id.addedit);
	addOneButton=(Button)findViewById(R.id.addone);
	nameGrid=(GridView)findViewById(R.id.namegrid);
	inviteMsgView = (TextView)findViewById(R.id.sendmsg);

	// The stored member phone number fills the format argument of the invitation text.
	inviteMsgView.setText(getString(R.string.invitation_send_message, AppPreferences.getInstance().getString(this, "member_phone")));
}
protected void bindListeners() {
	addButton.setOnClickListener(this);
	sendButton.setOnClickListener(this);
	addOneButton.setOnClickListener(this);
	nameGrid.setOnItemClickListener(new GridItemClickListener(this));
}

private void initProgressDialog() {
	progressDialog=new ProgressDialog(this);
	progressDialog.setMessage(getString(R.string.yao_qing_send));
	// Back cannot dismiss the dialog; key presses while it is up go to ProgressKeyListener.
	progressDialog.setCancelable(false);
	progressDialog.setOnKeyListener(new ProgressKeyListener(this));
}
@Override
protected void onDestroy() {
	super.onDestroy();
	// Empties the recommended list in place before the observer registered in onCreate is removed.
	recommendedContacts.removeAll(recommendedContacts);
	this.getContentResolver().unregisterContentObserver(contactObserver);
}
}
