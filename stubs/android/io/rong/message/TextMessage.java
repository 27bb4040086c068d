// Stand-in for RongCloud IM's text message (io.rong.message.TextMessage).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * A text message: its text and the extra string sent along with it.
 */
public class TextMessage extends MessageContent {

    private final String content;
    private final String extra;

    /**
     * RongCloud creates these through obtain(text), setting extra by setExtra.
     */
    public TextMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
