/*
 * Describes nested data as plain Serializable beans: a status holding an int, and a data part
 * holding a list of user records. Nothing here parses or builds JSON. Every value arrives through
 * setters and is read back through getters, so a freshly built object has null status, data and
 * list, and zero ints.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.List;

/**
 * model - 达成心愿的人
 */

public class TelnoTix_MAIN_WISHSUCCESS implements Serializable {

    private StatusBean status;
    /**
     * Stays null until setData is called, so getData().getHelped_wish_users() throws
     * NullPointerException on a fresh object.
     */
    private DataBean data;

    public StatusBean getStatus() {
        return status;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The outer type, StatusBean, DataBean and HelpedWishUsersBean all implement Serializable. Java
     * serialization of a filled outer object therefore also covers StatusBean and DataBean.
     */
    public static class StatusBean implements Serializable {
        /**
         * succeed : 0
         */

        private int succeed;

        /**
         * Returns 0 when the value was never set, because an unset int field defaults to zero.
         */
        public int getSucceed() {
            return succeed;
        }

        public void setSucceed(int succeed) {
            this.succeed = succeed;
        }
    }

    public static class DataBean implements Serializable {
        /**
         * The declared type List is not itself Serializable, so serializing a DataBean succeeds
         * only when the list object actually stored here is a Serializable implementation such as
         * ArrayList; its HelpedWishUsersBean elements already are.
         */
        private List<HelpedWishUsersBean> helped_wish_users;

        public List<HelpedWishUsersBean> getHelped_wish_users() {
            return helped_wish_users;
        }

        public void setHelped_wish_users(List<HelpedWishUsersBean> helped_wish_users) {
            this.helped_wish_users = helped_wish_users;
        }

        public static class HelpedWishUsersBean implements Serializable{

            private String mobile_phone;
            /**
             * Unlike the string fields, user_id reads as 0 rather than null when it was never set.
             */
            private int user_id;
            private String avatar;
            /**
             * Stored independently of mobile_phone; no method here derives one from the other.
             */
            private String formated_mobile_phone;
            private String nick_name;
            private String user_name;

            public String getMobile_phone() {
                return mobile_phone;
            }

            public void setMobile_phone(String mobile_phone) {
                this.mobile_phone = mobile_phone;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getFormated_mobile_phone() {
                return formated_mobile_phone;
            }

            public void setFormated_mobile_phone(String formated_mobile_phone) {
                this.formated_mobile_phone = formated_mobile_phone;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
