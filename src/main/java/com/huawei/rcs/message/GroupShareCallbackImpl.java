/*
 * Receives incoming group file-share offers from the SciShareCb stack, derives a preview image
 * path and forwards each offer to one FileTransferCallback2 held by a lazily created singleton.
 * setListener must run first: while the listener is null, each callback returns 1 without touching
 * the share or its participant list. sciShareCbSetRecvGrpFile alone chooses the listener method
 * from previewType, and it first rejects offers for groups in GroupConversation's exit-group
 * temporary list. The image, PTT and video callbacks forward directly. Every path that reaches the
 * listener, and the reject path, deletes the participant list through SciPartp and returns 0.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciPartp;
import com.huawei.sci.SciShare;
import com.huawei.sci.SciShareCb;

import java.util.HashMap;

/**
 * This class represents OSP callback object of group file share feature, which
 * implements {@link SciShareCb.GrpShareCallback} for OSP stack;<br/>
 * All OSP callback functions, and finally convert them to
 * {@link FileTransferCallback2} callback functions.
 *
 */
public final class GroupShareCallbackImpl implements SciShareCb.GrpShareCallback {

    /** Log. */
    private Logger logger = Logger.getLogger(getClass().getName());

    // listener of share event in 1-N.
    private FileTransferCallback2 listener;

    // instance object.
    private static GroupShareCallbackImpl instance = null;

    /**
     * GroupShareCallbackImpl constructor.
     */
    private GroupShareCallbackImpl() {

    }

    /**
     * get GroupShareCallbackImpl instance.
     *
     * @return this object.
     */
    synchronized static GroupShareCallbackImpl getInstance() {
        // Creates the instance lazily under the class lock, so concurrent first calls share one
        // instance.
        if (instance == null) {
            instance = new GroupShareCallbackImpl();
        }
        return instance;
    }

    /**
     * set listener for callback event.
     *
     * @param listener One of implemented listeners of {@link FileTransferCallback2}
     */
    public void setListener(FileTransferCallback2 listener) {
        this.listener = listener;
    }

    /**
     * sci_ShareCbSetRecvGrpFile for 1->n chat.
     *
     * @return operate result.
     */
    @Override
    public int sciShareCbSetRecvGrpFile(long iShareId, String pcPeerDispName, String pcUri,
            String pcPeerAddr, String pcFileName, long dwFileSize, String pcFileType, String pcFileExt,
            String pcGlobalTransId, String pcGlobalGrpId, String pcFileId, String pcFileDisposition, long dwPartpLstId,
            long dwDuration, long previewType, String previewPage, long dwStopped, int dwReportAggregation,
            String pcPublicAccUri, String pcContId, String pcReplyToContId, String pcType) {

        // This check comes before the reject test. With no listener the share is neither rejected
        // nor forwarded, and its participant list is not deleted.
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }
        // Built from the file name and share id before logging, so the path appears in the debug
        // line.
        String previewImage = PreviewImageHelper.getPreviewImage(pcFileName, iShareId);

        logger.debug("sciShareCbSetRecvGrpFile pcPeerDispName = " + pcPeerDispName + ",dwShareId = " + iShareId
                + ",pcUri = " + pcUri + ",pcFileName = " + pcFileName + " pcGlobalGrpId = " + pcGlobalGrpId
                + " pcGlobalTransId= " + pcGlobalTransId + " dwPartpLstId = " + dwPartpLstId
                + ",previewImage:" + previewImage + " contId = " + pcContId);

        // An empty preview string is turned into null, so listeners see a single value for "no
        // preview".
        if (TextUtils.isEmpty(previewImage)) {
            previewImage = null;
        }

        // Rejecting the share releases the list and returns here. The listener below is not
        // notified.
        if (shouldRejectGroupShare(pcGlobalGrpId)) {
            SciShare.reject(iShareId);
            SciPartp.lstDelete(dwPartpLstId);
            return 0;
        }

        // previewType picks the listener method: 0 image, 6 video, 2 PTT, 7 location, and anything
        // else the generic file callback. Only video, PTT and file receive dwDuration. PTT and
        // location receive no previewImage.
        if (previewType == 0) {
            listener.onReceiveGroupImageTransfer(iShareId, pcGlobalGrpId, pcFileId, pcFileDisposition, pcPeerDispName,
                    pcPeerAddr, pcFileName, dwFileSize, pcFileType, pcFileExt, pcGlobalTransId, dwPartpLstId,
                    previewImage, previewPage, dwStopped, dwReportAggregation, pcPublicAccUri, pcContId,
                    pcReplyToContId, pcType);
        } else if (previewType == 6) {
            listener.onReceiveGroupVideoTransfer(iShareId, pcGlobalGrpId, pcFileId, pcFileDisposition, pcPeerDispName,
                    pcPeerAddr, pcFileName, dwFileSize, dwDuration, pcFileType, pcFileExt, pcGlobalTransId, dwPartpLstId,
                    previewImage, previewPage, dwStopped, dwReportAggregation, pcPublicAccUri, pcContId,
                    pcReplyToContId, pcType);
        } else if (previewType == 2) {
            listener.onReceiveGroupPttTransfer(iShareId, pcGlobalGrpId, pcFileId, pcFileDisposition, pcPeerDispName,
                    pcPeerAddr, pcFileName, dwFileSize, dwDuration, pcFileType, pcFileExt, pcGlobalTransId, dwPartpLstId,
                    previewPage, dwStopped, dwReportAggregation, pcPublicAccUri, pcContId, pcReplyToContId, pcType);
        } else if (previewType == 7) {
            listener.onReceiveGroupLocationTransfer(iShareId, pcGlobalGrpId, pcFileId, pcFileDisposition, pcPeerDispName,
                    pcPeerAddr, pcFileName, dwFileSize, pcFileType, pcFileExt, pcGlobalTransId, dwPartpLstId,
                    previewPage, dwStopped, dwReportAggregation, pcPublicAccUri, pcContId, pcReplyToContId, pcType);
        } else {
            listener.onReceiveGroupFileTransfer(iShareId, pcGlobalGrpId, pcFileId, pcFileDisposition, pcPeerDispName,
                    pcPeerAddr, pcFileName, dwFileSize, pcFileType, pcFileExt, pcGlobalTransId, dwPartpLstId,
                    previewImage, previewPage, dwStopped, dwReportAggregation, pcPublicAccUri, pcContId,
                    pcReplyToContId, pcType, dwDuration);
        }

        // Deleted only after the listener returns. A listener must copy what it needs from
        // dwPartpLstId during the call.
        SciPartp.lstDelete(dwPartpLstId);

        return 0;
    }

    @Override
    public int sciShareCbSetRecvGrpImage(long iShareId, String pcPeerDispName, String pcUri, String pcPeerAddr,
            String pcFileName, long dwFileSize, String pcFileType, String pcFileExt, String pcGlobalTransId,
            String pcGlobalGrpId, String pcFileId, String pcFileDisposition, long dwPartpLstId, String pcPublicAccUri,
            String pcType, String pcContId, String pcReplyToContId) {
        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }

        String previewImage = PreviewImageHelper.getPreviewImage(pcFileName, iShareId);

        logger.debug("sciShareCbSetRecvGrpImage pcPeerDispName = " + pcPeerDispName + ",dwShareId = "
                + iShareId + ",pcUri = " + pcUri + ",pcImageName = " + pcFileName + " pcGlobalGrpId = "
                + pcGlobalGrpId + " pcGlobalTransId= " + pcGlobalTransId + " dwPartpLstId = " + dwPartpLstId
                + ",previewImage:" + previewImage);
        // Both branches make the same call apart from the preview, so an empty preview is passed
        // as null. previewPage, dwStopped and report aggregation are fixed at null, 0 and 0.
        if (TextUtils.isEmpty(previewImage)) {
            listener.onReceiveGroupImageTransfer(iShareId, pcGlobalGrpId, pcFileId, pcFileDisposition, pcPeerDispName,
                    pcPeerAddr, pcFileName, dwFileSize, pcFileType, pcFileExt, pcGlobalTransId, dwPartpLstId,
                    null, null, 0l, 0, pcPublicAccUri, pcType, pcContId,
                    pcReplyToContId);
        } else {
            listener
                    .onReceiveGroupImageTransfer(iShareId, pcGlobalGrpId, pcFileId, pcFileDisposition, pcPeerDispName,
                            pcPeerAddr, pcFileName, dwFileSize, pcFileType, pcFileExt, pcGlobalTransId,
                            dwPartpLstId, previewImage, null, 0l, 0, pcPublicAccUri, pcType, pcContId,
                            pcReplyToContId);
        }

        // Unlike sciShareCbSetRecvGrpFile, no exit-list check runs here, so image offers for any
        // group reach the listener before the list is deleted.
        SciPartp.lstDelete(dwPartpLstId);

        return 0;
    }

    @Override
    public int sciShareCbSetRecvGrpPtt(long iShareId, String pcPeerDispName, String pcUri, String pcPeerAddr,
            String pcPttFileName, long dwFileSize, long dwTimeLen, String pcFileType, String pcFileExt,
            String pcGlobalTransId, String pcGlobalGrpId, String pcFileId, String pcFileDisposition, long dwPartpLstId,
            String pcPublicAccUri, String pcType, String pcContId, String pcReplyToContId) {

        if (listener == null) {
            logger.error("File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }
        logger.debug("sciShareCbSetRecvGrpPtt pcPeerDispName = " + pcPeerDispName + ",dwShareId = "
                + iShareId + ",pcUri = " + pcUri + ",pcPttFileName = " + pcPttFileName + " dwTimeLen = " + dwTimeLen
                + " pcGlobalGrpId = " + pcGlobalGrpId + " pcGlobalTransId= " + pcGlobalTransId + " dwPartpLstId = "
                + dwPartpLstId);
        // PTT offers carry no preview image. dwTimeLen takes the place dwDuration has in the file
        // callback, and previewPage, dwStopped and report aggregation are fixed at null, 0 and 0.
        listener.onReceiveGroupPttTransfer(iShareId, pcGlobalGrpId, pcFileId, pcFileDisposition, pcPeerDispName, pcPeerAddr,
                pcPttFileName, dwFileSize, dwTimeLen, pcFileType,
                pcFileExt, pcGlobalTransId, dwPartpLstId,
                null, 0l, 0, pcPublicAccUri, pcType, pcContId, pcReplyToContId);
        SciPartp.lstDelete(dwPartpLstId);

        return 0;
    }

    @Override
    public int sciShareCbSetRecvGrpVideo(long iShareId, String pcPeerDispName, String pcUri, String pcPeerAddr,
            String pcVideoFileName, long dwFileSize, long dwTimeLen, String pcFileType, String pcFileExt,
            String pcGlobalTransId, String pcGlobalGrpId, String pcFileId, String pcFileDisposition, long dwPartpLstId,
            String pcPublicAccUri, String pcType, String pcContId, String pcReplyToContId) {

        if (listener == null) {
            logger.error("sciShareCbSetRecvGrpVideo File Transfer Feature Listener is NOT ready. Please check.");
            return 1;
        }

        // Unlike the image path, an empty preview string is forwarded as is and not turned into
        // null.
        String previewImage = PreviewImageHelper.getPreviewImage(pcVideoFileName, iShareId);

        logger.debug("sciShareCbSetRecvGrpVideo pcPeerDispName = " + pcPeerDispName + ",dwShareId = "
                + iShareId + ",pcUri = " + pcUri + ",pcFileName = " + pcVideoFileName + " pcGlobalGrpId = "
                + pcGlobalGrpId + " pcGlobalTransId= " + pcGlobalTransId + " dwPartpLstId = " + dwPartpLstId
                + ",previewImage:" + previewImage + ",dwTimeLen:" + dwTimeLen);

        listener.onReceiveGroupVideoTransfer(iShareId, pcGlobalGrpId, pcFileId, pcFileDisposition,
                pcPeerDispName, pcPeerAddr, pcVideoFileName, dwFileSize, dwTimeLen, pcFileType,
                pcFileExt, pcGlobalTransId, dwPartpLstId, previewImage, null, 0l, 0, pcPublicAccUri, pcType,
                pcContId, pcReplyToContId);

        SciPartp.lstDelete(dwPartpLstId);

        return 0;
    }

    /**
     * Returns true only when the global group id is a key of the exit-group temporary map. An
     * empty id or a null map returns false, so the offer is accepted. For example, an offer whose
     * group id is present in that map is rejected by sciShareCbSetRecvGrpFile.
     */
    private boolean shouldRejectGroupShare(String pcGlobalGrpId) {
        if (TextUtils.isEmpty(pcGlobalGrpId)) {
            LogApi.e("SciImGroupShareCbImpl", "isNeedReject globalGrpid is empty");
            return false;
        }
        HashMap<String, String> exitGroupTempList = GroupConversation.getExitGroupTempList();
        if (exitGroupTempList == null) {
            LogApi.e("SciImGroupShareCbImpl", "isNeedReject exitGroupTempList is null");
            return false;
        }
        if (exitGroupTempList.containsKey(pcGlobalGrpId)) {
            LogApi.i("SciImGroupShareCbImpl",
                    "isNeedReject the group exists in exitGroupTempList, just reject " + "the invite, globalGrpid : "
                            + pcGlobalGrpId);
            return true;
        }
        return false;
    }
}
