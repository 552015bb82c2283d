/*
 * Requests the store-category list from the service client with a fixed service name, a fixed
 * result type and an empty parameter list. It passes the coroutine continuation along and returns
 * whatever ServiceClient.call returns.
 */
package app.pdv;

import app.net.ServiceClient;
import app.net.ServiceResult;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class StoreCategoryRepository {
    public final Object fetchStoreCategories(Continuation<? super ServiceResult> continuation) {
        return ServiceClient.call(
                "STORECATEGORYLIST",
                "AD_ArrayOf_storecategorylist",
                CollectionsKt.emptyList(),
                continuation);
    }
}
