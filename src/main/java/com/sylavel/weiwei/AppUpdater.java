/*
 * Drives the in-app update flow. checkUpdate shows a spinner and starts UpdateCheckThread, whose
 * checkVersion result (10 newer, 11 same, 12 failed) reaches UpdateHandler on the looper thread.
 * Code 10 opens the confirm dialog, whose listener opens the download dialog and starts
 * ApkDownloadThread. That thread writes progress, cancelled and apkFile back into these
 * package-private fields. Code 2 then calls installApk, which launches the installer only for a
 * file whose package name and signatures match the running app.
 */
package com.sylavel.weiwei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 简洁的app更新类
 * 
 */
public class AppUpdater
{
	/**
	 * Assigned by the download thread only after a complete download; null means there is nothing
	 * to install.
	 */
	File apkFile = null;
	int progress;	
	/**
	 * Raised by UpdateCancelListener and polled by the download loop once per buffer.
	 */
	boolean cancelled = false;
	ProgressBar progressBar;
	/**
	 * A no-argument Handler binds to the looper of the thread constructing AppUpdater, so that
	 * thread must have one; both worker threads post into it.
	 */
	Handler handler =new UpdateHandler(this);
	Dialog dialog;
    Context context;
    ProgressDialog progressDialog;
    public AppUpdater(Context ctx)
    {
    	context = ctx;
    }

        
    /**
     * mkdir creates only the last folder level, and the returned File is just a path; the file
     * itself is created later by the download stream.
     */
    File getApkFile(String filename)
    {
    	String dir = Environment.getExternalStorageDirectory() + "/download";
		File dirFile =  new File(dir);
		if(  ! dirFile.exists() )
			dirFile.mkdir();		
    	return new File(dir + "/" + filename);
    }        
	    
    /**
	 * 获取应用程序版本
	 */
	public static String getAppVersion(Context ctx) 
	{		
		return String.valueOf(LogConfig.version);
	}	
    
	/**
	 * Blocking network call, so it runs only on UpdateCheckThread. Any difference from the local
	 * string counts as newer, not just a greater value; for example, local "5" and server "4"
	 * still yields 10.
	 */
	final int checkVersion()
	{
		// Stays 12 only if execute or reading throws; a non-200 status sets error and ends as 11.
		int nRet = 12;
		String localver = getAppVersion(context);

		try
		{
			boolean error = false;
			String newver = localver;
			String link = String.format("http://%s/apk/weiweiver.txt",ServerApi.host);
			HttpGet versionRequest = new HttpGet(link);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(versionRequest);
			if (response.getStatusLine().getStatusCode() != 200)
				error = true;
			else
				newver = EntityUtils.toString(response.getEntity());

			if (!error && !newver.equals(localver))
				nRet = 10;
			else
				nRet = 11;
		} 
		catch (Throwable e)
		{
			// 检测失败时返回12
		}
		return nRet;
	}

	final void showUpdateDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		// 更新
		builder.setPositiveButton(R.string.soft_update_updatebtn, new UpdateConfirmListener(this));
		// 稍后更新
		builder.setNegativeButton(R.string.soft_update_later,new UpdateDismissListener(this));
		builder.create().show();
	}

	/**
	 * progressBar is assigned before the download thread starts, so progress messages always find
	 * it.
	 */
	final void showDownloadDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条
		View v = LayoutInflater.from(context).inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton(R.string.soft_update_cancel,new UpdateCancelListener(this));
		dialog = builder.create();
		dialog.show();
		// 下载文件
		startDownload();
	}

	private void startDownload() {
        new ApkDownloadThread(this).start();
	}

	/**
	 * A missing file or a failed signature check sends -1, which makes the handler show the
	 * download error toast.
	 */
	final void installApk()
	{
		if( apkFile == null || !apkFile.exists() || !hasAppSignature(apkFile) )
			handler.sendEmptyMessage(-1);
		else
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkFile.toString()),"application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}

	/**
	 * Requires the archive to carry signatures, to declare this app's package name, and to have a
	 * signature array equal to the installed one; any exception counts as a mismatch.
	 */
	private boolean hasAppSignature(File apk)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return archive != null && archive.signatures != null && archive.signatures.length > 0
					&& context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * The spinner cannot be cancelled by the user; UpdateHandler dismisses it on the first message
	 * of any kind.
	 */
	public void checkUpdate()
	{
		progressDialog = ProgressDialog.show(context, "检测新版本","获取版本信息,请稍后...", true, false);
        new UpdateCheckThread(this).start();
	}	
}
