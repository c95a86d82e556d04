/*
 * Gates throughput measurements on a once-a-day parameter refresh plus a quota for each mode.
 * shouldMeasure first refetches speed parameters for the device's country when they were not
 * refreshed successfully today. On success it rebuilds the shared preference state: comma-joined
 * lists of random background hours and minutes, and a foreground count. It then spends that state.
 * Background instances call consumeBackgroundSlot, which claims at most one slot whose hour window
 * contains now. Foreground instances decrement the count and enforce a minimum interval since the
 * last accepted measurement. A failed refresh makes shouldMeasure return false without consuming
 * anything.
 */
package app.throughput;

import app.config.Numbers;
import app.radio.FeatureFlags;
import app.radio.Logger;
import app.radio.PreferenceStore;
import app.radio.TelephonyUtils;
import speed.parameter.detail.SpeedParam;
import speed.parameter.detail.SpeedParamLoader;
import speed.parameter.SpeedParameterFetcher;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Decides whether a throughput measurement should be run.
 */
public class MeasureJudge {
    private static final String TAG = "ThroughputMeasureJudge";

    public static Object lock = new Object();

    public Context context = null;

    public SpeedParameterFetcher fetcher;

    public boolean isBackground = false;

    public MeasureJudge(Context context, boolean isBackground) {
        this.context = context;
        this.isBackground = isBackground;
    }

    /**
     * Returns true when now lies within the 60-minute window that starts at a stored slot. It
     * marks that slot used by overwriting its hour and minute with -1 and saving both lists back.
     * Only the first matching slot is claimed. Example: hours "9,14" and minutes "5,30" with now
     * at 14:45. The 14:30 to 15:30 window matches, so the lists become "9,-1" and "5,-1", and a
     * second call in the same window returns false.
     */
    public static boolean consumeBackgroundSlot(Context context) {

        boolean enable = false;

        // 現在の時間を取得する
        Calendar CalNowDate = Calendar.getInstance();
        long nowTime = CalNowDate.getTimeInMillis();

        Logger.log(TAG, "nowCalendarDate:" + FeatureFlags.formatDate(CalNowDate.getTime()));

        int year = CalNowDate.get(Calendar.YEAR);
        int month = CalNowDate.get(Calendar.MONTH);
        int day = CalNowDate.get(Calendar.DATE);

        String backgroundScheduleHours = new PreferenceStore(context).preferences.getString("pref_key_background_logging_hours", null);
        String backgroundScheduleMinutes = new PreferenceStore(context).preferences.getString("pref_key_background_logging_minutes", null);

        int[] nowBGSchedules = FeatureFlags.splitToInts(backgroundScheduleHours, ",");
        int[] nowBGScheduleMins = FeatureFlags.splitToInts(backgroundScheduleMinutes, ",");

        int length = nowBGSchedules.length;

        // With no stored minutes, every slot starts on the hour; the new array is sized to the
        // hour list so the indexes line up.
        if (nowBGScheduleMins.length == 0) {
            nowBGScheduleMins = new int[length];
            for (int i = 0; i < length; i++) {
                nowBGScheduleMins[i] = 0;
            }
        }

        for (int i = 0; i < length; i++) {
            int bgSlodHour = nowBGSchedules[i];
            int bgSlodMin = nowBGScheduleMins[i];

            // -1 marks a consumed slot, or the placeholder written when the parameters allow no
            // background runs, so it never matches.
            if (bgSlodHour != -1) {

                //check if the date matches or not
                Calendar fromCalDate = CalNowDate;
                // fromCalDate is the same object as CalNowDate, so each iteration overwrites its
                // date and time fields, while nowTime was read beforehand and stays fixed. Seconds
                // and milliseconds are not passed to set, so they keep their current values.
                fromCalDate.set(year, month, day, bgSlodHour, bgSlodMin);

                Logger.log(TAG, "fromCalendarDate:" + FeatureFlags.formatDate(fromCalDate.getTime()));
                long fromTime = fromCalDate.getTimeInMillis();


                // Advancing the same calendar gives the window's end; both bounds are inclusive in
                // the check below.
                fromCalDate.add(Calendar.MINUTE, 60);

                Logger.log(TAG, "toCalendarDate:" + FeatureFlags.formatDate(fromCalDate.getTime()));
                long toTime = fromCalDate.getTimeInMillis();


                if (nowTime >= fromTime && nowTime <= toTime) {

                    enable = true;

                    nowBGSchedules[i] = -1;
                    nowBGScheduleMins[i] = -1;

                    break;
                }
            }
        }

        // Only a claimed slot rewrites the preferences, so a miss leaves the schedule untouched.
        if (enable == true) {

            new PreferenceStore(context).put("pref_key_background_logging_hours", FeatureFlags.joinInts(nowBGSchedules, ","));
            new PreferenceStore(context).put("pref_key_background_logging_minutes", FeatureFlags.joinInts(nowBGScheduleMins, ","));

            Logger.log(TAG, "UpdateBackgroundScheduleHour:" + FeatureFlags.joinInts(nowBGSchedules, ","));
            Logger.log(TAG, "UpdateBackgroundScheduleMinutes:" + FeatureFlags.joinInts(nowBGScheduleMins, ","));
        }

        return enable;
    }

    // Determine measurement by logging policy.
    public final boolean shouldMeasure() {

        // Refreshes the parameters if needed, then applies the background or foreground quota.
        Calendar nowCalendar = Calendar.getInstance();

        int nowHour = nowCalendar.get(Calendar.HOUR_OF_DAY);

        long nowTime = nowCalendar.getTimeInMillis();

        long speedLongTimeValue = new PreferenceStore(context).preferences.getLong("pref_config_speed_long_time", 0L);


        boolean isUpdateSpeedParam = new PreferenceStore(context).preferences.getBoolean("pref_is_update_speed_param", false);

        // 前回更新時間の初期値は0
        // The parameters are refreshed unless they were already updated successfully today
        boolean updatedToday = false;
        // A stored time of 0 means no refresh has happened yet, which leaves updatedToday false.
        // Otherwise both instants are formatted as yyyyMMdd in the default time zone. A refresh
        // counts only if it fell on the same calendar day and the last fetch succeeded.
        if (speedLongTimeValue != 0L) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String lastDate = format.format(new Date(speedLongTimeValue));
            updatedToday = format.format(new Date(nowTime)).equals(lastDate) && isUpdateSpeedParam;
        }

        if (!updatedToday) {


                // The attempt time is saved before fetching, so a failed fetch still records
                // today; the false success flag then forces another attempt on the next call.
                new PreferenceStore(context).put("pref_config_speed_long_time", nowTime);

                // The country falls back from the telephony code to the user.region system
                // property, and to the default locale's country when that property is absent or
                // empty.
                String ctry = TelephonyUtils.getCountryCode(context);
                if (ctry == null || ctry.isEmpty()) {
                    String region = System.getProperties().getProperty("user.region");
                    ctry = Locale.getDefault().getCountry();
                    if (region != null && !"".equals(region)) {
                        ctry = region;
                    }
                }
                if (ctry != null) {
                    if (ctry.equals(Locale.US.getCountry())) {
                        ctry = "US";
                    } else if (ctry.equals(Locale.JAPAN.getCountry())) {
                        ctry = "JP";
                    }
                }
                Logger.log("INTENT_SCHEDGULE_SPEED", "INITCountry:" + ctry);
                boolean Chk = false;
                // The fetch runs while holding the shared static lock, so fetches from different
                // instances don't overlap; with no country, Chk stays false.
                if (ctry != null) {
                        this.fetcher = new SpeedParameterFetcher(context, ctry);

                    synchronized (SpeedParameterFetcher.lock) {
                        Chk = this.fetcher.fetch();
                    }
                }

                if (Chk == true) {
                    isUpdateSpeedParam = true;
                    new PreferenceStore(context).put("pref_is_update_speed_param", isUpdateSpeedParam);
                } else {
                    isUpdateSpeedParam = false;
                    new PreferenceStore(context).put("pref_is_update_speed_param", isUpdateSpeedParam);
                }

            // The stored flag is read rather than Chk; it was just set from this fetch's result,
            // so only a successful fetch rebuilds the schedule.
            boolean isUpdatedBGSpeedSchedule = new PreferenceStore(context).preferences.getBoolean("pref_is_update_speed_param", false);

            if (isUpdatedBGSpeedSchedule == true) {

                // Loads the freshly fetched parameters for the same country. A null result leaves
                // the previous schedule and foreground count in place, but the code still goes on
                // to the quota check.
                SpeedParam speedParam = SpeedParamLoader.getInstance().load(context, ctry);

                //initialize the background schedule time
                if (speedParam != null) {

                    int[][] schedules;

                    if (speedParam.backgroundCount != 0) {
                        List<Integer> exceptionalHours;

                        exceptionalHours = Arrays.asList(Numbers.values);
                        // Candidate hours run from the current hour through 23, skipping any hour
                        // listed in Numbers.values.
                        int lastHourToMeasurement = Integer.valueOf(nowHour);

                        ArrayList<Integer> hours = new ArrayList<Integer>();
                        for (int hour = lastHourToMeasurement; hour <= 23; hour++) {
                            int hourIndex = exceptionalHours.indexOf(hour);
                            if (hourIndex < 0)
                                hours.add(hour);
                        }

                        Random rand = new Random(System.currentTimeMillis());
                        // Random removals shrink the list to backgroundCount and keep it in
                        // ascending order. Example: at hour 20 with nothing excluded, the list is
                        // 20,21,22,23, and with backgroundCount 2 it might end as 21,23. If the
                        // list already holds no more hours than the count, all are kept.
                        while (hours.size() > speedParam.backgroundCount)
                            hours.remove(rand.nextInt(hours.size()));

                        ArrayList<Integer> minutes = new ArrayList<Integer>();

                        // Each kept hour gets one random minute from 0 to 59, so both arrays have
                        // the same length, which consumeBackgroundSlot indexes in step.
                        if(hours.size() > 0)
                        {
                            for (Integer value : hours) {
                                minutes.add(rand.nextInt(60));
                            }
                        }
                        int[] intHours = toIntArray(hours);
                        int[] intMinutes = toIntArray(minutes);

                        schedules = new int[][]{
                                        intHours,
                                        intMinutes,
                        };

                    } else {
                        // A count of 0 stores a single -1 slot, which consumeBackgroundSlot never
                        // matches, so background runs stay off until the next refresh.
                        schedules = new int[][]{
                                        new int[] { -1 },
                                        new int[] { -1 },
                        };
                    }

                    new PreferenceStore(context).put("pref_key_background_logging_hours", FeatureFlags.joinInts(schedules[0], ","));
                    new PreferenceStore(context).put("pref_key_background_logging_minutes", FeatureFlags.joinInts(schedules[1], ","));

                    Logger.log("INTENT_SCHEDGULE_SPEED", "INITBackScheduleHour:" + FeatureFlags.joinInts(schedules[0], ","));
                    Logger.log("INTENT_SCHEDGULE_SPEED", "INITBackScheduleMinute:" + FeatureFlags.joinInts(schedules[1], ","));

                    //initialize the foreground schedule count
                    int nextForetgroundBOUNS = speedParam.foregroundCount;
                    // The foreground allowance is reset to the full count on every successful
                    // refresh.
                    new PreferenceStore(context).put("pref_key_foreground_logging_count", nextForetgroundBOUNS);
                    Logger.log("INTENT_SCHEDGULE_SPEED", "INITForeSchedule:" + nextForetgroundBOUNS);
                }
            } else {
                // A failed refresh means no measurement, and neither quota is touched.
                return false;
            }
        }

        boolean enable = false;

        if (isBackground) {

            Boolean bgEnable = consumeBackgroundSlot(context);

            enable = bgEnable;

        } else {

            int foregroundCount = new PreferenceStore(context).preferences.getInt("pref_key_foreground_logging_count", 0);

            if (foregroundCount > 0) {
                // decrement the logging count.
                int nextBOUNS = foregroundCount - 1;
                // The count is decremented before the interval check, so a call rejected for being
                // too soon still uses up one allowance.
                new PreferenceStore(context).put("pref_key_foreground_logging_count", nextBOUNS);

                Logger.log(TAG, "UpdateForegroundSchedule:" + nextBOUNS);


                // check the minimum interval sec for logging post
                long prevLogTime = new PreferenceStore(context).preferences.getLong("pref_config_speed_last_speedtesting_time", 0L);
                // The interval is in seconds, 600 by default. Example: with the default and a
                // previous test 300 s ago, 300000 < 600000 ms, so the run is skipped.
                long defaultInterval = new PreferenceStore(context).preferences.getInt("pref_log_speed_interval_key", 600);

                Calendar cal = new GregorianCalendar();
                long nowCalendarDate = cal.getTimeInMillis();

                // Math.abs also rejects a stored time that lies less than the interval in the
                // future, such as after the clock was set back.
                if (Math.abs(nowCalendarDate - prevLogTime) < (1000L * defaultInterval)) {
                    Logger.log(TAG, "Speed logging interval is short than server interval(" + defaultInterval + "), skip this logging");
                } else {

                    // Only an accepted measurement updates the last-test time that later checks
                    // compare against.
                    new PreferenceStore(context).put("pref_config_speed_last_speedtesting_time", nowCalendarDate);

                    Logger.log(TAG, "Speed interval time check is OK.");
                    enable = true;
                }

            } else {
                Logger.log(TAG, "Foreground speed cnt is limited:" + foregroundCount);
            }
        }
        return enable;
    }

    /**
     * Copies the values in list order; a null element throws NullPointerException when it is
     * unboxed.
     */
    public static int[] toIntArray(List<Integer> values) {
        int[] array = new int[values.size()];
        int index = 0;
        Iterator<Integer> iterator = values.iterator();
        while (iterator.hasNext()) {
            array[index++] = iterator.next();
        }
        return array;
    }
}
