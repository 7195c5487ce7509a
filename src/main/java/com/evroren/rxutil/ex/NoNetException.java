/*
 * IOException subclass thrown when no network is available, so OkHttp callers receive it as an
 * ordinary I/O failure.
 */
package com.evroren.rxutil.ex;

import java.io.IOException;

/**
 * Describe: 网络没有链接异常
 */
@SuppressWarnings({"MethodDoesntCallSuperMethod", "ClassHasNoToStringMethod"})
public class NoNetException extends IOException {
    public NoNetException() {
        super();
    }

    public NoNetException(String message) {
        super(message);
    }
}
