/*
 * Groups static helpers used by the device-info code: string parsing, trimming, splitting and
 * replacement; null-aware Cursor column readers; permission and numeric range checks; an
 * XOR-then-Base64 encoder; preference-backed storage of a country version string; a blocking
 * Binder query for the advertising ID; and a gzip log upload. The methods share no mutable state,
 * and those that read or write settings each build a fresh PreferenceStore over the given Context.
 * Some helpers feed others: parseFloatOr relies on replaceAllOccurrences, sendLogFile on isBlank
 * and trim, and encodeXorBase64 on xor and utf8Charset.
 */
package app.device.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import app.radio.AdIdInfo;
import app.radio.AdServiceConnection;
import app.radio.AppUtils;
import app.radio.Logger;
import app.radio.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

public final class DeviceUtils {

    /**
     * Mutable holder for an optional numeric range and a label/value pair; the bounds are boxed
     * Long, so null marks a missing bound as distinct from zero.
     */
    public static class Params {
		public Long lowerBound;
		public Long upperBound;
        public String label;
        public String value;

        public Params() {
            lowerBound = null;
            upperBound = null;
            label = null;
            value = null;
        }
    }

    /**
     * Parses a float after removing every comma and one leading plus sign, returning defaultValue
     * for null input, input that is empty after stripping, or unparseable text. Example:
     * "+1,234.5" becomes "1234.5" and yields 1234.5f, while "abc" yields defaultValue.
     */
    public static float parseFloatOr(String val, float defaultValue) {
        Float n = null;
        try {
            if (val != null) {
                String s = replaceAllOccurrences(val, ",", "");
                if (s.length() != 0) {
                    if (s.startsWith("+")) {
                        s = s.substring(1);
                    }
                    n = Float.parseFloat(s);
                }
            }
        } catch (Exception e) {
            n = null;
        }
        return n == null ? defaultValue : n.floatValue();
    }

    /**
     * Returns the advertising ID and limit-ad-tracking flag by binding to the Google Play services
     * identifier service and issuing two raw Binder transactions. It must run off the main thread,
     * and it returns null on the main thread or when binding fails. The service is unbound in the
     * finally block even if a transaction throws.
     */
    public static AdIdInfo getAdvertisingIdInfo(Context context)
            throws PackageManager.NameNotFoundException, RemoteException,
            InterruptedException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("AdvertisingIdClient",
                    "Cannot call in the main thread, You must call in the other thread");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException when the Play Store is not installed
        pm.getPackageInfo("com.android.vending", 0);
        AdServiceConnection serviceConnection = new AdServiceConnection();
        Intent intent = new Intent(
                "com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE)) {
            return null;
        }
        AdIdInfo info;
        try {
            // The connection hands out its binder only once
            if (serviceConnection.retrieved) {
                throw new IllegalStateException();
            }
            serviceConnection.retrieved = true;
            // take() waits until the connection supplies the service binder, so this call can
            // block; an interrupt surfaces as InterruptedException.
            IBinder binder = serviceConnection.binderQueue.take();
            info = new AdIdInfo();
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            String id = null;
            try {
                obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction code 1 returns the ID string; readException must run before the
                // payload is read so that a remote exception is rethrown rather than misread as
                // data.
                binder.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                id = obtain2.readString();
            } finally {
                // Both parcels go back to the pool whether or not the transaction succeeded.
                obtain2.recycle();
                obtain.recycle();
            }
            info.adId = id;
            int limitAdTracking = 0;
            obtain = Parcel.obtain();
            obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction code 2 returns an int flag, normalised on the next lines so that any
                // nonzero value becomes 1.
                binder.transact(2, obtain, obtain2, 0);
                obtain2.readException();
                limitAdTracking = obtain2.readInt() != 0 ? 1 : 0;
            } finally {
                obtain2.recycle();
                obtain.recycle();
            }
            info.limitAdTracking = limitAdTracking;
        } finally {
            context.unbindService(serviceConnection);
        }
        return info;
    }

    /**
     * Reads the value written by saveSpeedCountryVersion, or null if nothing was stored.
     */
    public static String getSpeedCountryVersion(Context context) {
        PreferenceStore preferenceStore = new PreferenceStore(context);
        return preferenceStore.preferences.getString("pref_key_speed_country_ver", (String) null);
    }

    /**
     * True only when the code is 3 to 6 characters long and its first three characters are ASCII
     * digits; the remaining characters are not checked. Example: "44010A" and "4401" pass, while
     * "12" and "A1234" fail.
     */
    public static boolean isNumericCode(String code) {
        if (code == null) {
            return false;
        }
        int length = code.length();
        if (length > 6 || length < 3) {
            return false;
        }
        String concatCode = code.substring(0, 3);
        return concatCode != null && concatCode.matches("^[0-9]+$");
    }

    /**
     * Replaces each non-overlapping occurrence of from with to, scanning left to right, and
     * returns str itself when str or from is empty or when from does not occur. Neither str nor
     * from may be null.
     */
    public static String replaceAllOccurrences(String str, String from, String to) {
        if (str.length() == 0 || from.length() == 0) {
            return str;
        }

        int startIndex = 0;
        startIndex = str.indexOf(from, startIndex);
        if (startIndex == -1) {
            return str;
        }

        int replLen = from.length();
		// When to is longer than from, the buffer reserves growth for 16 replacements. For
		// example, replacing "a" with "abc" in a 10-char string reserves 10 + 2*16 = 42 chars;
		// StringBuilder still grows past that if needed.
		int diff = to.length() - replLen;
        if (diff < 0) {
            diff = 0;
        }
        diff *= 16;
        int total = str.length() + diff;
        StringBuilder buf = new StringBuilder(total);

        int lastEndIndex = 0;
        // max starts at -1 and the pre-decrement only moves it further from zero, so the loop ends
        // only when no occurrence remains.
        int max = -1;
        while (startIndex != -1) {
            buf.append(str.substring(lastEndIndex, startIndex)).append(to);
            // Resuming the search after the match keeps matches from overlapping: replacing "aa"
            // in "aaa" touches only the first two characters.
            lastEndIndex = startIndex + replLen;
            if (--max == 0) {
                break;
            }
            startIndex = str.indexOf(from, lastEndIndex);
        }
        buf.append(str.substring(lastEndIndex));
        return buf.toString();
    }

    
    /**
     * Uploads a file gzip-compressed by HTTP POST to the server URL stored for mimamori mode,
     * returning true only when the server answers 201. With no stored URL it sends nothing and
     * returns true. Network and runtime failures, including NetworkOnMainThreadException on the
     * main thread, are logged and give false, and the file stream and connection are closed in
     * every case.
     */
    public static boolean sendLogFile(Context context, File file) {
		String sender = AppUtils.getAuthToken(context);
		PreferenceStore preferenceStore = new PreferenceStore(context);
        String appOptionInfo = preferenceStore.preferences.getString("pref_key_speed_send_log_appptioninfo", "");
		preferenceStore = new PreferenceStore(context);
		String deviceKey = preferenceStore.preferences.getString("pref_key_lorrara_device_key", (String) null);

		String url = String.format("%s%s", "https://server.example/_api/send/location", "/log/action");

		// [MIMAMORI State]
		preferenceStore = new PreferenceStore(context);
        String serverUrl = preferenceStore.preferences.getString("pref_mimamori_serverUrl", (String) null);
		// isBlank also treats a URL made only of spaces, tabs, line breaks or ideographic spaces
		// as missing.
		if (isBlank(serverUrl)) {
			Logger.warn("SendLogFile", "No Server Url in the mimamori mode.");
			return true;
		} else {
			url = serverUrl;
		}

		HttpURLConnection connection = null;
		FileInputStream fileInputStream = null;
		boolean success = false;
		try {
			URL serverUrlUrl = new URL(url);
			Logger.debug("SendLogFile", String.format("SendLog ServerUrl: %s", url));
			connection = (HttpURLConnection) serverUrlUrl.openConnection();

			connection.setRequestMethod("POST");
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);

			// The auth token header is always set, while the device key and app option info
			// headers are added only when non-empty.
			connection.setRequestProperty("X-Authentication-Sender", sender);
			if (!TextUtils.isEmpty(deviceKey)) {
				connection.setRequestProperty("X-Authentication-Device", deviceKey);
			}
			if (!TextUtils.isEmpty(appOptionInfo)) {
				connection.setRequestProperty("appOptionInfo", appOptionInfo);
				Logger.debug("SendLogFile",String.format("UserHeadInfo: %s(%s)", "appOptionInfo", appOptionInfo));
			}
			connection.setRequestProperty("Accept-Charset", "UTF-8");

			String contentType = "application/json;charset=utf-8";
			connection.setRequestProperty("Content-Type", contentType);
			String contentEncoding = "gzip";
			// The header declares gzip because the body is wrapped in GZIPOutputStream below, so
			// the two must stay in step.
			connection.setRequestProperty("Content-Encoding", contentEncoding);

			connection.setDoOutput(true);
			connection.connect();
			OutputStream outputStream = new GZIPOutputStream(connection.getOutputStream());

			fileInputStream = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int bytesRead;
			// Copies the file in 8 KB chunks so the whole file is never held in memory.
			while ((bytesRead = fileInputStream.read(buffer, 0, buffer.length)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.flush();
			// Closing the gzip stream writes its trailer and finishes the body; this must happen
			// before getResponseCode, which sends the request and waits for the reply.
			outputStream.close();
				
			int responseCode = connection.getResponseCode();
			// Any other status, including 200, counts as failure.
			success = responseCode == 201;
			Logger.info("SendLogFile",String.format("currentThread:%s.send log success.responseCode:%s",Thread.currentThread().getName(), responseCode));
		} catch (RuntimeException | IOException e) {
			Logger.error("SendLogFile", "Exception sending logs " + e.getMessage());
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					Logger.error("SendLogFile", e.getMessage());
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return success;
	}

    /**
     * True for null, empty, or strings made only of the characters trim strips.
     */
    public static boolean isBlank(String string) {
        return string == null || trim(string) == null;
    }

    /**
     * Strips space, ideographic space (U+3000), CR, LF and tab from both ends, returning null
     * rather than an empty string when nothing remains. Example: " \tab\n" gives "ab" and " \n"
     * gives null.
     */
    private static String trim(String string) {
        if (string == null || string.length() == 0) {
            return null;
        }

        String trimChars = " \u3000\r\n\t";
        int s = 0;
        int e = string.length() - 1;
        while (s <= e) {
            if (trimChars.indexOf(string.charAt(s)) < 0) {
                break;
            }
            s++;
        }

		// Using s < e stops short of re-testing the character at s, which the first loop already
		// found non-trimmable when it stopped there.
		while (s < e) {
            if (trimChars.indexOf(string.charAt(e)) < 0) {
                break;
            }
            e--;
        }
        if (s <= e) {
            return string.substring(s, e + 1);
        } else {
            return null;
        }
    }


    /**
     * Checks isNull first so SQL NULL comes back as null instead of a number; the column must
     * exist in the cursor's result set.
     */
    public static Double getDoubleOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (cursor.isNull(index)) {
            return null;
        } else {
            return Double.valueOf(cursor.getDouble(index));
        }
    }

    /**
     * XORs the UTF-8 bytes of sourceText with the repeating UTF-8 key bytes, then Base64-encodes
     * without line breaks. A null or empty source is returned unchanged, and an empty key is
     * rejected because xor takes the index modulo the key length.
     */
    public static String encodeXorBase64(String keyText, String sourceText) {
        if (TextUtils.isEmpty(sourceText)) {
            return sourceText;
        }
        if (TextUtils.isEmpty(keyText)) {
            throw new IllegalArgumentException();
        }

        byte[] source = sourceText.getBytes(utf8Charset());
        byte[] key = keyText.getBytes(utf8Charset());
        byte[] encoded = xor(source, key);
        byte[] base64Encoded = Base64.encode(encoded, Base64.NO_WRAP);
        return new String(base64Encoded, utf8Charset());
    }

    /**
     * StandardCharsets needs API 19 on Android, so older releases look the charset up by name.
     */
    public static Charset utf8Charset() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return Charset.forName("UTF-8");
        }
        return StandardCharsets.UTF_8;
    }

    public static void saveSpeedCountryVersion(Context context, String version) {
        PreferenceStore preferenceStore = new PreferenceStore(context);
        preferenceStore.putString("pref_key_speed_country_ver", version);
    }

    /**
     * From API 29 both coarse and background location must be granted, and on API 23 to 28 coarse
     * alone is enough. Below API 23 runtime permissions do not exist, so true is returned.
     */
    public static boolean hasLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= 29) {
                return (ContextCompat.checkSelfPermission(context,
                        "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(context,
                                "android.permission.ACCESS_BACKGROUND_LOCATION") == PackageManager.PERMISSION_GRANTED);
            }
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") ==
                    PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    /**
     * Rejects null and three extreme values: MAX_VALUE, MIN_VALUE (written literally) and
     * MIN_VALUE + 1 (written as -MAX_VALUE). Every other value, including 0, is valid.
     */
    public static boolean isValidInt(Integer n) {
        return n != null &&
		n != Integer.MAX_VALUE &&
		n != -Integer.MAX_VALUE &&
		n != Integer.MIN_VALUE;
    }

    /**
     * Same rule as isValidInt, applied over the long range.
     */
    public static boolean isValidLong(Long n) {
        return n != null &&
		n != Long.MAX_VALUE &&
		n != -Long.MAX_VALUE &&
		n != Long.MIN_VALUE;
    }

    /**
     * Like hasLocationPermission, but ignores background location on every API level.
     */
    public static boolean hasCoarseLocation(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") ==
                    PackageManager.PERMISSION_GRANTED;
        }
        return true;
	}

    /**
     * Returns null for null input; the catch covers the checked UnsupportedEncodingException,
     * which UTF-8 does not raise in practice.
     */
    public static byte[] toUtf8Bytes(String string) {
        if (string != null) {
            try {
                return string.getBytes("UTF-8");
            } catch (Exception unused) {
            }
        }
        return null;
    }

    /**
     * String counterpart of getDoubleOrNull, with the same null check and column requirement.
     */
    public static String getStringOrNull(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    /**
     * Accepts ASCII letters only; an empty string fails because the pattern needs at least one
     * character.
     */
    public static boolean isAlphabetic(String string) {
        if (string == null) {
            return false;
        }
        return string.matches("^[a-zA-Z]+$");
    }

    /**
     * Safe with null on both sides: a null first argument gives false, and String.equalsIgnoreCase
     * returns false for a null second argument.
     */
    public static boolean equalsIgnoreCase(String string1, String string2) {
        try {
            return string1 != null && string1.equalsIgnoreCase(string2);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Integer counterpart of getDoubleOrNull.
     */
    public static Integer getIntOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (cursor.isNull(index)) {
            return null;
        } else {
            return Integer.valueOf(cursor.getInt(index));
        }
    }

    /**
     * Returns a new array the length of source, combining byte i with key byte i mod key.length,
     * so applying it twice with the same key restores the input. key must be non-empty.
     */
    public static byte[] xor(byte[] source, byte[] key) {
        byte[] result = new byte[source.length];
        for (int i = 0; i < source.length; ++i ) {
            result[i] = (byte)(source[i] ^ key[i % key.length]);
        }
        return result;
    }

    /**
     * Splits on whitespace when separators is null, on one character, or on any character in
     * separators. Adjacent, leading and trailing separators give empty pieces, and an empty string
     * gives an empty array. A positive max caps the piece count, with the last piece holding the
     * unsplit rest; zero or negative means no limit. Example: split("a,b,c", ",", 2) gives ["a",
     * "b,c"] and split("a,", ",", 0) gives ["a", ""].
     */
    public static String[] split(String string, String separators, int max) {
		int len = string.length();
		if (len == 0) {
			return new String[0];
		}

		boolean lastMatch = false;
		boolean hasText = false;
		ArrayList<String> list = new ArrayList<>();

		int i = 0;
		int start = 0;
		int count = 1;
		if (separators == null) {
			for (; i < len; i++) {
				if (Character.isWhitespace(string.charAt(i))) {
					// When this separator would begin piece number max, i jumps to len, so the
					// substring below takes all remaining text and the loop ends; clearing
					// lastMatch keeps the tail from being added a second time.
					if (count++ == max) {
						i = len;
						lastMatch = false;
					} else {
                        lastMatch = true;
                    }
                    list.add(string.substring(start, i));
                    hasText = false;
                    // the loop's increment then moves i past the separator
                    start = i + 1;
                } else {
                    lastMatch = false;
                    hasText = true;
                }
            }
		} else if (separators.length() == 1) {
            char sep = separators.charAt(0);
            for (; i < len; i++) {
                if (string.charAt(i) == sep) {
                    if (count++ == max) {
                        i = len;
                        lastMatch = false;
                    } else {
                        lastMatch = true;
                    }
                    list.add(string.substring(start, i));
                    hasText = false;
                    start = i + 1;
                } else {
                    lastMatch = false;
                    hasText = true;
                }
            }
		} else {
            for (; i < len; i++) {
                if (separators.indexOf(string.charAt(i)) >= 0) {
                    if (count++ == max) {
                        i = len;
                        lastMatch = false;
                    } else {
                        lastMatch = true;
                    }
                    list.add(string.substring(start, i));
                    hasText = false;
                    start = i + 1;
                } else {
                    lastMatch = false;
                    hasText = true;
                }
            }
        }
        // Adds the final piece when text follows the last separator, or an empty piece when the
        // string ends in a separator.
        if (hasText || lastMatch) {
            list.add(string.substring(start, i));
        }
		return list.toArray(new String[list.size()]);
	}

    /**
     * Float counterpart of getDoubleOrNull.
     */
    public static Float getFloatOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (cursor.isNull(index)) {
            return null;
        } else {
            return Float.valueOf(cursor.getFloat(index));
        }
    }
}
