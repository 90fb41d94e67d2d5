/*
 * Presenter for the main screen: each protected method starts one request through the Api
 * singleton and registers it with mRxManager, paired with an RxApiCallback wrapped in an
 * RxSubscriberCallBack. The callback maps the server's reply onto mView. A status of 0 counts as
 * success and anything else is shown through the matching failure method. Most callbacks pass the
 * reply's error code to reLogin before updating the view. Methods that call showLoading up front
 * call hideLoading in both the success and failure paths, so the indicator is cleared whichever
 * way the request ends.
 */
package com.calvatec.one.step.city.distribution.ui.main;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.api.Api;
import com.calvatec.one.step.city.distribution.base.rx.RxApiCallback;
import com.calvatec.one.step.city.distribution.base.rx.RxSubscriberCallBack;
import com.calvatec.one.step.city.distribution.bean.BaseEvaluate;
import com.calvatec.one.step.city.distribution.bean.BaseRows;
import com.calvatec.one.step.city.distribution.bean.VerificationCode;
import com.calvatec.one.step.city.distribution.bean.json.BaseResult;
import com.calvatec.one.step.city.distribution.bean.json.LoginResponseData;
import com.calvatec.one.step.city.distribution.bean.json.MsgData;
import com.calvatec.one.step.city.distribution.bean.json.OrderGuideData;
import com.calvatec.one.step.city.distribution.bean.json.OrderTotal;
import com.calvatec.one.step.city.distribution.bean.json.OverTimeData;
import com.calvatec.one.step.city.distribution.bean.json.VersionData;
import com.calvatec.one.step.city.distribution.jpush.ExampleUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * mView, mRxManager and reLogin come from MainContract.Presenter. Every request here goes through
 * mRxManager.add rather than being subscribed directly.
 */
public class MainPresenter extends MainContract.Presenter {
    private List<String> apps = null;
    private String msg = "";

    /**
     * Shows loading, submits the multipart params, and on any outcome hides loading and shows a
     * message. Unlike most methods here, it never passes the reply's error code to reLogin.
     */
    @Override
    protected void auditEmployee(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().auditEmployee(params), new RxSubscriberCallBack<BaseRows>(new RxApiCallback<BaseRows>() {
            @Override
            public void onSuccess(BaseRows t) {
                mView.hideLoading();
                // Both branches show the server's message, so a rejection with status 1 is shown
                // the same way as an acceptance with status 0.
                if (t.getStatus() == 0) {
                    mView.showMessage(t.getMessage());
                } else {
                    mView.showMessage(t.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.hideLoading();
                mView.showMessage(message);
            }
        }));
    }

    /**
     * Runs without a loading indicator. On success it hands the whole VersionData to the view
     * without checking its status.
     */
    @Override
    protected void getVersion(Map<String, String> params) {
        mRxManager.add(Api.getInstance().getVersion(params), new RxSubscriberCallBack<VersionData>(new RxApiCallback<VersionData>() {
            @Override
            public void onSuccess(VersionData t) {
                // reLogin sees the error code before the view gets the version data.
                reLogin(t.getErrorCode());
                mView.getVersionSuccess(t);
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        }));
    }

    /**
     * A background location upload with no loading indicator. The status of the reply decides
     * between uploadLocationSuccess and uploadLocationFail.
     */
    @Override
    protected void uploadLocation(Map<String, RequestBody> params) {
        mRxManager.add(Api.getInstance().uploadLocation(params), new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult t) {
                reLogin(t.getErrorCode());
                if (t.getStatus() == 0) {
                    mView.uploadLocationSuccess(t);
                    // Success and rejection both log the reply's toString under the "WWW" tag. A
                    // transport failure logs only its message.
                    Log.e("WWW", t + "");
                } else {
                    mView.uploadLocationFail(t.getMessage());
                    Log.e("WWW", t + "");
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.uploadLocationFail(message);
                Log.e("WWW", message);
            }
        }));
    }

    /**
     * The view gets the whole reply, whatever its status, so getUpdateProfileSuccess must check
     * the status and info itself.
     */
    @Override
    protected void updateProfile(String auth) {
        // The info payload, which may be null, is logged before reLogin and the
        // view callback run.
        mRxManager.add(Api.getInstance().updateProfile(auth), new RxSubscriberCallBack<BaseResult<OrderTotal>>(new RxApiCallback<BaseResult<OrderTotal>>() {
            @Override
            public void onSuccess(BaseResult<OrderTotal> t) {
                Log.e("TTT",String.valueOf(t.getInfo()));
                reLogin(t.getErrorCode());
                mView.getUpdateProfileSuccess(t);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.getUpdateProfileFail(message);
            }
        }));
    }

    @Override
    protected void getCheckApps(Activity activity) {

    }

    /**
     * Sends the params through Api.isWord and reports through isWorkSuccess or isWorknFail.
     */
    @Override
    protected void isWork(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().isWord(params), new RxSubscriberCallBack<VerificationCode>(new RxApiCallback<VerificationCode>() {
            @Override
            public void onSuccess(VerificationCode t) {
                // Loading is hidden before reLogin here, the reverse of outWork and
                // updatePersonalData.
                mView.hideLoading();
                reLogin(t.getErrorCode());
                if (t.getStatus() == 0) {
                    mView.isWorkSuccess(t);
                } else {
                    mView.isWorknFail(t.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.hideLoading();
                mView.isWorknFail(message);
            }
        }));
    }

    /**
     * Fetches the account information for the given auth string and updates the view only when the
     * status is 0.
     */
    @Override
    protected void getInformatinByAuth(String auth) {
        mRxManager.add(Api.getInstance().getInformationByAuth(auth), new RxSubscriberCallBack<LoginResponseData>(new RxApiCallback<LoginResponseData>() {
            @Override
            public void onSuccess(LoginResponseData t) {
                reLogin(t.getErrorCode());
                // A non-zero status, like a transport failure, causes no view call.
                if (t.getStatus() == 0) {
                    mView.getInformatinByAuthSuccess(t);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        }));
    }

    /**
     * Posts the params to the overtime endpoint and forwards the OverTimeData only when the status
     * is 0.
     */
    @Override
    protected void overtime(Map<String, String> params) {
        mRxManager.add(Api.getInstance().overtime(params), new RxSubscriberCallBack<OverTimeData>(new RxApiCallback<OverTimeData>() {
            @Override
            public void onSuccess(OverTimeData t) {
                reLogin(t.getErrorCode());
                if (t.getStatus() == 0) {
                    mView.overtimeSuccess(t);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {

            }
        }));
    }

    /**
     * Uses the same Api.isWord call as isWork, so the two differ only in their success callback,
     * outWorkSuccess instead of isWorkSuccess. Both share isWorknFail for errors.
     */
    @Override
    protected void outWork(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().isWord(params), new RxSubscriberCallBack<VerificationCode>(new RxApiCallback<VerificationCode>() {
            @Override
            public void onSuccess(VerificationCode t) {
                // reLogin runs before hideLoading, so whatever reLogin does happens while the
                // indicator is still up.
                reLogin(t.getErrorCode());
                mView.hideLoading();
                if (t.getStatus() == 0) {
                    mView.outWorkSuccess(t);
                } else {
                    mView.isWorknFail(t.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.hideLoading();
                mView.isWorknFail(message);
            }
        }));
    }

    /**
     * Submits profile changes as multipart params. It reports updatePersonalDataSuccess only for
     * status 0; otherwise it reports updatePersonalDataFail with the server or transport message.
     */
    @Override
    protected void updatePersonalData(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().updatePersonalData(params), new RxSubscriberCallBack<BaseResult>(new RxApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult t) {
                reLogin(t.getErrorCode());
                mView.hideLoading();
                if (t.getStatus() == 0) {
                    mView.updatePersonalDataSuccess(t);
                } else {
                    mView.updatePersonalDataFail(t.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.hideLoading();
                mView.updatePersonalDataFail(message);
            }
        }));
    }

    /**
     * No loading indicator is shown here, so the hideLoading call in onFailure has no matching
     * showLoading in this method.
     */
    @Override
    protected void getTodayIncome(String auth) {
        mRxManager.add(Api.getInstance().getTodayIncome(auth), new RxSubscriberCallBack<BaseEvaluate<String>>(new RxApiCallback<BaseEvaluate<String>>() {
            @Override
            public void onSuccess(BaseEvaluate<String> t) {
                reLogin(t.getErrorCode());
                // This reply type carries its status as a String, so success is the text "0", not
                // the int 0 used elsewhere. A null status would throw here.
                if (t.getStatus().equals("0")) {
                    mView.getToadyIncomeSuccess(t);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.hideLoading();
            }
        }));
    }

    @Override
    protected void getDay_rank(Map<String, String> params, String rank) {

    }

    /**
     * The title is not sent to the server. It is held by the callback and handed back with the
     * protocol text so the view can label it.
     */
    @Override
    protected void getProtocol(Map<String, String> params, String title) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getProtocol(params), new RxSubscriberCallBack<BaseResult<String>>(new RxApiCallback<BaseResult<String>>() {
            @Override
            public void onSuccess(BaseResult<String> t) {
                // The info payload, which may be null, is logged before the
                // loading indicator is hidden.
                Log.e("WWW", "www" + t.getInfo());
                mView.hideLoading();
                reLogin(t.getErrorCode());
                if (t.getStatus() == 0) {
                    // For example, getProtocol(params, "Terms") ends with getProtocoldSuccess(t,
                    // "Terms") when the reply's status is 0.
                    mView.getProtocoldSuccess(t, title);
                } else {
                    mView.getProtocolFail(t.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                mView.hideLoading();
                mView.getProtocolFail(message);
            }
        }));
    }

    @Override
    protected void restMember() {

    }

    /**
     * The only loaded request that never calls reLogin. Its success path passes just the data list
     * to the view, and a non-zero status or a failure only hides loading.
     */
    @Override
    protected void getGuide_lists(Map<String, RequestBody> params) {
        mView.showLoading();
        mRxManager.add(Api.getInstance().getGuide_lists(params), new RxSubscriberCallBack<BaseRows<List<OrderGuideData>>>(
                new RxApiCallback<BaseRows<List<OrderGuideData>>>() {
                    @Override
                    public void onSuccess(BaseRows<List<OrderGuideData>> t) {
                        Log.d("一步", "onSuccess: ");
                        mView.hideLoading();
                        if (t.getStatus() == 0) {
                            // The view receives the list from t.getData(), not the wrapper, so the
                            // status and message are not available to it.
                            mView.getGuideList(t.getData());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        Log.d("一步", "onFailure: ");
                        mView.hideLoading();
                    }
                }));
    }

    /**
     * Fetches the unread message count with no parameters and no loading indicator. Only a status
     * of 0 reaches the view, through getMsgCount with t.getNum(); every other outcome is only
     * logged.
     */
    @Override
    protected void getMessageCount() {
        mRxManager.add(Api.getInstance().getMessageCount(), new RxSubscriberCallBack<MsgData>(new RxApiCallback<MsgData>() {
            @Override
            public void onSuccess(MsgData t) {
                // The whole reply is serialised to JSON with a fresh Gson instance, just for this
                // log line.
                Log.d("一步getMessageCount", "onSuccess: " + new Gson().toJson(t));
                reLogin(t.getErrorCode());
                if (t.getStatus() == 0) {
                    mView.getMsgCount(t.getNum());
                } else {
                    Log.d("一步getMessageCount", t.getMessage() + t.getErrorCode());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Log.d("一步getMessageCount", errorCode + "=onFailure: " + message);
            }
        }));
    }

    /**
     * Builds its own multipart request from the order number instead of taking params from the
     * caller. The auth, orderNo and version_number parts are each created as plain RequestBody
     * values typed multipart/form-data.
     */
    @Override
    protected void applyExchange(String orderNo) {
        mView.showLoading();
        Map<String, RequestBody> params = new HashMap<>();
        // The auth token is read from Constant at call time, so the request uses whatever token is
        // stored when applyExchange is invoked.
        params.put("auth", RequestBody.create(MediaType.parse("multipart/form-data"), Constant.getAuth()));
        params.put("orderNo", RequestBody.create(MediaType.parse("multipart/form-data"), orderNo));
        // The version number sent here is ExampleUtil.version_number, the same value for every
        // exchange request.
        params.put("version_number", RequestBody.create(MediaType.parse("multipart/form-data"), ExampleUtil.version_number));
        mRxManager.add(Api.getInstance().applyExchange(params), new RxSubscriberCallBack<BaseRows>(new RxApiCallback<BaseRows>() {
            @Override
            public void onSuccess(BaseRows t) {
                Log.d("restMember", "onSuccess: " + new Gson().toJson(t));
                reLogin(t.getErrorCode());
                mView.hideLoading();
                if (t.getStatus() == 0) {
                    // Success goes to takeExchangeSuccess. A rejection or a transport failure
                    // instead goes to applyExchangeText with the message to display.
                    mView.takeExchangeSuccess(t);
                } else {
                    Log.d("restMember", t.getMessage() + t.getErrorCode());
                    mView.applyExchangeText(t.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                Log.d("restMember", errorCode + "=onFailure: " + message);
                mView.hideLoading();
                mView.applyExchangeText(message);
            }
        }));
    }
}
