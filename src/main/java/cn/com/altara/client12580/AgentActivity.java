/*
 * A base activity that builds its screen from pluggable CellAgent objects supplied by
 * generaterDefaultAgent. It forwards create, resume, auto-login and activity-result events to each
 * agent in list order. Agents register views through addView. A posted Runnable then re-attaches
 * every registered cell through addCellToContainerView, which this class leaves empty for
 * subclasses to fill.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.layout.CellAgent;
import cn.com.altara.client12580.model.Cell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AgentActivity extends BaseActivity {
	private static final String TAG = "AgentActivity";

	/**
	 * Shared by all instances and bound to the main looper, so notifyCellChanged always runs on
	 * the UI thread.
	 */
	static final Handler handler = new Handler(Looper.getMainLooper());

	private List<CellAgent> cellAgentList = new ArrayList<CellAgent>();// 要使用的Layout组件类

	private final List<Cell> cells = new ArrayList<Cell>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDefaultAgents();
		Iterator<CellAgent> iterator = this.cellAgentList.iterator();
		while (iterator.hasNext())
			iterator.next().onCreate(savedInstanceState,
					this);
	}

	private void setDefaultAgents() {
		this.cellAgentList.clear();
		// The clear only empties the old list; the field is then replaced by the subclass's new
		// list.
		this.cellAgentList = generaterDefaultAgent();
	}

	protected abstract List<CellAgent> generaterDefaultAgent();

	protected void onResume() {
		super.onResume();
		Iterator<CellAgent> iterator = this.cellAgentList.iterator();
		while (iterator.hasNext())
			iterator.next().onResume();
	}

	protected void addCellToContainerView(Cell cell) {
	}

	// 用于通知外部刷新
	private final Runnable notifyCellChanged = new Runnable() {
		public void run() {
			// Dropping any pending copy of itself keeps one pass per batch of changes.
			AgentActivity.handler.removeCallbacks(this);
			// Every cell is detached from its current parent and added again in registration
			// order, so the cells list order is the display order.
			for (Cell cell : AgentActivity.this.cells) {
				if ((cell.view != null)
						&& (cell.view.getParent() != null)) {
					((ViewGroup) cell.view.getParent())
							.removeView(cell.view);
				}
				AgentActivity.this.addCellToContainerView(cell);
			}
		}
	};

	public void addView(CellAgent owner, String name,
			View view) {
		Cell cell = new Cell();
		cell.owner = owner;
		cell.name = name;
		cell.view = view;
		this.cells.add(cell);
		// Removing before posting collapses several addView calls in one message-loop turn into a
		// single refresh.
		handler.removeCallbacks(this.notifyCellChanged);
		handler.post(this.notifyCellChanged);
	}

	@Override
	public void autoLoginBack() {
		super.autoLoginBack();
		for (CellAgent ca : cellAgentList) {
			ca.autoLoginBack();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		for (CellAgent ca : cellAgentList) {
			ca.onActivityResult(requestCode, resultCode, data);
		}
	}
}
