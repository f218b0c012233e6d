/*
 * Profile record with an integer gender field and three string fields: avatar address, nickname,
 * and openid.
 */
package com.dr.bean;

public class QQinfobean {
    /**
     * Kept as an int, so an unset value reads as 0.
     */
    private int gender;
    private String figureurl_qq_2;
    private String nickname;
    private String openid;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }

    public void setFigureurl_qq_2(String figureurl_qq_2) {
        this.figureurl_qq_2 = figureurl_qq_2;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
