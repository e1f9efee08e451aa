/*
 * Hosts five bottom tabs. All five fragments are added to one container once, and switching tabs
 * hides every fragment and shows one, with selectPosition tracking the current tab. onCreate runs
 * its setup in a fixed order: chat login, push notification style, a permission request that leads
 * to an update check, the user id from the intent, the fragments, the broadcast receiver and then
 * the tab listener. The find, message and me tabs send a user whose LoginActivity.isLogin is empty
 * to LoginActivity, and the check moves back to home. Back needs two presses within 2 seconds to
 * exit, but while typeTab is non-empty a key press opens Vip2Activity instead.
 */
package com.solvovik;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.solvovik.bean.UpdateApp;
import com.solvovik.fragment.FindFragment;
import com.solvovik.fragment.HomeFragment;
import com.solvovik.fragment.MeFragment;
import com.solvovik.fragment.MessageFragment;
import com.solvovik.fragment.SearchFragment;
import com.solvovik.jpush.ExampleUtil;
import com.solvovik.login.LoginActivity;
import com.solvovik.statusbar.StatusBarUtil;
import com.solvovik.util.ActivityManager;
import com.solvovik.util.AppTag;
import com.solvovik.util.CustomDialog;
import com.solvovik.util.DrawInfo;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ValidUtil;
import com.solvovik.util.ZToast;
import com.solvovik.util.update.FileSizeUtil;
import com.solvovik.util.update.UpdateChecker2;
import com.solvovik.view.MyRadioButton;
import com.solvovik.view.home.Vip2Activity;
import com.solvovik.view.home.bean.HomeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class MainActivity extends BaseActivity {
    private FindFragment find;
    private HomeFragment home;
    private MessageFragment message;
    private MeFragment me;
    private SearchFragment search;
    private RadioGroup main_radiogroup;
    private final String TAG = "MainActivity";
    private String userId = "";
    /**
     * Starts at -1 so that the first setCurrentTab(0) is not skipped by the equality check in
     * setCurrentTab.
     */
    private int selectPosition = -1;

    /**
     * Static and overwritten by every registerMessageReceiver call; onDestroy unregisters
     * whichever receiver is stored here at that moment.
     */
    public static MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Set to true in onResume and false in onPause, so it is true only while this activity is
     * resumed.
     */
    public static boolean isForeground = false;
    /**
     * Static view assigned in onCreate; iSremind dereferences it, so onCreate must have run before
     * iSremind is called.
     */
    public static RelativeLayout remind;
    /**
     * Filled from the result extra in onActivityResult; when non-empty, onKeyDown opens
     * Vip2Activity instead of handling back.
     */
    String typeTab;

    public MainActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        DrawInfo.measure(this);
        StatusBarUtil.setTransparent(this);
        // Registers with the same ActivityManager singleton that exitBy2Click later calls
        // finishAllActivity on.
        ActivityManager.getInstance().pushActivity(this);
        this.mContext = this;
        this.main_radiogroup = (RadioGroup) this.findViewById(R.id.main_radiogroup);
        remind=(RelativeLayout)findViewById(R.id.remind);
        loginIM();
        JPushNotification();
        // The update check runs only through this call, and only after the needed permissions are
        // settled.
        this.initPermissions();
        this.getUserId_2();
        // Must run before onClick, because the tab listener calls setCurrentTab, which needs all
        // five fragments to exist.
        this.initFragment();
        this.registerMessageReceiver();
        this.onClick();
    }

    /**
     * Below API 23 permissions are granted at install, so the update check starts at once.
     * Otherwise three permissions are requested, and the check runs only from onGranted. A denial
     * shows a persistent toast and skips the update check.
     */
    private void initPermissions() {
        if (Build.VERSION.SDK_INT < 23) {
            checkUpdate();
        } else {
            Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.REQUEST_INSTALL_PACKAGES").build(), new AcpListener() {
                @Override
                public void onGranted() {
                    checkUpdate();
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ZToast.getInstance().showToastNotHide("同意权限,才能完整使用该应用!");
                }
            });
        }
    }

    /**
     * Posts the os type, platform, version name and version number to OpenApi.updateApp. Request
     * errors are ignored. A parsed response with status 1 and non-null data is handed to up
     * together with the local version.
     */
    private void checkUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("os_type", "2");
        params.put("platform", "1");
        params.put("version_name", ValidUtil.getVersionName(MyApplication.context));
        params.put("version_num", ValidUtil.getVersionNum(this) + "");
        OkHttpUtils.post().url(OpenApi.updateApp).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Log.e("response", response);
                    UpdateApp updateApp = new Gson().fromJson(response, UpdateApp.class);
                    if (updateApp != null && updateApp.getStatus() == 1) {
                        if (updateApp.getData() == null) {
                            return;
                        }
                        // A version that is not a decimal string makes parseInt throw; the check
                        // then ends quietly.
                        up(Integer.parseInt(ValidUtil.getVersion(MainActivity.this)), updateApp);
                    }
                } catch (Exception e) {
                    // Catches bad JSON and a non-numeric version here or in up, so a failed check
                    // only logs.
                    Log.e("response", "update check failed", e);
                }
            }
        });
    }

    /**
     * Continues only when the server's version_num is greater than the local code. For example,
     * local 12 with remote "13" goes on to update, while remote "12" or "11" returns. Before
     * starting UpdateChecker2 it deletes the contents of OpenApi.path.
     */
    private void up(int vCode, UpdateApp update) {
        if (Integer.valueOf(update.getData().getVersion_num()) <= vCode) {
            return;
        }
        FileSizeUtil.deleteFolderFile(OpenApi.path, true);
        UpdateChecker2 updateChecker = new UpdateChecker2(this);
        updateChecker.setUpdateApp(update);
        updateChecker.checkForUpdates();
    }

    /**
     * Reads the AppTag.UserId extra into userId; that is null when the launching intent had no
     * such extra.
     */
    public String getUserId_2() {
        this.userId = this.getIntent().getStringExtra(AppTag.UserId);
        return this.userId;
    }

    /**
     * Adds the fragments in one transaction in the order home, search, message, find, me, which
     * matches tab indexes 0 to 4. setCurrentTab(0) then hides all of them except home.
     */
    private void initFragment() {
        this.home = new HomeFragment();
        this.search = new SearchFragment();
        this.message = new MessageFragment();
        this.find = new FindFragment();
        this.me = new MeFragment();
        this.getSupportFragmentManager().beginTransaction().add(R.id.frame_container, this.home).add(R.id
                .frame_container, this.search).add(R.id.frame_container, this.message).add(R.id.frame_container,
                this.find).add(R.id.frame_container, this.me).commit();
        this.setCurrentTab(0);
    }

    /**
     * Maps tabs to indexes: home 0, search 1, message 2, find 3, me 4. Search is open to everyone
     * and retries loginIM on every selection.
     */
    private void onClick() {
        this.main_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_find:
                        // An empty or null isLogin is treated as logged out.
                        if (TextUtils.isEmpty(LoginActivity.isLogin)) {
                            login();
                        } else {
                            setCurrentTab(3);
                        }
                        break;
                    case R.id.tab_home:
                        setCurrentTab(0);
                        break;
                    case R.id.tab_me:
                        if (TextUtils.isEmpty(LoginActivity.isLogin)) {
                            login();
                        } else {
                            setCurrentTab(4);
                        }
                        break;
                    case R.id.tab_message:
                        if (TextUtils.isEmpty(LoginActivity.isLogin)) {
                            login();
                        } else {
                            setCurrentTab(2);
                        }
                        break;
                    case R.id.tab_search:
                        loginIM();
                        setCurrentTab(1);
                        break;
                }
            }
        });
    }

    /**
     * Checking tab_home fires the checked-change listener again, which calls setCurrentTab(0).
     * That call does nothing if home was already showing.
     */
    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        ((MyRadioButton) this.findViewById(R.id.tab_home)).setChecked(true);
    }

    /**
     * Does nothing when tab equals selectPosition. Otherwise it hides all five fragments and shows
     * the chosen one. A value outside 0 to 4 leaves every fragment hidden, but selectPosition
     * still records it.
     */
    private void setCurrentTab(int tab) {
        if (selectPosition != tab) {
            selectPosition = tab;
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.hide(this.home).hide(this.search).hide(this.message).hide(this.find).hide(this.me);
            switch (tab) {
                case 0:
                    ft.show(this.home);
                    break;
                case 1:
                    ft.show(this.search);
                    break;
                case 2:
                    ft.show(this.message);
                    break;
                case 3:
                    ft.show(this.find);
                    break;
                case 4:
                    ft.show(this.me);
                    break;

            }
            ft.commit();
        }
    }

    /**
     * Confirming dismisses the dialog, opens LoginActivity and finishes this activity. Cancelling
     * only dismisses it.
     */
    public void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("登录之后才能看到TA的资料哦");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Looks only at the first conversation's unread count. For example, if the first has 3 unread
     * the marker shows, and if it has 0 the marker hides even when later ones have unread
     * messages. A null or empty list leaves the marker as it was.
     */
    public static void iSremind(List<EMConversation> emConversations) {
        if(emConversations==null|| emConversations.size()==0){
            return;
        }
        int msg=emConversations.get(0).getUnreadMsgCount();
        if(msg>0){
            remind.setVisibility(View.VISIBLE);
        }else {
            remind.setVisibility(View.GONE);
        }
    }

    //激光推送个性定制通知栏样式设计
    private void JPushNotification() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.login_logo;
        //设置通知 flags
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        //设置通知 defaults
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // Registers the style under builder id 1; the status bar icon, auto-cancel, lights, sound
        // and vibration settings belong to that id.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }


    @Override
    protected void onResume() {
        // Push is resumed on every resume and stopped only in onDestroy, so it stays on while the
        // activity is paused.
        JPushInterface.resumePush(getApplicationContext());
        boolean Getflag = JPushInterface.isPushStopped(getApplicationContext());
        Log.d("boolen:", Getflag + "");
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops push and unregisters the receiver registered in onCreate before the activity is
        // torn down.
        JPushInterface.stopPush(getApplicationContext());
        if (null != mMessageReceiver) {
            unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // System-high priority orders this receiver ahead of lower-priority receivers for the same
        // action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * For the matching action it builds a "message : ..." line, and adds an "extras : ..." line
     * only when ExampleUtil.isEmpty says extras is not empty.
     */
    public class MessageReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Reads the chat user name (the saved user_id) and password from shared preferences. If either
     * is empty it only logs. On success it loads all groups and conversations on the UI thread.
     * Progress and error callbacks only log.
     */
    private void loginIM() {
        final String userName = SharedPreferenceUtil.readString(this, AppTag.user_id, "");
        final String pswWod = SharedPreferenceUtil.readString(this, AppTag.em_pass, "");
        Log.d(TAG, "userName:" + userName);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pswWod)) {
            Log.i(TAG, "loginIM: 环信账号或密码不能为空");
        } else {
            EMClient.getInstance().login(userName, pswWod, new EMCallBack() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "run: 登录聊天服务器成功");
                                }
                            });
                        }
                    });
                }

                @Override
                public void onProgress(final int progress, final String status) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "run: 登录聊天服务器失败progress:" + progress + "   status:" + status);
                        }
                    });
                }

                @Override
                public void onError(final int code, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "run: 登录聊天服务器失败code:" + code + "   message:" + message);
                        }
                    });
                }
            });
        }
    }

    /**
     * 双击退出函数
     */
    private Boolean isExit = false;

    /**
     * While typeTab is non-empty, any key, not only back, starts Vip2Activity for a result and
     * then also falls through to the default handling. Otherwise back is consumed by exitBy2Click
     * and returns true.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (!TextUtils.isEmpty(typeTab)) {
            startActivityForResult(new Intent(this, Vip2Activity.class), AppTag.VIP2_ACTIVITY_1013);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函
            return true; //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For example, a first press at 0 ms sets isExit, shows the toast and schedules a reset at
     * 2000 ms. A second press at 1500 ms logs out of chat and finishes every registered activity,
     * while a press at 2500 ms starts the cycle again. The timer cancels itself after its one run.
     */
    private void exitBy2Click() {
        final Timer tExit;
        if (isExit == false) {
            isExit = true; // 准备退出
            ZToast.getInstance().showToastNotHide("再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
        } else {
            EMClient.getInstance().logout(true);
            ActivityManager.getInstance().finishAllActivity();
        }
    }

    // 处理Vip2Activity和搜索页返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // typeTab is reset on every result and then replaced by the extra, which may be null. A
        // VIP result code selects the me tab, and a search request result passes the HomeBean to
        // the search fragment and selects the search tab. Calling main_radiogroup.check also fires
        // the tab listener, whose setCurrentTab does nothing because the index was already set.
        // For the me tab the listener still sends a logged-out user to login.
        super.onActivityResult(requestCode, resultCode, data);
        typeTab = "";
        if (data != null) {
            typeTab = data.getStringExtra(AppTag.VIP2_ACTIVITY);
            if (resultCode == AppTag.VIP2_ACTIVITY_1013) {
                setCurrentTab(4);
                main_radiogroup.check(R.id.tab_me);
            } else if (requestCode == AppTag.SEARCH_RESULT) {
                HomeBean homeBean = (HomeBean) data.getSerializableExtra(AppTag.SEARCH_REQUST_RESULT);
                // Hands the HomeBean from the search result to the search fragment before that
                // fragment is shown.
                search.searchNotify(homeBean);
                setCurrentTab(1);
                main_radiogroup.check(R.id.tab_search);
            }
        }
    }
}
