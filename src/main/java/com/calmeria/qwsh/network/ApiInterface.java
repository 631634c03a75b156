/*
 * Static entry points for every server call. Each public method gets a Retrofit service proxy,
 * asks it for an Observable of the response envelope, and hands that to object or array together
 * with the caller's subscriber. Those two helpers unwrap the envelope and turn a non-zero
 * resultCode into an ApiException. They run the request on the io scheduler and deliver the result
 * on the Android main thread. Most calls use the cached default Retrofit from RetrofitHelper; the
 * host list, ping and uploadFileTo calls take their own base URL and build their proxy only when
 * subscribed.
 */
package com.calmeria.qwsh.network;

import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.bean.AccountRecordInfo;
import com.calmeria.qwsh.network.bean.BannerInfo;
import com.calmeria.qwsh.network.bean.CommRuleInfo;
import com.calmeria.qwsh.network.bean.DailiLogInfo;
import com.calmeria.qwsh.network.bean.HostInfo;
import com.calmeria.qwsh.network.bean.KefuInfo;
import com.calmeria.qwsh.network.bean.NoticeInfo;
import com.calmeria.qwsh.network.bean.OrderIndexInfo;
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.bean.OtherInfo;
import com.calmeria.qwsh.network.bean.ProductInfo;
import com.calmeria.qwsh.network.bean.RechargeAccountInfo;
import com.calmeria.qwsh.network.bean.RechargeRecordInfo;
import com.calmeria.qwsh.network.bean.RechargeTipInfo;
import com.calmeria.qwsh.network.bean.ShareInfo;
import com.calmeria.qwsh.network.bean.ShareParamsInfo;
import com.calmeria.qwsh.network.bean.TransferLogInfo;
import com.calmeria.qwsh.network.bean.UpdateInfo;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.network.bean.WithdrawInfo;
import com.calmeria.qwsh.network.bean.WithdrawRecordInfo;
import com.calmeria.qwsh.network.bean.XiaxianInfo;
import com.calmeria.qwsh.network.request.AccountListRequest;
import com.calmeria.qwsh.network.request.AccountRecordRequest;
import com.calmeria.qwsh.network.request.AddAddressRequest;
import com.calmeria.qwsh.network.request.BandingRequest;
import com.calmeria.qwsh.network.request.BannerListRequest;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.network.request.BindBankRequest;
import com.calmeria.qwsh.network.request.BindMobileRequest;
import com.calmeria.qwsh.network.request.DailiLogRequest;
import com.calmeria.qwsh.network.request.EditUserInfoRequest;
import com.calmeria.qwsh.network.request.FindWithdrawPasswordRequest;
import com.calmeria.qwsh.network.request.LoginRequest;
import com.calmeria.qwsh.network.request.ModifyUserInfoRequest;
import com.calmeria.qwsh.network.request.NoticeDetRequest;
import com.calmeria.qwsh.network.request.NoticeListRequest;
import com.calmeria.qwsh.network.request.OrderEnsureRequest;
import com.calmeria.qwsh.network.request.OrderListRequest;
import com.calmeria.qwsh.network.request.OtherInfoRequest;
import com.calmeria.qwsh.network.request.RechargeOfflineRequest;
import com.calmeria.qwsh.network.request.RechargeRecordRequest;
import com.calmeria.qwsh.network.request.TransferLogRequest;
import com.calmeria.qwsh.network.request.UnfreezeRequest;
import com.calmeria.qwsh.network.request.UpdateDaliRequest;
import com.calmeria.qwsh.network.request.VCodeRequest;
import com.calmeria.qwsh.network.request.ValidPwdRequest;
import com.calmeria.qwsh.network.request.VersionRequest;
import com.calmeria.qwsh.network.request.WithdrawRequest;
import com.calmeria.qwsh.network.request.XiaXianListRequest;
import com.calmeria.qwsh.network.response.ArrayResponse;
import com.calmeria.qwsh.network.response.ObjectResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 接口调用：拆开返回的外壳，resultCode 非 0 时以 ApiException 交给 onError
 */
public class ApiInterface {
    /**
     * Read once when the class is first loaded. RetrofitHelper reads HOST again whenever its
     * cached Retrofit is null, so a new value takes effect after clearRetrofit. Both this class
     * and RetrofitHelper append a path straight onto HOST, so the value is expected to end with a
     * slash.
     */
    public static String HOST = UserInfoManager.getHostIp();
    /**
     * Built from HOST at class load only. A later change to HOST does not update this string, so
     * it keeps the host that was current when the class loaded.
     */
    public static String WAP_BANNER_DETAIL = HOST + "wap/banner/detail";

    /**
     * Uses the Retrofit cached in RetrofitHelper, whose base is HOST plus the API path. A new
     * service proxy is created on each call, but the Retrofit itself is reused until clearRetrofit
     * runs.
     */
    private static RxApiService api() {
        return RetrofitHelper.getInstance().getRetrofit().create(RxApiService.class);
    }

    /**
     * Builds a fresh Retrofit for the given base on every call and shares only the OkHttp client,
     * so nothing is cached between calls.
     */
    private static RxApiService api(String baseUrl) {
        return RetrofitHelper.getInstance().getRetrofit(baseUrl).create(RxApiService.class);
    }

    /**
     * Unwraps a single-object envelope. For example, resultCode 0 passes data on to onNext, while
     * resultCode 5 throws ApiException(5, resultDesc) inside map. Rx turns that into onError, so
     * the subscriber gets no onNext or onCompleted. subscribeOn moves both the request and the map
     * onto the io scheduler, and observeOn delivers every subscriber callback on the main thread,
     * where UI code can run.
     */
    private static <T> void object(Observable<ObjectResponse<T>> o, Subscriber<T> s) {
        o.map(new Func1<ObjectResponse<T>, T>() {
            @Override
            public T call(ObjectResponse<T> r) {
                if (r.resultCode != 0) {
                    throw new ApiException(r.resultCode, r.resultDesc);
                }
                return r.data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    /**
     * Same unwrapping as object, but for list envelopes. The list is passed on exactly as the
     * server sent it, with no copy and no null check.
     */
    private static <T> void array(Observable<ArrayResponse<T>> o, Subscriber<List<T>> s) {
        o.map(new Func1<ArrayResponse<T>, List<T>>() {
            @Override
            public List<T> call(ArrayResponse<T> r) {
                if (r.resultCode != 0) {
                    throw new ApiException(r.resultCode, r.resultDesc);
                }
                return r.data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    /**
     * Because of defer, api(baseUrl) runs only at subscription, on the io thread chosen by
     * subscribeOn, so building Retrofit for each candidate host stays off the caller's thread.
     */
    public static void getHostList(final String baseUrl, final BaseRequest req, MySubcriber<List<HostInfo>> s) {
        // 地址不合法时也走 onError，由调用方换下一条线路
        array(Observable.defer(new Func0<Observable<ArrayResponse<HostInfo>>>() {
            @Override
            public Observable<ArrayResponse<HostInfo>> call() {
                return api(baseUrl).createHostList(req);
            }
        }), s);
    }

    /**
     * Same deferred pattern as getHostList, against a separate ping base URL, so a candidate base
     * can be tried without touching the cached default Retrofit.
     */
    public static void getPing(final String pingBaseUrl, final BaseRequest req, MySubcriber<String> s) {
        object(Observable.defer(new Func0<Observable<ObjectResponse<String>>>() {
            @Override
            public Observable<ObjectResponse<String>> call() {
                return api(pingBaseUrl).createPing(req);
            }
        }), s);
    }

    /**
     * Sends the multipart file and business type to an upload server named by its base URL. It is
     * deferred like getHostList, so a bad URL ends in onError.
     */
    public static void uploadFileTo(final String uploadBaseUrl, final MultipartBody.Part file, final RequestBody busiType, MySubcriber<String> s) {
        object(Observable.defer(new Func0<Observable<ObjectResponse<String>>>() {
            @Override
            public Observable<ObjectResponse<String>> call() {
                return api(uploadBaseUrl).createUploadTo(file, busiType);
            }
        }), s);
    }

    /**
     * Same upload, but through the default base. api() runs at once on the caller's thread, so
     * unlike uploadFileTo, a failure while building Retrofit is thrown to the caller instead of
     * going to onError.
     */
    public static void uploadFile(MultipartBody.Part file, RequestBody busiType, MySubcriber<String> s) {
        object(api().createUpload(file, busiType), s);
    }

    /**
     * From here on, each method is a one-line binding to the cached default Retrofit. It uses
     * object when the server returns one value and array when it returns a list, and the
     * subscriber's type follows that choice.
     */
    public static void login(LoginRequest req, MySubcriber<UserInfo> s) {
        object(api().createLogin(req), s);
    }

    public static void logout(BaseRequest req, MySubcriber<String> s) {
        object(api().createLogout(req), s);
    }

    public static void version(VersionRequest req, MySubcriber<UpdateInfo> s) {
        object(api().createVersion(req), s);
    }

    public static void getSms(VCodeRequest req, MySubcriber<String> s) {
        object(api().createVCode(req), s);
    }

    public static void getSmsWithdraw(BaseRequest req, MySubcriber<String> s) {
        object(api().createSmsWithdraw(req), s);
    }

    public static void findWithdrawPwd(FindWithdrawPasswordRequest req, MySubcriber<String> s) {
        object(api().createFindWithdrawPassword(req), s);
    }

    public static void bindPhone(BindMobileRequest req, MySubcriber<String> s) {
        object(api().createBindMobile(req), s);
    }

    public static void addAddress(AddAddressRequest req, MySubcriber<String> s) {
        object(api().createAddAddress(req), s);
    }

    public static void updateAddress(AddAddressRequest req, MySubcriber<String> s) {
        object(api().createUpdateAddress(req), s);
    }

    public static void bindAccount(BandingRequest req, MySubcriber<String> s) {
        object(api().createBandingUser(req), s);
    }

    public static void getHomeIndex(BaseRequest req, MySubcriber<String> s) {
        object(api().createHomeIndex(req), s);
    }

    public static void getHomeProduct(BaseRequest req, MySubcriber<ProductInfo> s) {
        object(api().createProduct(req), s);
    }

    /**
     * List endpoints such as this one go through array, so the subscriber receives a List of the
     * item bean.
     */
    public static void getBannerList(BannerListRequest req, MySubcriber<List<BannerInfo>> s) {
        array(api().createBannerList(req), s);
    }

    public static void getNoticeScrolling(BaseRequest req, MySubcriber<List<String>> s) {
        array(api().createNoticeScrolling(req), s);
    }

    public static void getNoticeList(NoticeListRequest req, MySubcriber<List<NoticeInfo>> s) {
        array(api().createNoticeList(req), s);
    }

    public static void getNoticeDetails(NoticeDetRequest req, MySubcriber<NoticeInfo> s) {
        object(api().createNoticeDetails(req), s);
    }

    public static void getUserInfo(BaseRequest req, MySubcriber<UserInfo> s) {
        object(api().createUserInfo(req), s);
    }

    /**
     * The String data is passed through unchanged. Any non-zero resultCode from this check reaches
     * the subscriber as an ApiException carrying the server's code.
     */
    public static void checkUserLogin(BaseRequest req, MySubcriber<String> s) {
        object(api().createUserLogin(req), s);
    }

    public static void modifyUserInfo(ModifyUserInfoRequest req, MySubcriber<String> s) {
        object(api().createModifyUserInfo(req), s);
    }

    public static void editUserInfo(EditUserInfoRequest req, MySubcriber<String> s) {
        object(api().createEditUserInfo(req), s);
    }

    public static void validPwd(ValidPwdRequest req, MySubcriber<String> s) {
        object(api().createValidPwd(req), s);
    }

    public static void getUploadHost(OtherInfoRequest req, MySubcriber<OtherInfo> s) {
        object(api().createUploadHost(req), s);
    }

    /**
     * The order calls share bean types: this one unwraps a single OrderIndexInfo, getOrderInfo a
     * single OrderInfoQiang, and getOrderList a list of OrderInfoQiang through array.
     */
    public static void getOrderIndex(BaseRequest req, MySubcriber<OrderIndexInfo> s) {
        object(api().createOrderIndex(req), s);
    }

    /**
     * getOrderStart and getOrderEnd send only the base request, and their String data is passed
     * through unchanged.
     */
    public static void getOrderStart(BaseRequest req, MySubcriber<String> s) {
        object(api().createOrderStart(req), s);
    }

    public static void getOrderInfo(BaseRequest req, MySubcriber<OrderInfoQiang> s) {
        object(api().createOrderInfo(req), s);
    }

    public static void getOrderEnd(BaseRequest req, MySubcriber<String> s) {
        object(api().createOrderEnd(req), s);
    }

    public static void getOrderList(OrderListRequest req, MySubcriber<List<OrderInfoQiang>> s) {
        array(api().createOrderList(req), s);
    }

    public static void orderEnsure(OrderEnsureRequest req, MySubcriber<String> s) {
        object(api().createOrderEnsure(req), s);
    }

    public static void orderUnfreeze(UnfreezeRequest req, MySubcriber<String> s) {
        object(api().createUnfreeze(req), s);
    }

    /**
     * Addresses is the nested type of OrderIndexInfo. The same bean is the item of this list and
     * the edit extra read by the address form.
     */
    public static void getAddressList(BaseRequest req, MySubcriber<List<OrderIndexInfo.Addresses>> s) {
        array(api().createAddressList(req), s);
    }

    public static void getAccountRecord(AccountRecordRequest req, MySubcriber<List<AccountRecordInfo>> s) {
        array(api().createAccountRecord(req), s);
    }

    public static void getAccountList(AccountListRequest req, MySubcriber<List<RechargeAccountInfo>> s) {
        array(api().createAccountList(req), s);
    }

    /**
     * Bound to the createRechargeInfo endpoint and unwrapped into a single RechargeTipInfo.
     */
    public static void getRechargeTip(BaseRequest req, MySubcriber<RechargeTipInfo> s) {
        object(api().createRechargeInfo(req), s);
    }

    public static void rechargeOffline(RechargeOfflineRequest req, MySubcriber<String> s) {
        object(api().createRechargeOffline(req), s);
    }

    public static void getRechargeRecord(RechargeRecordRequest req, MySubcriber<List<RechargeRecordInfo>> s) {
        array(api().createRechargeRecord(req), s);
    }

    /**
     * Reuses RechargeRecordRequest for withdraw records. Only the endpoint and the item type
     * WithdrawRecordInfo differ from getRechargeRecord.
     */
    public static void getWithdrawRecord(RechargeRecordRequest req, MySubcriber<List<WithdrawRecordInfo>> s) {
        array(api().createWithdrawRecord(req), s);
    }

    public static void getWithdrawInfo(BaseRequest req, MySubcriber<WithdrawInfo> s) {
        object(api().createWithdrawInfo(req), s);
    }

    public static void withdraw(WithdrawRequest req, MySubcriber<String> s) {
        object(api().createWithdraw(req), s);
    }

    public static void bindBank(BindBankRequest req, MySubcriber<String> s) {
        object(api().createBindBank(req), s);
    }

    public static void getKefuInfo(BaseRequest req, MySubcriber<KefuInfo> s) {
        object(api().createKefuInfo(req), s);
    }

    public static void getShareInfo(BaseRequest req, MySubcriber<ShareInfo> s) {
        object(api().createShareInfo(req), s);
    }

    public static void getShareParams(BaseRequest req, MySubcriber<ShareParamsInfo> s) {
        object(api().createShareParams(req), s);
    }

    public static void getXiaXianList(XiaXianListRequest req, MySubcriber<List<XiaxianInfo>> s) {
        array(api().createXiaXianList(req), s);
    }

    /**
     * Bound to createChangeLog. The response is one TransferLogInfo object, so object is used
     * rather than array.
     */
    public static void getTransferLog(TransferLogRequest req, MySubcriber<TransferLogInfo> s) {
        object(api().createChangeLog(req), s);
    }

    public static void updateDailiInfo(UpdateDaliRequest req, MySubcriber<String> s) {
        object(api().createUpdateDaili(req), s);
    }

    /**
     * Unwraps one DailiLogInfo through object, not a list through array.
     */
    public static void getDailiLogList(DailiLogRequest req, MySubcriber<DailiLogInfo> s) {
        object(api().createDailiLog(req), s);
    }

    public static void getCommRuleInfo(BaseRequest req, MySubcriber<CommRuleInfo> s) {
        object(api().createCommRule(req), s);
    }
}
