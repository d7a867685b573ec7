/*
 * Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.exception; not served here): the error that
 * OCR's calls report, with the SDK's error code.
 */
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    /** The image has no text that could be read. */
    public static final int ERROR_NO_TEXT = 216630;
    /** Access key or secret key missing. */
    public static final int ERROR_AKSK = 110;
    /** The image file can't be read. */
    public static final int ERROR_IMAGE = 216201;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
