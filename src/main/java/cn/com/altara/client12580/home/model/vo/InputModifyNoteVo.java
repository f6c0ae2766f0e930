package cn.com.altara.client12580.home.model.vo;

public class InputModifyNoteVo {

	public String kinshipTerminalId; //他的手机号    String    必填
	public String terminalId;   //自己的手机号    String    必填
	/**
	 * remark may be left null, since only the two ids are marked required.
	 */
	public String remark;  //修改名    String
}
