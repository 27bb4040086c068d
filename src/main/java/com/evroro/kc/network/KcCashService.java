/*
 * Retrofit interface for bank cards, withdrawals and deposit refunds, built by ServiceManager like
 * the other services. Writes post a request bean as JSON, and reads pass the userId as a query
 * value. addBindBank and getPayDepositInfo answer with a Long inside Result.
 */
package com.evroro.kc.network;

import com.evroro.kc.bean.AddBindBankReq;
import com.evroro.kc.bean.CashReq;
import com.evroro.kc.bean.DepositCashReq;
import com.evroro.kc.bean.GetBindBankListReturnInfo;
import com.evroro.kc.bean.GetCashRecordReturnInfo;
import com.evroro.kc.bean.Result;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Bank card, withdrawal and deposit refund endpoints.
 */
public interface KcCashService {

    @GET("cash/getBindBankList")
    Observable<Result<GetBindBankListReturnInfo>> getBindBankList(@Query("userId") String userId);

    @POST("cash/addBindBank")
    Observable<Result<Long>> addBindBank(@Body AddBindBankReq req);

    @POST("cash/cash")
    Observable<Result<Object>> cash(@Body CashReq req);

    @GET("cash/getPayDepositInfo")
    Observable<Result<Long>> getPayDepositInfo(@Query("userId") String userId);

    @POST("cash/depositCash")
    Observable<Result<Object>> depositCash(@Body DepositCashReq req);

    /**
     * Paged: page and pageSize are sent unchecked, and each call returns one page of records as a
     * list.
     */
    @GET("cash/getCashRecord")
    Observable<Result<List<GetCashRecordReturnInfo>>> getCashRecord(@Query("userId") String userId,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Query("page") int page);
}
