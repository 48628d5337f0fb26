package com.mc.calculator.professional.http;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The base address is the system property {@link #SERVER_PROPERTY} when it is set
 * (tests and the start point it at the loopback server replacement), else the host of the given host type.
 */
public abstract class ZYBaseRetrofitClient {
    public static final String SERVER_PROPERTY = "calculator.server";

    public abstract void handleBuilder(OkHttpClient.Builder builder);

    /**
     * Builds a new client and service on every call; nothing is cached.
     */
    public <T> T getService(Class<T> serviceClass, int hostType) {
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty property counts as unset.
        String baseUrl = server != null && !server.isEmpty() ? server : ZYApiConstantsKt.getHost(hostType);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new ZYHttpCommonInterceptor(new HashMap<String, Object>()));
        // Subclasses change the builder here, before build().
        handleBuilder(builder);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
