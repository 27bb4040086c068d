/*
 * Retrofit interface for the driver's account: login and tokens, registration and password
 * recovery, certification, position reports, the car catalogue, the pay password, the deposit,
 * bills, rankings, the profile, feedback, and the work and auto-receive switches. Each method
 * returns a cold Observable of Result, so a request is made only when something subscribes, and
 * again for every subscription. Bodies are request beans serialised by Gson, and every other input
 * travels as a query value. Several status reads answer with a bare Integer whose codes come from
 * the server.
 */
package com.evroro.kc.network;

import com.evroro.kc.bean.AuditBillReturnInfo;
import com.evroro.kc.bean.CertificationReq;
import com.evroro.kc.bean.ForgetPasswordReq;
import com.evroro.kc.bean.GetArticalListReturnInfo;
import com.evroro.kc.bean.GetBillListReturnInfo;
import com.evroro.kc.bean.GetCarListReturnInfo;
import com.evroro.kc.bean.GetDepositReturnInfo;
import com.evroro.kc.bean.GetMainCarListReturnInfo;
import com.evroro.kc.bean.GetOrderReportListReturnInfo;
import com.evroro.kc.bean.GetTopListReturnInfo;
import com.evroro.kc.bean.LoginOutReq;
import com.evroro.kc.bean.LoginReq;
import com.evroro.kc.bean.LoginReturnInfo;
import com.evroro.kc.bean.MineReturnInfo;
import com.evroro.kc.bean.ModifyPasswordReq;
import com.evroro.kc.bean.ModifyRealReq;
import com.evroro.kc.bean.OptionReq;
import com.evroro.kc.bean.PayDepositReq;
import com.evroro.kc.bean.RegisterReq;
import com.evroro.kc.bean.ReportToGeographicalPositionReq;
import com.evroro.kc.bean.Result;
import com.evroro.kc.bean.SaveInviteCodeReq;
import com.evroro.kc.bean.SendVerificationCodeReq;
import com.evroro.kc.bean.SetpayPasswordReq;
import com.evroro.kc.bean.SwitchAutoReceivedReq;
import com.evroro.kc.bean.UserInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Driver account, profile, wallet summary and settings endpoints.
 */
public interface KcUserService {

    @POST("user/login")
    Observable<Result<LoginReturnInfo>> login(@Body LoginReq req);

    /**
     * The replacement token comes back as the String data of the Result.
     */
    @GET("user/resetToken")
    Observable<Result<String>> resetToken(@Query("userId") String userId);

    @POST("user/sendVerificationCode")
    Observable<Result<Object>> sendVerificationCode(@Body SendVerificationCodeReq req);

    @POST("user/register")
    Observable<Result<UserInfo>> register(@Body RegisterReq req);

    @POST("user/forgetPassword")
    Observable<Result<Object>> forgetPassword(@Body ForgetPasswordReq req);

    @POST("user/certification")
    Observable<Result<Object>> certification(@Body CertificationReq req);

    @POST("user/reportToGeographicalPosition")
    Observable<Result<Object>> reportToGeographicalPosition(@Body ReportToGeographicalPositionReq req);

    @POST("user/loginOut")
    Observable<Result<Object>> loginOut(@Body LoginOutReq req);

    /**
     * Takes no input and returns every main car type at once.
     */
    @GET("user/getMainCarList")
    Observable<Result<List<GetMainCarListReturnInfo>>> getMainCarList();

    /**
     * Keyed by a main car id, so the main type list is fetched before the models of one type.
     */
    @GET("user/getCarList")
    Observable<Result<List<GetCarListReturnInfo>>> getCarList(@Query("mainCarId") int mainCarId);

    @POST("user/setpayPassword")
    Observable<Result<Object>> setpayPassword(@Body SetpayPasswordReq req);

    @GET("user/getPayPasswordStatus")
    Observable<Result<Integer>> getPayPasswordStatus(@Query("userId") String userId);

    /**
     * modifyPassword and modifyPayPassword share ModifyPasswordReq, so only the path tells the
     * server which password changes.
     */
    @POST("user/modifyPassword")
    Observable<Result<Object>> modifyPassword(@Body ModifyPasswordReq req);

    @POST("user/modifyPayPassword")
    Observable<Result<Object>> modifyPayPassword(@Body ModifyPasswordReq req);

    @GET("user/getDeposit")
    Observable<Result<GetDepositReturnInfo>> getDeposit(@Query("userId") String userId);

    /**
     * Answers with a String, unlike the other deposit and cash writes, which answer with Object.
     */
    @POST("user/newPayDeposit")
    Observable<Result<String>> newPayDeposit(@Body PayDepositReq req);

    @POST("user/saveInviteCode")
    Observable<Result<Object>> saveInviteCode(@Body SaveInviteCodeReq req);

    /**
     * Paged by pageSize and page, which are passed as given; auditBill and getCashRecord take the
     * same trio.
     */
    @GET("user/getBillList")
    Observable<Result<GetBillListReturnInfo>> getBillList(@Query("userId") String userId,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("page") int page);

    @GET("user/getTopList")
    Observable<Result<GetTopListReturnInfo>> getTopList(@Query("userId") String userId, @Query("type") int type);

    @GET("user/getUserInfo")
    Observable<Result<UserInfo>> getUserInfo(@Query("userId") String userId);

    @POST("user/modifyReal")
    Observable<Result<Object>> modifyReal(@Body ModifyRealReq req);

    /**
     * page comes before userId here and there is no pageSize, unlike the other paged calls; both
     * are plain values, so a swap in the caller still compiles.
     */
    @GET("user/getOrderReportList")
    Observable<Result<List<GetOrderReportListReturnInfo>>> getOrderReportList(@Query("page") int page,
                                                                              @Query("userId") String userId);

    @POST("user/option")
    Observable<Result<Object>> option(@Body OptionReq req);

    @GET("user/mine")
    Observable<Result<MineReturnInfo>> mine(@Query("userId") String userId);

    @GET("user/auditBill")
    Observable<Result<AuditBillReturnInfo>> auditBill(@Query("userId") String userId,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("page") int page);

    @GET("user/getAutoReceivedStatus")
    Observable<Result<Integer>> getAutoReceivedStatus(@Query("userId") String userId);

    @POST("user/switchAutoReceived")
    Observable<Result<Object>> switchAutoReceived(@Body SwitchAutoReceivedReq req);

    @GET("user/getArticalList")
    Observable<Result<List<GetArticalListReturnInfo>>> getArticalList(@Query("pid") int pid);

    /**
     * This is a GET even though it changes state: the status travels as a query value, and the
     * server answers with the resulting status as an Integer.
     */
    @GET("user/switchWorkingState")
    Observable<Result<Integer>> switchWorkingState(@Query("userId") String userId, @Query("status") int status);

    @GET("user/getWorkStatus")
    Observable<Result<Integer>> getWorkStatus(@Query("userId") String userId);

    /**
     * Answers with an Integer status code rather than a boolean.
     */
    @GET("user/checkOnline")
    Observable<Result<Integer>> checkOnline(@Query("userId") String userId);
}
