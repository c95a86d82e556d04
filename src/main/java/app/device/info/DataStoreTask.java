/*
 * Builds one JSON record from a snapshot of the shared session map, overlaid with an optional pass
 * result, and tags it with logType. The record is appended to a JSON array file in the app's files
 * directory. Appending reads the whole file, adds the record and rewrites the file, all under the
 * static lock, which other code touching the file also holds. IO and JSON errors are logged, and
 * that record is dropped.
 */
package app.device.info;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.radio.FeatureFlags;
import app.radio.Logger;

/**
 * Keeps one log record: the session data overlaid with a pass's result (none in simple mode),
 * with its log type, appended to the JSON array in the log file that FinalizeTask sends.
 */
public class DataStoreTask extends BaseTask {
    public static final String TAG = "s";
    public static final String LOG_FILE = "lorrara_log.json";
    /**
     * Guards the read-append-rewrite of the log file. Without it, two concurrent stores could read
     * the same array, and one record would be lost.
     */
    public static final Object lock = new Object();
    public final Context context;
    public final Map<String, Object> result;
    public final int logType;
    public final Map<String, Object> params;

    public DataStoreTask(Context context, Map<String, Object> result, int logType, Map<String, Object> params) {
        this.context = context;
        this.result = result;
        this.logType = logType;
        this.params = params;
    }

    public static File logFile(Context context) {
        return new File(context.getFilesDir(), LOG_FILE);
    }

    /**
     * The records kept so far; an empty array when there are none.
     */
    public static JSONArray readRecords(Context context) throws IOException, JSONException {
        File file = logFile(context);
        if (!file.exists()) {
            return new JSONArray();
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        FileInputStream inputStream = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                content.write(buffer, 0, read);
            }
        } finally {
            inputStream.close();
        }
        // The whole file must parse as one JSON array. Content that does not throws JSONException
        // to the caller.
        return new JSONArray(content.toString("UTF-8"));
    }

    @Override
    public void run() {
        if (isStopped()) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        // params is locked only while copied, because other tasks write to it. The JSON and file
        // work then runs on the private copy.
        synchronized (params) {
            values.putAll(params);
        }
        // putAll overwrites, so result keys win over session keys of the same name. A null result
        // stores the session data alone.
        if (result != null) {
            values.putAll(result);
        }
        try {
            JSONObject record = new JSONObject();
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                // Date values become text in yyyy-MM-dd HH:mm:ss form. Every other value is put as
                // it is.
                record.put(entry.getKey(), value instanceof Date ? FeatureFlags.formatDate((Date) value) : value);
            }
            // Written after the maps, so any logType key they carried is replaced by this task's
            // value.
            record.put("logType", logType);
            synchronized (lock) {
                JSONArray records = readRecords(context);
                records.put(record);
                // Opening without append truncates the file, so the array read above plus the new
                // record replaces the old content.
                FileOutputStream outputStream = new FileOutputStream(logFile(context));
                try {
                    outputStream.write(records.toString().getBytes("UTF-8"));
                } finally {
                    outputStream.close();
                }
            }
            Logger.debug(TAG, "stored logType:" + logType);
        } catch (IOException | JSONException e) {
            Logger.error(TAG, e.getMessage());
        }
    }
}
