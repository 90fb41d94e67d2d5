/*
 * Declares the Retrofit endpoints the app calls for orders, login and registration, profile,
 * wallet, deposits and fees, appeals, notices and order transfers. Each method only describes a
 * request: a Retrofit instance builds the implementation. Because the methods return
 * rx.Observable, that instance needs an RxJava 1 call adapter, and a request is sent only when the
 * Observable is subscribed. GET methods take either single @Query values, often the auth token, or
 * a @QueryMap whose entries each become one query parameter. POST methods are multipart: each
 * @PartMap key becomes a part name and its RequestBody becomes that part's content. Replies are
 * parsed into the bean wrapper named in each return type.
 */
package com.calvatec.one.step.city.distribution.api;

import com.calvatec.one.step.city.distribution.bean.BaseData;
import com.calvatec.one.step.city.distribution.bean.BaseEvaluate;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.EXcompany;
import com.calvatec.one.step.city.distribution.bean.EvaluateData;
import com.calvatec.one.step.city.distribution.bean.FacilitatorData;
import com.calvatec.one.step.city.distribution.bean.FeeAdapter;
import com.calvatec.one.step.city.distribution.bean.FenxiaoData;
import com.calvatec.one.step.city.distribution.bean.OrderEvaluate;
import com.calvatec.one.step.city.distribution.bean.SkillData;
import com.calvatec.one.step.city.distribution.bean.TruckTypeBean;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.AppsData;
import com.calvatec.one.step.city.distribution.bean.json.BankData;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.CarData;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.MenberData;
import com.calvatec.one.step.city.distribution.bean.json.MsgData;
import com.calvatec.one.step.city.distribution.bean.json.MyPointsData;
import com.calvatec.one.step.city.distribution.bean.json.MyWalletData;
import com.calvatec.one.step.city.distribution.bean.json.NoticeData;
import com.calvatec.one.step.city.distribution.bean.json.OrderAnnualFeeData;
import com.calvatec.one.step.city.distribution.bean.json.OrderData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDepositData;
import com.calvatec.one.step.city.distribution.bean.json.OrderDetailsData;
import com.calvatec.one.step.city.distribution.bean.json.OrderGuideData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTiemData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTotal;
import com.calvatec.one.step.city.distribution.bean.json.OverTimeData;
import com.calvatec.one.step.city.distribution.bean.json.PayData;
import com.calvatec.one.step.city.distribution.bean.json.PromoteInfoData;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;
import com.calvatec.one.step.city.distribution.bean.json.WXPayData;
import com.calvatec.one.step.city.distribution.bean.json.WaybillData;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Method names and paths do not always match, and several methods share a path, so find an
 * endpoint by its annotation rather than by its name.
 */
public interface ApiService {

    // 获取订单列表
    @GET("token/order/index")
    Observable<BaseRows<List<OrderData>>> getOrder(@QueryMap Map<String, String> map);


    // 获取订单详情
    @GET("token/order/orderGet")
    Observable<BaseResult<OrderData<List<OrderDetailsData>>>> getOrderDetail(@QueryMap Map<String, String> map);

    // 订单排序
    @Multipart
    @POST("token/order/orderSort")
    Observable<BaseRows<Object>> getOrderSort(@PartMap Map<String, RequestBody> map);


    //获取订单状态
    @Multipart
    @POST("token/index/checkOrderAccept")
    Observable<BaseRows<Object>> getOrderStatus(@PartMap Map<String, RequestBody> map);

    /**
     * Lists order time entries as a BaseRows of OrderTiemData, with every parameter carried in the
     * query map.
     */
    @GET("token/order/orderTime")
    Observable<BaseRows<List<OrderTiemData>>> getOrderTime(@QueryMap Map<String, String> map);

    //版本信息
    @GET("token/index/version")
    Observable<VersionData> getVersion(@QueryMap Map<String, String> map);


    /**
     * Requests a verification code: phone is sent as the "mobile" parameter and type is passed
     * through unchanged as "type".
     */
    @GET("token/index/getCode")
    Observable<VerificationCode> getCode(
            @Query("mobile") String phone,
            @Query("type") String type
    );

    /**
     * Sends exactly the same request as getCode, with the same path and the same two parameters,
     * so the two differ only by the type value the caller supplies.
     */
    @GET("token/index/getCode")
    Observable<VerificationCode> getCodeByRegister(
            @Query("mobile") String phone,
            @Query("type") String type
    );


    /**
     * Registers an account from multipart fields; the reply has the same LoginResponseData shape
     * that login returns.
     */
    @Multipart
    @POST("token/index/register")
    Observable<LoginResponseData> register(
            @PartMap Map<String, RequestBody> map
    );

    /**
     * Logs in with multipart fields and returns LoginResponseData, the same type that register and
     * getInformationByAuth return.
     */
    @Multipart
    @POST("token/index/login")
    Observable<LoginResponseData> login(
            @PartMap Map<String, RequestBody> map
    );

    /**
     * Reloads the employee record for an auth token and parses it into the same LoginResponseData
     * type as a login reply.
     */
    @GET("token/member/employee")
    Observable<LoginResponseData> getInformationByAuth(
            @Query("auth") String auth
    );

    /**
     * Posts profile changes as multipart fields; the reply is a raw BaseResult, so its payload is
     * given no concrete type.
     */
    @Multipart
    @POST("token/member/updateProfile")
    Observable<BaseResult> updatePersonalData(
            @PartMap Map<String, RequestBody> map
    );

    /**
     * Pages through points records, which are parsed as MyPointsData rows.
     */
    @GET("token/data/integration")
    Observable<BaseRows<List<MyPointsData>>> getIntegration(@QueryMap Map<String, String> map);

    /**
     * This post and the order-state posts after it, down to orderAbnormal, take multipart fields
     * and return a raw BaseResult; each sends only what its map holds.
     */
    @Multipart
    @POST("token/order/dispatching")
    Observable<BaseResult> orderDispatching(@PartMap Map<String, RequestBody> map);

    /**
     * Accepts an order through token/order/accept, although the method is named orderTaking.
     */
    @Multipart
    @POST("token/order/accept")
    Observable<BaseResult> orderTaking(@PartMap Map<String, RequestBody> map);

    /**
     * Posts an arrival for an order to token/order/arrival.
     */
    @Multipart
    @POST("token/order/arrival")
    Observable<BaseResult> orderArrival(@PartMap Map<String, RequestBody> map);

    /**
     * Completes an order through token/order/done, the same endpoint that uploadPhoto posts to.
     */
    @Multipart
    @POST("token/order/done")
    Observable<BaseResult> orderDone(@PartMap Map<String, RequestBody> map);

    /**
     * Reports an abnormal order to token/order/abnormal.
     */
    @Multipart
    @POST("token/order/abnormal")
    Observable<BaseResult> orderAbnormal(@PartMap Map<String, RequestBody> map);

    /**
     * Uses the same token/order/done path as orderDone but parses the reply as a raw BaseRows
     * rather than a BaseResult.
     */
    @Multipart
    @POST("token/order/done")
    Observable<BaseRows> uploadPhoto(@PartMap Map<String, RequestBody> map);

    /**
     * Uploads a location report as multipart fields.
     */
    @Multipart
    @POST("token/index/location")
    Observable<BaseResult> uploadLocation(@PartMap Map<String, RequestBody> map);

    /**
     * Reads data-center figures into a BaseEvaluate wrapping OrderEvaluate.
     */
    @GET("token/data/dataCenter")
    Observable<BaseEvaluate<OrderEvaluate>> getEvaluate(
            @QueryMap Map<String, String> map
    );

    /**
     * Starts a payment; the reply nests WXPayData inside PayData.
     */
    @Multipart
    @POST("token/order/pay")
    Observable<PayData<WXPayData>> pay(@PartMap Map<String, RequestBody> map);

    /**
     * Recharges the wallet through token/Wallet/recharge and returns a raw BaseResult.
     */
    @Multipart
    @POST("token/Wallet/recharge")
    Observable<BaseResult> recharge(@PartMap Map<String, RequestBody> map);

    /**
     * Withdraws cash through token/Wallet/cash, which has the same request and reply shape as
     * recharge.
     */
    @Multipart
    @POST("token/Wallet/cash")
    Observable<BaseResult> withdraw(@PartMap Map<String, RequestBody> map);

    /**
     * Lists wallet bill entries as MyWalletData rows, the same row type that appealOrderList uses.
     */
    @GET("token/Wallet/bill")
    Observable<BaseRows<List<MyWalletData>>> getBill(@QueryMap Map<String, String> map);
    /**
     * Adds a bank card by posting its fields; getBank below reads the card back as BankData.
     */
    @Multipart
    @POST("token/data/addAppBank")
    Observable<BaseResult> addBank(@PartMap Map<String, RequestBody> map);
    //获取银行卡信息
    @GET("token/data/AppBank")
    Observable<BaseResult<BankData>> getBank(@QueryMap Map<String, String> map);

    /**
     * Lists feedback records from token/data/getFeedback, parsed as EvaluateData rows.
     */
    @GET("token/data/getFeedback")
    Observable<BaseRows<List<EvaluateData>>> getEvaluataList(@QueryMap Map<String, String> map);
    //意见反馈
    @Multipart
    @POST("token/member/insertFeedback")
    Observable<BaseResult> insertFeedback(@PartMap Map<String, RequestBody> map);
    /**
     * Has the same request shape as insertFeedback but is sent to the separate insertFeedback2
     * path.
     */
    @Multipart
    @POST("token/member/insertFeedback2")
    Observable<BaseResult> insertFeedback2(@PartMap Map<String, RequestBody> map);

    /**
     * Posts to token/member/dispatching and parses the reply as VerificationCode; orderDispatching
     * uses token/order/dispatching instead.
     */
    @Multipart
    @POST("token/member/dispatching")
    Observable<VerificationCode> upFile(@PartMap Map<String, RequestBody> map);

    /**
     * Posts to token/member/isWork, with the reply parsed as VerificationCode, as upFile does.
     */
    @Multipart
    @POST("token/member/isWork")
    Observable<VerificationCode> isWork(@PartMap Map<String, RequestBody> map);

    /**
     * 在司机没有开启在线的情况下，填写下班原因 然后员工才能下班
     * @param auth
     * @return
     */
    @GET("Token/Member/act_attendance_rest")
    Observable<BaseResult> restMember(@Query("auth") String auth);

    /**
     * The leading "/" on this path and on doCompensate makes them resolve from the host root
     * rather than under the base URL's path.
     */
    @GET("/token/order/compensate")
    Observable<BaseRows<List<OrderData>>> applyCompensate(@QueryMap Map<String, String> map);
    //确认赔偿
    @Multipart
    @POST("/token/order/doCompensate")
    Observable<BaseRows> doCompensate(@PartMap Map<String, RequestBody> map);
    //预约单
    @Multipart
    @POST("token/Order/offer_index")
    Observable<BaseRows<List<OrderData> >>  getOffer(@PartMap Map<String, RequestBody> map);

    //确认到站
    @Multipart
    @POST("token/order/done_offer")
    Observable<BaseResult> done_offerArrival(@PartMap Map<String, RequestBody> map);

    //卸货
    @Multipart
    @POST("token/order/unload")
    Observable<BaseResult> unload(@PartMap Map<String, RequestBody> map);

    //get company
    @Multipart
    @POST("token/member/getCompany")
    Observable<BaseData<List<EXcompany>>> getCompany(@PartMap Map<String, RequestBody> map);

    //get office
    @Multipart
    @POST("token/member/getOffice")
    Observable<BaseData<List<EXcompany>>> getOffice(@PartMap Map<String, RequestBody> map);

    //get skill
    @Multipart
    @POST("token/member/getFacilitator")
    Observable<BaseData<List<FacilitatorData>>> getFacilitator(@PartMap Map<String, RequestBody> map);

    /**
     * Lists facilitator types as SkillData rows, unlike getFacilitator, which returns
     * FacilitatorData.
     */
    @Multipart
    @POST("token/member/getFacilitatorType")
    Observable<BaseData<List<SkillData>>> getFacilitatorType(@PartMap Map<String, RequestBody> map);

    //get truckType
    @Multipart
    @POST("token/member/getTruckType")
    Observable<BaseData<List<TruckTypeBean>>> getListTruckType(@PartMap Map<String, RequestBody> map);
    //检测黑名单应用
    @GET("/token/index/get_black_app")
    Observable<AppsData> getCheckApp(@QueryMap Map<String, String> map);

    //司机修改密码
    @Multipart
    @POST("token/member/password")
    Observable<BaseResult> changePassword(@PartMap Map<String, RequestBody> map);

    //司机开启接单
    @Multipart
    @POST("token/member/auditDispatching")
    Observable<BaseResult> auditDispatching(@PartMap Map<String, RequestBody> map);

    //司机审核是否注册
    @Multipart
    @POST("token/member/auditEmployee")
    Observable<BaseRows> auditEmployee(@PartMap Map<String, RequestBody> map);

    //司机获取员工类型
    @Multipart
    @POST("token/member/getEmployeeType")
    Observable<BaseRows> getEmployeeType(@PartMap Map<String, RequestBody> map);

    //获取车辆列表
    @Multipart
    @POST("Token/Order/get_car_list")
    Observable<BaseData<List<CarData>>> getCarList(@PartMap Map<String, RequestBody> map);

    //绑车下班提交申诉
    @Multipart
    @POST("token/Member/appeal")
    Observable<BaseResult> newAppealOrder(@PartMap Map<String, RequestBody> map);

    //提交申诉
    @Multipart
    @POST("Token/Order/appeal")
    Observable<BaseResult> appealOrder(@PartMap Map<String, RequestBody> map);
    //申诉记录
    @Multipart
    @POST("token/Member/get_punish_list")
    Observable<BaseRows<List<MyWalletData>>> appealOrderList(@PartMap Map<String, RequestBody> map);

    /**
     * Reads the monthly fee log into OrderAnnualFeeData rows, the same row type that
     * getSales_order_log uses.
     */
    @GET("Token/Member/montly_fee_log")
    Observable<BaseRows<List<OrderAnnualFeeData>>> getFee(@QueryMap Map<String, String> map);
    /**
     * Reads the deposit log into OrderDepositData rows.
     */
    @GET("Token/Member/deposit_log")
    Observable<BaseRows<List<OrderDepositData>>> getDeposit(@QueryMap Map<String, String> map);
    //司机缴纳年费
    @Multipart
    @POST("Token/Member/montly_fee")
    Observable<BaseResult> truck_montly_fee(@PartMap Map<String, RequestBody> map);

    /**
     * Fetches overtime data, parsed directly as OverTimeData without a BaseResult or BaseRows
     * wrapper.
     */
    @GET("token/member/overtime")
    Observable<OverTimeData> overtime(@QueryMap Map<String, String> map);

    //会员费用设置
    @Multipart
    @POST("Token/Member/montly_fee_config")
    Observable<BaseRows<List<FeeAdapter>>> getFeeConfig(@PartMap Map<String, RequestBody> map);

    //获取公告
    @GET("token/data/notify")
    Observable<BaseRows<List<NoticeData>>> getNotice(@QueryMap Map<String, String> map);

    //获取公告详情
    @GET("token/data/notifyGet")
    Observable<BaseRows<NoticeData>> getNoticeDetail(@QueryMap Map<String, String> map);

    //获取库宝押金配置
    @Multipart
    @POST("Token/Member/deposit_config")
    Observable<BaseResult> getPayable(@PartMap Map<String, RequestBody> map);

    //缴纳库宝押金
    @Multipart
    @POST("Token/Member/hand_deposit")
    Observable<BaseResult> hand_deposit(@PartMap Map<String, RequestBody> map);

    //库宝押金退款
    @Multipart
    @POST("Token/Member/refund_deposit")
    Observable<BaseResult> refund_deposit(@PartMap Map<String, RequestBody> map);

    //挂车
    @Multipart
    @POST("token/order/assign_confirm")
    Observable<BaseResult> sendOrderNo(@PartMap Map<String, RequestBody> map);
    //经过点上传
    @Multipart
    @POST("token/order/passing_point")
    Observable<BaseResult> sendPointCode(@PartMap Map<String, RequestBody> map);
    /**
     * Posts to token/order/sendMessage and parses the reply as VerificationCode, the same type
     * getCode returns for its GET.
     */
    @Multipart
    @POST("token/order/sendMessage")
    Observable<VerificationCode> sendCode(@PartMap Map<String, RequestBody> map);
    //获取销售配置
    @Multipart
    @POST("token/Sales/sales_config")
    Observable<BaseRows<List<FenxiaoData>>> getSales_config(@PartMap Map<String, RequestBody> map);
    //购买销售单
    @Multipart
    @POST("token/Sales/buy")
    Observable<BaseResult> getSales_buy(@PartMap Map<String, RequestBody> map);
    //获取指导列表
    @Multipart
    @POST("token/index/guide_lists")
    Observable<BaseRows<List<OrderGuideData>>> getGuide_lists(@PartMap Map<String, RequestBody> map);
    //获取销售单订单
    @GET("token/Sales/sales_order_log")
    Observable<BaseRows<List<OrderAnnualFeeData>>> getSales_order_log(@QueryMap Map<String, String> map);

    /**
     * Reads a single PromoteInfoData record wrapped in BaseRows rather than a list.
     */
    @GET("token/index/get_promote_info")
    Observable<BaseRows<PromoteInfoData>> getPromoteInfo(@QueryMap Map<String, String> map);

    //获取今日流水
    @GET("token/member/todayAmount")
    Observable<BaseEvaluate<String>> getTodayIncome(@Query("auth") String auth);

    /**
     * Reads the daily rank; the payload is typed as a plain String.
     */
    @GET("token/member/day_rank")
    Observable<BaseResult<String>> getDay_rank(@QueryMap Map<String, String> map);

    /**
     * Reads the KPI analysis, whose payload is also typed as a String.
     */
    @GET("token/member/analysis_kpi")
    Observable<BaseResult<String>> getAnalysis_kpi(@QueryMap Map<String, String> map);
    //打印运单
    @Multipart
    @POST("Token/Order/print_waybill")
    Observable<BaseResult<WaybillData>> printWaybill(@PartMap Map<String, RequestBody> map);
    //检查消息数量
    @GET("Token/Member/get_kfmsg_num")
    Observable<MsgData> getMessageCount(@Query("auth") String auth);

    //获取督导协议
    @GET("token/index/getProtocol")
    Observable<BaseResult<String>> getProtocol(@QueryMap Map<String, String> map);

    //获取转单列表
    @Multipart
    @POST("token/Exchang/getList")
    Observable<BaseRows<List<OrderData>>> getExchangeList(@PartMap Map<String, RequestBody> map);

    //申请转单
    @Multipart
    @POST("Token/Exchang/apply_exchang")
    Observable<BaseRows> applyExchange(@PartMap Map<String, RequestBody> map);

    //搜索员工
    @Multipart
    @POST("token/Exchang/findMember")
    Observable<BaseRows<List<MenberData>>> getMenber(@PartMap Map<String, RequestBody> map);

    //转单
    @Multipart
    @POST("token/Exchang/notify")
    Observable<BaseRows> exchange(@PartMap Map<String, RequestBody> map);

    //接单
    @Multipart
    @POST("token/Exchang/submit")
    Observable<BaseRows> takeExchange(@PartMap Map<String, RequestBody> map);
    //忘记密码
    @Multipart
    @POST("token/index/forget")
    Observable<BaseResult> forgetPassword(@PartMap Map<String, RequestBody> map);

    /**
     * Uploads finish pictures as multipart parts; this path starts with "Token", while most order
     * paths start with "token".
     */
    @Multipart
    @POST("Token/order/uploadFinishPic")
    Observable<BaseResult> uploadFinishPic(@PartMap Map<String, RequestBody> map);

    /**
     * Updates the goods amount through token/order/updateGoodsAmount and returns a raw BaseRows.
     */
    @Multipart
    @POST("token/order/updateGoodsAmount")
    Observable<BaseRows> updateAmount(@PartMap Map<String, RequestBody> map);

    /**
     * This GET reads token/member/orderTotal for the given auth token and returns a BaseResult
     * wrapping OrderTotal; it sends no profile fields.
     */
    @GET("token/member/orderTotal")
    Observable<BaseResult<OrderTotal>> updateProfile(@Query("auth") String auth);

    /**
     * Returns the same VersionData type as getVersion, but from token/Notify/version instead of
     * token/index/version.
     */
    @GET("token/Notify/version")
    Observable<VersionData> getVersion2(@QueryMap Map<String, String> map);
}
