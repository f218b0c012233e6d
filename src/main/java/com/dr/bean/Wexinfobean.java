/*
 * Profile record with an integer sex field and three strings: avatar address, nickname, and
 * unionid.
 */
package com.dr.bean;

public class Wexinfobean {
    /**
     * An int, so an unset value reads as 0.
     */
    private int sex;
    private String headimgurl;
    private String nickname;
    private String unionid;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
