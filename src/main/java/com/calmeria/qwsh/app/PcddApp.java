/*
 * Sets up process-wide state when the app starts: a static application context, global config, the
 * toast helper and OpenInstall, then prunes saved red-packet records older than fifteen minutes
 * from the local database. It keeps a list of activities that can be added without duplicates,
 * finished one at a time, or all finished together. A token check against the server posts
 * CHECK_LOGIN to its Handler five seconds after each reply, and the record pruning posts
 * CHECK_TAKE_LOG fifteen minutes ahead.
 */
package com.calmeria.qwsh.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.lidroid.xutils.exception.DbException;
import com.calmeria.qwsh.manager.DBManager;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.TakeRedpacketLog;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.wechatutil.utils.GlobalConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PcddApp extends Application {

    public static Context applicationContext;
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String PKG_NAME = "com.calmeria.qwsh";
    public static final int RECOMMEND_STOREGE = 0x7A;
    public static final int CHECK_LOGIN = 0x7C;
    public static final int CHECK_TAKE_LOG = 0x7D;
    /**
     * Activities registered through addActivity_; removeActivity_ and removeALLActivity_ finish
     * them from here.
     */
    private List<Activity> activities = new ArrayList<Activity>();
    private boolean isCheckingLogin = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        GlobalConfig.setAppContext(this);
        T.init(this);
        // OpenInstall.init runs only when isMainProcess confirms the current process is the
        // package's main one; getInstall below is called in every process.
        if(isMainProcess()){
            OpenInstall.init(this);
        }
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                // Channel and bound data are read from the install record; only the toString of
                // the whole record is logged.
                String channelCode = appData.getChannel();
                String bindData = appData.getData();
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
            }
        });
        clearTakeRedLog();
    }

    /**
     * Finds this process's pid among the running app processes and compares that entry's name with
     * the package name; a pid not found in the list yields false.
     */
    public boolean isMainProcess(){
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    private String findProcessName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        Iterator i = am.getRunningAppProcesses().iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                // processName is only assigned once getApplicationInfo succeeds for the matching
                // pid; if that lookup throws, the loop moves on and the method can return null.
                if (info.pid == pID) {
                    CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                // 查询失败时继续查找下一个进程
            }
        }
        return processName;
    }



    /**
     * 检验token是否有效
     */
    private void checkLogin() {
        BaseRequest request = new BaseRequest();
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Both error and success schedule CHECK_LOGIN 5000 ms later, so the handler gets
                // the next tick whatever the reply.
                handler.sendEmptyMessageDelayed(CHECK_LOGIN,5000);
            }

            @Override
            public void onNext(String result) {
                handler.sendEmptyMessageDelayed(CHECK_LOGIN,5000);
            }
        };
        MySubcriber<String> subscriber = new MySubcriber<String>(this, callback, false, "");
        // The request is sent only for a logged-in user; otherwise nothing is scheduled, since
        // only the callbacks post CHECK_LOGIN.
        if(UserInfoManager.isLogin(this)){
            ApiInterface.checkUserLogin(request, subscriber);
        }
    }

    public void addActivity_(Activity activity) {
        // The contains check keeps each activity listed at most once.
        if(!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity_(Activity activity) {
        // Only registered activities are finished here; others are left untouched.
        if(activities.contains(activity)){
            activities.remove(activity);
            activity.finish();
        }
    }

    public void removeALLActivity_() {
        for(Activity a : activities) {
            a.finish();
        }
    }

    private void clearTakeRedLog(){
        try {
            List<TakeRedpacketLog> data = DBManager.getInstance().getDB().findAll(TakeRedpacketLog.class);
            if(data == null || data.size() == 0){
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Walks the records from the last index down. Example, with now = 1,000,000 ms: a last
            // record saved at 50,000 is 950,000 ms old, over 900,000 (fifteen minutes), so every
            // row is deleted at once. If the last was saved at 200,000 (800,000 ms old), it is
            // kept and only earlier records over the limit are deleted one by one.
            for(int i = data.size() - 1; i >= 0; i--){
                TakeRedpacketLog info = data.get(i);
                long saveTime = info.getSaveTime();
                if(i == data.size() - 1 && (currentTime - saveTime > 15 * 60 * 1000)){
                    DBManager.getInstance().getDB().deleteAll(TakeRedpacketLog.class);
                    break;
                }else if(currentTime - saveTime > 15 * 60 * 1000){
                    DBManager.getInstance().getDB().delete(info);
                }
            }
        } catch (DbException e) {
            // A database failure is only printed; the next check is still scheduled below.
            e.printStackTrace();
        }
        // Posts CHECK_TAKE_LOG fifteen minutes later, matching the age limit used above.
        handler.sendEmptyMessageDelayed(CHECK_TAKE_LOG,  15 * 60 * 1000);
    }
}
