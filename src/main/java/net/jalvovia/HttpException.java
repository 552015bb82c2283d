/*
 * Unchecked exception wrapping a failed OkHttp response. Its message reads like "HTTP 404: Not
 * Found".
 */
package net.jalvovia;

import okhttp3.Response;

public final class HttpException extends RuntimeException
{
    private final Response response;

    public HttpException(Response response)
    {
        super("HTTP " + response.code() + ": " + response.message());
        this.response = response;
    }
}
