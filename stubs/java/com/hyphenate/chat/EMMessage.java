// Stand-in for Hyphenate's EMMessage: a text chat message of the in-process chat service.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private static final AtomicLong lastId = new AtomicLong();

    private final String msgId;
    private final long msgTime;
    private final Direct direct;
    private final EMTextMessageBody body;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    String from;
    final String to;
    volatile Status status;
    /** Only received messages start unread. */
    volatile boolean unread;
    volatile EMCallBack callback;

    private EMMessage(String msgId, long msgTime, Direct direct, EMTextMessageBody body, String from, String to) {
        this.msgId = msgId;
        this.msgTime = msgTime;
        this.direct = direct;
        this.body = body;
        this.from = from;
        this.to = to;
    }

    /** A text message from the logged-in user to userName, not yet sent. */
    public static EMMessage createTxtSendMessage(String content, String userName) {
        EMMessage message = new EMMessage("msg" + lastId.incrementAndGet(), System.currentTimeMillis(),
                Direct.SEND, new EMTextMessageBody(content), EMClient.currentUser(), userName);
        message.status = Status.CREATE;
        return message;
    }

    /** The receiver's copy: same id, time, body and attributes, direction RECEIVE, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(msgId, msgTime, Direct.RECEIVE, body, from, to);
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    /** The other side of the chat: the receiver of a sent message, the sender of a received one. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    /** Throws when the message has no such attribute. */
    public String getStringAttribute(String key) throws HyphenateException {
        synchronized (attributes) {
            if (!attributes.containsKey(key)) {
                throw new HyphenateException("attribute not found: " + key);
            }
            return attributes.get(key);
        }
    }

    // The attribute, or defaultValue when the message has none.
    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            return attributes.containsKey(key) ? attributes.get(key) : defaultValue;
        }
    }

    /** Hears the outcome of chatManager().sendMessage(this). */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }
}
