/*
 * Holds a settlement result: a long total and a list of bill items, exposed through getter/setter
 * pairs with no logic. The list is returned as stored and is null until set.
 */
package com.evroro.kc.bean;

import java.util.List;

public class AuditBillReturnInfo {
    private long auditMoney;//结算总金额
    private List<AuditBillItemInfo> billList;

    public long getAuditMoney() {
        return auditMoney;
    }

    public void setAuditMoney(long auditMoney) {
        this.auditMoney = auditMoney;
    }

    public List<AuditBillItemInfo> getBillList() {
        return billList;
    }

    public void setBillList(List<AuditBillItemInfo> billList) {
        this.billList = billList;
    }
}
