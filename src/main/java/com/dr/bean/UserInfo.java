/*
 * Outer class with no members of its own. It only encloses the static DataBean, which carries the
 * login result fields.
 */
package com.dr.bean;

public class UserInfo {

    public static class DataBean {
        private String token;
        /**
         * Boxed Integer, so it is null until set. Unboxing it into an int before that throws
         * NullPointerException.
         */
        private Integer user_id;
        /**
         * Starts as an empty string rather than null, so getHead_img is non-null unless it is
         * explicitly set to null.
         */
        private String head_img = "";
        private String nick_name;
        /**
         * Also boxed and null by default, with the same unboxing caution as user_id.
         */
        private Integer login_mode;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public Integer getUser_id() {
            return user_id;
        }

        public void setUser_id(Integer user_id) {
            this.user_id = user_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public Integer getLogin_mode() {
            return login_mode;
        }

        public void setLogin_mode(Integer login_mode) {
            this.login_mode = login_mode;
        }
    }
}
