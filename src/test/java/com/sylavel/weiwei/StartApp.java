/*
 * The account and password come from system properties, empty by default. After the login progress
 * dialog closes, a missing started activity means sign-in failed, and the alert's message is
 * printed. Otherwise MainActivity is started and each device row's name and position are printed.
 */
package com.sylavel.weiwei;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app on the server stand-in and signs in as README.md shows; not part of the test run. */
public class StartApp extends AppTestCase {
    @Test
    public void start() throws Exception {
        LoginActivity login = login(System.getProperty("account", ""), System.getProperty("password", ""), false);
        waitFor(() -> !login.progressDialog.isShowing());
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (main == null) {
            System.out.println(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            return;
        }
        DeviceActivity page = page(start(MainActivity.class, main), 0);
        for (int i = 0; i < page.adapter.getCount(); i++) {
            System.out.println(DeviceActivityTest.row(page, i, R.id.device_name) + "  "
                    + DeviceActivityTest.row(page, i, R.id.device_position));
        }
    }
}
