package jp.norvemex.mb.mimamorimap.constants;

/*
 * 定数クラス
 */
public class Constants {

    /**
     * Activity that receives the carrier SSO authorization result (SSOActivity reads it back from
     * its intent).
     */
    public static final String ACTIVITY_NAME = "jp.norvemex.mb.mimamorimap.activity.SSOActivity";

    /**
     * Carrier SSO client credentials. Issued by the carrier for this app; placeholders here.
     */
    public static final String SSO_CLIENT_ID = "SSO_CLIENT_ID";
    public static final String SSO_CLIENT_SECRET = "SSO_CLIENT_SECRET";

    /**
     * Output formats for CommonUtils.dateFormat.
     */
    public static final String FORMAT_DATE = "MM/dd HH:mm";
    /**
     * This is FORMAT_DATE with the four-digit year in front.
     */
    public static final String FORMAT_DATE_YYYY = "yyyy/MM/dd HH:mm";

    /**
     * startActivityForResult request codes. They must differ from 0 (OtherLoginActivity treats it
     * apart) and from the codes MapsActivity handles (301, 401, 10000, 40000, 50000 and the QR
     * reader's).
     */
    public static final int REQUEST_CODE_LINE_LOGIN = 2001;
    /**
     * Each code must also differ from the others here, or a result cannot be told apart from the
     * others.
     */
    public static final int REQUEST_CODE_SELECT_GROUP = 2002;
    public static final int REQUEST_CODE_FROM_TUITAYO = 2003;
    public static final int REQUEST_CODE_VERSION_UP = 2004;
}
