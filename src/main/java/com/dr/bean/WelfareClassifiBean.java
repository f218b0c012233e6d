/*
 * Response envelope holding an int status, a msg string and a data object. The nested WelfareClass
 * wraps the list of category records.
 */
package com.dr.bean;

import java.io.Serializable;
import java.util.List;

public class WelfareClassifiBean implements Serializable {

    public int status;
    public String msg;
    public WelfareClass data;

    public static class WelfareClass {
        public List<WelfareClassfiDataBean> list;

    }
}
