/*
 * Drives MainActivity's options menu under Robolectric: the update check and the tip page.
 * checkForUpdate clicks the menu item and waits out the progress dialog. Each outcome is then
 * either a fresh alert dialog or a toast, which waitForToast polls for. The update test runs four
 * checks in order on one activity. Between checks it changes the served data folder and finally
 * stops the server, so each step relies on the one before it.
 */
package com.sylavel.weiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityMenuTest extends AppTestCase {
    /**
     * Only the latest toast is compared, so a toast with the same text left from an earlier step
     * would pass at once.
     */
    static void waitForToast(MainActivity main, int text) throws InterruptedException {
        waitFor(() -> main.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    static AlertDialog checkForUpdate(MainActivity main) throws InterruptedException {
        shadowOf((Activity) main).clickMenuItem(R.string.menu_update);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        // When the check ends in a toast rather than an offer, this is still the closed progress
        // dialog, and callers that wait for a toast ignore it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateCheckFindsNoneOrDownloadsToTheSignatureRefusal() throws Exception {
        MainActivity main = signIn();
        checkForUpdate(main);
        waitForToast(main, R.string.soft_update_no);

        // Overwriting apk/weiweiver.txt in the served folder with "6" turns the next check from
        // the no-update toast into the offer dialog.
        Files.write(new File(dataDir, "apk/weiweiver.txt").toPath(), "6".getBytes());
        AlertDialog offer = checkForUpdate(main);
        assertEquals(main.getString(R.string.soft_update_title), shadowOf(offer).getTitle());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Waiting for the dismissal keeps the next getLatestAlertDialog from returning this closed
        // offer.
        waitFor(() -> !offer.isShowing());

        checkForUpdate(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().equals(main.getString(R.string.soft_updating)));
        waitForToast(main, R.string.soft_update_downloaderror);
        File apk = new File(Environment.getExternalStorageDirectory(), "download/weiwei.apk");
        // The whole served weiwei.apk arrives, matching length, yet the download-error toast shows
        // and no activity is started.
        assertEquals(new File(dataDir, "apk/weiwei.apk").length(), apk.length());
        assertEquals(null, shadowOf((Activity) main).getNextStartedActivity());

        // With the server down the version fetch itself fails, giving a different toast than the
        // download failure above.
        server.stop();
        checkForUpdate(main);
        waitForToast(main, R.string.soft_update_versionerror);
    }

    @Test
    public void tipPageShowsTheSignInNotice() throws Exception {
        MainActivity main = signIn();
        shadowOf((Activity) main).clickMenuItem(R.string.menu_tip);
        TipActivity tip = start(TipActivity.class, nextStartedActivity());
        assertEquals("服务有效期至2027-12-31。", ((TextView) tip.findViewById(R.id.tip_text)).getText().toString());
        tip.findViewById(R.id.tip_close).performClick();
        assertTrue(tip.isFinishing());
        assertFalse(main.isFinishing());
    }
}
