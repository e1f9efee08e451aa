/*
 * Runs in three steps on the main thread. checkForUpdates shows a yes/no dialog built from the
 * stored UpdateApp, and download starts DownloadService with the URL, the target file and a
 * ResultReceiver. The receiver feeds progress into a modal ProgressDialog; a report of 100 closes
 * the dialog and calls install, which opens the package installer. setUpdateApp must be called
 * first, since checkForUpdates reads its data directly.
 */
package com.solvovik.util.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.solvovik.OpenApi;
import com.solvovik.bean.UpdateApp;
import com.solvovik.util.ZToast;

import java.io.File;

/**
 * Asks the user about the newer version the server reported; on yes, DownloadService fetches
 * the apk into OpenApi.path with a progress dialog, and the installer is opened on it.
 */
public class UpdateChecker {
    /**
     * Has to match the authority of the app's declared FileProvider, or getUriForFile fails.
     */
    private static final String AUTHORITY = "com.solvovik.fileprovider";
    private final Activity activity;
    private UpdateApp updateApp;
    /**
     * Created anew for each download and updated from the receiver callback.
     */
    private ProgressDialog progressDialog;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void setUpdateApp(UpdateApp updateApp) {
        this.updateApp = updateApp;
    }

    public void checkForUpdates() {
        final UpdateApp.DataBean data = updateApp.getData();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发现新版本");
        builder.setMessage("新版本（" + data.getVersion_num() + "）已发布，是否下载并安装？");
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The URL comes from the data captured when the dialog was built.
                download(data.getFile_url());
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void download(String url) {
        // A null or empty URL stops here with a toast, before any folder or dialog is created.
        if (TextUtils.isEmpty(url)) {
            ZToast.getInstance().showToastNotHide("下载地址无效");
            return;
        }
        File dir = new File(OpenApi.path);
        dir.mkdirs();
        // Every download goes to the same file name in that folder.
        final File apk = new File(dir, "solvovik.apk");
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在下载…");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        // Cannot be cancelled, so it stays until the receiver sees 100.
        progressDialog.setCancelable(false);
        progressDialog.show();

        Intent intent = new Intent(activity, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("dest", apk.getPath());
        // Bound to a main-looper Handler, so progress arrives on the UI thread, where the dialog
        // may be changed.
        intent.putExtra("receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Only progress reports move the dialog; other result codes are ignored.
                if (resultCode != DownloadService.UPDATE_PROGRESS) {
                    return;
                }
                int progress = resultData.getInt("progress");
                progressDialog.setProgress(progress);
                // The isShowing check lets a repeated report of 100 start install only once.
                if (progress == 100 && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    install(apk);
                }
            }
        });
        activity.startService(intent);
    }

    private void install(File apk) {
        // DownloadService reports 100 also when the download failed, after deleting the partial file.
        if (!apk.isFile() || apk.length() == 0) {
            ZToast.getInstance().showToastNotHide("下载失败，请稍后再试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 on, a file URI cannot be handed to another app, so a FileProvider content
        // URI with a read grant is used there; older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The apk MIME type routes the intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
