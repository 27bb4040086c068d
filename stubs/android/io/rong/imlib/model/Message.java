// Stand-in for RongCloud IM's received message (io.rong.imlib.model.Message).
package io.rong.imlib.model;

/**
 * One received IM message: who sent it, to whom, its type name and its content.
 */
public class Message {

    private final String targetId;
    private final String senderUserId;
    private final String objectName;
    private final MessageContent content;

    public Message(String targetId, String senderUserId, String objectName, MessageContent content) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.objectName = objectName;
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getObjectName() {
        return objectName;
    }
}
