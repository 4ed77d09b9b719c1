/*
 * Keeps a timestamped in-memory log of messages from debug builds and writes it to a text file on
 * demand. One lazily created instance owns a single growing buffer. log prints each message to
 * Logcat and adds a "date   tag:message" line to the buffer. saveLogToFile writes the whole buffer
 * to a new file in the log directory and leaves the buffer as it is.
 */
package com.dranonix.art.generator.manager;

import android.util.Log;

import app.res.BuildFlavor;

import com.dranonix.art.generator.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppLogger {
    private StringBuilder logBuffer = new StringBuilder();

    private final String fileName = "logger" + System.currentTimeMillis() + ".txt";


    public static AppLogger getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Class initialization creates the instance once, on the first call to getInstance.
     */
    private static class SingletonHolder {
        private static final AppLogger instance = new AppLogger();
    }

    private AppLogger() {
    }

    private void appendToBuffer(String tag, String message) {
        long now = System.currentTimeMillis();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String date = formatter.format(new Date(now));
        try {
            // The newline goes only between entries, so the buffer never starts with a blank line.
            if (logBuffer.length() != 0) {
                logBuffer = logBuffer.append("\n");
            }
            logBuffer = logBuffer.append(date)
                    .append("   ")
                    .append(tag)
                    .append(":")
                    .append(message);
        } catch (OutOfMemoryError e) {
            // If appending runs out of memory, the buffer is written to a file first and then
            // restarted with only this entry, so earlier lines survive on disk.
            saveLogToFile();
            logBuffer = new StringBuilder();
            logBuffer = logBuffer.append(date)
                    .append("   ")
                    .append(tag)
                    .append(":")
                    .append(message);
        } catch (Exception ignored) {
        }

    }

    public void log(String tag, String message) {
        // Other flavors neither print nor buffer anything.
        if (BuildFlavor.current == BuildFlavor.debug) {
            Log.e("LoggerManager", tag + "  " + message);
            appendToBuffer(tag, message);
        }
    }

    public String saveLogToFile() {
        Log.e("LoggerManager", "saveLogger: ");
        // The name uses the time of saving, so each call writes a separate file, and later saves
        // repeat the earlier entries too.
        String logFileName = StoragePaths.getInstance().getLogDir() + "logger" + System.currentTimeMillis() + ".txt";
        if (com.dranonix.art.generator.utils.FileUtils.writeString(logBuffer.toString(),
                logFileName)) {
            return logFileName;
        }
        // An empty string tells the caller that the write failed.
        return "";
    }

}
