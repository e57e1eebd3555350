/*
 * Robolectric base class for the app tests. Before each test it copies the server data folder into
 * a fresh temp directory, starts WeiweiServer on it, points ServerApi at it, and resets static
 * state that activities share. The helpers fill in the login screen and wait on the main looper
 * while worker threads finish. They also fetch hosted tab pages and edit the data file so the
 * server reports a moved device.
 */
package com.sylavel.weiwei;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.WeiweiServer;

/** Each test gets the server stand-in on a copy of its data folder, which the test may edit. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Credentials the copied data accepts; signIn uses them.
     */
    static final String ACCOUNT = "demo@example.com";
    static final String PASSWORD = "demo123";
    File dataDir;
    WeiweiServer server;

    @Before
    public void startServer() throws Exception {
        // Resolved against the working directory of the test run.
        Path source = Paths.get("stubs/server/data");
        dataDir = Files.createTempDirectory("weiwei").toFile();
        // Files.walk yields the folder first and parents before children, so each directory is
        // copied (created) before its files; the root maps to the temp dir, which already exists
        // and is skipped.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = dataDir.toPath().resolve(source.relativize(file).toString());
                if (!Files.exists(copy)) {
                    Files.copy(file, copy);
                }
            }
        }
        // Port 0 is passed, and the address actually used is read back through host() below.
        server = new WeiweiServer(dataDir, 0);
        ServerApi.host = server.host();
        ServerApi.baseUrl = "http://" + server.host() + "/weiwei/";
        // ServerApi and SelectActivity keep these values in statics that outlive a test, so they
        // are reset to stop one test's login or choices leaking into the next.
        ServerApi.tickId = "";
        ServerApi.uid = "";
        SelectActivity.dataType = 0;
        SelectActivity.selectedIndex = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper while other threads work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most. The looper is idled each round so messages posted by worker threads
        // are delivered, and the short sleep gives those threads time to run.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Types into the login screen's own views and presses its login button. */
    static LoginActivity login(String account, String password, boolean savePassword) {
        // setupActivity runs the lifecycle through resume, so saved preferences are already in the
        // views before they are overwritten here.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((TextView) login.findViewById(R.id.account)).setText(account);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbxSavePwd)).setChecked(savePassword);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    static Intent nextStartedActivity() throws InterruptedException {
        // Sign-in starts the next activity from a background reply, so it is polled for;
        // getNextStartedActivity then consumes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in with the sample account and opens the main page that sign-in starts. */
    static MainActivity signIn() throws InterruptedException {
        login(ACCOUNT, PASSWORD, false);
        // The main page is built from the intent the app actually started, so any extras it
        // carried reach it.
        return Robolectric.buildActivity(MainActivity.class, nextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T page(MainActivity main, int index) {
        // Tab pages are looked up by title, the id they are registered under; the caller's
        // variable type decides the cast.
        return (T) main.getLocalActivityManager().getActivity(main.getTabTitle(index));
    }

    static <T extends Activity> T start(Class<T> page, Intent intent) {
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /** Moves a device of the data file, as the server would see it report a new position. */
    void moveDevice(String did, double lat) throws Exception {
        // The pattern expects each device written as did, name, lat in that order with one space
        // after each colon. replaceFirst changes only that device's lat number, so moving D01 to
        // 40.5 leaves its other fields alone. The did is inserted into the pattern unescaped.
        Path data = dataDir.toPath().resolve("weiwei.json");
        String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        Files.write(data, text.replaceFirst("(\"did\": \"" + did + "\", \"name\": \"[^\"]*\", \"lat\": )[0-9.]+", "$1" + lat)
                .getBytes(StandardCharsets.UTF_8));
    }
}
