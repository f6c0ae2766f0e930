/*
 * Sends one message to a fixed list of recipients held under a single stored thread, and finds or
 * creates such mass conversations. Each working send method runs the same checks, asks the
 * Messaging singleton to deliver or transfer to the thread id and recipient list, then reads the
 * stored record back through MessageTable and returns it as the matching message subtype. Text can
 * go out as a location file transfer instead, when getTextLocationJson returns a location payload.
 * The static methods resolve a mass id to a thread id and its newest message, or start a new mass
 * chat from a member list in which group names are replaced by group URIs. Many inherited
 * operations return null, false or 0 here without doing anything.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MassConversation extends Conversation {
    /**
     * Every Messaging send and transfer below targets this list. The constructor keeps the list it
     * is given rather than a copy.
     */
    private List<String> recipients;
    /**
     * getMassConversationByMassId resolves this id to a thread id, and createMassByMemberList
     * hands it back to its caller.
     */
    private String massId;

    @Override
    public void remove() {
        // A thread id of zero or less means no stored thread, so no delete is attempted.
        if (threadId > 0) {
            ConversationTable.deleteGroupChatByThreadId(threadId);
        }
    }

    protected MassConversation(List<String> recipients, Message lastMsg, long threadId, String massId) {
        this.recipients = recipients;
        this.lastMsg = lastMsg;
        this.threadId = threadId;
        // Every mass conversation gets chat type 3, whatever the constructor arguments are.
        chatType = 3;
        this.massId = massId;
    }

    public String getMassId() {
        SciLog.logApi("IMMassConversation", "getMassId massId:" + massId);
        return massId;
    }

    public List<String> getMembers() {
        // Members are read from the stored group data for the thread, not from the recipients
        // field, so this list can differ from the one used for sending.
        return GroupMessageTable.getMembers(threadId);
    }

    @Override
    public TextMessage sendText(String contents) {
        SciLog.logApi("IMMassConversation", "sendText threadId:" + threadId);
        // Delegates with a null Intent, so the location check below gets no Intent.
        return sendText(contents, null);
    }

    @Override
    public TextMessage sendText(String contents, Intent intent) {
        if (intent != null) {
            SciLog.logApi("IMMassConversation", "sendText intent");
        }
        Messaging messaging = Messaging.getInstance();
        if (messaging != null) {
            // A non-null result sends the contents as a location file transfer, and null sends
            // them as plain text.
            String locationMsg = getTextLocationJson(contents, intent);
            if (locationMsg != null) {
                LogApi.d("IMMassConversation", "sendMassTextMsg locationMsg:" + locationMsg);
                FileTransferSession fts = messaging.transferMassLocaionFile(threadId, recipients,
                        locationMsg);
                if (fts != null) {
                    try {
                        // The file record for the transfer session is read back as a text message.
                        // A RemoteException or any other subtype gives null.
                        Message message = MessageTable.getInstance()
                                .getFileMessageToTextMessageByRecordId(fts.getSessionId());
                        return message instanceof TextMessage ? (TextMessage) message : null;
                    } catch (RemoteException re) {
                        return null;
                    }
                }
            } else {
                long massMsgId = messaging.sendMassTextMessage(threadId, recipients, contents,
                        intent);
                // The id from sendMassTextMessage is reloaded with type 3. If the record is not a
                // TextMessage, the caller gets null even though the send was issued.
                Message message = MessageTable.getInstance().getMessageByMessageId(massMsgId,
                        3);
                return message instanceof TextMessage ? (TextMessage) message : null;
            }
        }
        // Also reached when there is no Messaging instance or when the location transfer returns
        // no session.
        return null;
    }

    @Override
    public ImageMessage sendImage(String fileAdress) {
        // Only the two-argument sendImage transfers an image; this form sends nothing.
        return null;
    }

    @Override
    public ImageMessage sendImage(String fileAdress, String previewAdress) {
        // The preview path is logged only when one is given. The checks below still run on a null
        // preview.
        if (previewAdress != null) {
            SciLog.logApi("IMMassConversation", "sendImage imageFile:"
                    + fileAdress + " previewImage:" + previewAdress);
        }
        if (TextUtils.isEmpty(fileAdress)) {
            return null;
        }

        Messaging messaging = Messaging.getInstance();
        if (messaging == null) {
            return null;
        }

        // Images pass true to the share check, while voice, vcard, video and generic files pass
        // false. Any failed check returns null before a transfer starts.
        if (MessagingApi.checGroupkShareFileError(fileAdress, true)) {
            return null;
        }

        if (MessagingApi.checkPreviewFileSizeError(previewAdress)) {
            return null;
        } else {
            // The image is sent to the whole recipient list with -1 as the fourth argument, as in
            // the other mass transfers.
            FileTransferSession fts = messaging.transferMassImageFile(threadId, recipients,
                    fileAdress, -1, previewAdress);

            if (fts == null) {
                return null;
            }

            try {
                // The stored record is found by session id and given the current time, so the
                // returned object carries the send moment.
                FileMessage fm = MessageTable.getInstance().getFileMessageByRecordId(
                        fts.getSessionId());

                ImageMessage im = null;

                if (fm instanceof ImageMessage) {
                    im = (ImageMessage) fm;
                }
                if (null != im) {
                    im.setLocalDateTime(System.currentTimeMillis());
                }
                return im;

            } catch (RemoteException re) {
            }
        }
        // Reached when the preview size check fails or when reading the record back throws
        // RemoteException.
        return null;
    }

    @Override
    public ImageMessage shareImage(String contentType) {
        return null;
    }

    @Override
    public VoiceMessage sendVoice(String fileAdress, int fileDuration) {
        SciLog.logApi("IMMassConversation", "sendVoice voiceFile:" + fileAdress
                + " duration:" + fileDuration);
        if (TextUtils.isEmpty(fileAdress)) {
            return null;
        }

        Messaging messaging = Messaging.getInstance();
        if (messaging == null) {
            return null;
        }

        if (MessagingApi.checGroupkShareFileError(fileAdress, false)) {
            return null;
        }

        // fileDuration goes to the transfer unchanged, with no range check here.
        FileTransferSession fts = messaging.transferMassPttFile(threadId, recipients, fileAdress,
                fileDuration, -1);

        if (fts == null) {
            return null;
        }

        try {
            FileMessage fm = MessageTable.getInstance().getFileMessageByRecordId(
                    fts.getSessionId());

            VoiceMessage vm = null;

            if (fm instanceof VoiceMessage) {
                vm = (VoiceMessage) fm;
            }
            if (null != vm) {
                vm.setLocalDateTime(System.currentTimeMillis());
            }
            return vm;

        } catch (RemoteException re) {
        }
        return null;
    }

    @Override
    public VcardMessage sendVcard(String fileAdress) {
        SciLog.logApi("IMMassConversation", "sendVcard vcardFile:" + fileAdress);
        if (TextUtils.isEmpty(fileAdress)) {
            return null;
        }

        Messaging messaging = Messaging.getInstance();
        if (messaging == null) {
            return null;
        }

        if (MessagingApi.checGroupkShareFileError(fileAdress, false)) {
            return null;
        }

        // A vcard is always transferred without a preview path.
        FileTransferSession fts = messaging.transferMassVcardFile(threadId, recipients, fileAdress,
                -1, null);

        if (fts == null) {
            return null;
        }

        try {
            FileMessage fm = MessageTable.getInstance().getFileMessageByRecordId(
                    fts.getSessionId());

            VcardMessage vm = null;

            if (fm instanceof VcardMessage) {
                vm = (VcardMessage) fm;
            }
            if (null != vm) {
                vm.setLocalDateTime(System.currentTimeMillis());
            }
            return vm;

        } catch (RemoteException re) {
        }
        return null;
    }

    @Override
    public FileMessage sendFile(String fileAdress) {
        SciLog.logApi("IMMassConversation", "sendFile file:" + fileAdress);
        // Both shorter sendFile forms end in the three-argument version with a null Intent, so
        // their duration becomes 0.
        return sendFile(fileAdress, null, null);
    }

    @Override
    public FileMessage sendFile(String fileAdress, String previewAdress) {
        if (previewAdress != null) {
            SciLog.logApi("IMMassConversation", "sendFile threadId:"
                    + threadId + " file:" + fileAdress + " previewImage:" + previewAdress);
        }
        return sendFile(fileAdress, previewAdress, null);
    }

    @Override
    public FileMessage sendFileAsFailed(String fileAdress) {
        // Neither sendFileAsFailed form stores a failed record; both return null.
        return null;
    }

    @Override
    public FileMessage sendFileAsFailed(String fileAdress, String previewAdress) {
        return null;
    }

    @Override
    public VideoMessage sendVideo(String fileAdress) {
        SciLog.logApi("IMMassConversation", "sendVideo videoFile:" + fileAdress);
        return sendVideo(fileAdress, null);
    }

    @Override
    public VideoMessage sendVideo(String fileAdress, String previewAdress) {
        if (previewAdress != null) {
            SciLog.logApi("IMMassConversation", "sendVideo videoFile:"
                    + fileAdress + " previewImage:" + previewAdress);
        }
        if (TextUtils.isEmpty(fileAdress)) {
            return null;
        }

        Messaging messaging = Messaging.getInstance();
        if (messaging == null) {
            return null;
        }

        if (MessagingApi.checGroupkShareFileError(fileAdress, false)) {
            return null;
        }

        // Only video goes through checkShareTimeError, which runs after the share-file check and
        // before the preview size check.
        if (MessagingApi.checkShareTimeError(fileAdress)) {
            return null;
        }

        if (MessagingApi.checkPreviewFileSizeError(previewAdress)) {
            return null;
        } else {
            FileTransferSession fts = messaging.transferMassVideoFile(threadId, recipients,
                    fileAdress, -1, previewAdress);

            if (fts == null) {
                return null;
            }

            try {
                FileMessage fm = MessageTable.getInstance().getFileMessageByRecordId(
                        fts.getSessionId());

                VideoMessage vm = null;

                if (fm instanceof VideoMessage) {
                    vm = (VideoMessage) fm;
                }
                if (null != vm) {
                    vm.setLocalDateTime(System.currentTimeMillis());
                }
                return vm;

            } catch (RemoteException re) {
            }
        }
        return null;
    }

    @Override
    public LocationMessage sendLocation(double lat, double lng, String description,
            String previewImage) {
        return null;
    }

    @Override
    public VcardMessage sendVcardAsFailed(String fileAddress) {
        return null;
    }

    @Override
    public TextMessage sendTextAsFailed(String contents) {
        return null;
    }

    @Override
    public VideoMessage sendVideoAsFailed(String fileAdress) {
        return null;
    }

    @Override
    public VoiceMessage sendVoiceAsFailed(String fileAdress, long duration) {
        return null;
    }

    @Override
    public int removeAllMessage() {
        // Reports zero removed messages and deletes nothing.
        return 0;
    }

    @Override
    public LocationMessage sendLocation(double lat, double lng, String description,
            String previewImage, Intent intent) {
        return null;
    }

    @Override
    public ImageMessage sendImage(String fileImage, String previewImage, Intent intent) {
        return null;
    }

    // Like the other Intent variants of a mass conversation, this one sends nothing.
    @Override
    public VideoMessage sendVideo(String fileAdress, String previewAdress, Intent intent) {
        return null;
    }

    @Override
    public LocationMessage sendLocationAsFailed(double lat, double lng, String desc,
            String previewImage) {
        return null;
    }

    @Override
    public ImageMessage sendImageAsFailed(String fileAdress) {
        return null;
    }

    @Override
    public void read() {
        // Marking messages as read does nothing for a mass conversation.
        return;
    }

    @Override
    public VoiceMessage sendVoice(String fileAdress, int fileDuration, Intent intent) {
        return null;
    }

    @Override
    public boolean saveDraft(String draftString) {
        // Drafts are not kept: saving returns false, getDraft returns null and removeDraft returns
        // false.
        return false;
    }

    @Override
    public String getDraft() {
        return null;
    }

    @Override
    public boolean removeDraft() {
        return false;
    }

    @Override
    public FileMessage sendFile(String fileAdress, String previewAdress,
            Intent intent) {
        if (TextUtils.isEmpty(fileAdress)) {
            return null;
        }

        Messaging messaging = Messaging.getInstance();
        if (messaging == null) {
            return null;
        }

        // The duration comes from the "fileDuration" extra. Missing or -1 and below becomes 0, for
        // example no extra gives -1 and then 0, while 15 stays 15.
        int fileDuration = -1;
        if (intent != null) {
            fileDuration = intent.getIntExtra("fileDuration", -1);
        }

        if (fileDuration <= -1) {
            fileDuration = 0;
        }

        if (MessagingApi.checGroupkShareFileError(fileAdress, false)) {
            return null;
        }

        if (MessagingApi.checkPreviewFileSizeError(previewAdress)) {
            return null;
        } else {
            FileTransferSession fts = messaging.transferMassFile(threadId, recipients, fileAdress,
                    -1, previewAdress, fileDuration);

            if (fts == null) {
                return null;
            }

            try {
                FileMessage fm = MessageTable.getInstance().getFileMessageByRecordId(
                        fts.getSessionId());

                // Unlike the image, voice and video paths, any FileMessage subtype is returned
                // here.
                if (null != fm) {
                    fm.setLocalDateTime(System.currentTimeMillis());
                }
                return fm;

            } catch (RemoteException re) {
            }
        }
        return null;
    }

    /**
     * 创建消息
     * 创建一条服务类型为2的消息
     */
    public TextMessage creatMessage(int messageType, Intent intent) {
        // 目前这个接口只支持创建消息类型为1-纯文本的消息
        if (intent == null) {
            SciLog.logApi("IMMassConversation", "creatMessage intent null");
            return null;
        }

        // Only message type 1 is accepted. A missing "serviceKind" extra defaults to 0 and is
        // rejected by the next check.
        if (1 != messageType) {
            SciLog.logApi("IMMassConversation", "creatMessage type is not 1");
            return null;
        }

        int serviceKind = intent.getIntExtra("serviceKind", 0);

        if (2 != serviceKind) {
            SciLog.logApi("IMMassConversation", "creatMessage serviceKind is not 2");
            return null;
        }

        /*
         * 向数据库中插入一条必要的数据.
         */
        MessageTable messageTable = MessageTable.getInstance();

        // Inserts a placeholder text row for the thread with null and -1 fields and the service
        // kind. The returned id is used to reload the row as type 3.
        long msg_id = messageTable.addTextMassMessage(threadId, null, null, -1, null, null, null,
                -1, serviceKind);

        SciLog.logApi("IMMassConversation", "CreatMessage msg_id:" + msg_id);

        Message message = messageTable.getMessageByMessageId(msg_id, 3);

        TextMessage textMessage = null;
        if (message instanceof TextMessage) {
            textMessage = (TextMessage) message;
        }

        if (textMessage != null) {
            // The id and service kind are set on the loaded object after the reload.
            textMessage.setMessageId(msg_id);
            textMessage.setServiceKind(serviceKind);

            SciLog.logApi("IMMassConversation", "CreatMessage"
                    + " messageId:" + textMessage.getMessageId()
                    + " serviceKind:" + textMessage.getServiceKind());
        }

        // Null when the row cannot be loaded as a TextMessage.
        return textMessage;
    }

    /**
     * 发送消息
     * 发送一条服务类型为2的文本消息
     */
    public boolean sendMessage(String content, Intent intent) {
        // Pairs with creatMessage: the Intent is expected to carry the id creatMessage produced in
        // the "messageId" extra.
        if (intent == null) {
            SciLog.logApi("IMMassConversation", "sendText intent null");
            return false;
        }
        int serviceKind = intent.getIntExtra("serviceKind", 0);

        if (2 != serviceKind) {
            SciLog.logApi("IMMassConversation", "sendMessage serviceKind is not 2");
            return false;
        }

        Messaging messaging = Messaging.getInstance();
        if (messaging == null) {
            return false;
        }

        // Without the extra this is -1, which the comparison below then uses.
        long expectedMsgId = intent.getLongExtra("messageId", -1);

        SciLog.logApi("IMMassConversation", "creatMassMessage" + " messageId:"
                + expectedMsgId);

        long msgId = messaging.sendMassTextMessage(threadId, recipients, content, intent);

        // Success means Messaging returned the expected id: an extra of 42 and a send result of 42
        // give true, and any other result gives false.
        return expectedMsgId == msgId;
    }

    /**
     * 通过massId获取群发助手信息
     */
    public static MassConversation getMassConversationByMassId(String massId) {
        Message m = null;

        SciLog.logApi("IMMassConversation", "getMassConversationByMassId massId:"
                + massId);

        // Passes a null ContentResolver. A thread id of zero or less means the mass id matched no
        // thread.
        long threadId = GroupMessageTable.getThreadIdByGroupId((ContentResolver) null, massId);
        if (threadId <= 0) {
            SciLog.logApi("IMMassConversation", "The massId is invalid!");
            return null;
        }

        MessageTable.ModeInfo mInfo = null;
        // The CFG_IS_SUPT_CMS_BACKUP setting picks mode 1 when set and 0 otherwise, with -1 as the
        // second argument in both cases.
        if (ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_CMS_BACKUP")) {
            mInfo = mInfo.obtain(1, -1);
        } else {
            mInfo = mInfo.obtain(0, -1);
        }

        // Status is forced to 1 before the message list for the thread is queried with type 3.
        mInfo.status = 1;
        List<Message> result = MessageTable.getMessageList(threadId, 3, mInfo);

        // The first entry becomes the conversation's last message. A null or empty list still
        // builds a conversation, with no last message.
        if (result != null && result.size() >= 1) {
            SciLog.d("IMMassConversation", "getMassConversationByMassId result.size():"
                    + result.size());
            m = result.get(0);
            return ConversationTable.getMassConversation(threadId, m, massId);
        } else {
            return ConversationTable.getMassConversation(threadId, null, massId);
        }
    }

    public static MassConversation createMass(List<String> Members) {
        // A null or empty member list returns null without contacting Messaging.
        if (Members != null && !Members.isEmpty()) {
            Iterator<String> it = Members.iterator();
            List<String> uriList = new ArrayList<String>();
            while (it.hasNext()) {
                String uri = it.next();
                // This is a case-sensitive substring test. An entry such as "Group A" is looked up
                // by group name and replaced by that group's URI, an entry with lowercase "group"
                // is passed on unchanged, and a name with no matching group is dropped.
                if (uri.contains("Group")) {
                    ChatGroupEntry group = MessageTable.getInstance().getChatGroupEntryByGroupName(
                            uri);
                    if (group != null) {
                        uriList.add(group.getGroupUri());
                    }
                } else {
                    uriList.add(uri);
                }
            }
            Messaging messaging = Messaging.getInstance();
            if (messaging == null) {
                return null;
            }
            // If every entry was an unresolved group name, an empty list is still passed to
            // initiateMassChat.
            MassConversation mc = messaging.initiateMassChat(uriList);
            if (mc != null) {
                return mc;
            } else {
                return null;
            }
        }
        return null;
    }

    public static String createMassByMemberList(List<String> Members) {
        SciLog.logApi("IMMassConversation", "createMassByMemberList");
        // Returns the new conversation's mass id, or null when createMass gets no members, finds
        // no Messaging instance or gets no conversation back.
        MassConversation mc = MassConversation.createMass(Members);
        if (mc == null) {
            return null;
        } else {
            return mc.massId;
        }
    }
}
