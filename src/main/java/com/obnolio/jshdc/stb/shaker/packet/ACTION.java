/*
 * Lists the action names that, together with a module name, identify what a socket packet asks for
 * or answers; every app packet class sets one of these in its constructor. Most app and
 * person-center requests have a partner whose name ends in CallBack for the reply. The string
 * values are what ends up in a packet's action field, so changing a value changes what a packet
 * carries.
 */
package com.obnolio.jshdc.stb.shaker.packet;

public interface ACTION {
    /**
     * The remote-control and projection actions below have no CallBack partner in this list.
     */
    public static final String ACTION_RC_SETTING_VOLUME = "RcSettingVolume";

    public static final String ACTION_RC_INPUT_KEY_CODE = "RcInputKeyCode";

    public static final String ACTION_PROJECTION_START = "ProjectionStart";

    public static final String ACTION_PROJECTION_SET_LIGHT = "ProjectionSetLight";

    public static final String ACTION_PROJECTION_SET_VOLUME = "ProjectionSetVolume";

    public static final String ACTION_PROJECTION_PAUSE = "ProjectionPause";

    public static final String ACTION_PROJECTION_STOP = "ProjectionStop";

    public static final String ACTION_PROJECTION_JUMP_INDEX = "ProjectionJumpIndex";

    public static final String ACTION_PROJECTION_PLAY_STATUS = "ProjectionPlayStatus";

    /**
     * Person-center actions come as request and CallBack pairs for account info, order info and
     * order relation.
     */
    public static final String ACTION_PERSON_CENTER_ACCOUNT_INFO = "PersonCenterAccountInfo";

    public static final String ACTION_PERSON_CENTER_ACCOUNT_INFO_CALLBACK = "PersonCenterAccountInfoCallBack";

    public static final String ACTION_PERSON_CENTER_GET_ORDER_INFO = "PersonCenterGetOrderInfo";

    public static final String ACTION_PERSON_CENTER_GET_ORDER_INFO_CALLBACK = "PersonCenterGetOrderInfoCallBack";

    public static final String ACTION_PERSON_CENTER_GET_ORDER_RELATION = "PersonCenterGetOrderRelation";

    public static final String ACTION_PERSON_CENTER_GET_ORDER_RELATION_CALLBACK = "PersonCenterGetOrderRelationCallBack";

    public static final String ACTION_APPINTERACT_GETNATIVE_LIST = "AppInteractGetNativeList";

    public static final String ACTION_APPINTERACT_GETNATIVE_LIST_CALLBACK = "AppInteractGetNativeListCallBack";

    /**
     * The name spells GETAllNET in mixed case while its callback spells GETALLNET; use each
     * exactly as written.
     */
    public static final String ACTION_APPINTERACT_GETAllNET_LIST = "AppInteractGetAllNetList";

    public static final String ACTION_APPINTERACT_GETALLNET_LIST_CALLBACK = "AppInteractGetAllNetListCallBack";

    public static final String ACTION_APPINTERACT_GETAPP_DETAIL = "AppInteractGetAppDetail";

    public static final String ACTION_APPINTERACT_GETAPP_DETAIL_CALLBACK = "AppInteractGetAppDetailCallBack";

    public static final String ACTION_APPINTERACT_INSTALL = "AppInteractInstall";

    public static final String ACTION_APPINTERACT_INSTALL_CALLBACK = "AppInteractInstallCallBack";

    /**
     * The only CallBack action here without a request of the same stem.
     */
    public static final String ACTION_APPINTERACT_UPDATE_CALLBACK = "AppInteractUpdateCallBack";

    public static final String ACTION_APPINTERACT_UNINSTALL = "AppInteractUnInstall";

    public static final String ACTION_APPINTERACT_UNINSTALL_CALLBACK = "AppInteractUnInstallCallBack";

    public static final String ACTION_APPINTERACT_OPEN = "AppInteractOpen";

    public static final String ACTION_APPINTERACT_OPEN_CALLBACK = "AppInteractOpenCallBack";

    /**
     * Volume index uses a Get and Send pair rather than a CallBack suffix.
     */
    public static final String ACTION_RC_GET_VOLUME_INDEX = "RcGetVolumeIndex";

    public static final String ACTION_RC_SEND_VOLUME_INDEX= "RcSendVolumeIndex";

}
