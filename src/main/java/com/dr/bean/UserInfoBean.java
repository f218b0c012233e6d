/*
 * Plain record of four strings for one saved site entry: site name, user name, password, and
 * remarks. No checks or transformation are done on set or get.
 */
package com.dr.bean;

public class UserInfoBean {
    private String siteName;
    private String userNme;
    private String password;
    private String remarks;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getUserNme() {
        return userNme;
    }

    public void setUserNme(String userNme) {
        this.userNme = userNme;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
