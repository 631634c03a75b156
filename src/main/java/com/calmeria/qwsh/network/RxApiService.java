/*
 * Declares the app's server API for Retrofit, which builds the implementation at runtime; each
 * method is a POST whose path is resolved against the base URL of the Retrofit instance that
 * creates it. Most methods send one request object as the @Body, serialized by that instance's
 * converter; the two multipart methods send a file part and a business_type text part instead.
 * Results come as rx Observables of ObjectResponse for one payload or ArrayResponse for a list, so
 * an RxJava 1 call adapter is needed. Nothing is sent until subscription, and each subscription
 * repeats the request.
 */
package com.calmeria.qwsh.network;

import com.calmeria.qwsh.network.bean.AccountRecordInfo;
import com.calmeria.qwsh.network.bean.BannerInfo;
import com.calmeria.qwsh.network.bean.BetResultInfo;
import com.calmeria.qwsh.network.bean.CommRuleInfo;
import com.calmeria.qwsh.network.bean.DailiLogInfo;
import com.calmeria.qwsh.network.bean.ExistsInfo;
import com.calmeria.qwsh.network.bean.FenXiaoInfo;
import com.calmeria.qwsh.network.bean.FriendDetailInfo;
import com.calmeria.qwsh.network.bean.FriendResponseInfo;
import com.calmeria.qwsh.network.bean.FriendsChildrenInfo;
import com.calmeria.qwsh.network.bean.GameOpenInfo;
import com.calmeria.qwsh.network.bean.GameRecordInfo;
import com.calmeria.qwsh.network.bean.HomeDataInfo;
import com.calmeria.qwsh.network.bean.HostInfo;
import com.calmeria.qwsh.network.bean.JiangJinInfo;
import com.calmeria.qwsh.network.bean.KefuInfo;
import com.calmeria.qwsh.network.bean.NoticeInfo;
import com.calmeria.qwsh.network.bean.OpenInfo;
import com.calmeria.qwsh.network.bean.OrderIndexInfo;
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.bean.OtherInfo;
import com.calmeria.qwsh.network.bean.ProductInfo;
import com.calmeria.qwsh.network.bean.RechargeAccountInfo;
import com.calmeria.qwsh.network.bean.RechargeRecordInfo;
import com.calmeria.qwsh.network.bean.RechargeTipInfo;
import com.calmeria.qwsh.network.bean.RedCreateRecordInfo;
import com.calmeria.qwsh.network.bean.RedpacketOpenInfo;
import com.calmeria.qwsh.network.bean.RedpacketRuleInfo;
import com.calmeria.qwsh.network.bean.RedpacketTakeInfo;
import com.calmeria.qwsh.network.bean.RoomInfo;
import com.calmeria.qwsh.network.bean.SendRedpacketInfo;
import com.calmeria.qwsh.network.bean.ShareInfo;
import com.calmeria.qwsh.network.bean.ShareListInfo;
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
import com.calmeria.qwsh.network.request.DeleteShareInfoRequest;
import com.calmeria.qwsh.network.request.EditUserInfoRequest;
import com.calmeria.qwsh.network.request.ExistsRequest;
import com.calmeria.qwsh.network.request.FenxiaoRequst;
import com.calmeria.qwsh.network.request.FindWithdrawPasswordRequest;
import com.calmeria.qwsh.network.request.FriendDetailRequest;
import com.calmeria.qwsh.network.request.GameOpenLogRequest;
import com.calmeria.qwsh.network.request.GameRecordRequest;
import com.calmeria.qwsh.network.request.HomeDataRequest;
import com.calmeria.qwsh.network.request.JiangJinRequest;
import com.calmeria.qwsh.network.request.JiangJinTransgerRequest;
import com.calmeria.qwsh.network.request.LoginOtherRequest;
import com.calmeria.qwsh.network.request.LoginRequest;
import com.calmeria.qwsh.network.request.ModifyUserInfoRequest;
import com.calmeria.qwsh.network.request.NoticeDetRequest;
import com.calmeria.qwsh.network.request.NoticeListRequest;
import com.calmeria.qwsh.network.request.OpenListRequest;
import com.calmeria.qwsh.network.request.OrderEnsureRequest;
import com.calmeria.qwsh.network.request.OrderListRequest;
import com.calmeria.qwsh.network.request.OtherInfoRequest;
import com.calmeria.qwsh.network.request.OutRoomRequest;
import com.calmeria.qwsh.network.request.QureyFriendRequest;
import com.calmeria.qwsh.network.request.RechargeOfflineRequest;
import com.calmeria.qwsh.network.request.RechargeRecordRequest;
import com.calmeria.qwsh.network.request.RedCreateRecordRequest;
import com.calmeria.qwsh.network.request.RedpacketInfoRequest;
import com.calmeria.qwsh.network.request.RedpacketOpenInfoRequest;
import com.calmeria.qwsh.network.request.RedpacketTakeRecordRequest;
import com.calmeria.qwsh.network.request.RedpacketTakeRuquest;
import com.calmeria.qwsh.network.request.RegisterOpenRequest;
import com.calmeria.qwsh.network.request.ResetLoginPwdRequest;
import com.calmeria.qwsh.network.request.SendRedpacketRequset;
import com.calmeria.qwsh.network.request.TransferLogRequest;
import com.calmeria.qwsh.network.request.TransferRequest;
import com.calmeria.qwsh.network.request.UnfreezeRequest;
import com.calmeria.qwsh.network.request.UpdateDaliRequest;
import com.calmeria.qwsh.network.request.UpdateTeamMemberRequest;
import com.calmeria.qwsh.network.request.VCodeRequest;
import com.calmeria.qwsh.network.request.ValidPwdRequest;
import com.calmeria.qwsh.network.request.VersionRequest;
import com.calmeria.qwsh.network.request.WithdrawRequest;
import com.calmeria.qwsh.network.request.XiaXianListRequest;
import com.calmeria.qwsh.network.response.ArrayResponse;
import com.calmeria.qwsh.network.response.ObjectResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/***
 * retrofit 请求
 */
public interface RxApiService {
    /**
     * 初始化首页
     */
    @POST("index")
    Observable<ObjectResponse<String>> createHomeIndex(@Body BaseRequest baseRequest);

    /**
     * ping 服务器
     */
    @POST("ping")
    Observable<ObjectResponse<String>> createPing(@Body BaseRequest baseRequest);

    /**
     * 首页列表数据
     */
    @POST("home/page")
    Observable<ObjectResponse<HomeDataInfo>> createHomeData(@Body HomeDataRequest homeDataRequest);

    /**
     * 列表数据
     */
    @POST("index/product")
    Observable<ObjectResponse<ProductInfo>> createProduct(@Body BaseRequest baseRequest);

    /**
     * 房间列表
     */
    @POST("room")
    Observable<ArrayResponse<RoomInfo>> createRoomList(@Body BaseRequest baseRequest);

    /**
     * 游戏数据
     */
    @POST("game/open/top")
    Observable<ArrayResponse<GameOpenInfo>> createGameOpenList(@Body BaseRequest baseRequest);

    /**
     * 竞猜结果
     */
    @POST("game/open")
    Observable<ArrayResponse<BetResultInfo>> createGameOpenLog(@Body GameOpenLogRequest gameOpenLogRequest);

    /**
     * 获取微信的相关信息
     */
    @POST("share/list")
    Observable<ObjectResponse<ShareParamsInfo>> createShareParams(@Body BaseRequest baseRequest);

    /**
     * 用户信息
     */
    @POST("userinfo")
    Observable<ObjectResponse<UserInfo>> createUserInfo(@Body BaseRequest baseRequest);

    /**
     * 竞猜记录
     */
    @POST("game/choice/list")
    Observable<ArrayResponse<GameRecordInfo>> createGameRecord(@Body GameRecordRequest gameRecordRequest);

    /**
     * 竞猜记录 上部
     */
    @POST("game/choice/point")
    Observable<ObjectResponse<GameRecordInfo>> createGameChoicePoint(@Body GameRecordRequest gameRecordRequest);

    /**
     * 流水列表
     */
    @POST("point/changelog")
    Observable<ArrayResponse<AccountRecordInfo>> createAccountRecord(@Body AccountRecordRequest accountRecordRequest);

    /**
     * 转账
     */
    @POST("userinfo/transfer")
    Observable<ObjectResponse<String>> createTransfer(@Body TransferRequest transferRequest);

    /**
     * 单个订单
     */
    @POST("order/info")
    Observable<ObjectResponse<OrderInfoQiang>> createOrderInfo(@Body BaseRequest baseRequest);

    /**
     * 订单列表 order
     */
    @POST("order")
    Observable<ArrayResponse<OrderInfoQiang>> createOrderList(@Body OrderListRequest orderListRequest);

    /**
     * order/start
     */
    @POST("order/start")
    Observable<ObjectResponse<String>> createOrderStart(@Body BaseRequest baseRequest);

    /**
     * 结束订单 order/end
     */
    @POST("order/end")
    Observable<ObjectResponse<String>> createOrderEnd(@Body BaseRequest baseRequest);

    /**
     * 订单定位地址 order/index
     */
    @POST("order/index")
    Observable<ObjectResponse<OrderIndexInfo>> createOrderIndex(@Body BaseRequest baseRequest);

    /**
     * 提现参数 withdrawals/params
     */
    @POST("withdrawals/params")
    Observable<ObjectResponse<WithdrawInfo>> createWithdrawInfo(@Body BaseRequest baseRequest);

    /**
     * 冻结 order/ensure
     */
    @POST("order/ensure")
    Observable<ObjectResponse<String>> createOrderEnsure(@Body OrderEnsureRequest orderEnsureRequest);

    /**
     * 解冻 order/unfreeze
     */
    @POST("order/unfreeze")
    Observable<ObjectResponse<String>> createUnfreeze(@Body UnfreezeRequest unfreezeRequest);

    /**
     * 添加提现记录 withdrawals/add
     */
    @POST("withdrawals/add")
    Observable<ObjectResponse<String>> createWithdraw(@Body WithdrawRequest withdrawRequest);

    /**
     * 上传图片 upload
     */
    @Multipart
    @POST("upload")
    Observable<ObjectResponse<String>> createUpload(@Part MultipartBody.Part file, @Part("business_type") RequestBody body);

    @Multipart
    @POST(" ")
    Observable<ObjectResponse<String>> createUploadTo(@Part MultipartBody.Part file, @Part("business_type") RequestBody body);

    /**
     * 别人的个人信息
     */
    @POST("otherinfo")
    Observable<ObjectResponse<OtherInfo>> createUploadHost(@Body OtherInfoRequest otherInfoRequest);

    /**
     * 消息公告
     */
    @POST("notice")
    Observable<ArrayResponse<NoticeInfo>> createNoticeList(@Body NoticeListRequest noticeListRequest);

    /**
     * 银行卡 userinfo/address
     */
    @POST("userinfo/address")
    Observable<ArrayResponse<OrderIndexInfo.Addresses>> createAddressList(@Body BaseRequest baseRequest);

    /**
     * /userinfo/address/add
     */
    @POST("userinfo/address/add")
    Observable<ObjectResponse<String>> createAddAddress(@Body AddAddressRequest addAddressRequest);

    /**
     * 删除银行卡 userinfo/address/update
     */
    @POST("userinfo/address/update")
    Observable<ObjectResponse<String>> createUpdateAddress(@Body AddAddressRequest addAddressRequest);

    /**
     * Fetches HostInfo entries from host/list, sending only the shared BaseRequest body; the items
     * arrive wrapped in an ArrayResponse, so callers read them as a list rather than as a single
     * object payload.
     */
    @POST("host/list")
    Observable<ArrayResponse<HostInfo>> createHostList(@Body BaseRequest baseRequest);

    /**
     * 账户列表
     */
    @POST("account")
    Observable<ArrayResponse<RechargeAccountInfo>> createAccountList(@Body AccountListRequest accountListRequest);

    /**
     * 充值提示
     */
    @POST("recharge/info")
    Observable<ObjectResponse<RechargeTipInfo>> createRechargeInfo(@Body BaseRequest baseRequest);

    /**
     * 充值记录
     */
    @POST("recharge/offline/record")
    Observable<ArrayResponse<RechargeRecordInfo>> createRechargeRecord(@Body RechargeRecordRequest rechargeRecordRequest);

    /**
     * 提现记录
     */
    @POST("withdrawals")
    Observable<ArrayResponse<WithdrawRecordInfo>> createWithdrawRecord(@Body RechargeRecordRequest rechargeRecordRequest);

    /**
     * 离线充值
     */
    @POST("recharge/offline")
    Observable<ObjectResponse<String>> createRechargeOffline(@Body RechargeOfflineRequest rechargeOfflineRequest);

    /**
     * 绑定的微信 账号 userinfo/band/account
     */
    @POST("userinfo/band/account")
    Observable<ObjectResponse<String>> createBandingUser(@Body BandingRequest bandingRequest);

    /**
     * userinfo/update
     */
    @POST("userinfo/update")
    Observable<ObjectResponse<String>> createEditUserInfo(@Body EditUserInfoRequest editUserInfoRequest);

    /**
     * 注册 /register
     */
    @POST("register")
    Observable<ObjectResponse<String>> createRegister(@Body RegisterOpenRequest registerOpenRequest);

    /**
     * 退出登录 /logout
     */
    @POST("logout")
    Observable<ObjectResponse<String>> createLogout(@Body BaseRequest baseRequest);

    /**
     * 获取登录验证码
     */
    @POST("sms")
    Observable<ObjectResponse<String>> createVCode(@Body VCodeRequest vCodeRequest);

    /**
     * 第三方登录是否存在
     */
    @POST("user3rd/exists")
    Observable<ObjectResponse<ExistsInfo>> createIsExists(@Body ExistsRequest existsRequest);

    /**
     * 登录
     */
    @POST("login")
    Observable<ObjectResponse<UserInfo>> createLogin(@Body LoginRequest loginRequest);

    /**
     * 忘记登录密码 /find/password
     */
    @POST("find/password")
    Observable<ObjectResponse<String>> createResetLoginPwd(@Body ResetLoginPwdRequest resetLoginPwdRequest);

    /**
     * 是否存在上级
     */
    @POST("team/member/update")
    Observable<ObjectResponse<String>> createUpdateMember(@Body UpdateTeamMemberRequest updateTeamMemberRequest);

    /**
     * 删除分享记录
     */
    @POST("shareinfo/del")
    Observable<ObjectResponse<String>> createDeleteShareInfo(@Body DeleteShareInfoRequest deleteShareInfoRequest);

    /**
     * 分享记录
     */
    @POST("shareinfo/list")
    Observable<ArrayResponse<ShareListInfo>> createShareInfoList(@Body BaseRequest baseRequest);

    /**
     * 用户升级
     */
    @POST("userinfo/update/dali")
    Observable<ObjectResponse<String>> createUpdateDaili(@Body UpdateDaliRequest updateDaliRequest);

    /**
     * 绑定手机
     */
    @POST("userinfo/band/phone")
    Observable<ObjectResponse<String>> createBindMobile(@Body BindMobileRequest bindMobileRequest);

    /**
     * 升级记录
     */
    @POST("point/changelog/daili")
    Observable<ObjectResponse<DailiLogInfo>> createDailiLog(@Body DailiLogRequest dailiLogRequest);

    /**
     * 分享的数据信息
     */
    @POST("userinfo/share/info")
    Observable<ObjectResponse<ShareInfo>> createShareInfo(@Body BaseRequest baseRequest);

    /**
     * 绑定银行卡
     */
    @POST("userinfo/band/bank")
    Observable<ObjectResponse<String>> createBindBank(@Body BindBankRequest bindBankRequest);

    /**
     * 公告通知
     */
    @POST("notice/scrolling")
    Observable<ArrayResponse<String>> createNoticeScrolling(@Body BaseRequest baseRequest);

    /**
     * 获取备付码内容
     */
    @POST("find/password/withdraw")
    Observable<ObjectResponse<String>> createFindWithdrawPassword(@Body FindWithdrawPasswordRequest findWithdrawPasswordRequest);

    /**
     * 消息已读
     */
    @POST("notice/read")
    Observable<ObjectResponse<NoticeInfo>> createNoticeDetails(@Body NoticeDetRequest noticeDetRequest);

    /**
     * 版本更新
     */
    @POST("version")
    Observable<ObjectResponse<UpdateInfo>> createVersion(@Body VersionRequest versionRequest);

    /**
     * 获取提现密码
     */
    @POST("withdrawals/valid/password")
    Observable<ObjectResponse<String>> createValidPwd(@Body ValidPwdRequest validPwdRequest);

    /**
     * 获取红包记录
     */
    @POST("redpackage/record")
    Observable<ObjectResponse<RedCreateRecordInfo>> createRedCreateList(@Body RedCreateRecordRequest redCreateRecordRequest);

    /**
     * 获取红包记录
     */
    @POST("redpackage/detail/record")
    Observable<ObjectResponse<RedCreateRecordInfo>> createRedTakeList(@Body RedpacketTakeRecordRequest redpacketTakeRecordRequest);

    /**
     * 获取红包规则
     */
    @POST("redpackage/rule")
    Observable<ArrayResponse<RedpacketRuleInfo>> createRedpacketRule(@Body BaseRequest baseRequest);

    /**
     * 获取个人团队
     */
    @POST("daili")
    Observable<ArrayResponse<XiaxianInfo>> createXiaXianList(@Body XiaXianListRequest xiaXianListRequest);


    /**
     * 查询好友
     */
    @POST("userinfo/friend/query")
    Observable<ObjectResponse<FriendsChildrenInfo>> createQureyFriend(@Body QureyFriendRequest qureyFriendRequest);

    /**
     * 发送红包
     */
    @POST("redpackage/create")
    Observable<ObjectResponse<SendRedpacketInfo>> createSendPacket(@Body SendRedpacketRequset sendRedpacketRequest);

    /**
     * 获取红包信息 redpackage/info
     */
    @POST("redpackage/info")
    Observable<ObjectResponse<RedpacketTakeInfo>> createTakeRedpacket(@Body RedpacketTakeRuquest redpacketTakeRuquest);

    /**
     * 获取红包信息 room/openinfo
     */
    @POST("room/openinfo")
    Observable<ObjectResponse<RedpacketOpenInfo>> createOpenInfo(@Body RedpacketOpenInfoRequest redpacketOpenInfoRequest);

    /**
     * 红包提醒 im
     */
    @POST("im")
    Observable<ArrayResponse<String>> createRedpacketInfo(@Body RedpacketInfoRequest redpacketInfoRequest);

    /**
     * 返佣 huishui 1
     */
    @POST("wap/huishui")
    Observable<ObjectResponse<CommRuleInfo>> createCommRule(@Body BaseRequest baseRequest);

    /**
     * 开奖结果 wap/open/log
     */
    @POST("wap/open/log")
    Observable<ObjectResponse<OpenInfo>> createOpenList(@Body OpenListRequest openListRequest);


    /**
     * 进去强庄房间
     */
    @POST("room/in")
    Observable<ObjectResponse<String>> createEnterRoom(@Body OutRoomRequest outRoomRequest);

    /**
     * 退出强庄房间
     */
    @POST("room/out")
    Observable<ObjectResponse<String>> createOutRoom(@Body OutRoomRequest outRoomRequest);


    /**
     * 好友明细
     */
    @POST("userinfo/friend/detail")
    Observable<ObjectResponse<FriendDetailInfo>> createFriendDetail(@Body FriendDetailRequest friendDetailRequest);

    /**
     * 好友列表
     */
    @POST("userinfo/friend")
    Observable<ObjectResponse<FriendResponseInfo>> createFriends(@Body BaseRequest baseRequest);

    /**
     * 转账记录
     */
    @POST("point/changelog/transfer")
    Observable<ObjectResponse<TransferLogInfo>> createChangeLog(@Body TransferLogRequest transferLogRequest);

    /**
     * 三方登录
     */
    @POST("login/3rd")
    Observable<ObjectResponse<UserInfo>> createLoginOther(@Body LoginOtherRequest loginOtherRequest);

    /**
     * 修改用户信息
     */
    @POST("userinfo/update")
    Observable<ObjectResponse<String>> createModifyUserInfo(@Body ModifyUserInfoRequest modifyUserInfoRequest);

    /**
     * accessId
     */
    @POST("user/login/test")
    Observable<ObjectResponse<String>> createUserLogin(@Body BaseRequest baseRequest);

    /**
     * 下级分红明细
     */
    @POST("fenxiao/list")
    Observable<ArrayResponse<FenXiaoInfo>> createFenxiaoList(@Body FenxiaoRequst fenxiaoRequst);

    /**
     * 奖金
     */
    @POST("jiangjin/list")
    Observable<ArrayResponse<JiangJinInfo>> createJiangJin(@Body JiangJinRequest jiangJinRequest);

    /**
     * sms/withdraw
     */
    @POST("sms/withdraw")
    Observable<ObjectResponse<String>> createSmsWithdraw(@Body BaseRequest baseRequest);

    /**
     * jiangjin/trans
     */
    @POST("jiangjin/trans")
    Observable<ObjectResponse<String>> createJiangJinTransfer(@Body JiangJinTransgerRequest jiangJinTransferRequest);

    /**
     * kefu
     */
    @POST("kefu")
    Observable<ObjectResponse<KefuInfo>> createKefuInfo(@Body BaseRequest baseRequest);

    /**
     * 客服问答
     */
    @POST("quest/list")
    Observable<ObjectResponse<KefuInfo>> createKefuQAList(@Body BaseRequest baseRequest);

    /**
     * Loads BannerInfo entries from the banner path with a BannerListRequest as the body; like the
     * other list calls here, the items arrive wrapped in an ArrayResponse, and no request is made
     * until the returned Observable is subscribed.
     */
    @POST("banner")
    Observable<ArrayResponse<BannerInfo>> createBannerList(@Body BannerListRequest bannerListRequest);
}
