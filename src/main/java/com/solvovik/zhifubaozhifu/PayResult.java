/*
 * Splits an Alipay result string into key={value}; pairs and keeps only resultStatus and result.
 * memo and any other key are read past. A null input, or a key that never appears, leaves that
 * field null.
 */
package com.solvovik.zhifubaozhifu;

// The result string of an Alipay payment: "resultStatus={9000};result={...};memo={...}".
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        int pos = 0;
        while (pos < rawResult.length()) {
            int open = rawResult.indexOf("={", pos);
            if (open < 0) {
                break;
            }
            // For "resultStatus={9000};result={ok}", open is 12 and close is 18, so the value is
            // 9000 and pos moves to 20. The last pair has no "};", so close falls back to the
            // final } at 30, the value is ok, and pos 32 ends the loop.
            int close = rawResult.indexOf("};", open);
            if (close < 0) {
                close = rawResult.lastIndexOf('}');
            }
            // A fallback } that lies before the opening brace, or is missing (-1), ends the parse
            // instead of cutting a backwards substring.
            if (close < open) {
                break;
            }
            String key = rawResult.substring(pos, open).trim();
            String value = rawResult.substring(open + 2, close);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
            pos = close + 2;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
