/*
 * Adds only a long id to the inherited AddBindBankReq fields; the id is 0 until set.
 */
package com.evroro.kc.bean;

/**
 * The bank card the driver has bound (one card): the fields it was bound with, and its id, which is sent back
 * as bankId.
 */
public class GetBindBankListReturnInfo extends AddBindBankReq {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
