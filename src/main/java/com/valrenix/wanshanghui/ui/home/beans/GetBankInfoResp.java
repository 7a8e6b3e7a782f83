/*
 * Holds the receiving bank account from a reply: GetBankInfoResp adds a DataBean with three String
 * fields to the BaseResp status. The getters and setters only store and return those values, which
 * stay null until set.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

/**
 * Reply to the bank account info that a membership fee is paid to.
 */
public class GetBankInfoResp extends BaseResp {

    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The receiving account.
     */
    public static class DataBean {

        private String accountName;
        private String bankName;
        /**
         * Kept as a String, so leading zeros and digits beyond the range of a long stay as given.
         */
        private String accountNo;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }
    }
}
