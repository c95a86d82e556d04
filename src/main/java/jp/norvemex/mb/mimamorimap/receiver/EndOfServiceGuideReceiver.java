/*
 * Shows an end-of-service push notification on a fixed list of twelve days and keeps itself alive
 * by chaining alarms. Each broadcast fills in the push dates, checks whether today falls on one of
 * them, and if so posts the notification and sets the guide-dialog preference. It then schedules
 * an alarm-clock broadcast back to this receiver for the next date after now. The chain stops once
 * the service is reported ended, on the last date, when exact alarms are not allowed, or below
 * Lollipop.
 */
package jp.norvemex.mb.mimamorimap.receiver;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.WelcomeActivity;
import jp.norvemex.mb.mimamorimap.utils.CommonUtils;
import jp.norvemex.mb.mimamorimap.utils.PermissionUtils;
import jp.norvemex.mb.mimamorimap.utils.PreferenceUtils;

/**
 * サービス終了に関するプッシュの受信、表示を行う。
 */
public class EndOfServiceGuideReceiver extends BroadcastReceiver {

    // プッシュ通知を行う日付
    private final Calendar pushDate1st = Calendar.getInstance();
    private final Calendar pushDate2nd = Calendar.getInstance();
    private final Calendar pushDate3rd = Calendar.getInstance();
    private final Calendar pushDate4th = Calendar.getInstance();
    private final Calendar pushDate5th = Calendar.getInstance();
    private final Calendar pushDate6th = Calendar.getInstance();
    private final Calendar pushDate7th = Calendar.getInstance();
    private final Calendar pushDate8th = Calendar.getInstance();
    private final Calendar pushDate9th = Calendar.getInstance();
    private final Calendar pushDate10th = Calendar.getInstance();
    private final Calendar pushDate11th = Calendar.getInstance();
    private final Calendar pushDate12th = Calendar.getInstance();
    // 今日（実際の日付）
    private final Calendar today = Calendar.getInstance();

    private static final String CHANNEL_ID = "channel_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Once the service has ended, the dialog flag is cleared and the method returns without
        // scheduling another alarm, so the chain of broadcasts ends here.
        if (CommonUtils.isEndedOfService()) {
            PreferenceUtils.setShowEndOfServiceGuideDialog(context, false);
            return;
        }
        // Both existMatchingDate and setNextAlarm read the push dates, so they must be filled in
        // first; before that each field only holds the moment the receiver was created.
        setupPushDates();
        if (existMatchingDate()) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            String pushMessage = context.getString(R.string.end_of_service_push_message);

            // Notification channels exist only from API 26; calling createNotificationChannel
            // again with the same ID on a later push does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(pushMessage);
                notificationManager.createNotificationChannel(channel);
            }

            Intent startAppIntent = new Intent(context, WelcomeActivity.class);

            // Tapping the notification opens WelcomeActivity; FLAG_UPDATE_CURRENT with request
            // code 0 reuses one PendingIntent across pushes.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_IMMUTABLE);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mNotification =
                    new NotificationCompat.Builder(context, CHANNEL_ID);
            mNotification.setContentTitle(context.getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(pushMessage))
                    .setContentText(pushMessage)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setSmallIcon(R.drawable.and_ico_notification);

            // The string resource ID doubles as a fixed notification ID, so each new push replaces
            // the previous one instead of stacking.
            notificationManager.notify(R.string.app_name, mNotification.build());

            // The flag is set only on a day that posted a push; on other days it is left as it is.
            PreferenceUtils.setShowEndOfServiceGuideDialog(context, true);
            setNextAlarm(context);
        } else {
            setNextAlarm(context);
        }
    }

    /**
     * アラームがならされる日付を設定する。<br/>
     */
    private void setupPushDates() {
        // Calendar months are zero-based, so 11 is the twelfth month. The milliseconds keep the
        // value from getInstance, which does not matter for day matching but does for before().
        pushDate1st.set(2023, 11, 5, 16, 0, 0);

        pushDate2nd.set(2024, 2, 5, 16, 0, 0);

        pushDate3rd.set(2024, 5, 4, 16, 0, 0);

        pushDate4th.set(2024, 7, 6, 16, 0, 0);

        pushDate5th.set(2024, 8, 3, 16, 0, 0);

        pushDate6th.set(2024, 9, 1, 16, 0, 0);

        // 以下、1週間毎のイベント
        pushDate7th.set(2024, 9, 8, 16, 0, 0);
        pushDate8th.set(2024, 9, 15, 16, 0, 0);
        pushDate9th.set(2024, 9, 22, 16, 0, 0);
        pushDate10th.set(2024, 9, 29, 16, 0, 0);

        // The last two dates fall on consecutive days after the weekly run, and setNextAlarm
        // treats pushDate12th as the end of the chain.
        pushDate11th.set(2024, 9, 30, 16, 0, 0);
        pushDate12th.set(2024, 9, 31, 16, 0, 0);
    }

    /**
     * 通知される日を返す。<br/>
     *
     * @return 通知される日。
     */
    private Calendar[] getPushDateList() {
        // A new array is built on each call. The dates are in chronological order, and
        // getNextAlarmDateTime depends on that order to pick the earliest future date.
        return new Calendar[] {
                pushDate1st,
                pushDate2nd,
                pushDate3rd,
                pushDate4th,
                pushDate5th,
                pushDate6th,
                pushDate7th,
                pushDate8th,
                pushDate9th,
                pushDate10th,
                pushDate11th,
                pushDate12th
        };
    }

    /**
     * 保持している日付リストと、現在の日付を比較して一致があればプッシュを表示するフラグを返す。<br/>
     *
     * @return
     *      true　→　一致がある<br/>
     *      false →　一致がない<br/>
     */
    private boolean existMatchingDate() {
        boolean existMatchingDate = false;
        // The search stops at the first date on the same day as today; the time of day plays no
        // part.
        for (Calendar pushDate : getPushDateList()) {
            if (exactDates(today, pushDate)) {
                existMatchingDate = true;
                break;
            }
        }

        return existMatchingDate;
    }

    /**
     * 比較の対象となる2つのCalendarがともに
     * 同じ年、同じ月、同じ日の場合にはtrueを返す。<br/>
     *
     * @param calender1　対象となるCalendar1
     * @param calender2　対象となるCalendar2
     */
    private boolean exactDates(Calendar calender1, Calendar calender2) {
        boolean result = false;
        // Only year, month and day are compared, so a broadcast at 09:00 or 23:00 on a push day
        // still counts as a match.
        result = calender1.get(Calendar.YEAR) == calender2.get(Calendar.YEAR) &&
                calender1.get(Calendar.MONTH) == calender2.get(Calendar.MONTH) &&
                calender1.get(Calendar.DAY_OF_MONTH) == calender2.get(Calendar.DAY_OF_MONTH);
        return result;
    }

    /**
     * 次回のアラームを設定する。<br/>
     *
     * @param context　コンテキスト
     */
    private void setNextAlarm(Context context) {
        // On the final push day no further alarm is set.
        if (exactDates(today, pushDate12th)) {
            return;
        }

        // The same component and request code are used every time, so FLAG_UPDATE_CURRENT makes a
        // new alarm replace any pending one rather than add to it.
        PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0,
                new Intent(context, EndOfServiceGuideReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar nextAlarmDateTime = getNextAlarmDateTime();
        // Below Lollipop nothing is scheduled, and no further broadcasts follow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //正確なタイミングで起動
            AlarmManager.AlarmClockInfo alarmClock
                    = new AlarmManager.AlarmClockInfo(nextAlarmDateTime.getTimeInMillis(), null);
            // From Android S, if exact alarms are not permitted the method returns without
            // scheduling, and the chain stops.
            if (PermissionUtils.laterAndroidS()) {
                if (!am.canScheduleExactAlarms()) {
                    return;
                }
            }
            am.setAlarmClock(alarmClock, alarmSender);
        }
    }

    /**
     * 次にアラームがなる日時を返す。<br/>
     *
     * @return 次にアラームがなる日時。
     */
    private Calendar getNextAlarmDateTime() {
        // If no push date is still ahead, the current moment is returned instead.
        Calendar nextDate = Calendar.getInstance();
        for (Calendar pushDate : getPushDateList()) {
            // before() compares full instants. On a push day at 10:00 that day's 16:00 entry is
            // chosen; at 17:00 the next entry in the list is chosen.
            if (today.before(pushDate)) {
                nextDate = pushDate;
                break;
            }
        }
        return nextDate;
    }
}
