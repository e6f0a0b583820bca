/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves: one recognition result as JSON ("ws" words, each with "cw"
 * candidates holding "w").
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
