/*
 * Server failure message strings that CommonCallback compares, exactly and with case mattering,
 * against ResponseModel.getMessage() to choose a dialog text for each endpoint, plus the response
 * code it treats as token expiry. Changing a string here changes which server replies match, and a
 * reply that no longer matches falls back to that endpoint's general failure message.
 */
package jp.norvemex.mb.mimamorimap.network;

public class ErrorCodeAndMsg {
    public static final String ERROR_MESSAGE_ALREADY_EXIST = "Already exist";
    public static final String ERROR_MESSAGE_NOT_EXIST = "Not exist";
    public static final String ERROR_MESSAGE_NOT_ALLOWED = "Not allowed";
    public static final String ERROR_MESSAGE_EXCEED_NAME_LENGTH = "Exceed name length";
    public static final String ERROR_MESSAGE_UPDATE_CONFLICT = "Update conflict";
    public static final String ERROR_MESSAGE_EXCEED_LIMIT = "Exceed limit";
    public static final String ERROR_MESSAGE_ALREADY_INVITED = "Already invited";
    public static final String ERROR_MESSAGE_EXCEED_LIMIT_MEMBER = "The number of member reached limit";
    public static final String ERROR_MESSAGE_EXCEED_LIMIT_GROUP = "The number of group reached limit";
    public static final String ERROR_MESSAGE_GROUP_NOT_EXIST = "Group not exist";
    public static final String ERROR_MESSAGE_INVALID_REQUEST = "Invalid request";
    public static final String ERROR_MESSAGE_INVALID_FORMAT = "Invalid format";
    public static final String ERROR_MESSAGE_TOO_SHORT_PASSWORD = "Too short password";
    public static final String ERROR_MESSAGE_TOO_LONG_PASSWORD = "Too long password";
    public static final String ERROR_MESSAGE_TOO_SIMPLE_PASSWORD = "Too simple password";
    public static final String ERROR_MESSAGE_INVALID_PASSWORD_FORMAT = "Invalid password format";
    public static final String ERROR_MESSAGE_UNLINKED_APP = "Unlinked app";
    /**
     * Compared with ResponseModel.getCode() in onFailure before any message matching. A match
     * flags a token refresh and skips every endpoint dialog.
     */
    public static final int ERROR_CODE_TOKEN_OUT = 401;
}
