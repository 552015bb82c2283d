/*
 * Deferred step behind CacheEntry.contentType. It parses the Content-Type header into an OkHttp
 * MediaType and yields null when the header is absent or malformed.
 */
package net.jalvovia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.MediaType;

final class ContentTypeLazy extends Lambda<MediaType> implements Function0<MediaType>
{
    final CacheEntry entry;

    ContentTypeLazy(CacheEntry entry)
    {
        super(0);
        this.entry = entry;
    }

    @Override
    public final MediaType invoke()
    {
        String contentType = entry.getHeaders().get("Content-Type");
        return contentType != null ? MediaType.Companion.parse(contentType) : null;
    }
}
