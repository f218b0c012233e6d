/*
 * Returns the ad domain list, reading it from the local ad table on the first call and keeping it
 * in memory; once a non-null list is held, later calls skip the database and do not see rows
 * ADarrayModel writes afterwards.
 */
package com.dr.datacenter;

import android.app.Activity;
import android.content.Context;

import com.dr.bean.ADlibrary;
import com.dr.db.ADlibrraydbSQLiteDao;
import com.dr.db.BaseOpenHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetADarray extends BaseModel{
    private List<ADlibrary> ADaarrary;
    public List<ADlibrary> getADaarrary(Activity activity){

        if(ADaarrary !=null ){
            return ADaarrary;
        }else{
            final ADlibrraydbSQLiteDao aDlibrraydbSQLiteDao = new ADlibrraydbSQLiteDao(new BaseOpenHelper(new WeakReference<Context>(activity.getApplication())));
            ADaarrary =aDlibrraydbSQLiteDao.gettopIntroducerInfo();
            return  ADaarrary;
        }


    }




}
