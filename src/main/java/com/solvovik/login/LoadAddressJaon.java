/*
 * Background service that downloads the shared base data (common, chat and area lists) and
 * refreshes the local LitePal tables only when the server timestamp differs from the stored one.
 * The stored timestamp lives in a single DataInfoBean row and is cached in the static jsonTime. On
 * a change, the area list is turned into three parallel static lists in MyApplication. The rows
 * are then written to the database on a separate thread.
 */
package com.solvovik.login;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.solvovik.MyApplication;
import com.solvovik.OpenApi;
import com.solvovik.bean.AreaBean;
import com.solvovik.bean.DataInfoBean;
import com.solvovik.bean.DataInfoBeans;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

public class LoadAddressJaon extends IntentService {


    private static final String TAG = "LoadAddressJaon";
    private static DataInfoBean jsonTimes; // 查询数据库基础时间戳
    /**
     * Starts as "" and keeps its last value between intents in the same process, because it is
     * only overwritten when a stored row exists.
     */
    private static String jsonTime = ""; // 查询数据库基础时间戳

    public LoadAddressJaon() {
        super("LoadAddressJaon");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    //多个异步任务，但是最终会排队等待执行
    @Override
    protected void onHandleIntent(Intent intent) {
        // Reads the single saved timestamp row. When the table is empty, jsonTime is left
        // unchanged.
        jsonTimes = DataSupport.findFirst(DataInfoBean.class);
        Log.e("LoadAddressJaon===---\u67e5\u8be2\u6570\u636e\u5e93\u65f6\u95f4\u62331", jsonTime);
        if (jsonTimes != null) {
            jsonTime = jsonTimes.getTimestamp();
        }
        // The request is sent with no parameters.
        Map<String, String> params = new HashMap<>();

        OkHttpUtils.post()
                .url(OpenApi.getInfoData)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("LoadAddressJaon==", "e:" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("LoadAddressJaon==", "response:" + response);
                            final DataInfoBeans dataInfo = new Gson().fromJson(response, DataInfoBeans.class);
                            if (dataInfo.getStatus() == 1) {
                                String time = dataInfo.getData().getTimestamp();
                                // A null server timestamp never equals jsonTime, so it also
                                // triggers a reload. Deleting first keeps at most one timestamp
                                // row, since saveInfoData saves exactly one new row.
                                if (!jsonTime.equals(time)) { // 如果不相等
                                    DataSupport.deleteAll(DataInfoBean.class); // 就先删除数据
                                    saveInfoData(dataInfo); // 再保存数据
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private static void saveInfoData(final DataInfoBeans dataInfo) {
        long current = System.currentTimeMillis();
        Log.i("MyApplication11", Thread.currentThread().getName() + " start=====1 ");

        // 保存数据库时间戳
        String time = dataInfo.getData().getTimestamp();
        DataInfoBean times = new DataInfoBean();
        times.setTimestamp(time);
        times.save();

        Log.e("LoadAddressJaon===---\u4fdd\u5b58\u6570\u636e\u5e93\u6700\u65b0\u65f6\u95f4\u6233", time);


        // Builds a three-level tree from the flat list by matching each item's pid to a parent's
        // area_id. Provinces have pid "0". For example, area_ids 1, 2 and 3 with pids "0", "1" and
        // "2" give listProvnce [1], cityList [[2]] and areaLists [[[3]]]. Index i in cityList and
        // areaLists always belongs to province i, and areaLists[i][j] belongs to city
        // cityList[i][j].
        final ArrayList<AreaBean> allArea = (ArrayList<AreaBean>) dataInfo.getData().getArea();
        for (final AreaBean provnce : allArea) {
            if (provnce.getPid().equals("0")) { //一级地址
                MyApplication.listProvnce.add(provnce);
                final ArrayList<AreaBean> tmpCity = new ArrayList<AreaBean>();
                final ArrayList<ArrayList<AreaBean>> tmpList = new ArrayList<ArrayList<AreaBean>>();
                // Each province and each city rescans the whole list, so the work grows with the
                // number of provinces and cities times the list length.
                for (AreaBean city : allArea) {

                    if (city.getPid().equals(provnce.getArea_id())) {

                        tmpCity.add(city);
                        final ArrayList<AreaBean> tmpArea = new ArrayList<AreaBean>();
                        for (AreaBean area : allArea) {
                            if (area.getPid().equals(city.getArea_id())) {
                                tmpArea.add(area);
                            }
                        }

                        tmpList.add(tmpArea);
                    }
                }

                MyApplication.cityList.add(tmpCity);
                MyApplication.areaLists.add(tmpList);
            }

        }

        // The three saveAll calls run off this thread, so the in-memory lists above are filled
        // before the database rows are written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataSupport.saveAll(dataInfo.getData().getCommon());
                DataSupport.saveAll(dataInfo.getData().getChat());
                DataSupport.saveAll(dataInfo.getData().getArea());
            }
        }).start();


        // The elapsed time logged here stops when the save thread is started, not when the
        // database writes finish.
        Log.e("LoadAddressJaon", "\u57fa\u7840\u6570\u636e\u4fdd\u5b58\u6210\u529f,\u4fdd\u5b58\u6570\u636e\u5230\u6570\u636e\u5e93\u7528\u7684\u65f6\u95f4\uff1a" + Thread.currentThread().getName() + " end=====1  " + (System.currentTimeMillis() - current));
    }

}
