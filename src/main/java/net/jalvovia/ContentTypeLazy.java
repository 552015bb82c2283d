package net.jalvovia;

import functions.ValueProvider;

import httpclient.ContentMediaType;

import runtime.LambdaBase;

/**
 * Parses the Content-Type header on first read. A missing header yields null instead of a parse.
 */
final class ContentTypeLazy extends LambdaBase<ContentMediaType> implements ValueProvider<ContentMediaType>
{
    final CacheEntry entry;

    ContentTypeLazy(CacheEntry entry)
    {
        super(0);
        this.entry = entry;
    }

    @Override
    public final ContentMediaType provide()
    {
        String contentType = entry.getHeaders().get("Content-Type");
        return contentType != null ? ContentMediaType.Companion.parse(contentType) : null;
    }
}
