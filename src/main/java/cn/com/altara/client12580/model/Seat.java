package cn.com.altara.client12580.model;

public class Seat {

	private String code;
	private int column;
	private int id;
	private String loveCode;
	private String name;
	private int row;
	private boolean status;
	private int type;
	private String columNo;
	private String locNo;
	private String rowNo;
	private String seatNumber;

	public Seat(int id, int column, int row) {
		this.id = id;
		this.column = column;
		this.row = row;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getColumn() {
		return column;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoveCode() {
		return loveCode;
	}

	public void setLoveCode(String loveCode) {
		this.loveCode = loveCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRow() {
		return row;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setColumNo(String columNo) {
		this.columNo = columNo;
	}

	public void setLocNo(String locNo) {
		this.locNo = locNo;
	}

	public void setRowNo(String rowNo) {
		this.rowNo = rowNo;
	}

	public void setSeatNumber(String seatNumber) {
		this.seatNumber = seatNumber;
	}
}
