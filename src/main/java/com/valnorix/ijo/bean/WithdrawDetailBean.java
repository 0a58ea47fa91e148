/*
 * Describes one withdrawal record with amount, status, note, creation time and request id, plus
 * commission, failure message and diamond fields. Value equality and hashing use only the five
 * constructor fields, so the last three never affect comparisons.
 */
package com.valnorix.ijo.bean;

import cn.valnorix.api.JsonKey;

import java.util.Objects;

public class WithdrawDetailBean {

    private String money;
    private String withdraw_status;
    private String commission;
    private String note;
    @JsonKey(value = "create_at")
    private String createAt;
    @JsonKey(value = "_request_id")
    private String requestId;
    private String fail_msg;
    private String diamond;// 提现的紫钻

    public String getWithdraw_status() {
        return withdraw_status;
    }

    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }

    public String getFail_msg() {
        return fail_msg;
    }

    public void setFail_msg(String fail_msg) {
        this.fail_msg = fail_msg;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Only constructor, so no no-argument constructor exists; commission, fail_msg and diamond
     * stay null until their setters run.
     */
    public WithdrawDetailBean(String money, String withdraw_status, String note, String createAt, String requestId) {
        this.money = money;
        this.withdraw_status = withdraw_status;
        this.note = note;
        this.createAt = createAt;
        this.requestId = requestId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        // Prints only the five constructor fields; withdraw_status is printed without quotes, the
        // others inside single quotes.
        return "WithdrawDetailBean{" +
                "money='" + money + '\'' +
                ", withdraw_status=" + withdraw_status +
                ", note='" + note + '\'' +
                ", createAt='" + createAt + '\'' +
                ", requestId='" + requestId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals treats two nulls as equal, so beans whose note is null on both sides
        // still match.
        if (obj instanceof WithdrawDetailBean) {
            WithdrawDetailBean withdrawDetailBean = (WithdrawDetailBean) obj;
            return Objects.equals(withdraw_status, withdrawDetailBean.withdraw_status) &&
                    Objects.equals(createAt, withdrawDetailBean.createAt) &&
                    Objects.equals(money, withdrawDetailBean.money) &&
                    Objects.equals(note, withdrawDetailBean.note) &&
                    Objects.equals(requestId, withdrawDetailBean.requestId);
        } else {
            // For any argument that is not a WithdrawDetailBean, including null, this is
            // Object.equals and returns false.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares; change both together, and avoid mutating
        // these fields while the bean sits in a hash set or serves as a map key.
        return Objects.hash(withdraw_status, createAt, money, note, requestId);
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

}
