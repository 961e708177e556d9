/*
 * Splits the auth result into a status and two codes. A field stays null when the map, its result
 * entry or the matching pair is missing.
 */
package com.callaro.tea.tool.alipay;

import java.util.Map;

/** The map returned by Alipay's AuthTask.authV2; result is "key=value&..." with result_code and auth_code. */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Everything after the first '=' is the value. A pair without '=' keeps the whole pair
            // as its value, but it matches neither prefix below.
            String value = pair.substring(pair.indexOf('=') + 1);
            // Example: auth_code="ab" gives ab when removeBrackets is set. The length check keeps
            // a lone quote from being cut to an invalid range.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                value = value.substring(1, value.length() - 1);
            }
            if (pair.startsWith("result_code=")) {
                resultCode = value;
            } else if (pair.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
