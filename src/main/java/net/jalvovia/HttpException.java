package net.jalvovia;

import httpclient.HttpResponse;

public final class HttpException extends RuntimeException
{
    private final HttpResponse response;

    public HttpException(HttpResponse response)
    {
        // Message reads like "HTTP 404: Not Found".
        super("HTTP " + response.code() + ": " + response.message());
        this.response = response;
    }
}
