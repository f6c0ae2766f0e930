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

	static final Handler handler = new Handler(Looper.getMainLooper());

	private List<CellAgent> cellAgentList = new ArrayList<CellAgent>();// 要使用的Layout组件类

	private final List<Cell> cells = new ArrayList<Cell>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDefaultAgents();
		Iterator<CellAgent> localIterator = this.cellAgentList.iterator();
		while (localIterator.hasNext())
			localIterator.next().onCreate(savedInstanceState,
					this);
	}

	private void setDefaultAgents() {
		this.cellAgentList.clear();
		this.cellAgentList = generaterDefaultAgent();
	}

	protected abstract List<CellAgent> generaterDefaultAgent();

	protected void onResume() {
		super.onResume();
		Iterator<CellAgent> localIterator = this.cellAgentList.iterator();
		while (localIterator.hasNext())
			localIterator.next().onResume();
	}

	protected void addCellToContainerView(Cell paramCell) {
	}

	// 用于通知外部刷新
	private final Runnable notifyCellChanged = new Runnable() {
		public void run() {
			AgentActivity.handler.removeCallbacks(this);
			for (Cell localCell : AgentActivity.this.cells) {
				if ((localCell.view != null)
						&& (localCell.view.getParent() != null)) {
					((ViewGroup) localCell.view.getParent())
							.removeView(localCell.view);
				}
				AgentActivity.this.addCellToContainerView(localCell);
			}
		}
	};

	public void addView(CellAgent paramCellAgent, String paramString,
			View paramView) {
		Cell localCell = new Cell();
		localCell.owner = paramCellAgent;
		localCell.name = paramString;
		localCell.view = paramView;
		this.cells.add(localCell);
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
