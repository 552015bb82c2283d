/*
 * Deferred step run by CacheEntry's lazy holder on the first cacheControl call. It parses the
 * entry's stored headers into an OkHttp CacheControl.
 */
package net.jalvovia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.CacheControl;

final class CacheControlLazy extends Lambda<CacheControl> implements Function0<CacheControl>
{
    final CacheEntry entry;

    CacheControlLazy(CacheEntry entry)
    {
        super(0);
        this.entry = entry;
    }

    @Override
    public final CacheControl invoke()
    {
        return CacheControl.Companion.parse(entry.getHeaders());
    }
}
