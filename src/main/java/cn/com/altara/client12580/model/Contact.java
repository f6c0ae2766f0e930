package cn.com.altara.client12580.model;

public class Contact {

	private int count;
	private String dbname;
	private String id;
	private int level;
	private String name;
	private String phoneno;
	private String pid;
	private String updatetime;

	public int getCount() {
		return count;
	}

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getPhoneno() {
		return phoneno;
	}

	public String getPid() {
		return pid;
	}

	public String getUpdatetime() {
		return updatetime;
	}
}
