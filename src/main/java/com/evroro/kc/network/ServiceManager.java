/*
 * Lazily builds one Retrofit instance, with Gson for bodies and the RxJava 2 adapter so that
 * service methods return Observables, and hands out the four service clients from it. getRetrofit
 * is synchronized, so concurrent first calls share one instance. Each getter calls create again,
 * which gives a new proxy over the same shared instance.
 */
package com.evroro.kc.network;

import com.evroro.kc.App;
import com.evroro.kc.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the server's Retrofit services. The one Retrofit instance is built on first use, with
 * the server address from R.string.server_url.
 */
public class ServiceManager {

    private static Retrofit retrofit;

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The base URL is read through App.me, so the first call must come after App.me is
            // set. Retrofit rejects a base URL without a trailing slash, and the services'
            // relative paths resolve under it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.me.getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static KcUserService getKcUserService() {
        return getRetrofit().create(KcUserService.class);
    }

    public static KcCashService getKcCashService() {
        return getRetrofit().create(KcCashService.class);
    }

    public static OtherService getOtherService() {
        return getRetrofit().create(OtherService.class);
    }

    public static DriverOrderService getDriverOrderService() {
        return getRetrofit().create(DriverOrderService.class);
    }
}
