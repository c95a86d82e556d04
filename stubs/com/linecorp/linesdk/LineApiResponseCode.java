/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.LineApiResponseCode (the LINE SDK is not
 * served by Maven Central; see stubs/com/linecorp/linesdk/auth/LineLoginApi.java).
 */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
