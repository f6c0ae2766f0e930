/*
 * Lets the user browse a tree of contact groups and tick contacts, starting from the root contacts
 * returned by RedBagContactsProvider. The adapter reports group taps through onOrgChanged, which
 * opens that group, and ticks through onChecked, which shows the submit bar only while at least
 * one contact is selected. currentGroup records the open group, null at the root, and both the
 * Back key and the return button climb one level or close the screen at the root.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.ContactListAdapter;
import cn.com.altara.client12580.model.Contact;
import cn.com.altara.client12580.task.RedBagContactsProvider;
import cn.com.altara.client12580.task.SelectContactListener;
import cn.com.altara.client12580.task.SelectGroupListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class SelectRedBagContactsActivity extends BaseActivity implements
		SelectGroupListener, SelectContactListener {
	FinalDb db;
	ContactListAdapter adapter;
	ListView lvContacts;
	List<Contact> list;
	private LinearLayout llSubmitLayout;
	private Contact currentGroup;

	private RedBagContactsProvider provider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectredbagcontacts);
		initView();
		list = new ArrayList<Contact>();
		provider = new RedBagContactsProvider(this);
		adapter = new ContactListAdapter(list, this, this, this, provider);
		lvContacts.setAdapter(adapter);
		setRootData();

	}

	private void initView() {
		setHeadTitle("选择联系人");
		setRightText("取消全选");
		llSubmitLayout = (LinearLayout) findViewById(R.id.llSubmitLayout);
		lvContacts = (ListView) findViewById(R.id.lvContacts);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		findViewById(R.id.tvRight).setOnClickListener(this);
	}

	private void setRootData() {
		list.clear();
		list.addAll(provider.queryRootContacts());
		adapter.notifyDataSetChanged();
		// Null marks the root level, where back() finishes the activity.
		currentGroup = null;
	}

	@Override
	public void onOrgChanged(Contact currentGroup) {
		queryByGroup(currentGroup);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			back();
			break;
		case R.id.tvRight:
			// Clearing all three selection maps undoes every tick, so the submit bar is hidden as
			// well.
			adapter.getSelectContactMap().clear();
			adapter.getSelectGroupCountMap().clear();
			adapter.getSelectGroupMap().clear();
			adapter.notifyDataSetChanged();
			llSubmitLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void queryByGroup(Contact currentGroup) {
		List<Contact> resultList = provider.queryByGroup(currentGroup);
		// An empty group is not opened: the list and currentGroup stay as they were.
		if (resultList.size() > 0) {
			this.currentGroup = currentGroup;
			list.clear();
			list.addAll(resultList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onChecked(Contact contact, boolean isChecked) {
		if (adapter.getSelectContactMap().size() > 0) {
			llSubmitLayout.setVisibility(View.VISIBLE);
		} else {
			llSubmitLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			back();
			// super.onKeyDown is skipped for Back, so the default finish does not happen and
			// back() alone decides whether to leave.
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;

	}

	private void back() {
		if (currentGroup == null) {
			this.finish();
		} else {
			// Going back from a level-0 group reloads the root list; deeper groups ask the
			// provider for their parent.
			if (currentGroup.getLevel()==0) {
				setRootData();
			} else {
				Contact groupContact = provider.queryParentGroup(currentGroup);
				queryByGroup(groupContact);

			}
		}
	}
}
