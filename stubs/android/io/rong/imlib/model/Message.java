// Stand-in for RongCloud IM's received message (io.rong.imlib.model.Message).
package io.rong.imlib.model;

/**
 * One received IM message: its content.
 */
public class Message {

    /**
     * Content only; RongCloud's Message also carries sender, target and conversation type.
     */
    private final MessageContent content;

    public Message(MessageContent content) {
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }
}
