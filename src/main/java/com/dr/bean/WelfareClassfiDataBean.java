/*
 * LitePal model with a site_type int and a name. It saves to and loads from its own table through
 * DataSupport, and it serves as the list element type in WelfareClassifiBean.
 */
package com.dr.bean;

import org.litepal.crud.DataSupport;

public class WelfareClassfiDataBean extends DataSupport {
    private int site_type;
    private String name;

    public int getSite_type() {
        return site_type;
    }

    public void setSite_type(int site_type) {
        this.site_type = site_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
