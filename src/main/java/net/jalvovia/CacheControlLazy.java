package net.jalvovia;

import functions.ValueProvider;

import httpclient.CachePolicy;

import runtime.LambdaBase;

/**
 * Builds the Cache-Control policy from the entry's headers on first read of the lazy value.
 */
final class CacheControlLazy extends LambdaBase<CachePolicy> implements ValueProvider<CachePolicy>
{
    final CacheEntry entry;

    CacheControlLazy(CacheEntry entry)
    {
        super(0);
        this.entry = entry;
    }

    @Override
    public final CachePolicy provide()
    {
        return CachePolicy.Companion.parse(entry.getHeaders());
    }
}
