/*
 * Maps request failures to messages for the user: HTTP errors show their status code, I/O errors a
 * connection message, and anything else its own message.
 */
package com.valtelix.baseframework.http;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a request's failure into a ResponeThrowable with a message to show.
 */
public class ExceptionHandle {

    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex = new ResponeThrowable(e);
        if (e instanceof HttpException) {
            // A 404 response gives "网络错误(404)"; HttpException is tested first.
            ex.message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            ex.message = "网络连接失败，请检查网络";
        } else {
            // Can be null when the exception has no message.
            ex.message = e.getMessage();
        }
        return ex;
    }

    public static class ResponeThrowable extends Exception {
        public String message;

        public ResponeThrowable(Throwable cause) {
            // Keeps the original as the cause, so its stack trace is still there.
            super(cause.getMessage(), cause);
        }
    }
}
