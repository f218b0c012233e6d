/*
 * Saves the last location fix into shared preferences and reads single values back, with a fixed
 * default per key when nothing has been saved.
 */
package com.dr.datacenter;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.dr.utils.SPrefUtils;

import java.lang.ref.WeakReference;

/**
 * 地点的model，保存定位的经度纬度和城市、区县
 */
public class LocalModel extends BaseModel{

    public void saveLocalMess(BDLocation location, WeakReference<Activity> activity){
        // Each value is stored as text; String.valueOf turns a null city or district into the text
        // "null".
        SPrefUtils.put(activity.get(), "mLatitude", String.valueOf(location.getLatitude()));
        SPrefUtils.put(activity.get(), "mLongitude", String.valueOf(location.getLongitude()));
        SPrefUtils.put(activity.get(),"city", String.valueOf(location.getCity()));
        SPrefUtils.put(activity.get(),"district", String.valueOf(location.getDistrict()));

    }

    public String getLocalMeg(WeakReference<Activity> activity, String what){
        String reMeg="";
        // Only the four keys written by saveLocalMess are recognised; any other key returns the
        // empty reMeg, and a null key makes the switch throw NullPointerException.
        switch (what) {
            case "mLatitude":
                reMeg    = (String) SPrefUtils.get(activity.get(), "mLatitude","0");

                break;
            case "mLongitude":
                reMeg    = (String) SPrefUtils.get(activity.get(), "mLongitude","0");

                break;
            case "city":
                reMeg    = (String) SPrefUtils.get(activity.get(), "city","北京市");

                break;
            case "district":
                reMeg    = (String) SPrefUtils.get(activity.get(), "district","朝阳区");
                break;
            default:

                break;
        }
        return reMeg;
    }
}
