/*
 * Maps message codes from the check and download threads to UI actions on the updater's looper.
 * Codes 10 to 12 are version-check results, 1 is progress, 2 is a finished download and -1 is a
 * download failure.
 */
package com.sylavel.weiwei;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler {
	final AppUpdater updater;

	UpdateHandler(AppUpdater u) {
		updater = u;
	}
	
	@Override 
	public void handleMessage(Message msg)
	{
        // Every message first dismisses the check spinner, so the version result closes it and
        // later messages find it already hidden.
        if(updater.progressDialog != null && updater.progressDialog.isShowing())
			updater.progressDialog.dismiss();
		switch(msg.what)
		{
    	case 12:
    		Toast.makeText(updater.context, R.string.soft_update_versionerror, Toast.LENGTH_LONG).show();
    		break;
    	case 10:
    		updater.showUpdateDialog();
    		break;
    	case 11:
    		Toast.makeText(updater.context, R.string.soft_update_no,Toast.LENGTH_LONG).show();
    		break;
    	case 2:
    		updater.installApk();
    		break;
    	case -1:
    		Toast.makeText(updater.context, R.string.soft_update_downloaderror, Toast.LENGTH_LONG).show();
    		break;
    	case 1:
    		// Relies on progressBar from showDownloadDialog, which is always assigned before the
    		// download thread starts.
    		updater.progressBar.setProgress(updater.progress);
    		break;
		}		
	}
}
