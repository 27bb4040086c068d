/*
 * Retrofit interface for catalogue data: getMeterAll takes no input and returns the whole fare
 * table as one list.
 */
package com.evroro.kc.network;

import com.evroro.kc.bean.GetMeterAllReturnInfo;
import com.evroro.kc.bean.Result;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Catalogue endpoints (fare table).
 */
public interface OtherService {

    @GET("other/getMeterAll")
    Observable<Result<List<GetMeterAllReturnInfo>>> getMeterAll();
}
