/*
 * Wraps a Retrofit service interface behind a lazily created singleton so callers get RxJava
 * Observables for each backend call. The constructor builds one OkHttp client and passes it to
 * Retrofit with GsonCryptConverterFactory. That client's first interceptor rewrites every request:
 * it adds a version query parameter, an optional device id, fixed client headers and the current
 * coordinates read from App. A second client, with the stock Gson converter and without the
 * HttpLogger network logger, is built on first use and only getVersion uses it. Most wrappers put
 * a version_number entry into the caller's map, as a multipart part or a plain string, then call
 * the matching ApiService method; the request runs when the returned Observable is subscribed.
 */
package com.calvatec.one.step.city.distribution.api;

import com.calvatec.one.step.city.distribution.App;
import com.calvatec.one.step.city.distribution.Constant;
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
import com.calvatec.one.step.city.distribution.httplog.HttpLogger;
import com.calvatec.one.step.city.distribution.httplog.LogInterceptor;
import com.calvatec.one.step.city.distribution.jpush.ExampleUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.PartMap;

import rx.Observable;

public class Api {
    /**
     * Read from Constant when the class is initialised; both Retrofit stacks resolve every
     * relative endpoint path against this base.
     */
    public static final String API_BASE_URL = Constant.API;

    /**
     * Proxy used by nearly every wrapper; its responses are converted by
     * GsonCryptConverterFactory.
     */
    private ApiService service;
    /**
     * Stays null until getVersion calls initNoCryptService; an Api made by reNewInstance starts
     * with it null again.
     */
    private ApiService noCryptService;

    /**
     * Shared instance, replaced as a whole by reNewInstance.
     */
    public static Api instance;

    /**
     * Builds the Api on the first call only; later calls return the same object until
     * reNewInstance swaps it.
     */
    public static Api getInstance() {
        if (instance == null)
            instance = new Api();

        return instance;
    }

    /**
     * Always builds a fresh Api with new OkHttp clients and a null noCryptService; code that kept
     * the previous reference keeps using the old clients.
     */
    public static Api reNewInstance() {
        instance = new Api();

        return instance;
    }

    // Appends version and device id to the URL and adds the client headers to every request
    Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                // The incoming request is immutable, so a rewritten copy is built from it below
                // and sent in its place.
                Request request = chain.request();

                StringBuilder urlBuilder = new StringBuilder();
                String url_old = request.url().toString();
                // Coordinates are read on every request, so each call carries whatever position
                // App holds at that moment.
                String longitude = App.getApp().getLongitude();
                String latitude = App.getApp().getLatitude();

                urlBuilder.append(url_old);
                // Chooses the joiner so the version parameter extends any existing query: a URL
                // ending in ?page=1 becomes ?page=1&version=3.3.5, and a URL with no query gets
                // ?version=3.3.5.
                if (url_old.contains("?")) {
                    urlBuilder.append("&");
                } else {
                    urlBuilder.append("?");
                }

                // The same version literal is repeated in the appversion header below; editing one
                // does not change the other.
                urlBuilder.append("version=");
                urlBuilder.append("3.3.5");

                // deviceId is added only once App.deviceId has been set. It always follows
                // version, so the & joiner is correct, e.g. ?version=3.3.5&deviceId=abc.
                if (App.deviceId != null) {
                    urlBuilder.append("&deviceId=");
                    urlBuilder.append(App.deviceId);
                }

                // addHeader appends rather than replaces, so a request that already carries one of
                // these names sends both values. OkHttp's addHeader throws on a null value, so App
                // must return non-null latitude and longitude here. The Authorization value is one
                // fixed literal for every request; the per-user auth some methods pass travels
                // separately.
                Request.Builder builder = request.newBuilder()
                        .addHeader("Authorization", "T25lU3RlcENJdHlUb2tlbjpkRzlyWlc0dmFXNWtaWGd2ZEdGaWZESXdNVGN3TlRBME1UQXpPQQ==")
                        .addHeader("appplatform", "android")
                        .addHeader("apptype", "service")
                        .addHeader("appversion", "3.3.5")
                        .addHeader("latitude", latitude)
                        .addHeader("longitude", longitude)
                        .url(urlBuilder.toString());

                Request new_request = builder.build();

                // Application interceptors run in the order they were added, so the logging
                // interceptors added after this one see the final URL and headers.
                return chain.proceed(new_request);
            } catch (SocketTimeoutException e) {
                throw e;
            }
        }
    };

    /**
     * Field initialisers run before this body, so mInterceptor is already set when the builder
     * below adds it.
     */
    public Api() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Added as a network interceptor, so it sees requests after OkHttp adds its own headers
        // and runs again for each redirect or retry.
        HttpLoggingInterceptor loggingNetwork = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level logs the headers and full bodies of requests and responses, including the
        // multipart parts the wrappers build.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Connect, read and write each wait up to ten minutes before OkHttp raises
        // SocketTimeoutException. retryOnConnectionFailure lets OkHttp retry some connection
        // failures on a fresh route.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .addInterceptor(mInterceptor)
                .addInterceptor(logging)
                .addNetworkInterceptor(loggingNetwork)
                .addInterceptor(new LogInterceptor()) // request logging
                .retryOnConnectionFailure(true)
                .build();

        // Retrofit throws IllegalArgumentException at build time unless the base URL ends with a
        // slash. The RxJava adapter makes each ApiService method return an Observable that
        // performs the HTTP call when it is subscribed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonCryptConverterFactory.create())
                .client(client)
                .build();

        // Created once per Api; every wrapper using service shares this client's connection pool
        // and interceptors.
        service = retrofit.create(ApiService.class);
    }

    /**
     * Shares mInterceptor, so version, device id and headers are added the same way. It adds
     * neither the HttpLogger network logger nor LogInterceptor, and it parses responses with the
     * stock GsonConverterFactory.
     */
    private void initNoCryptService() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .addInterceptor(mInterceptor)
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        noCryptService = retrofit.create(ApiService.class);
    }

    public Observable<VerificationCode> getCode(String type, String phone) {
        return this.service.getCode(phone, "login");
    }

    /**
     * Passes type and phone straight through; no version_number entry is added.
     */
    public Observable<VerificationCode> getCodeByRegister(String type, String phone) {
        return this.service.getCodeByRegister(type, phone);
    }

    /**
     * Adds a version_number part and then delegates. The map must be mutable, since an immutable
     * map throws UnsupportedOperationException, and an existing version_number key is overwritten.
     */
    public Observable<LoginResponseData> login(Map<String, RequestBody> path) {
        // Each multipart wrapper builds this part the same way, so the server gets version_number
        // as a form-data part beside the caller's own parts.
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.login(path);
    }

    public Observable<BaseResult> forgetPassword(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.forgetPassword(path);
    }

    public Observable<LoginResponseData> register(Map<String, RequestBody> path) {

        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.register(path);
    }

    /**
     * Sends the auth string as given, without version_number; the interceptor still appends
     * version to the URL.
     */
    public Observable<LoginResponseData> getInformationByAuth(String auth) {
        return this.service.getInformationByAuth(auth);
    }

    /**
     * Unlike most string-map wrappers, this call adds no version_number, so only the caller's keys
     * reach the service method.
     */
    public Observable<BaseRows<List<OrderAnnualFeeData>>> getSales_order_log(Map<String, String> path) {
        return this.service.getSales_order_log(path);
    }

    /**
     * Same multipart pattern: the caller's map gains version_number and is then forwarded.
     */
    public Observable<BaseResult> getSales_buy(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getSales_buy(path);
    }

    /**
     * Result rows are typed as a list of FenxiaoData inside BaseRows.
     */
    public Observable<BaseRows<List<FenxiaoData>>> getSales_config(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getSales_config(path);
    }

    public Observable<VerificationCode> upFile(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.upFile(path);
    }

    /**
     * Forwards to ApiService.isWork; the wrapper name differs from the service method.
     */
    public Observable<VerificationCode> isWord(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.isWork(path);
    }

    public Observable<BaseResult> changePassword(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.changePassword(path);
    }

    /**
     * String-map wrappers store the version as a plain value; ApiService's annotations decide
     * whether it is sent as a query or a field.
     */
    public Observable<BaseRows<List<MyPointsData>>> getIntegration(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getIntegration(path);
    }

    public Observable<BaseResult> insertFeedback(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.insertFeedback(path);
    }

    public Observable<BaseResult> insertFeedback2(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.insertFeedback2(path);
    }

    /**
     * Takes only the auth string and returns a BaseResult wrapping OrderTotal; no version_number
     * is added here.
     */
    public Observable<BaseResult<OrderTotal>> updateProfile(String auth) {
        return this.service.updateProfile(auth);
    }

    public Observable<BaseResult> auditDispatching(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.auditDispatching(path);
    }

    public Observable<BaseRows<List<NoticeData>>> getNotice(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getNotice(path);
    }

    /**
     * Same request pattern as getNotice, but the rows field is a single NoticeData rather than a
     * list.
     */
    public Observable<BaseRows<NoticeData>> getNoticeDetail(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getNoticeDetail(path);
    }

    public Observable<BaseRows<List<OrderData>>> getOrder(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getOrder(path);
    }

    public Observable<BaseRows<List<OrderData>>> getOffer(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getOffer(path);
    }

    public Observable<BaseResult> orderTaking(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.orderTaking(path);
    }

    /**
     * The nested generic lets Gson fill OrderData with a list of OrderDetailsData for the detail
     * rows.
     */
    public Observable<BaseResult<OrderData<List<OrderDetailsData>>>> getOrderDetail(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getOrderDetail(path);
    }

    public Observable<BaseResult> orderArrival(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.orderArrival(path);
    }

    public Observable<BaseResult> unload(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.unload(path);
    }

    public Observable<BaseResult> sendPointCode(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.sendPointCode(path);
    }

    public Observable<BaseResult> truck_montly_fee(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.truck_montly_fee(path);
    }

    public Observable<BaseResult> uploadFinishPic(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.uploadFinishPic(path);
    }

    /**
     * getFee and getDeposit below forward the map unchanged, like getSales_order_log.
     */
    public Observable<BaseRows<List<OrderAnnualFeeData>>> getFee(Map<String, String> path) {
        return this.service.getFee(path);
    }

    public Observable<BaseRows<List<OrderDepositData>>> getDeposit(Map<String, String> path) {
        return this.service.getDeposit(path);
    }

    public Observable<BaseRows<List<FeeAdapter>>> getFeeConfig(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getFeeConfig(path);
    }

    public Observable<BaseResult> done_offerArrival(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.done_offerArrival(path);
    }

    public Observable<BaseResult> orderDispatching(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.orderDispatching(path);
    }

    public Observable<BaseResult> orderDone(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.orderDone(path);
    }

    /**
     * Returns a single BankData inside BaseResult, with the version added as a plain string.
     */
    public Observable<BaseResult<BankData>> getBank(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getBank(path);
    }

    public Observable<BaseResult> addBank(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.addBank(path);
    }

    public Observable<BaseResult> recharge(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.recharge(path);
    }

    public Observable<BaseResult> hand_deposit(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.hand_deposit(path);
    }

    public Observable<BaseResult> getPayable(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getPayable(path);
    }

    public Observable<BaseResult> refund_deposit(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.refund_deposit(path);
    }

    /**
     * Returns PayData wrapping WXPayData instead of BaseResult, so callers read the payment fields
     * from that type.
     */
    public Observable<PayData<WXPayData>> pay(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.pay(path);
    }

    public Observable<BaseRows<List<MyWalletData>>> getBill(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getBill(path);
    }

    /**
     * Forwards to ApiService.withdraw; the wrapper name differs from the service method.
     */
    public Observable<BaseResult> withdrwa(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.withdraw(path);
    }

    public Observable<BaseRows<List<OrderTiemData>>> getOrderTime(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getOrderTime(path);
    }

    /**
     * getProtocol, getDay_rank and getAnalysis_kpi all return the payload as a raw String inside
     * BaseResult.
     */
    public Observable<BaseResult<String>> getProtocol(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getProtocol(path);
    }

    public Observable<BaseResult<String>> getDay_rank(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getDay_rank(path);
    }

    public Observable<BaseResult<String>> getAnalysis_kpi(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getAnalysis_kpi(path);
    }

    /**
     * Only this method uses noCryptService. It builds the service on first use and then calls
     * getVersion2 there, so the response is parsed by the stock Gson converter and the map gets no
     * version_number.
     */
    public Observable<VersionData> getVersion(Map<String, String> path) {
        if (noCryptService == null)
            initNoCryptService();
        return this.noCryptService.getVersion2(path);
    }

    public Observable<BaseRows<List<OrderGuideData>>> getGuide_lists(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getGuide_lists(path);
    }

    /**
     * Constant.getAuth() runs when this method is called, not on subscribe, so a stored Observable
     * keeps the token current at that moment.
     */
    public Observable<MsgData> getMessageCount() {
        return this.service.getMessageCount(Constant.getAuth());
    }

    /**
     * Reads the auth the same way, at call time, and sends nothing else.
     */
    public Observable<BaseResult> restMember() {
        return this.service.restMember(Constant.getAuth());
    }

    /**
     * Forwards the map unchanged; the related exchange and takeExchange wrappers below do add
     * version_number.
     */
    public Observable<BaseRows> applyExchange(Map<String, RequestBody> path) {
        return this.service.applyExchange(path);
    }

    /**
     * Results come in the BaseData wrapper, not BaseRows or BaseResult.
     */
    public Observable<BaseData<List<CarData>>> getCarList(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getCarList(path);
    }

    /**
     * Forwards to newAppealOrder, and getReportList below forwards to appealOrderList, so these
     * names differ from the service methods.
     */
    public Observable<BaseResult> appealOrder(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.newAppealOrder(path);
    }

    public Observable<BaseRows<List<MyWalletData>>> getReportList(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.appealOrderList(path);
    }

    /**
     * Sent without version_number, and the caller's map is not modified.
     */
    public Observable<BaseResult<WaybillData>> printWaybill(Map<String, RequestBody> path) {
        return this.service.printWaybill(path);
    }

    /**
     * Calls service.getVersion on the crypt-converter stack without adding version_number, while
     * getVersion above uses noCryptService.getVersion2.
     */
    public Observable<VersionData> getVersion2(Map<String, String> path) {
        return this.service.getVersion(path);
    }

    public Observable<BaseResult> orderAbnormal(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.orderAbnormal(map);
    }

    /**
     * Any coordinates in the parts come from the caller; the interceptor still adds latitude and
     * longitude headers from App on top of them.
     */
    public Observable<BaseResult> uploadLocation(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.uploadLocation(map);
    }

    public Observable<BaseResult> updatePersonalData(Map<String, RequestBody> path) {
        path.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.updatePersonalData(path);
    }

    /**
     * Returns OverTimeData directly rather than a BaseResult wrapper.
     */
    public Observable<OverTimeData> overtime(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.overtime(path);
    }

    public Observable<BaseEvaluate<OrderEvaluate>> getEvaluate(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getEvaluate(path);
    }

    public Observable<BaseRows<List<EvaluateData>>> getEvaluataList(Map<String, String> path) {
        path.put("version_number", ExampleUtil.version_number);
        return this.service.getEvaluataList(path);
    }

    /**
     * The token comes from the caller instead of Constant.getAuth, and no version_number is added.
     */
    public Observable<BaseEvaluate<String>> getTodayIncome(String token) {
        return this.service.getTodayIncome(token);
    }

    /**
     * Typed as BaseRows<Object>, so Gson fills the rows with its generic maps and lists and
     * callers must inspect them.
     */
    public Observable<BaseRows<Object>> getOrderStatus(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getOrderStatus(map);
    }

    public Observable<BaseRows<Object>> getOrderSort(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getOrderSort(map);
    }

    public Observable<BaseRows<List<MenberData>>> getMenber(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getMenber(map);
    }

    /**
     * exchange, getExchangeList and takeExchange each add the multipart version before forwarding.
     */
    public Observable<BaseRows> exchange(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.exchange(map);
    }

    public Observable<BaseRows<List<OrderData>>> getExchangeList(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getExchangeList(map);
    }

    public Observable<BaseRows> takeExchange(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.takeExchange(map);
    }

    public Observable<BaseRows> getEmployeeType(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getEmployeeType(map);
    }

    /**
     * Forwards the map unchanged; no version_number is added.
     */
    public Observable<BaseRows<PromoteInfoData>> getPromoteInfo(Map<String, String> path) {
        return this.service.getPromoteInfo(path);
    }

    public Observable<BaseData<List<FacilitatorData>>> getFacilitator(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getFacilitator(map);
    }

    public Observable<BaseResult> sendOrderNo(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.sendOrderNo(map);
    }

    public Observable<BaseData<List<SkillData>>> getFacilitatorType(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getFacilitatorType(map);
    }

    public Observable<BaseData<List<TruckTypeBean>>> getListTruckType(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getListTruckType(map);
    }

    public Observable<BaseData<List<EXcompany>>> getCompany(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getCompany(map);
    }

    public Observable<BaseData<List<EXcompany>>> getOffice(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.getOffice(map);
    }

    public Observable<BaseRows> auditEmployee(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.auditEmployee(map);
    }

    public Observable<BaseRows> updateAmount(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.updateAmount(map);
    }

    public Observable<BaseRows> uploadPhoto(Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.uploadPhoto(map);
    }

    /**
     * Takes a string map, so the version goes in as a plain value; doCompensate next builds a
     * multipart part instead.
     */
    public Observable<BaseRows<List<OrderData>>> applyCompensate(@PartMap Map<String, String> map) {
        map.put("version_number", ExampleUtil.version_number);
        return this.service.applyCompensate(map);
    }

    public Observable<BaseRows> doCompensate(@PartMap Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.doCompensate(map);
    }

    /**
     * Multipart code request that, unlike getCode and getCodeByRegister, carries version_number.
     */
    public Observable<VerificationCode> sendCode(@PartMap Map<String, RequestBody> map) {
        map.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        return this.service.sendCode(map);
    }

    /**
     * Forwards the map unchanged, with no version_number.
     */
    public Observable<AppsData> getCheckApp(Map<String, String> map) {
        return this.service.getCheckApp(map);
    }
}
