/*
 * Holds the status and result strings of a payment call unchanged. Both stay null when the map is
 * null.
 */
package com.callaro.tea.tool.alipay;

import java.util.Map;

/** The map returned by Alipay's PayTask.payV2. */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
