// Stand-in for RongCloud IM's message content base class (io.rong.imlib.model.MessageContent).
package io.rong.imlib.model;

/**
 * The body of an IM message; each kind of message is a subclass.
 */
public abstract class MessageContent {
}
