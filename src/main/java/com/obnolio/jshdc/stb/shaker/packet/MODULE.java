package com.obnolio.jshdc.stb.shaker.packet;

/******************************
 * socket Module *
 ******************************/
public interface MODULE {
	/***********************socket module**************************/
	// 遥控信息,指令等
	public static final String MODULE_REMOTE_CONTROL = "RemoteControl";
	// 投影控制信息,指令等
	public static final String MODULE_PROJECTION = "Projection";
	// 个人中心信息指令管理
	public static final String MODULE_PERSON_CENTER = "PersonCenter";
	// 应用宝库管理
	public static final String MODULE_APP = "AppInteract";
	/**************************************************************/
}
