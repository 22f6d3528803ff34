package com.valtelix.baseframework.http;

/**
 * The server's JSON envelope: {"Success": true|false, "Message": "...", "Result": ...}.
 */
public class BaseResponse<T> {

    private boolean Success;
    private String Message;
    private T Result;

    public boolean isOk() {
        return Success;
    }

    public T getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }
}
