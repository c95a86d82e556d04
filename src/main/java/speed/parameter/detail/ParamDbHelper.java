/*
 * Opens the speed_parameter.db SQLite file at schema version 1 through one process-wide helper
 * that both loaders share. onCreate builds the SpeedParameter and DetailParameter tables the first
 * time the database is opened. Neither table declares a key, so rows are told apart only by
 * SQLite's implicit rowid.
 */
package speed.parameter.detail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of fetched speed parameters.
 */
public class ParamDbHelper extends SQLiteOpenHelper {

    /**
     * Shared by SpeedParamLoader and DetailParameterLoader, so both read and write the same
     * database.
     */
    private static ParamDbHelper instance;

    public static synchronized ParamDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold an Activity. Once the instance exists, the context of a later call is ignored.
            instance = new ParamDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    private ParamDbHelper(Context context) {
        super(context, "speed_parameter.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE SpeedParameter (countryCode TEXT, downParameterType INTEGER, upParameterType INTEGER,"
                + " destNECAddress TEXT, destNDSAddress TEXT, speedCnt INTEGER, foregroundSpeedCnt INTEGER, interval INTEGER,"
                + " morningSpeedCnt INTEGER, middleSpeedHour INTEGER, afternoonSpeedCnt INTEGER)");
        // These column names must match exactly the strings DetailParameterLoader passes to the
        // cursor reads and to ContentValues.
        db.execSQL("CREATE TABLE DetailParameter (countryCode TEXT, downloadUrl TEXT, estimateCnt INTEGER,"
                + " estimateInterval INTEGER, estimateTime INTEGER, initPacketSize INTEGER, lowerLimitRetryRate REAL,"
                + " upperLimitRetryRate REAL, lowerLimitSpeed TEXT, upperLimitSpeed TEXT, measureKey INTEGER, mode INTEGER,"
                + " networkType INTEGER, packetAddSize INTEGER, packetSendInterval TEXT, packetSize INTEGER,"
                + " pageEstimateCnt INTEGER, pageLowerLimitRetryRate REAL, pageUpperLimitRetryRate REAL, retryType INTEGER,"
                + " tcpPort INTEGER, udpPort INTEGER, trainInterval TEXT, minAveElapsedTime REAL, maxAveElapsedTime REAL,"
                + " bottomElapsedTime REAL, tcpOverHead REAL, thresholdRetioMin REAL, thresholdRetioMax REAL,"
                + " pctNextRetio REAL, packetLossPctRetio REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
