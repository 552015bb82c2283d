package app.pdv;

import app.net.ServiceClient;
import app.net.ServiceResult;

import ka.m_2;

import coroutines.d_2;

public final class StoreCategoryRepository {
    public final Object fetchStoreCategories(d_2<? super ServiceResult> continuation) {
        // Returns whatever ServiceClient.call returns; the continuation is handed on unchanged.
        return ServiceClient.call(
                "STORECATEGORYLIST",
                "AD_ArrayOf_storecategorylist",
                m_2.g(),
                continuation);
    }
}
