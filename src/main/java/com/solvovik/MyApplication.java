/*
 * Sets up the process once at start. It stores a static context, initialises the map SDK before
 * the base onCreate, and starts a service to load region data when the static area lists are
 * empty. It then initialises EaseUI, the image loader, an OkHttp client with 10 s timeouts and
 * persistent cookies installed into OkHttpUtils, JPush, crash reporting and the toast helper. Five
 * seconds later it registers the push tag and alias from saved preferences.
 */
package com.solvovik;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.solvovik.bean.AreaBean;
import com.solvovik.easeui.controller.EaseUI;
import com.solvovik.login.LoadAddressJaon;
import com.solvovik.util.AppTag;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {
    /**
     * Static region caches shared across the app; getJsonData checks allAreaBeans, cityList and
     * areaLists but not listProvnce.
     */
    public static  ArrayList<AreaBean> allAreaBeans = new ArrayList<AreaBean>();
    public static  ArrayList<AreaBean> listProvnce = new ArrayList<AreaBean>();
    public static  ArrayList<ArrayList<AreaBean>> cityList = new ArrayList<ArrayList<AreaBean>>();
    public static  ArrayList<ArrayList<ArrayList<AreaBean>>> areaLists = new ArrayList<>();
    public static  Context context;
    public static final long CONNECT_TIMEOUT = 10000 ;//连接时长
    public static final long READ_TIMEOUT = 10000;//读取时长
    public static final long WRITE_TIMEOUT = 10000;//写入时长

    @Override
    public void onCreate() {
        // context must be set before getJsonData builds its Intent; it is later replaced with the
        // Application instance itself.
        context=getApplicationContext();
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate();
        getJsonData();
        context = this;
        EaseUI.getInstance().init(this,null);
        initImageLoader(getApplicationContext());
        initTimeOkhttp();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        ZToast.getInstance().init(this);

        // initJPush runs once, 5000 ms after onCreate and after JPushInterface.init. If the
        // registration id is still empty then, it only logs and does not retry.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initJPush();
            }
        },5*1000L);
    }

    /**
     * 地址数据为空时启动服务加载地址json
     */
    public void getJsonData() {
        Log.e("MyApplication",""+allAreaBeans.size());
        Log.e("MyApplication",""+areaLists.size());
        Log.e("MyApplication",""+cityList.size());
        // The service is started only when all three checked lists are empty, so if any one
        // already holds data nothing is reloaded.
        if (allAreaBeans.size() == 0 && areaLists.size() == 0 && cityList.size() == 0) {
            Intent address = new Intent(context, LoadAddressJaon.class);
            startService(address);
        }
    }

    //okhttp设置超时
    public static OkHttpClient okHttpClient;
    /**
     * Static cookie store backing the shared client's cookie jar, so cookies persist across app
     * restarts.
     */
    public static PersistentCookieStore myOkCookieStore;
    /**
     * Builds a client with 10,000 ms read, write and connect timeouts, then uses newBuilder to
     * copy those settings and add the persistent cookie jar. That second client is the one given
     * to OkHttpUtils, so requests such as MainActivity's update check use these timeouts and
     * cookies.
     */
    private void initTimeOkhttp() {
         okHttpClient = new OkHttpClient.Builder()
                 //设置网络请求超时Connectiontimed out
                 .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                 .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                 .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                 .build();

        //获取ok okhttp里存储的cookie信息
        myOkCookieStore = new PersistentCookieStore(this);
        CookieJarImpl cookieJar = new CookieJarImpl(myOkCookieStore);
        okHttpClient = okHttpClient.newBuilder()
                .cookieJar(cookieJar)
                .build();
        //保存cookie
        OkHttpUtils.initClient(okHttpClient);
    }


    /*激光推送注册*/
    private void initJPush() {
        final String RegId = JPushInterface.getRegistrationID(getApplicationContext());
        if (!RegId.isEmpty()) {
            Log.d("激光推送注册RegId:", "" + RegId);
            String userName = SharedPreferenceUtil.readString(context, AppTag.userName, "");
            String userId = SharedPreferenceUtil.readString(context, AppTag.user_id, "");
             String level=SharedPreferenceUtil.readString(context,AppTag.level,"");
            Set<String> tagSet = new LinkedHashSet<>();
            // The only tag is the saved level value; the alias is the saved user_id. Each result
            // is just logged by its callback.
            tagSet.add(level);
            JPushInterface.setTags(context, tagSet, new jpushsetTags());
            JPushInterface.setAlias(context, userId, new jpush());
            Log.d("MyApplication=推送注册：", "推送注册成功!");
        } else {
            Log.d("MyApplication=推送注册：", "推送注册失败!!");
        }
    }

    class jpush implements TagAliasCallback {
        @Override
        public void gotResult(int code, String s, Set<String> set) {
            Log.d("MyApplication=注册别名为0是成功：",""+code);
        }
    }

    class jpushsetTags implements  TagAliasCallback{
        @Override
        public void gotResult(int i, String s, Set<String> set) {
            Log.d("MyApplication=注册分组为0是成功：",""+i);
        }
    }

    /**
     * Uses a weak-reference memory cache holding one size per image, 3 loader threads below normal
     * priority and MD5-named disc files. The disc cache is capped at 50 MB (52,428,800 bytes) and
     * 10 files. LIFO ordering serves the most recently requested image first.
     */
    public static   void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new WeakMemoryCache())
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .writeDebugLogs()
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileCount(10)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        //全局初始化此配置
        ImageLoader.getInstance().init(config);
    }

}
