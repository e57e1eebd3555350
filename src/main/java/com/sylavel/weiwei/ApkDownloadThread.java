/*
 * Downloads the update package from the current server host into the download folder on a
 * background thread. Each buffer read updates the AppUpdater's progress and posts message 1 to its
 * handler. The loop stops when the stream ends or when the updater's cancelled flag is set. Only a
 * complete read sets downloaded and publishes the file through apkFile. The thread always
 * dismisses the dialog and finishes by sending 2 on success or -1 otherwise.
 */
package com.sylavel.weiwei;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadThread extends Thread {
	final AppUpdater updater;
    /**
     * Set only when read reports end of stream, so a cancelled or failed download leaves it false.
     */
    boolean downloaded = false;
    ApkDownloadThread(AppUpdater u) {
        updater = u;
    }
    @Override
    public void run() {
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        try
        {
            File apk = updater.getApkFile("weiwei.apk");
            URL url = new URL(String.format("http://%s/apk/weiwei.apk", ServerApi.host));
            conn =  (HttpURLConnection)url.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            fos = new FileOutputStream(apk);
            int count = 0;
            byte[] buf = new byte[1024];
            int numread;
            do
            {
                numread = is.read(buf);
                count += numread;                
                // Percentage of the reported content length; for example, 51200 of 102400 bytes
                // gives 50.
                updater.progress = (int)(((float)count/length) * 100);
                //更新进度
                updater.handler.sendEmptyMessage(1);
                // Checked after the progress message is sent, so the final read still reports
                // progress; a non-positive read means the stream is exhausted.
                if(numread <= 0)
                {
                    downloaded = true;
                    break;
                }
                fos.write(buf,0,numread);
            } while( ! updater.cancelled ); //点击取消就停止下载.

            fos.close();
            is.close();

            // On cancel apkFile stays null, which makes installApk reject the attempt.
            if( downloaded )
            	updater.apkFile = apk;
        }
        catch(Throwable e)
        {
            FileLogger.logException(e);
        }
        finally
        {
            try { if( fos != null ) fos.close(); } catch(IOException e) { }
            if( conn != null ) conn.disconnect();
        }
        // Reached after failures too, because the catch swallows every Throwable.
        updater.dialog.dismiss();
        //下载完成通知安装
        updater.handler.sendEmptyMessage(downloaded ? 2 : -1);
    }
}
