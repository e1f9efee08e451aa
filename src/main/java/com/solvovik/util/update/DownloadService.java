/*
 * Downloads the file at the Intent's url extra to the path in its dest extra on the IntentService
 * worker thread, reporting percentage progress to the ResultReceiver in the receiver extra.
 * Progress goes out after each chunk only when the server reports a positive length. On an
 * IOException the partial file is deleted, and once the streams are closed a final progress of 100
 * is sent.
 */
package com.solvovik.util.update;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {
    /**
     * Result code attached to each progress message sent to the receiver.
     */
    public static final int UPDATE_PROGRESS = 8344;//更新进度
    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String urlToDownload = intent.getStringExtra("url");
        String fileDestination = intent.getStringExtra("dest");
        ResultReceiver result = (ResultReceiver) intent.getParcelableExtra("receiver");
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(urlToDownload);
            URLConnection connection = url.openConnection();
            connection.connect();
            int totalSize = connection.getContentLength();
            // download the file
            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(fileDestination);
            // Reads at most 100 bytes per read call, and a progress message can follow each one.
            byte data[] = new byte[100];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // content length is unknown (-1) or zero when the server sends none
                if (totalSize > 0) {
                    Bundle resultData = new Bundle();
                    // total is a long, so total * 100 cannot overflow an int for large files; e.g.
                    // 5,000,000 of 20,000,000 bytes gives 25.
                    resultData.putInt("progress", (int) (total * 100 / totalSize));
                    result.send(UPDATE_PROGRESS, resultData);
                }
                output.write(data, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial file so a failed download leaves nothing at the destination.
            new File(fileDestination).delete();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This runs after the finally block, so the receiver gets 100 both when the loop ends
        // normally and after an IOException was caught.
        Bundle resultData = new Bundle();
        resultData.putInt("progress", 100);
        result.send(UPDATE_PROGRESS, resultData);
    }
}
