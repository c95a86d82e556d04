/*
 * Holds two string keys: a broadcast action for registration completion and a preference flag
 * name.
 */
package jp.norvemex.mb.mimamorimap.service.gcm;

/**
 * QuickstartPreferencesクラスは、ローカル永続ストレージやブロードキャストで
 * 使用するキー値を格納します。
 */
public class QuickstartPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
