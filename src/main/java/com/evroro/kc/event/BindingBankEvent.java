/*
 * Immutable carrier for the bind result: the int is fixed in the constructor and only read back.
 */
package com.evroro.kc.event;

/**
 * Posted when a bank card was bound: isBindingBank 1 means a card is bound.
 */
public class BindingBankEvent {
    private int isBindingBank;

    public BindingBankEvent(int isBindingBank) {
        this.isBindingBank = isBindingBank;
    }

    public int getIsBindingBank() {
        return isBindingBank;
    }
}
