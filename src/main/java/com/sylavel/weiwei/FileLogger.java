/*
 * Sends each message to logcat and, when logEnabled is set, also appends a timestamped line to
 * log.txt under external storage. log and logException both go through writeLog, which looks up
 * the folder again on every call, so the file step is skipped while no card is mounted.
 */
package com.sylavel.weiwei;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {

    /**
     * Off by default, so only logcat gets output until code elsewhere sets this to true.
     */
    public static boolean logEnabled = false;
    /**
     * An empty value means no usable storage; updateLogDir sets it before each file write.
     */
    private static String logDir = "";

    private static void updateLogDir() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdPath = Environment.getExternalStorageDirectory();
            logDir = sdPath.toString() + "/51weiwei";
        } else {
            logDir = "";
        }
    }

    public static void log(String text) {
        writeLog(text);
    }

    public static void logException(Throwable ex) {
        String text = "Exception:" + System.getProperty("line.separator") + Log.getStackTraceString(ex);
        writeLog(text);
    }

    public static void printLine(String text) {
    }

    public static void writeLog(String text) {
        Log.d("51weiwei", text);

        if (logEnabled) {
            Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
            String strTime = dateFormat.format(now);
            // The stamp is month-day and time followed by the version in parentheses, ending in
            // "(5)" while LogConfig.version is 5.
            strTime += String.format("(%d)", LogConfig.version);

            printLine(String.format("%s %s", strTime, text));

            updateLogDir();
            if (logDir.length() > 0) {
                String logPath = logDir + "/log.txt";
                try {
                    File dir = new File(logDir);
                    if (!dir.exists() || !dir.isDirectory()) {
                        dir.mkdir();
                    }
                    File logFile = new File(logPath);
                    // Once log.txt passes 102400 bytes it is renamed to log_back_ plus the day's
                    // yyyyMMdd stamp, so writing starts in a fresh file; a missing file has length
                    // 0 and is left alone.
                    if (logFile.length() > 100 * 1024) {
                        // 备份旧的日志文件
                        File backupFile = new File(String.format("%s/log_back_%s.txt", logDir, new SimpleDateFormat("yyyyMMdd").format(now)));
                        logFile.renameTo(backupFile);
                    }
                    // The file is opened in append mode, and the finally block closes the writer
                    // even when a write throws.
                    FileWriter writer = new FileWriter(logPath, true);

                    try {
                        writer.write(strTime + "    " + text);
                        writer.write(System.getProperty("line.separator"));
                    } finally {
                        writer.close();
                    }
                } catch (Throwable ex) {
                    // File errors are printed here and go no further than this method.
                    ex.printStackTrace();
                }
            }
        }
    }

}
