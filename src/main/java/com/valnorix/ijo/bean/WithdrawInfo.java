/*
 * Bundles withdrawal data: bank and Alipay account details, identity-card status and notes,
 * several amounts and invite statistics. Every field is a String with a plain getter and setter,
 * so numeric values arrive unparsed and any field may be null. No constructor is declared, leaving
 * only the default no-argument one.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.JsonKey;

public class WithdrawInfo {

    private String bankAccount; //银行卡
    private String bankRealname;  //银行卡名称
    private String bankIdcard;  //银行卡身份证
    /**
     * bankAccountNo and inputbankNo are separate fields; writing one does not update the other.
     */
    private String bankAccountNo;  //手动输入银行卡号
    private String inputbankNo;
    /**
     * bankAccountName sits beside bankRealname; they are stored independently.
     */
    private String bankAccountName;
    private String alipayAccount;//支付宝
    private String alipayRealname;  //支付宝名称
    private String alipayIdcard;  //支付宝身份号码
    /**
     * show_type is a free string; nothing here restricts its values.
     */
    private String show_type;
    private String note_service_charge;
    /**
     * note and note2 are two independent text fields; neither falls back to the other when null.
     */
    private String note;
    private String note2;
    /**
     * idcard_status, idcard_note and idcard_wechat_account are independent strings with no link to
     * the bank or Alipay id card fields.
     */
    private String idcard_status;
    private String idcard_note;
    private String idcard_wechat_account;
    private String money; //提现金额
    @JsonKey(value = "real_name")
    private String realName;//真实名字
    /**
     * Maps min_withdraw to minWithdraw. Because amounts are strings, compare them only after
     * parsing: as strings, "10".compareTo("9") is negative, so 10 would sort below 9.
     */
    @JsonKey(value = "min_withdraw")
    private String minWithdraw;// 提现的最低钱
    private String ap;//提现的金额
    private String commission;// 总的可提现金额
    /**
     * A count held as a string; parse it before incrementing or comparing.
     */
    private String total_withdraw;// 总的提现次数
    /**
     * invite_num and invite_commission are strings too, so totals across invites need parsing
     * first.
     */
    private String invite_num;// 邀请的人数
    private String invite_commission;// 其中推广的佣金
    /**
     * diamond here and diamond in WithdrawDetailBean are separate fields; nothing copies one into
     * the other.
     */
    private String diamond;// 紫钻可提现的数量

    public String getBankIdcard() {
        return bankIdcard;
    }

    /**
     * Setters such as this one store any value, including null, without checks.
     */
    public void setBankIdcard(String bankIdcard) {
        this.bankIdcard = bankIdcard;
    }

    public String getAlipayIdcard() {
        return alipayIdcard;
    }

    public void setAlipayIdcard(String alipayIdcard) {
        this.alipayIdcard = alipayIdcard;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayRealname() {
        return alipayRealname;
    }

    public void setAlipayRealname(String alipayRealname) {
        this.alipayRealname = alipayRealname;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankRealname() {
        return bankRealname;
    }

    public void setBankRealname(String bankRealname) {
        this.bankRealname = bankRealname;
    }

    /**
     * Accessors follow a different order than the fields, so locate them by name.
     */
    public String getNote_service_charge() {
        return note_service_charge;
    }

    public void setNote_service_charge(String note_service_charge) {
        this.note_service_charge = note_service_charge;
    }



    /**
     * money and ap both carry an amount but are separate fields; setting one leaves the other as
     * it was.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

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

    public String getIdcard_status() {
        return idcard_status;
    }

    public void setIdcard_status(String idcard_status) {
        this.idcard_status = idcard_status;
    }

    public String getIdcard_note() {
        return idcard_note;
    }

    public void setIdcard_note(String idcard_note) {
        this.idcard_note = idcard_note;
    }

    public String getIdcard_wechat_account() {
        return idcard_wechat_account;
    }

    public void setIdcard_wechat_account(String idcard_wechat_account) {
        this.idcard_wechat_account = idcard_wechat_account;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public String getMinWithdraw() {
        return minWithdraw;
    }

    public void setMinWithdraw(String minWithdraw) {
        this.minWithdraw = minWithdraw;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public String getTotal_withdraw() {
        return total_withdraw;
    }

    public void setTotal_withdraw(String total_withdraw) {
        this.total_withdraw = total_withdraw;
    }

    public String getInvite_commission() {
        return invite_commission;
    }

    public void setInvite_commission(String invite_commission) {
        this.invite_commission = invite_commission;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }
}
