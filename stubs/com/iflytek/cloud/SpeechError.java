// Stand-in for iFlytek MSC's SpeechError: an error code and its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return getMessage() + ".(错误码:" + mErrorCode + ")";
    }
}
