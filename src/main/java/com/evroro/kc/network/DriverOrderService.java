/*
 * Retrofit interface for the order endpoints that ServiceManager turns into a live client. Each
 * method returns a cold Observable, so no request is sent until something subscribes, and each new
 * subscription sends it again. Every reply is wrapped in Result, and the data type varies: Object
 * where only success matters, String for the number of the order taken, and beans for lists,
 * details and pay links. The paths are relative, so they resolve under the configured server
 * address.
 */
package com.evroro.kc.network;

import com.evroro.kc.bean.GetDriverOrderListReturnInfo;
import com.evroro.kc.bean.GetOrderInfoReturnInfo;
import com.evroro.kc.bean.HitchhikingOrderInfo;
import com.evroro.kc.bean.PayOrderByScanCodeReturnInfo;
import com.evroro.kc.bean.PushOrderMsgReq;
import com.evroro.kc.bean.Result;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Order endpoints: open orders, taking, trip progress, payment and the driver's records.
 */
public interface DriverOrderService {

    /**
     * userId, dataTypes, pageSize and page all go out as query values exactly as passed, and
     * nothing on the client checks their ranges.
     */
    @GET("driverOrder/getDriverOrderList")
    Observable<Result<List<GetDriverOrderListReturnInfo>>> getDriverOrderList(@Query("userId") String userId,
                                                                              @Query("dataTypes") int dataTypes,
                                                                              @Query("pageSize") int pageSize,
                                                                              @Query("page") int page);

    @GET("driverOrder/getHitchhikingOrderList")
    Observable<Result<List<HitchhikingOrderInfo>>> getHitchhikingOrderList(@Query("userId") String userId);

    @GET("driverOrder/getOrderInfo")
    Observable<Result<GetOrderInfoReturnInfo>> getOrderInfo(@Query("orderNo") String orderNo,
                                                            @Query("userId") String userId);

    @GET("driverOrder/receiveOrder")
    Observable<Result<String>> receiveOrder(@Query("userId") String userId, @Query("orderNo") String orderNo);

    /**
     * This is the only order call that posts a JSON body; the Gson converter that ServiceManager
     * installs serialises PushOrderMsgReq.
     */
    @POST("driverOrder/pushOrderMsg")
    Observable<Result<Object>> pushOrderMsg(@Body PushOrderMsgReq req);

    @GET("driverOrder/payOrderByOutOfPocketExpense")
    Observable<Result<Object>> payOrderByOutOfPocketExpense(@Query("orderNo") String orderNo,
                                                            @Query("userId") String userId);

    /**
     * lon and lat are sent as unrounded double query values in that order, so a caller holding
     * latitude first has to swap them before calling.
     */
    @GET("driverOrder/receiveGoal")
    Observable<Result<Object>> receiveGoal(@Query("userId") String userId, @Query("orderNo") String orderNo,
                                           @Query("lon") double lon, @Query("lat") double lat);

    @GET("driverOrder/sureArrive")
    Observable<Result<Object>> sureArrive(@Query("userId") String userId, @Query("orderNo") String orderNo,
                                          @Query("lon") double lon, @Query("lat") double lat);

    /**
     * Answers with the Alipay and WeChat pay links that GatheringPresenter draws as QR codes.
     */
    @GET("driverOrder/payOrderByScanCode")
    Observable<Result<PayOrderByScanCodeReturnInfo>> payOrderByScanCode(@Query("userId") String userId,
                                                                        @Query("orderNo") String orderNo);
}
