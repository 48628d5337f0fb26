/*
 * A runtime exception with a numeric code and its own message field. getMessage returns that
 * field, so setMessage changes the text that callers read, while Throwable's own message stays
 * null.
 */
package com.mc.calculator.professional.http;

public final class ZYApiException extends RuntimeException {
    public int code;
    public String message;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ZYApiException(int code,  String message) {
        super();
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
