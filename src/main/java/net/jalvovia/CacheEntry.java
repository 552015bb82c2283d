package net.jalvovia;

import buffer.LineSink;
import buffer.LineSource;

import httpclient.CachePolicy;
import httpclient.ContentMediaType;
import httpclient.HeaderList;
import httpclient.HttpResponse;

import lazy.LazyFactory;
import lazy.LazyMode;
import lazy.LazyValue;

import util.HeaderUtils;

/**
 * Cached response metadata: request and response times, a TLS flag and headers. It is stored as
 * newline-terminated text lines.
 */
public final class CacheEntry
{
    private final LazyValue cacheControlLazy;
    private final LazyValue contentTypeLazy;

    private final long sentRequestAtMillis;
    private final long receivedResponseAtMillis;
    private final boolean tls;
    private final HeaderList headers;

    public CacheEntry(HttpResponse response)
    {
        // Cache-Control and Content-Type are parsed from the headers only when first asked for.
        cacheControlLazy = LazyFactory.create(LazyMode.NONE, new CacheControlLazy(this));
        contentTypeLazy = LazyFactory.create(LazyMode.NONE, new ContentTypeLazy(this));
        sentRequestAtMillis = response.sentRequestAtMillis();
        receivedResponseAtMillis = response.receivedResponseAtMillis();
        // A response counts as TLS when it carried a handshake.
        tls = response.handshake() != null;
        headers = response.headers();
    }

    // Reads an entry back in the line format written by writeTo.
    public CacheEntry(LineSource source)
    {
        cacheControlLazy = LazyFactory.create(LazyMode.NONE, new CacheControlLazy(this));
        contentTypeLazy = LazyFactory.create(LazyMode.NONE, new ContentTypeLazy(this));
        // The read order must match writeTo: sent time, received time, TLS flag, header count,
        // then the header lines.
        sentRequestAtMillis = Long.parseLong(source.readLine());
        receivedResponseAtMillis = Long.parseLong(source.readLine());
        // Any positive value counts as TLS, and writeTo writes only 1 or 0.
        tls = Integer.parseInt(source.readLine()) > 0;

        // The count says how many header lines follow, and 0 gives an empty header list.
        int length = Integer.parseInt(source.readLine());
        HeaderList.Builder headersBuilder = new HeaderList.Builder();
        for(int i = 0; i < length; i++) HeaderUtils.addHeaderLine(headersBuilder, source.readLine());
        this.headers = headersBuilder.build();
    }

    public final CachePolicy cacheControl()
    {
        return (CachePolicy) cacheControlLazy.getValue();
    }

    public final ContentMediaType contentType()
    {
        return (ContentMediaType) contentTypeLazy.getValue();
    }

    public final long getReceivedResponseAtMillis()
    {
        return receivedResponseAtMillis;
    }

    public final HeaderList getHeaders()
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

    public final void writeTo(LineSink sink)
    {
        // Byte 10 is '\n'. For example, with TLS and two headers, the lines after the two
        // timestamps are "1", "2", "Content-Type: text/plain" and "Cache-Control: no-cache".
        sink.writeDecimal(sentRequestAtMillis).writeByte(10);
    
        sink.writeDecimal(receivedResponseAtMillis).writeByte(10);
    
        sink.writeDecimal(tls ? 1 : 0).writeByte(10);
    
        sink.writeDecimal(headers.size()).writeByte(10);
    
        int length = headers.size();
        for(int i = 0; i < length; i++)
        {
            // Each header is written as "name: value" and read back through
            // HeaderUtils.addHeaderLine.
            sink.writeText(headers.name(i)).writeText(": ").writeText(headers.value(i)).writeByte(10);
        }
    }
}
