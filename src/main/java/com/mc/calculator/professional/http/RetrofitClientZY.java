/*
 * Gives access to one ZYApiService for a fixed host type. The service is built by the base
 * client's getService on the first getService() call and reused after that. Each OkHttp builder
 * passed to handleBuilder gets the shared cookie jar from ZYCookieClass.
 */
package com.mc.calculator.professional.http;

import okhttp3.OkHttpClient;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;

public final class RetrofitClientZY extends ZYBaseRetrofitClient {
    public final Lazy<ZYApiService> lazyService;

    public RetrofitClientZY(final int hostType) {
        // the service is created lazily on first access
        lazyService = LazyKt.lazy(new Function0<ZYApiService>() {
            @Override
            public ZYApiService invoke() {
                return RetrofitClientZY.this.getService(ZYApiService.class, hostType);
            }
        });
    }

    public final ZYApiService getService() {
        return lazyService.getValue();
    }

    @Override
    public void handleBuilder(OkHttpClient.Builder builder) {
        builder.cookieJar(ZYCookieClass.INSTANCE.getCookieJar());
    }
}
