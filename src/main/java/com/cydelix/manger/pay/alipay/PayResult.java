/*
 * Splits the payment result string into status, result and memo. It breaks the string only at
 * semicolons that start a known key, then removes one pair of braces from each value. Keys that
 * are missing leave their field null.
 */
package com.cydelix.manger.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果串 resultStatus={..};result={..};memo={..} 拆成的三部分
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Splits only before a key, so a ";" inside a value stays in it.
        String[] parts = rawResult.split(";(?=(resultStatus|result|memo)=)");
        // Parts with an unknown key are skipped. If a key repeats, its last part wins.
        for (String part : parts) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = valueOf(part, "resultStatus=");
            } else if (part.startsWith("result=")) {
                result = valueOf(part, "result=");
            } else if (part.startsWith("memo=")) {
                memo = valueOf(part, "memo=");
            }
        }
    }

    /**
     * The text between "key={" and the last "}".
     */
    private String valueOf(String part, String key) {
        // Continuing the example, this yields "1", "a;b" and the empty string. Only one leading
        // "{" and one trailing "}" are removed.
        String value = part.substring(key.length());
        if (value.startsWith("{")) {
            value = value.substring(1);
        }
        if (value.endsWith("}")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
