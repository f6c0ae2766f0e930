/*
 * Names the selected_node table and its three integer columns, dept_id, ec_id and status, with
 * statements that create it only if absent and drop it only if present.
 */
package cn.com.altara.client12580.search.database;

public class SelectedNodeColumn {
	public static final String CREATE_TABLE =
		"CREATE TABLE IF NOT EXISTS selected_node" +
			"(" +
			"dept_id INTEGER," +
			"ec_id INTEGER," +
			"status INTEGER" +
			");";
	public static final String DROP_TABLE =
		"drop table IF EXISTS selected_node";
	public static final String DEPT_ID = "dept_id";
	public static final String EC_ID = "ec_id";
	public static final String STATUS = "status";
	public static final String TABLE_NAME = "selected_node";
}
