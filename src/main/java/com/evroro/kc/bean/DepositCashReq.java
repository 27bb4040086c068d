package com.evroro.kc.bean;

/**
 * Request body that takes the deposit back to the bound card: the same fields as a withdrawal (CashReq), with
 * money the deposit to return.
 */
public class DepositCashReq extends CashReq {
}
