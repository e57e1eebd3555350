/*
 * Closes the download dialog and raises the cancelled flag. The download thread stops after its
 * current buffer and leaves apkFile unset.
 */
package com.sylavel.weiwei;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;

	UpdateCancelListener(AppUpdater u) {
		updater = u;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		updater.cancelled = true;
	}
}
