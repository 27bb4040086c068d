/*
 * Wraps the bill rows in one list field, stored and returned as given, so it may be null.
 */
package com.evroro.kc.bean;

import java.util.List;

/**
 * One page of the balance bill list.
 */
public class GetBillListReturnInfo {
    private List<BillItemInfo> list;

    public List<BillItemInfo> getList() {
        return list;
    }

    public void setList(List<BillItemInfo> list) {
        this.list = list;
    }
}
