/*
 * Holds a narrower set of withdrawal values: total and current commission, minimum withdrawal, ap,
 * a note, bank account fields and a real name, all as strings with plain accessors.
 */
package com.valnorix.ijo.bean;

public class WithdrawShareInfo {
    /**
     * total_commission and commission are separate fields; neither is derived from the other here.
     */
    private String total_commission;
    private String min_withdraw;
    private String commission;
    private String ap;
    private String note;
    /**
     * Several names match WithdrawInfo fields, but the two classes share no type, so a change to
     * one does not carry over to the other.
     */
    private String inputbankNo;
    private String bankAccountName;
    private String bankAccountNo;
    private String real_name;

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getInputbankNo() {
        return inputbankNo;
    }

    public void setInputbankNo(String inputbankNo) {
        this.inputbankNo = inputbankNo;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }

    public String getMin_withdraw() {
        return min_withdraw;
    }

    public void setMin_withdraw(String min_withdraw) {
        this.min_withdraw = min_withdraw;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
