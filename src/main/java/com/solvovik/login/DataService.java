/*
 * Builds in-memory province, city and district lists from area records stored in the LitePal
 * database, on the IntentService worker thread. All records are first loaded into a static list on
 * the application class. When that list is empty, another service is started to load address data
 * instead. Otherwise records whose pid is "0" become provinces, each province's cities and each
 * city's districts are found by matching pid to the parent's area_id, and three static lists are
 * filled with matching indexes.
 */
package com.solvovik.login;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.solvovik.MyApplication;
import com.solvovik.bean.AreaBean;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * 加载省市区三级联动数据到内存的Service
 **/
public class DataService extends IntentService {

    private static final String TAG = "DataService";

    public DataService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long start = System.currentTimeMillis();
        Log.i(TAG, Thread.currentThread().getName() + " start=====1 " );
        // The shared list is replaced on each run, while the three derived lists below are
        // appended to.
        MyApplication.allAreaBeans = (ArrayList<AreaBean>) DataSupport.findAll(AreaBean.class);
        //获取城市数据 封装城市集合方法 获取省份和市区数据
        if (MyApplication.allAreaBeans.size() == 0) {
            // With no stored records there is nothing to group.
            getJson();
        } else {
            // For each province the whole list is scanned for its cities, and for each city it is
            // scanned again for its districts, so the cost is about (provinces + cities) × records
            // comparisons.
            for (AreaBean tmpProvnce : MyApplication.allAreaBeans) { // 所有pid为零的是省份
                if (tmpProvnce.getPid().equals("0")) {
                    MyApplication.listProvnce.add(tmpProvnce);
                    ArrayList<AreaBean> tmpCity = new ArrayList<>();//声明市区临时集合
                    ArrayList<ArrayList<AreaBean>> tmpList = new ArrayList<>();//声明区县临时集合
                    for (AreaBean tmpCitys : MyApplication.allAreaBeans) {
                        if (tmpCitys.getPid().equals(tmpProvnce.getArea_id())) {
                            tmpCity.add(tmpCitys);
                            ArrayList<AreaBean> tmpArea = new ArrayList<>();
                            for (AreaBean tmpAreas : MyApplication.allAreaBeans) {
                                if (tmpAreas.getPid().equals(tmpCitys.getArea_id())) {
                                    tmpArea.add(tmpAreas);
                                }
                            }
                            // tmpList gets one district list per city, in the same order as
                            // tmpCity, so areaLists.get(p).get(c) holds the districts of
                            // cityList.get(p).get(c).
                            tmpList.add(tmpArea);
                        }
                    }
                    MyApplication.cityList.add(tmpCity);
                    MyApplication.areaLists.add(tmpList);
                }
            }
            // Timing is logged only on the path that builds the lists.
            long end = System.currentTimeMillis();
            Log.i(TAG, Thread.currentThread().getName() + " end=====1  " + (end - start));
        }
    }

    /**
     * 获取静态json数据
     */
    private void getJson() {
        // Nothing here waits for the started service, so no lists are built on this run.
        Intent intent = new Intent(MyApplication.context, LoadAddressJaon.class);
        startService(intent);
    }
}
