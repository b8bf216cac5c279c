/*
 * One response class serves two wallet requests. DataBean holds both a page of ListBean rows and
 * the flat fields of one bill. A caller reads whichever half its request filled, and the other
 * half stays null. Each ListBean carries a short view of one record: id, type, time and amount.
 */
package com.obvovik.client.model.mine;

import java.util.List;

/**
 * 钱包明细：明细列表接口填 list，单条账单详情接口填其余各项
 */
public class WalletParticularsBean {

    /**
     * The status code is kept as text.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The rows of the list response; null when a single bill was requested.
         */
        private List<ListBean> list;
        private String moneytype; // 类型，如 "充值"
        private String moneyaddtime; // 时间
        private String dealnumber; // 交易单号
        /**
         * The balance appears only on the bill detail; list rows have no balance field.
         */
        private String balance; // 余额
        /**
         * Amounts are strings; parse them before doing arithmetic.
         */
        private String money; // 金额

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getMoneytype() {
            return moneytype;
        }

        public void setMoneytype(String moneytype) {
            this.moneytype = moneytype;
        }

        public String getMoneyaddtime() {
            return moneyaddtime;
        }

        public void setMoneyaddtime(String moneyaddtime) {
            this.moneyaddtime = moneyaddtime;
        }

        public String getDealnumber() {
            return dealnumber;
        }

        public void setDealnumber(String dealnumber) {
            this.dealnumber = dealnumber;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public static class ListBean {

            /**
             * The row identifier is kept as text.
             */
            private String walletid;
            private String moneytype;
            private String moneyaddtime;
            private String money;

            public String getWalletid() {
                return walletid;
            }

            public void setWalletid(String walletid) {
                this.walletid = walletid;
            }

            public String getMoneytype() {
                return moneytype;
            }

            public void setMoneytype(String moneytype) {
                this.moneytype = moneytype;
            }

            public String getMoneyaddtime() {
                return moneyaddtime;
            }

            public void setMoneyaddtime(String moneyaddtime) {
                this.moneyaddtime = moneyaddtime;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
