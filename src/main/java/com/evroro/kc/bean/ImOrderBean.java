/*
 * Extends the order detail with templeId, so one IM payload can both show the order and be
 * answered.
 */
package com.evroro.kc.bean;

/**
 * An order offered to the driver through IM: the detail's fields (its number and appointment time among them)
 * and the message template id, echoed back by pushOrderMsg.
 */
public class ImOrderBean extends GetOrderInfoReturnInfo {
    /**
     * A long id that is 0 until set.
     */
    private long templeId;//消息模板id

    public long getTempleId() {
        return templeId;
    }

    public void setTempleId(long templeId) {
        this.templeId = templeId;
    }
}
