/*
 * LitePal model for one heat-ranking site entry. By extending DataSupport, its private fields map
 * to columns of a table that LitePal manages, and the inherited save and query methods move
 * records between that table and these fields. The entry holds four int counters (love, complain,
 * visit, comment), type and state codes, an update time, a name, a location, a URL with its MD5
 * string, and a device id. Every field is reachable only through the getters and setters.
 */
package com.dr.bean;

import org.litepal.crud.DataSupport;

public class HeatRankingDataBean extends DataSupport {
    private int love_num;
    private int site_type;
    private int complain_num;
    private String name;
    private String location;
    /**
     * Holds whatever int is passed in. LitePal also treats a field named id as the record's table
     * id, so changing it affects which row later updates and deletes address.
     */
    private int id;
    private int state;
    /**
     * Kept as an int, so it can hold values only up to 2,147,483,647, and a larger time value
     * would not fit.
     */
    private int updatetime;
    private int visit_num;
    private String url;
    private String url_md5;
    private String dev_id;
    private int comment_num;

    /**
     * Leaves every int at 0 and every String at null, so a record can be built empty and filled
     * through setters.
     */
    public HeatRankingDataBean() {

    }

    /**
     * The arguments are assigned in the order the fields are declared, so callers must pass them
     * in exactly that order.
     */
    public HeatRankingDataBean(int love_num, int site_type, int complain_num, String name,
                               String location, int id, int state, int updatetime, int visit_num, String url, String url_md5,
                               String dev_id, int comment_num) {
        super();
        this.love_num = love_num;
        this.site_type = site_type;
        this.complain_num = complain_num;
        this.name = name;
        this.location = location;
        this.id = id;
        this.state = state;
        this.updatetime = updatetime;
        this.visit_num = visit_num;
        this.url = url;
        this.url_md5 = url_md5;
        this.dev_id = dev_id;
        this.comment_num = comment_num;
    }

    /**
     * @return the comment_num
     */
    public int getComment_num() {
        return comment_num;
    }

    /**
     * @param comment_num the comment_num to set
     */
    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getLove_num() {
        return love_num;
    }

    public void setLove_num(int love_num) {
        this.love_num = love_num;
    }

    public int getSite_type() {
        return site_type;
    }

    public void setSite_type(int site_type) {
        this.site_type = site_type;
    }

    public int getComplain_num() {
        return complain_num;
    }

    public void setComplain_num(int complain_num) {
        this.complain_num = complain_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(int updatetime) {
        this.updatetime = updatetime;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Does not recompute url_md5, so a caller that changes the URL must also set the matching hash
     * to keep the two consistent.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_md5() {
        return url_md5;
    }

    public void setUrl_md5(String url_md5) {
        this.url_md5 = url_md5;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

}
