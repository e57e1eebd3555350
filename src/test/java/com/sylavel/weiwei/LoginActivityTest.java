/*
 * Exercises the login screen against the running server: a successful sign-in, the three failure
 * dialogs, and what saved preferences put back on the next start.
 */
package com.sylavel.weiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTestCase {
    @Test
    public void signInOpensMainPage() throws Exception {
        // The account is typed with surrounding spaces and capitals, and the test still expects
        // sign-in as the sample account to succeed.
        LoginActivity login = login("  Demo@Example.COM ", PASSWORD, false);
        assertTrue(login.progressDialog.isShowing());

        MainActivity main = start(MainActivity.class, nextStartedActivity());
        assertTrue(login.isFinishing());
        assertEquals(36, ServerApi.tickId.length());
        assertEquals("1001", ServerApi.uid);
        assertEquals(2, ServerApi.devices.length());
        assertEquals(0, main.getTabHost().getCurrentTab());
    }

    /**
     * Waits for the progress dialog to close and for a newer dialog, the app's reply, to become
     * the latest one.
     */
    static AlertDialog alertAfter(LoginActivity login) throws InterruptedException {
        waitFor(() -> !login.progressDialog.isShowing());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != login.progressDialog);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void refusalNoDevicesAndUnreachableServerAreShown() throws Exception {
        LoginActivity login = login(ACCOUNT, "wrong", false);
        AlertDialog alert = alertAfter(login);
        assertEquals("提示", shadowOf(alert).getTitle());
        assertEquals("账号或密码错误", shadowOf(alert).getMessage());
        assertFalse(login.isFinishing());

        // An account with no devices gets its own dialog, and confirming it finishes the login
        // page.
        login = login("empty@example.com", "empty123", false);
        alert = alertAfter(login);
        assertEquals("没绑定设备", shadowOf(alert).getTitle());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(login::isFinishing);

        // With the server stopped the request fails, which brings up the exception dialog.
        server.stop();
        login = login(ACCOUNT, PASSWORD, false);
        assertEquals("程序异常", shadowOf(alertAfter(login)).getTitle());
    }

    @Test
    public void savedAccountAndPasswordFillTheNextStart() throws Exception {
        login(ACCOUNT, PASSWORD, true);
        nextStartedActivity();
        LoginActivity next = Robolectric.setupActivity(LoginActivity.class);
        AutoCompleteTextView account = (AutoCompleteTextView) next.findViewById(R.id.account);
        assertEquals(ACCOUNT, account.getText().toString());
        assertEquals(PASSWORD, ((TextView) next.findViewById(R.id.password)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.cbxSavePwd)).isChecked());
        ((EmailSuggestAdapter) account.getAdapter()).getFilter().filter("d");
        waitFor(() -> account.getAdapter().getCount() == 1);
        assertEquals(ACCOUNT, account.getAdapter().getItem(0));

        // Signing in again with the box unchecked removes the saved password but keeps the
        // account.
        login(ACCOUNT, PASSWORD, false);
        nextStartedActivity();
        next = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(ACCOUNT, ((TextView) next.findViewById(R.id.account)).getText().toString());
        assertEquals("", ((TextView) next.findViewById(R.id.password)).getText().toString());
        assertFalse(((CheckBox) next.findViewById(R.id.cbxSavePwd)).isChecked());
        next.findViewById(R.id.close).performClick();
        assertTrue(next.isFinishing());
    }
}
