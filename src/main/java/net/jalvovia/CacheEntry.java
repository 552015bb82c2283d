/*
 * Holds the metadata of a cached HTTP response: send and receive times, whether a TLS handshake
 * was present, and the headers. It serialises these as newline-terminated text lines. One
 * constructor captures them from a live OkHttp Response, and the other reads the writeTo format
 * back in the same order, so both must change together. Cache-Control and Content-Type are parsed
 * from the headers only on first use, through lazies without locking.
 */
package net.jalvovia;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.internal.Internal;

import okio.BufferedSink;
import okio.BufferedSource;

public final class CacheEntry
{
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so first access from several threads at once is
     * not guarded.
     */
    private final Lazy cacheControlLazy;
    private final Lazy contentTypeLazy;

    private final long sentRequestAtMillis;
    private final long receivedResponseAtMillis;
    private final boolean tls;
    private final Headers headers;

    public CacheEntry(Response response)
    {
        // Creating the lazies before headers is assigned is harmless, because they run only when
        // first read.
        cacheControlLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CacheControlLazy(this));
        contentTypeLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ContentTypeLazy(this));
        sentRequestAtMillis = response.sentRequestAtMillis();
        receivedResponseAtMillis = response.receivedResponseAtMillis();
        // A response with a handshake counts as TLS.
        tls = response.handshake() != null;
        headers = response.headers();
    }

    // Reads an entry back in the line format written by writeTo.
    public CacheEntry(BufferedSource source) throws IOException
    {
        cacheControlLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CacheControlLazy(this));
        contentTypeLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ContentTypeLazy(this));
        sentRequestAtMillis = Long.parseLong(source.readUtf8LineStrict());
        receivedResponseAtMillis = Long.parseLong(source.readUtf8LineStrict());
        // Any value above 0 is read as true, and writeTo writes 1 or 0. A line that is not a
        // number throws NumberFormatException, and a missing newline throws EOFException.
        tls = Integer.parseInt(source.readUtf8LineStrict()) > 0;

        // This line holds the header count, and that many header lines follow. For example, a
        // count of 2 is followed by "Content-Type: text/html" and "Cache-Control: max-age=60".
        int length = Integer.parseInt(source.readUtf8LineStrict());
        Headers.Builder headersBuilder = new Headers.Builder();
        for(int i = 0; i < length; i++) Internal.addHeaderLenient(headersBuilder, source.readUtf8LineStrict());
        this.headers = headersBuilder.build();
    }

    public final CacheControl cacheControl()
    {
        return (CacheControl) cacheControlLazy.getValue();
    }

    public final MediaType contentType()
    {
        return (MediaType) contentTypeLazy.getValue();
    }

    public final long getReceivedResponseAtMillis()
    {
        return receivedResponseAtMillis;
    }

    public final Headers getHeaders()
    {
        return headers;
    }

    public final long getSentRequestAtMillis()
    {
        return sentRequestAtMillis;
    }

    public final boolean isTls()
    {
        return tls;
    }

    public final void writeTo(BufferedSink sink) throws IOException
    {
        // Byte 10 is the newline that ends each line. A plain-HTTP entry starts with the two
        // timestamps, then "0", then the header count.
        sink.writeDecimalLong(sentRequestAtMillis).writeByte(10);
    
        sink.writeDecimalLong(receivedResponseAtMillis).writeByte(10);
    
        sink.writeDecimalLong(tls ? 1 : 0).writeByte(10);
    
        sink.writeDecimalLong(headers.size()).writeByte(10);
    
        int length = headers.size();
        for(int i = 0; i < length; i++)
        {
            // Each header is written as "name: value" and read back through
            // Internal.addHeaderLenient.
            sink.writeUtf8(headers.name(i)).writeUtf8(": ").writeUtf8(headers.value(i)).writeByte(10);
        }
    }
}
