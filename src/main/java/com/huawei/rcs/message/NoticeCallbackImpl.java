/*
 * Receives delivery and display notices from the SciImCb stack and turns them into status updates
 * on a ChatEventListener held by a lazily created singleton. A notice's global id is looked up
 * first as a single-chat message and, if not found, as a group message; the result decides between
 * the single and the mass status callback. When a display notice sent from this side succeeds, the
 * message is marked, and held display notices of the same conversation are sent again on a
 * background thread. Status work is skipped, returning 0, when Messaging.getSupDb() is false.
 */
package com.huawei.rcs.message;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciImCb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class represents OSP callback object of 1-1 messaging features, which
 * implements {@link SciImCb.NoticeCallback} for OSP stack;<br/>
 * All OSP callback functions, and finally convert them to
 * {@link ChatEventListener} callback functions.
 *
 */
public final class NoticeCallbackImpl implements SciImCb.NoticeCallback {

    /** Log. */
    private Logger logger = Logger.getLogger(getClass().getName());

    /** listener of message events. */
    private ChatEventListener listener;

    // instance object.
    private static NoticeCallbackImpl instance = null;

    /**
     * Held display notices of one conversation. Each background task replaces the list wholesale
     * while holding the instance lock.
     */
    private List<MessageDetails> pendingNotices = new ArrayList<MessageDetails>();

    /**
     * NoticeCallbackImpl constructor.
     */
    private NoticeCallbackImpl() {

    }

    /**
     * get NoticeCallbackImpl instance.
     *
     * @return this object.
     */
    synchronized static NoticeCallbackImpl getInstance() {
        if (instance == null) {
            instance = new NoticeCallbackImpl();
        }
        return instance;
    }

    /**
     * set listener for callback event.
     *
     * @param listener One of implemented listeners of {@link ChatEventListener}
     */
    public void setListener(ChatEventListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the single-chat id for a global id, or -1 when none exists or no listener is set;
     * callers then fall back to getGroupMsgId.
     */
    private long getMsgId(String globalMsgId) {
        long msgId = -1;

        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return msgId;
        }
        msgId = listener.queryMsgId(globalMsgId);
        return msgId;
    }

    private long getGroupMsgId(String globalMsgId) {
        long msgId = -1;

        if (listener == null) {
            logger.error("sciImCbQueryGroupMsgId feature event listener is NOT ready. Please check.");
            return msgId;
        }
        msgId = listener.queryGroupMsgId(globalMsgId);
        return msgId;
    }

    @Override
    public int sciImCbDeliverFailed(String pcUri) {
        return 0;
    }

    @Override
    public int sciImCbDeliverOk(String pcUri, String globalMsgId) {
        // Returns 1 when there is no listener, no matching message or an empty global id. Returns
        // 0 after a status update, or when database support is off.
        int iRet = 1;

        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return iRet;
        }
        logger.debug(" sciImCbDeliverOk dwGlobalMsgId = " + globalMsgId);
        if (!Messaging.getSupDb()) {
            return 0;
        }
        if (!TextUtils.isEmpty(globalMsgId)) {
            long msgId = getMsgId(globalMsgId);
            logger.debug(" sciImCbDeliverOk single msgId = " + msgId);
            // 1: single message, 2: group message
            int flag = 0;
            // Example: a global id unknown as a single message but stored as a group message gives
            // flag 2. The update then goes to onMassMessageDeliveryStatusUpdate together with the
            // recipient's pcUri.
            if (-1 == msgId) {
                msgId = getGroupMsgId(globalMsgId);
                flag = 2;
            } else {
                flag = 1;
            }
            logger.debug(" sciImCbDeliverOk msgId = " + msgId + ", pcPeerUri: " + pcUri);
            if (msgId == -1) {
                logger.error(" sciImCbDeliverOk msgId == -1 failed");
                return iRet;
            } else {
                // 2: delivered
                if (1 == flag) {
                    listener.onMessageDeliveryStatusUpdate(msgId, 2);
                } else {
                    listener.onMassMessageDeliveryStatusUpdate(msgId, pcUri, 2);
                }
                iRet = 0;
            }
        }
        return iRet;
    }

    @Override
    public int sciImCbDisplayOk(String pcUri, String pcGlobalMsgId) {
        // Same lookup and return rules as sciImCbDeliverOk, reporting the displayed status instead
        // of delivered.
        int iRet = 1;
        if (listener == null) {
            logger.error("Chat feature event listener is NOT ready. Please check.");
            return iRet;
        }
        logger.debug(" sciImCbDisplayOk dwGlobalMsgId = " + pcGlobalMsgId);
        if (!Messaging.getSupDb()) {
            return 0;
        }
        if (!TextUtils.isEmpty(pcGlobalMsgId)) {
            long msgId = getMsgId(pcGlobalMsgId);
            logger.debug(" sciImCbDeliverOk single msgId = " + msgId);
            // 1: single message, 2: group message
            int flag = 0;
            if (-1 == msgId) {
                msgId = getGroupMsgId(pcGlobalMsgId);
                flag = 2;
            } else {
                flag = 1;
            }
            logger.debug(" sciImCbDisplayOk msgId = " + msgId);
            if (msgId != -1) {
                // 3: displayed
                if (1 == flag) {
                    listener.onMessageDeliveryStatusUpdate(msgId, 3);
                } else {
                    listener.onMassMessageDeliveryStatusUpdate(msgId, pcUri, 3);
                }
                iRet = 0;
            } else {
                return iRet;
            }
        }
        return iRet;
    }

    @Override
    public int sciImCbSendDisplayFailed(String pcGlobalMsgId) {
        return 0;
    }

    @Override
    public int sciImCbSendDisplayOk(String pcGlobalMsgId) {

        logger.debug("sciImCbSendDisplayOk pcGlobalMsgId = " + pcGlobalMsgId);
        if (!Messaging.getSupDb()) {
            return 0;
        }
        // An empty global id leaves msgId at -1, and that value still reaches both steps below.
        long msgId = -1;
        if (!TextUtils.isEmpty(pcGlobalMsgId)) {
            msgId = getMsgId(pcGlobalMsgId);
        }
        logger.debug("sciImCbSendDisplayOk pcGlobalMsgId = " + pcGlobalMsgId + " msgId = " + msgId);

        // The message is marked first, then held notices of its conversation are sent in the
        // background, so this callback returns without waiting for them.
        MessageTable.getInstance().markSmsExtStatusAsSuccess(msgId);
        sendDisplayIndicators(msgId);

        return 0;
    }

    private void sendDisplayIndicators(final long msgId) {

        // Thread and conversation ids are resolved outside the lock. Only the list refresh and
        // sending hold the instance lock, so two tasks never work on pendingNotices at the same
        // time.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                long threadId = MessageTable.getConversationIdByMessageId(msgId);
                String convId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
                synchronized (NoticeCallbackImpl.this) {
                    pendingNotices = MessageTable.getSendNoticeFailedFromSmsExtByThreadId(threadId);
                    int msgSize = pendingNotices.size();
                    if (msgSize >= 0) {
                        // Send the held display indicators
                        for (int i = 0; i < msgSize; i++) {
                            try {
                                // Only entries with priority 1 are sent again through
                                // SciIm.imReadMsg, all with the same conversation id.
                                if (pendingNotices.get(i).getPriority() == 1) {
                                    SciIm.imReadMsg(pendingNotices.get(i).getGlobalMsgId(),
                                            pendingNotices.get(i).getTitle(), pendingNotices.get(i).getSummary(),
                                            pendingNotices.get(i).getUrl(),
                                            convId,
                                            pendingNotices.get(i).getRemark());
                                    logger.debug("sendIndicatiorByThreadId background when send display ok");
                                }
                            } catch (Exception e) {
                                LogApi.e("sendIndicatiorByThreadId exception:", e.getMessage());
                            }
                        }
                    }
                }
            }
        };

        // A new single-thread executor is created per call. shutdown right after submit still lets
        // the queued task run, and then the thread ends.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(task);
        service.shutdown();
    }
}
