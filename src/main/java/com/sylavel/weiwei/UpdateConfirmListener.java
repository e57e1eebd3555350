/*
 * Closes the update prompt and opens the download dialog, which starts the download.
 */
package com.sylavel.weiwei;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener
{
	final AppUpdater updater;

	UpdateConfirmListener(AppUpdater u) { updater = u; }	
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
		updater.showDownloadDialog();
	}
}
