/*
 * Checks FileLogger against emulated external storage. Nothing is written while logEnabled is
 * false. An enabled line carries a month-day time stamp and "(5)" before its text. A log past 100
 * KB is moved to a backup named with today's date before the next line starts a new file.
 */
package com.sylavel.weiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileLoggerTest {
    @After
    public void disableLog() {
        // logEnabled is static, so it is switched off again to keep later tests from writing logs.
        FileLogger.logEnabled = false;
    }

    @Test
    public void writesStampedLinesAndRollsOverPast100KB() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "51weiwei");
        File log = new File(dir, "log.txt");
        FileLogger.log("not written");
        assertFalse(log.exists());

        FileLogger.logEnabled = true;
        FileLogger.log("first line");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\(5\\)    first line\\s+"));

        try (RandomAccessFile file = new RandomAccessFile(log, "rw")) {
            // 102401 bytes, one over 100 KB, makes the next write roll over; the backup keeps
            // exactly that length.
            file.setLength(100 * 1024 + 1);
        }
        FileLogger.log("after rollover");
        // The backup name uses the current date as yyyyMMdd.
        File backup = new File(dir, "log_back_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
        assertEquals(100 * 1024 + 1, backup.length());
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").trim().endsWith("(5)    after rollover"));
    }
}
