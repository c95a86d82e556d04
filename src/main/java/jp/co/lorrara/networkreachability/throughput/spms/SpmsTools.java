/*
 * Runs one throughput measurement through a native library and reports the outcome as a string
 * map. measure() first claims a shared in-progress flag to refuse overlapping calls. It then POSTs
 * the caller's key to the given URL and reads back a server-info string. That string is split into
 * a connection key, two ports and a host, which go to jniStartMeasure along with eight thresholds.
 * The native key/value result slots are copied into the map. Failure codes are mapped to
 * RetryErrorType entries, and the flag is released in a finally block.
 */
package jp.co.lorrara.networkreachability.throughput.spms;

import app.device.info.DeviceUtils;
import app.network.sdk.core.throughput.http.ApiKeyAuthenticator;
import app.network.sdk.core.throughput.http.HttpRequest;
import app.network.sdk.core.throughput.http.NetworkTypeHelper;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class SpmsTools {
    /**
     * Shared instance; the duplicate-call guard is per instance, so callers going through INSTANCE
     * share one inProgress flag.
     */
    public static final SpmsTools INSTANCE = new SpmsTools();
    // 同時処理防止フラグ(アプリにつき同時に１つしか動かないようにする)
    // 複数同時に動かすことの抑制
    public volatile boolean inProgress = false;

    /** NDK 読み込み */
    static {
        // Loads the native library when the class initializes, before any jni method can be
        // called; if it cannot be loaded, class initialization fails.
        System.loadLibrary("SpmsToolsLib");
    }

    /**
     * APIバージョン取得 Native Library
     *
     * @return APIバージョン
     */
    public final native int jniGetApiVer();

    /**
     * 計測開始処理 Native libraly 関数を実行し計測を開始する。
     *
     * @param userType
     *            ユーザ種別
     * @param ip
     *            接続先host
     * @param conKey
     *            接続キー
     * @param downloadport1
     *            接続先ポート 第1ダウンロードポート
     * @param downloadport2
     *            接続先ポート 第2ダウンロードポート
     * @param networktype
     *            計測用ネットワーク種別
     * @param thredhoud
     *            閾値パラメータ(8個)
     * @param retparam
     *            計測結果の格納先 [key][value] の順
     *
     * @return 正の値は成功、それ以外はエラーコード
     */
    public final native int jniStartMeasure(int userType, String ip, String conKey,
                                      int downloadport1, int downloadport2, int networktype, float thredhoud[], String retparam[]);

    /**
     * 計測中止処理 Native Librayly 関数を実行し計測を中止する。
     */
    public final native void jniCancelMeasure();

    /**
     * Error categories returned in "status"/"ret_reason"; measure() finds an entry by comparing
     * code with the negated native return value.
     */
    public enum RetryErrorType {
        RetryErrorTypeUnkonw(0,"不明"),
        RetryErrorTypeDupCall(100,"dup call"),
        RetryErrorTypeAuthApiey(101,"auth_error(invalid api-key)"),
        RetryErrorTypeConkeyOrHostOrPort(102,"auth_error(invalid con-key or host or port)"),
        RetryErrorTypeHostOrPort1(103,"getaddrinfo1(invalid host or port)"),
        RetryErrorTypeHostOrPort2(104,"getaddrinfo1(invalid host or port2)"),
        RetryErrorTypeCouldNotOpenUdp(105,"could not open udp"),
        RetryErrorTypecouldNotSetNonblockingMode(106,"could not set nonblocking mode"),
        RetryErrorTypeCouldNotSendKey(107,"auth_error(could not send key)"),
        RetryErrorTypeCouldNotSendNotify(108,"could not send notify"),
        RetryErrorTypeNoReslutData(109,"no reslut data"),
        RetryErrorTypeMinusSpeedValue(110,"minus speed value"),
        RetryErrorTypeUserCancel(111,"user cancel"),
        RetryErrorTypeInvalidConnectKey(112, "invalid connect key"),
        RetryErrorTypeTimeOut(501,"timed out"),
        RetryErrorTypeNoBigPacket(502,"no big packet"),
        RetryErrorType503(503,"error type 503 (reserved for future use)"),
        RetryErrorType504(504,"error type 504 (reserved for future use)"),
        RetryErrorType505(505,"error type 505 (reserved for future use)"),
        RetryErrorType506(506,"error type 506 (reserved for future use)"),
        RetryErrorType507(507,"error type 507 (reserved for future use)"),
        RetryErrorType508(508,"error type 508 (reserved for future use)"),
        RetryErrorType509(509,"error type 509 (reserved for future use)");
        public final int code;
        public final String message;
        private RetryErrorType(int code, String message) {
            this.code = code;
            this.message = message;
        }
        @Override
        public String toString() {
            // measure() writes this message into "ret_reason", so changing a message changes the
            // reported reason text.
            return this.message;
        }
    }

    /**
     * 計測処理 Native Library を利用して計測を行う。
     *
     * @param userType
     *            ユーザ種別
     * @param context
     *            Android環境からコンテキストを参照
     * @param host
     *            接続先URL（測定サーバと接続するための情報）
     * @param key
     *            リクエストボディとして送るキー情報
     * @param thresholdparams
     *            閾値情報 カンマ区切りで 0~7 の閾値を指定
     * @return 結果格納 計測失敗時はステータスコード追加
     */
    public Map<String, String> measure(int userType, Context context,
                                       String host, String key, String thresholdparams) {
        // 同時処理防止チェック(最大１プロセスのみ動作OK)
        synchronized (this) {
            // The check and set happen under the same lock, so only one caller can move the flag
            // from false to true; this early return happens before the try, so it does not clear
            // the flag held by the running call.
            if (inProgress) {
                // 処理がある場合戻す
                Map<String, String> m = new HashMap<String, String>();
                m.put("api_ver", String.valueOf(jniGetApiVer()));
                m.put("ret_status", "Error");
                m.put("ret_reason", "dup call");
                m.put("status", String.valueOf(RetryErrorType.RetryErrorTypeDupCall.code));
                return m;
            }
            // 処理無い場合、処理フラグ進めて抜ける
            inProgress = true;
        }

        // Result map for the call that owns the flag; every return path below goes through the
        // finally block that clears inProgress.
        HashMap<String, String> m = new HashMap<String, String>();

        try {
            m.put("api_ver", String.valueOf(jniGetApiVer()));


            // POSTリクエストするためのヘッダ情報組み立て
            String url = host;
            String ip = null;
            String port1 = null;
            String port2 = null;
            String conKey = null;
            String strCmdPara = key;

            // Thirty key/value pairs laid out flat: even index holds a key, the next index its
            // value. Each slot is set to "", so slots the native code leaves untouched are skipped
            // by the isEmpty checks later.
            String[] retparam = new String[30*2]; // [0][1] key:value
            for (int i=0;i < 30*2;i++) retparam[i] = "";

            // リクエストURL
            HttpRequest request = new HttpRequest(url, "POST", 0,
                    0);

            // リクエストボディを設定
            request.body = DeviceUtils.toUtf8Bytes(strCmdPara);
            // The API version header comes from the native library, the same value reported as
            // "api_ver".
            request.addHeader("X-Api-Ver", String.valueOf(jniGetApiVer()));


            // リクエストプロパティの設定
            request.addHeader("User-Agent", getDeviceInfo());


            // 認証を行う。
            ApiKeyAuthenticator authenticator = new ApiKeyAuthenticator();
            // A rejected request yields status 101 without contacting the measurement server.
            if (!authenticator.authenticate(request)) {
                m.put("ret_status", "Error");
                m.put("ret_reason", "auth_error(invalid api-key)");
                m.put("status", String.valueOf(RetryErrorType.RetryErrorTypeAuthApiey.code));
                return m;
            }

            // 接続キー、接続先IP、接続先Portの取得

            String ret = authenticator.readServerInfo();
            // A missing server-info string is reported with the same code 101 as a failed
            // authentication.
            if (ret == null) {
                m.put("ret_status", "Error");
                m.put("ret_reason", "auth_error(invalid api-key)");
                m.put("status", String.valueOf(RetryErrorType.RetryErrorTypeAuthApiey.code));
                return m;
            }

            // 接続キーを仕様に沿って取り出す。
            // 形式: 接続キー:ポート1;ポート2/IP
            int idx1 = ret.indexOf("/");
            // Example: "abc:100;200/h" gives ip "h" and ret "abc:100;200", then port2 "200", then
            // conKey "abc" and port1 "100". idx3 is taken before ret is cut at ";", which gives
            // the same index while ":" precedes ";". Any missing separator leaves a field null.
            if (idx1 >= 0) {
                ip = ret.substring(idx1 + 1);
                ret = ret.substring(0, idx1);
                int idx2 = ret.indexOf(";");
                if (idx2 >= 0) {
                    port2 = ret.substring(idx2 + 1);
                    int idx3 = ret.indexOf(":");
                    ret = ret.substring(0, idx2);
                    if (idx3 >= 0) {
                        conKey = ret.substring(0, idx3);
                        port1 = ret.substring(idx3 + 1);
                    }
                }
            }

            // 接続キーが空でないか確認
            // （問題なければ命令送信）
            if (!((conKey != null) && (ip != null) && (port1 != null) && (port2 != null))) {
                // All four fields must be present; an empty substring still passes this check.
                m.put("ret_status", "Error");
                m.put("ret_reason", "auth_error(invalid con-key or host or port)");
                m.put("status", String.valueOf(RetryErrorType.RetryErrorTypeConkeyOrHostOrPort.code));
                return m;
            }



            // 計測命令の送信
            //retparam[key]:[value]
            float thre[] = new float[8];
            {
                // Default thresholds for indexes 0 to 7, used when thresholdparams is null or
                // supplies fewer values.
                thre[0] = (float)4.0;
                            thre[1] = (float)4.3;
                            thre[2] = (float)4.0;
                            thre[3] = (float)0.01;
                            thre[4] = (float)0.9;
                            thre[5] = (float)1.1;
                            thre[6] = (float)0.8;
                            thre[7] = (float)1.0;
            }
            if (thresholdparams != null ) {
                // カンマ区切りで 0~7 の閾値を指定
                String[] param = null;
                try {
                    // A failing split is treated as an empty list, so the defaults above stay in
                    // place.
                    param = DeviceUtils.split(thresholdparams, ",", -1);
                } catch (Exception e) {
                    param = new String[0];
                }
                if (param != null && param.length > 0) {

                    for (int i = 0; i < param.length; i++) {
                        // Only indexes 0 to 7 have cases, so values past the eighth are ignored;
                        // each index passes its own default as the fallback to parseFloatOr.
                        switch (i) {
                        case 0: thre[i] = DeviceUtils.parseFloatOr(param[i], (float)4.0);
                            break;
                        case 1: thre[i] = DeviceUtils.parseFloatOr(param[i], (float)4.3);
                            break;
                        case 2: thre[i] = DeviceUtils.parseFloatOr(param[i], (float)4.0);
                            break;
                        case 3: thre[i] = DeviceUtils.parseFloatOr(param[i], (float)0.01);
                            break;
                        case 4: thre[i] = DeviceUtils.parseFloatOr(param[i], (float)0.9);
                            break;
                        case 5: thre[i] = DeviceUtils.parseFloatOr(param[i], (float)1.1);
                            break;
                        case 6: thre[i] = DeviceUtils.parseFloatOr(param[i], (float)0.8);
                            break;
                        case 7: thre[i] = DeviceUtils.parseFloatOr(param[i], (float)1.0);
                            break;
                        }
                    }

                }
            }
            // Integer.parseInt throws on a non-numeric port, which the outer catch reports as
            // status 109.
            int ngType = jniStartMeasure(userType, ip, conKey,
                    Integer.parseInt(port1), Integer.parseInt(port2),
                    NetworkTypeHelper.getNetworkType(context),thre,retparam);

             // Only positive return values count as success; zero and negatives take the error
             // branch.
             if ( ngType > 0 ) {  ///< 計測成功
                 m.put("ret_status","Success");
                 m.put("ret_reason","Success");
                 /// 計測結果を連想配列で返す
                 int i;
                 // i advances twice per pass, reading pairs (0,1) through (58,59); a pair with an
                 // empty key or value is skipped.
                 for(i=0;i < 30*2-1;) {
                     String k = retparam[i++];
                     String v = retparam[i++];

                     if (k == null || v == null) continue;
                     if (k.isEmpty() || v.isEmpty()) continue;
                     m.put(k,v);
                 }

             } else {
                 /// 計測失敗
                 m.put("ret_status","Error");
                 m.put("ret_reason","Error");
                 /// 計測結果を連想配列で返す
                 int i;
                 for(i=0;i < 30*2-1;) {
                     String k = retparam[i++];
                     String v = retparam[i++];

                     if (k == null || v == null) continue;
                     if (k.isEmpty() || v.isEmpty()) continue;
                     // The native "ng_reason" entry, matched ignoring case, is stored as "status"
                     // in the result.
                     if ( k.equalsIgnoreCase("ng_reason")) k = "status";
                     m.put(k,v);
                 }

                 /// 計測のエラーカテゴリは独自タイプで返す（-999 の場合は変換しない）
                 if ( ngType != -999 ) {
                     // Example: a return of -501 gives errorCode 501, so "ret_reason" becomes
                     // "timed out" and "status" becomes "501", overwriting any native "status". A
                     // return of 0 gives code 0, which matches the first entry. A return of -999
                     // skips this block and keeps the native values with reason "Error".
                     int errorCode = -ngType;
                     RetryErrorType errorType = null;
                     for (RetryErrorType type : RetryErrorType.values()) {
                         if (type.code == errorCode) {
                             errorType = type;
                             break;
                         }
                     }
                     // A code with no matching entry is reported as code 0.
                     if (errorType == null) errorType = RetryErrorType.RetryErrorTypeUnkonw;
                     m.put("ret_reason", errorType.toString());
                     m.put("status", String.valueOf(errorType.code));
                 }
             }

        } catch (Exception e) {
            // Any exception inside the try, including a thrown parse or native failure, leaves the
            // map with status 109 plus whatever entries were already added.
            m.put("ret_status","Error");
            m.put("ret_reason","no reslut data");
            m.put("status", String.valueOf(RetryErrorType.RetryErrorTypeNoReslutData.code));
        } finally {
            // Runs on success, early error returns and exceptions alike, so the next call can
            // proceed.
            inProgress = false;
        }
        return m;
    }




    /**
     * デバイス情報を取得する。
     *
     * @return デバイス情報
     */
    public final String getDeviceInfo() {
        // Builds "device model product kernel(incremental) sdk" separated by spaces; measure()
        // sends it as the User-Agent.
        StringBuilder info = new StringBuilder();
        try {
            info.append(Build.DEVICE);
            info.append(" ");
            info.append(Build.MODEL);
            info.append(" ");
            info.append(Build.PRODUCT);
            info.append(" ");
            info.append(System.getProperty("os.version"));
            info.append("(");
            info.append(Build.VERSION.INCREMENTAL);
            info.append(")");
            info.append(" ");
            info.append(Build.VERSION.SDK_INT);
        } catch (final Exception e) {
        }
        // An exception part-way through is swallowed, so the string may hold only the fields
        // appended before it.
        return info.toString();
    }

}
