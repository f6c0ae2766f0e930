/*
 * Defines broadcast action strings for the requests and responses of the projection, person-center
 * and app-store sides, plus the extra keys under which each payload travels.
 */
package com.obnolio.jshdc.stb.shaker.packet;

/*********************
 * event broadcast *
 *********************/
public interface BROCASTTYPE {
	/****************request resp***********/
	public static final String BROCAST_PREJECTION_RESP = "com.obnolio.player.callback";
	/**
	 * REQ and RESP form pairs for person center and app interaction, while projection has only a
	 * response.
	 */
	public static final String BROCAST_PERSONCENTER_REQ = "com.jshdc.obnolio.person_center_stb_req";
	public static final String BROCAST_PERSONCENTER_RESP = "com.jshdc.obnolio.person_center_stb_resp";
	public static final String BROCAST_APPINTERACT_REQ = "com.jshdc.obnolio.appstore.app_req";
	public static final String BROCAST_APPINTERACT_RESP = "com.jshdc.obnolio.appstore.app_resp";
	/****************extras key***************/
	public static final String BROCAST_PERSONCENTER_DATA = "extra_person_center_data";
	public static final String BROCAST_APPINTERACT_DATA = "extra_app_data";
}
