/*
 * Ties a name and an owning CellAgent to one View; public fields, no behavior.
 */
package cn.com.altara.client12580.model;

import android.view.View;

import cn.com.altara.client12580.layout.CellAgent;

public class Cell {
	public String name;
	public CellAgent owner;
	public View view;
}
