/*
 * Closes the update prompt with no further action; checkUpdate must run again to offer the update.
 */
package com.sylavel.weiwei;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener
{
	final AppUpdater updater;

	UpdateDismissListener(AppUpdater u) { updater = u; }	
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// "稍后更新"
	}
}
