/*
 * Hosts the user-centre tab as three cell agents, title, header and body, created by
 * generaterDefaultAgent. Each agent's cell view is placed by addCellToContainerView: the title
 * goes in its own layout, and header and body share the body layout.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.altara.client12580.layout.CellAgent;
import cn.com.altara.client12580.layout.UserCenterBody;
import cn.com.altara.client12580.layout.UserCenterHeader;
import cn.com.altara.client12580.layout.UserCenterTitle;
import cn.com.altara.client12580.model.Cell;

import java.util.ArrayList;
import java.util.List;

public class UserCenterTabActivity extends AgentActivity {

	private LinearLayout mUserCenterTitleLayout, mUserCenterBodyLayout;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter);

		initView();
	}

	private void initView() {
		mUserCenterTitleLayout = (LinearLayout) findViewById(R.id.usercenter_title);
		mUserCenterBodyLayout = (LinearLayout) findViewById(R.id.usercenter_body);

	}

	@Override
	protected List<CellAgent> generaterDefaultAgent() {
		List<CellAgent> lists = new ArrayList<CellAgent>();

		lists.add(new UserCenterTitle(this));
		lists.add(new UserCenterHeader(this));
		lists.add(new UserCenterBody(this));
		return lists;
	}

	@Override
	protected void addCellToContainerView(final Cell cell) {
		View view = cell.view;
		CellAgent cellAgent = cell.owner;
		if (cellAgent instanceof UserCenterTitle) {
			mUserCenterTitleLayout.addView(view, 0);
		} else if (cellAgent instanceof UserCenterHeader) {
			// Inserted at index 0 so the header stays above body cells whatever order the cells
			// arrive in.
			mUserCenterBodyLayout.addView(view, 0);
		} else if (cellAgent instanceof UserCenterBody) {
			// Appended after existing children; a cell from any other agent is not added.
			mUserCenterBodyLayout.addView(view,
					mUserCenterBodyLayout.getChildCount());
		}
	}
}
