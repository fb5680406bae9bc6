package org.melrinia;

/**
 * ApiException: a failed call to the RW service, or a response outside 2xx.
 */
public class ApiException extends Exception {

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(int code, String responseBody) {
        // The message holds the status code and the whole body, which may be null.
        super(String.format("RW service answered %d: %s", code, responseBody));
    }
}
