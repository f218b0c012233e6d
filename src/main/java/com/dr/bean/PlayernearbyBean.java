/*
 * Flat record of eight string fields describing one video entry. Its getters and setters keep the
 * fields' underscore names.
 */
package com.dr.bean;

public class PlayernearbyBean {
    private String video_id;
    private String user_name;
    private String img_url;
    private String video_url;
    private String video_name;
    /**
     * The click value is a string. Callers must parse it to compare or sort numerically.
     */
    private String click;
    /**
     * The play time is also a string, so its format is whatever the source sends.
     */
    private String play_time;
    private String type;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
