/*
 * Static helpers shared across the app, with no state of their own beyond two public constants.
 * They launch other apps through intents (store page, mail, dialer, invite mail), convert between
 * millisecond times and strings in one timestamp pattern, check device state such as running
 * services and Data Saver, geocode place names, and build QR bitmaps. The Data Saver pieces form a
 * chain: showDataSaverAskDialog calls checkNotDataSaverFlag and, only on a false result, shows a
 * dialog whose OK listener opens this app's background-data settings.
 */
package jp.norvemex.mb.mimamorimap.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.activity.BaseAppCompatActivity;
import jp.norvemex.mb.mimamorimap.application.SafetyApplication;
import jp.norvemex.mb.mimamorimap.constants.Constants;

/**
 * Commonメソッド
 */
public class CommonUtils {

    /**
     * Log tag passed to DebugUtils when checkNotDataSaverFlag catches an exception.
     */
    public static final String TAG = CommonUtils.class.getSimpleName();

    /**
     * Format pattern whose %s takes a package id, giving a store details URI.
     */
    public static String FORMAT_MARKET_URL = "market://details?id=%s";

    /**
     * Google Playを開く
     * @param activity Activity
     */
    public static void goGooglePlay(Activity activity) {
        Uri uri = Uri.parse("https://short.example/app");
        // Starting for a result with REQUEST_CODE_VERSION_UP lets the calling activity's
        // onActivityResult recognize the return from the store page.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), Constants.REQUEST_CODE_VERSION_UP);
    }

    /**
     * メール作成専用アプリを起動
     * @param activity Activity
     */
    public static void sendMail(Activity activity) {

        String toAddr    = "support@mail.example";
        String title     = "【Mealpix for android】問い合わせ";

        // A mailto URI with ACTION_SENDTO limits the choice to apps that handle mail addresses,
        // with the subject filled in from title.
        Uri mailUri = Uri.fromParts("mailto", toAddr, null);
        Intent intent = new Intent(Intent.ACTION_SENDTO, mailUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);

        try {
            // If no activity can be started, ActivityNotFoundException is caught and a long toast
            // is shown instead of crashing.
            activity.startActivity(Intent.createChooser(intent, "メール送信"));
        }catch(android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity, "クライアントが見つかりません", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ダイアルアプリ(標準アプリ)を起動
     * @param activity Activity
     * @param number 電話番号(tel:XXXXXX)
     */
    public static void handleTelLink(Activity activity, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Uri.parse adds no scheme, so the caller must pass the full tel: form; ACTION_DIAL only
        // fills in the dialer and places no call.
        intent.setData(Uri.parse(number));
        activity.startActivity(intent);
    }

    /**
     * Builds a plain-text invite whose subject and body start with the requesting name and whose
     * body carries the schema_url link with idGroup as its id query parameter, then lets the user
     * pick a sending app through a chooser.
     */
    public static void sendTeachIdMail(Activity activity, String name, String idGroup) {
        String toAddr    = "";
        String title     = name + "さんから「みまもりマップ」のグループ参加リクエストが届いています";
        String body = name + "さんから「みまもりマップ」のグループ参加リクエストが届いています。" + "\n\n"
                + "以下のリンクを選択してグループに招待してください。" + "\n\n"
                + activity.getString(R.string.schema_url)  + "?id=" + idGroup +"\n\n"
                + "Example Corp. All Rights Reserved.";

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:" + toAddr));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        try {
            activity.startActivity(Intent.createChooser(intent, "招待メール送信"));
        }catch(android.content.ActivityNotFoundException ex) {
            Toast.makeText(activity, "クライアントが見つかりません", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True for null as well as for an empty list, so callers need no separate null check.
     */
    public static boolean isListEmpty(List list) {
        if(null == list|| list.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Formats epoch milliseconds in the device's default zone, ending with a signed four-digit
     * offset such as +0900; a new SimpleDateFormat is built on every call because that class is
     * not thread-safe. It is the same pattern that dateFormat and GeoFenceUtils.sendGeoFenceFromDB
     * parse.
     */
    public static String formatTime(long millisecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date date = new Date(millisecond);
        return sdf.format(date);
    }

    public static String getCurrentFormatTime() {
       return formatTime(new Date().getTime());
    }

    /**
     * Reformats a timestamp in the formatTime pattern into outputFormat; a null or empty input, or
     * one that fails to parse, is returned unchanged instead of throwing.
     */
    public static String dateFormat(String dateTime, String outputFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat);
        SimpleDateFormat indf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String fd = dateTime;
        if(!TextUtils.isEmpty(dateTime)) {
            try {
                Date date = indf.parse(dateTime);
                fd = sdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return fd;
    }

    /**
     * Unlike dateFormat, a parse failure propagates as ParseException; the result is epoch
     * milliseconds, read in the default time zone unless format carries a zone field.
     */
    public static long dateStringToLong(String date, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date inputDate = sdf.parse(date);
        long dt = inputDate.getTime();
        return dt;
    }

    public static String getTwoDigitsString(int i) {
        // Zero-pads to at least two digits: 7 gives "07", 12 stays "12", and 123 is not truncated.
        return String.format("%1$02d", i);
    }

    public static String getVersionName(Context context) {
        // Stays empty when the package lookup fails, so callers get a string rather than an
        // exception.
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Class<T>のEnumリストを作成して返す。
     * @param enumCls 生成するEnumのClass
     * @param enumStrList Enumの文字列リスト
     * @return ListEnum<T>
     */
    public static <T extends Enum<T>> List<T> makeEnumList(Class<T> enumCls, List<String> enumStrList) {
        List<T> enumList = new ArrayList<>();
        for (String enumStr : enumStrList) {
            // Enum.valueOf needs the exact constant name and throws IllegalArgumentException
            // otherwise; the order and any duplicates of enumStrList are kept.
            T t = Enum.valueOf(enumCls, enumStr);
            enumList.add(t);
        }
        return enumList;
    }

    /**
     * 正規表現用文字列をもとに文字列を比較する
     * @param str 比較される文字列
     * @param regExp 正規表現用文字列一致の文字列
     * @return 一致:true 不一致:false
     */
    public static  boolean checkMatch(final String str, final String regExp) {
        if (str == null || regExp == null) {
            return false;
        }
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(str);
        // matches() needs the whole string to match: "abc" against "a" is false, against "a.*"
        // true. The pattern is compiled anew on each call.
        return matcher.matches();
    }

    public static String getResourceStr(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // フォーカスを持っているViewを取得.
        View view = activity.getCurrentFocus();
        if (view == null){
            // With no focused view, a fresh unattached View is used so the token lookup below
            // still has an object to call on.
            view = new View(activity);
        }

        // キーボードを閉じる.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }



    /**
     * 目的地候補リストを取得する
     * @param context コンテキスト
     * @param address 目的地の名前
     * @return 取得結果
     */
    public static List<Address> getGeoAddressList(Context context, String address) throws IOException {
        // 検索範囲を指定してGeocoderを使用する.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        // The search is limited to latitude 20.4 to 45.5 and longitude 122.8 to 153.9, with at
        // most five candidates; a geocoder IOException propagates to the caller.
        final double TOKYO_BOUND_SOUTH_LEFT_LATITUDE = 20.4;
        final double TOKYO_BOUND_SOUTH_LEFT_LONGITUDE = 122.8;
        final double TOKYO_BOUND_NORTH_RIGHT_LATITUDE = 45.5;
        final double TOKYO_BOUND_NORTH_RIGHT_LONGITUDE = 153.9;

        final int MAX_SEARCH_COUNT = 5;

        List<Address> addressList = geocoder.getFromLocationName(
                address, MAX_SEARCH_COUNT,
                TOKYO_BOUND_SOUTH_LEFT_LATITUDE, TOKYO_BOUND_SOUTH_LEFT_LONGITUDE,
                TOKYO_BOUND_NORTH_RIGHT_LATITUDE, TOKYO_BOUND_NORTH_RIGHT_LONGITUDE);
        return addressList;
    }

    /**
     * Writes into a pooled Parcel with no flags, copies its contents out as bytes, and recycles
     * the Parcel before returning so it goes back to the pool.
     */
    public static byte[] marshall(Parcelable parceable) {
        Parcel parcel = Parcel.obtain();
        parceable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static SafetyApplication getApp(Context context) {
        // The cast throws ClassCastException if the application object is not a SafetyApplication.
        return (SafetyApplication) context.getApplicationContext();
    }

    public static boolean isServiceStarted(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system reports; serviceName must be
        // the fully qualified class name, since it is compared with getClassName.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static String abbreviationString(String str, int maxLength) {
        // Keeps the first maxLength characters and appends an ellipsis, so "Hello" with 3 gives
        // "Hel…", four characters; strings no longer than maxLength come back as they are.
        if (str.length() > maxLength) {
            return str.substring(0, maxLength) + "…";
        } else return str;

    }

    public static void setVisibility(View view, boolean visibility) {
        if (visibility) {
            view.setVisibility(View.VISIBLE);
        } else{
            // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * サービス終了したかどうか
     * @return true→サービス終了
     */
    public static boolean isEndedOfService() {
           boolean result = false;
        try {
            // The cutoff is parsed in the device's default zone, so the moment it marks follows
            // that zone; once the current time is at or past it the result is true, and a parse
            // failure leaves it false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            final String termTime = "20241101000000";
            Date dateTerm = sdf.parse(termTime);
            Date nowDate = new Date();
            if (nowDate.compareTo(dateTerm) >= 0) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean checkIntParam(int paramInt) {
        // Only 1 maps to true; 0, 2 and -1 all give false.
        return paramInt == 1 ? true : false;
    }

    public static Bitmap createQrCode(Context context, String idGroup) {
        // Encodes the http schema URL with idGroup as its id parameter into a 500 by 500 pixel QR
        // bitmap; an encoding failure is rethrown unchecked as AndroidRuntimeException.
        String url = context.getString(R.string.schema_url_http) + "?id=" + idGroup;
        Bitmap bitmap = null;
        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.encodeBitmap(url, BarcodeFormat.QR_CODE, 500, 500);
        } catch(final WriterException e) {
            throw new AndroidRuntimeException("Barcode Error.", e);
        }
        return  bitmap;
    }

    /**
     * データセーバーが有効になっていないか判定する
     * @return データセーバー有効:false それ以外:true
     */
    public static boolean checkNotDataSaverFlag(Context context) {

        boolean result = true;
        // Only checked above API 23, where getRestrictBackgroundStatus is available; on older
        // devices the result stays true.
        if (Build.VERSION_CODES.M < Build.VERSION.SDK_INT) {
            // Check if background restrictions are enabled
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                switch(cm.getRestrictBackgroundStatus()) {
                    // Only the enabled state turns the result false; disabled and whitelisted keep
                    // it true, and so does any exception, which is just passed to the logger.
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED: {
                        // Background data usage is blocked for this app. Wherever possible, the app should also use less data in the foreground.
                        result = false;
                        break;
                    }
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED: {
                        // Data Saver is disabled. Since the device is connected to a metered network, the app should use less data wherever possible.
                        // The system's foreground and background metered data limits are still enforced, even in the RESTRICT_BACKGROUND_STATUS_DISABLED mode.
                        break;
                    }
                    case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED: {
                        // The app is whitelisted. Wherever possible, the app should use less data in the foreground and background.
                        break;
                    }
                }
            } catch (Exception e) {
                DebugUtils.logError(TAG, "getDataSaverFlagError", e);
            }
        }
        return  result;
    }

    public static void showDataSaverAskDialog(final BaseAppCompatActivity activity) {
        boolean result = checkNotDataSaverFlag(activity);
        if (result) {
            return;
        } else {
            // Shown only when Data Saver restricts this app; pressing OK runs the listener built
            // below.
            activity.showDialog(R.string.dialog_title_confirm, R.string.data_saver_setting_change_msg, getDataSaverOkListener(activity));
        }
    }


    /**
     * データセーバーの設定画面を開くリスナーを返す
     * @return 省データ解除ボタンPress後
     */
    private static DialogInterface.OnClickListener getDataSaverOkListener(final BaseAppCompatActivity activity) {

        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The package: URI points the settings screen at this app's own background-data
                // entry.
                Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
                        Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
                activity.startActivity(intent);
            }
        };
    }

}
