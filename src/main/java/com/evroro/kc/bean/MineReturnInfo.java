package com.evroro.kc.bean;

/**
 * Holds a user summary: name and phone strings, three int ranks, three long amounts, an invite
 * code and several int flags, each behind a getter/setter pair. There is no logic, validation or
 * conversion, so the values are exactly what was set. Unset ints and longs read as 0 and unset
 * strings as null. Only isReal has its meaning given by a comment; the other flags carry plain int
 * values whose codes are not defined here.
 */
public class MineReturnInfo {
    private String name;
    private String mobilephone;
    private int isReal;//是否实名制
    /**
     * One of three long amounts, alongside auditWealth and cashWealth. All are stored raw, with no
     * unit conversion in this class.
     */
    private long wealth;
    private int monthRank;
    private int dayRank;
    private int weekRank;
    private long auditWealth;
    private long cashWealth;
    private int isBindingBank;
    private String inviteCode;
    private int isSetPayPassword;

    public int getIsBindingBank() {
        return isBindingBank;
    }

    public void setIsBindingBank(int isBindingBank) {
        this.isBindingBank = isBindingBank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public int getIsReal() {
        return isReal;
    }

    public void setIsReal(int isReal) {
        this.isReal = isReal;
    }

    public long getWealth() {
        return wealth;
    }

    public void setWealth(long wealth) {
        this.wealth = wealth;
    }

    public int getMonthRank() {
        return monthRank;
    }

    public void setMonthRank(int monthRank) {
        this.monthRank = monthRank;
    }

    public int getDayRank() {
        return dayRank;
    }

    public void setDayRank(int dayRank) {
        this.dayRank = dayRank;
    }

    public int getWeekRank() {
        return weekRank;
    }

    public void setWeekRank(int weekRank) {
        this.weekRank = weekRank;
    }

    public long getAuditWealth() {
        return auditWealth;
    }

    public void setAuditWealth(long auditWealth) {
        this.auditWealth = auditWealth;
    }

    public long getCashWealth() {
        return cashWealth;
    }

    public void setCashWealth(long cashWealth) {
        this.cashWealth = cashWealth;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getIsSetPayPassword() {
        return isSetPayPassword;
    }

    public void setIsSetPayPassword(int isSetPayPassword) {
        this.isSetPayPassword = isSetPayPassword;
    }
}
