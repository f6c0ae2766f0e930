package cn.com.altara.client12580.model;

public class FilterUpadtaSql {

	private String sqlStr;

	public String getSqlStr() {
		return sqlStr;
	}

	public void setSqlStr(String sqlStr) {
		this.sqlStr = sqlStr;
	}
}
