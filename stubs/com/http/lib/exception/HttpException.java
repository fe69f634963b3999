// Stand-in for the HTTP library's error: a non-2xx reply (its code) or an I/O failure (code -1).
package com.http.lib.exception;

public class HttpException extends Exception {
    public final int code;

    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
