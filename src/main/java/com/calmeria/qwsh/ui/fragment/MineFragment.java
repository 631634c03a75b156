/*
 * Runs the user profile screen: it loads the user's profile from the server, shows it, and opens
 * other screens when rows are tapped. It also lets the user change their avatar. `onStart` and a
 * pull-down refresh both call `loadUserInfo`, which fills the views through `updateView` and saves
 * the result through `UserInfoManager`. Tapping the avatar opens `photoWindow`, whose take and
 * pick callbacks check permissions with EasyPermissions and then start a camera or gallery intent.
 * `onActivityResult` passes the image to `upPhoto`, whose upload result goes to `editAvatar`,
 * which submits the new photo URL and refreshes the avatar and the cached profile once the request
 * completes.
 */
package com.calmeria.qwsh.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.ImageLoadManager;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.BannerInfo;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.network.request.BannerListRequest;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.network.request.ModifyUserInfoRequest;
import com.calmeria.qwsh.ui.AboutActivity;
import com.calmeria.qwsh.ui.AccountRecordFilterActivity;
import com.calmeria.qwsh.ui.BindMobileActivity;
import com.calmeria.qwsh.ui.DongTaiActivity;
import com.calmeria.qwsh.ui.UpDateLoginPwdActivity;
import com.calmeria.qwsh.ui.EditPersonActivity;
import com.calmeria.qwsh.ui.KeFuActivity;
import com.calmeria.qwsh.ui.MyAddressActivity;
import com.calmeria.qwsh.ui.PointRecordActivity;
import com.calmeria.qwsh.ui.QiangDanListActivity;
import com.calmeria.qwsh.ui.RechargeFirstActivity;
import com.calmeria.qwsh.ui.SettingActivity;
import com.calmeria.qwsh.ui.ShareActivity;
import com.calmeria.qwsh.ui.WalletActivity;
import com.calmeria.qwsh.ui.WanfaActivity;
import com.calmeria.qwsh.ui.WithdrawActivity;
import com.calmeria.qwsh.ui.WithdrawPwdEditActivity;
import com.calmeria.qwsh.ui.XiaXianActivity;
import com.calmeria.qwsh.ui.YaoQingActivity;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.CircleImageView;
import com.calmeria.qwsh.ui.widget.dialog.PickPhotoWindow;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.util.BitmapTool;
import com.calmeria.qwsh.util.CheckUtil;
import com.calmeria.qwsh.util.FileUtil;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.PermissionUtils;
import com.calmeria.qwsh.util.PicassoUtils;
import com.calmeria.qwsh.util.PictureUtil;
import com.calmeria.qwsh.util.RomUtils;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.ToastUtil;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One object receives every event the screen needs: view clicks, the photo window's take, pick and
 * upload callbacks, and EasyPermissions grant and deny results. The permission request codes below
 * tie each runtime request back to the right branch.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, PickPhotoWindow.OnPickPhotoClick, PickPhotoWindow.OnTakePhotoClick, PickPhotoWindow.PhotoUploadCallback, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes for `startActivityForResult`; `onActivityResult` treats both the same way,
     * because gallery and camera results are resolved to a file by the same steps.
     */
    public static final int REQUEST_PICK_LOCAL = 2;
    public static final int REQUEST_TAKE_CAMERA = 1;

    private CircleImageView rivAvatar;
    /**
     * Created in `initListener`, so it only exists after `init` has run; the avatar click handler
     * relies on that.
     */
    private PickPhotoWindow photoWindow;

    public static final int REQ_LOGINOUT = 12;

    private TextView tvNickname;
    private ImageView ivVipLevel;

    /**
     * Its pull-down refresh triggers `loadUserInfo`, and the refresh indicator is stopped in that
     * method's `onCompleted` and `onError` callbacks.
     */
    private XRefreshView xRefreshView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(View rootView) {
        // The views are looked up before `initListener` runs, because the listener setup uses
        // `rivAvatar` and `xRefreshView` directly.
        xRefreshView = getView(R.id.xRefreshView);
        rivAvatar = getView(R.id.rivAvatar);
        tvNickname = getView(R.id.tvNickname);
        ivVipLevel = getView(R.id.ivVipLevel);
        initListener();
    }

    private void initListener() {
        rivAvatar.setOnClickListener(this);
        getView(R.id.llEditPerson).setOnClickListener(this);
        // The photo window reports back to this fragment through three separate callbacks: take
        // photo, pick photo and upload succeeded.
        photoWindow = new PickPhotoWindow(activity);
        photoWindow.setFragmentContext(this);
        photoWindow.setPhotoUploadCallback(this);
        getView(R.id.tvSetting).setOnClickListener(this);
        getView(R.id.tvShare).setOnClickListener(this);
        getView(R.id.tvZhangBian).setOnClickListener(this);
        getView(R.id.tvAboutUs).setOnClickListener(this);
        getView(R.id.tvRedpacketRecord).setOnClickListener(this);
        getView(R.id.tvAdress).setOnClickListener(this);
        getView(R.id.tvXiaXian).setOnClickListener(this);
        getView(R.id.tvUserInfo).setOnClickListener(this);
        getView(R.id.tvYaoQingHan).setOnClickListener(this);
        getView(R.id.ivSetting).setOnClickListener(this);
        getView(R.id.ivAboutUs).setOnClickListener(this);
        getView(R.id.tvWallet).setOnClickListener(this);
        photoWindow.setOnTakePhotoClick(this);
        photoWindow.setOnPickPhotoClick(this);
        getView(R.id.tvRecharge).setOnClickListener(this);
        getView(R.id.tvWithdraw).setOnClickListener(this);
        getView(R.id.tvCusSvr).setOnClickListener(this);
        getView(R.id.tvWithdrawPwd).setOnClickListener(this);
        getView(R.id.tvLoginPwd).setOnClickListener(this);
        getView(R.id.tvPhone).setOnClickListener(this);
        getView(R.id.tvBlanceRecord).setOnClickListener(this);
        getView(R.id.tvBlanceRecord).setOnClickListener(this);
        getView(R.id.tvHeZuo).setOnClickListener(this);
        getView(R.id.tvGuiZe).setOnClickListener(this);
        // Only pull-down refresh is used; load-more is turned off here, so the `onLoadMore`
        // override below is left empty.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        // 设置是否自动加载更多
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(false);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);

        // Both scroll overrides only call super, so scrolling adds no behaviour of its own.
        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A pull-down refresh refetches the profile from the server rather than reading it from
        // the local cache.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                loadUserInfo();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }


    /**
     * Requests the banner list for `place` and reads only the first entry, so the response list
     * must not be empty. If that entry's `isGo` is 0, a "no content" toast is shown; otherwise
     * `WanfaActivity` opens with the banner's name as the title and its content as the body.
     */
    private void loadBanner(String place) {
        BannerListRequest req = new BannerListRequest();
        req.place = place;
        HttpResultCallback<List<BannerInfo>> callback = new HttpResultCallback<List<BannerInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<BannerInfo> data) {
                BannerInfo info = data.get(0);
                if (info.isGo == 0) {
                    T.showShort("暂无内容");
                } else {
                    Intent intent = new Intent(activity, WanfaActivity.class);
                    intent.putExtra(WanfaActivity.TITLE, info.bannerName);
                    intent.putExtra(WanfaActivity.CONTENT, info.content);
                    startActivity(intent);
                }
            }
        };
        MySubcriber<List<BannerInfo>> s = new MySubcriber<>(activity, callback, true, "");
        ApiInterface.getBannerList(req, s);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning from the edit, password or binding
        // screens shows fresh server data.
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each row id opens one screen; text and icon ids that share a case (setting, about us,
        // user info and edit person) lead to the same destination.
        switch (v.getId()) {
            case R.id.tvPhone:
                startActivity(new Intent(activity, BindMobileActivity.class));
                break;
            case R.id.rivAvatar:
                photoWindow.showAtBottom();
                break;
            case R.id.tvAdress:
                startActivity(new Intent(activity, MyAddressActivity.class));
                break;
            case R.id.tvRedpacketRecord:
                startActivity(new Intent(activity, QiangDanListActivity.class));
                break;
            case R.id.tvCusSvr:
                CheckUtil.startCusSvrLive800(activity);
                break;
            case R.id.tvRecharge:
                startActivity(new Intent(activity, RechargeFirstActivity.class));
                break;
            case R.id.tvWithdraw:
                // Withdrawing needs a bound mobile number. With none cached, a dialog appears
                // whose only button opens the binding screen; otherwise `WithdrawActivity` opens
                // only when `CheckUtil.checkWithdrawPwd` returns true.
                UserInfo userInfo = UserInfoManager.getUserInfo(activity);
                if (TextUtils.isEmpty(userInfo.mobile)) {
                    // 未绑定手机号
                    new AlertDialog.Builder(activity)
                            .setMessage("为了您的安全，请先绑定手机")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(activity, BindMobileActivity.class));
                        }
                    }).show();
                } else {
                    if (CheckUtil.checkWithdrawPwd(activity)) {
                        startActivity(new Intent(activity, WithdrawActivity.class));
                    }
                }
                break;
            case R.id.tvWithdrawPwd:
                // Uses the same two gates as withdrawing, a bound mobile and then
                // `CheckUtil.checkWithdrawPwd`, before opening the withdraw-password editor.
                UserInfo userInfo1 = UserInfoManager.getUserInfo(activity);
                if (TextUtils.isEmpty(userInfo1.mobile)) {
                    // 未绑定手机号
                    new AlertDialog.Builder(activity)
                            .setMessage("为了您的安全，请先绑定手机")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(activity, BindMobileActivity.class));
                        }
                    }).show();
                } else {
                    if (CheckUtil.checkWithdrawPwd(activity)) {
                        startActivity(new Intent(activity, WithdrawPwdEditActivity.class));
                    }
                }
                break;
            case R.id.tvGuiZe:
                startActivity(new Intent(activity, DongTaiActivity.class));
                break;
            case R.id.tvHeZuo:
                startActivity(new Intent(activity, KeFuActivity.class));
                break;
            case R.id.tvLoginPwd:
                startActivity(new Intent(activity, UpDateLoginPwdActivity.class));
                break;
            case R.id.tvBlanceRecord:
                startActivity(new Intent(activity, PointRecordActivity.class));
                break;
            case R.id.tvXiaXian:
                startActivity(new Intent(activity, XiaXianActivity.class));
                break;
            case R.id.tvZhangBian:
                startActivity(new Intent(activity, AccountRecordFilterActivity.class));
                break;
            case R.id.tvSetting:
            case R.id.ivSetting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.tvShare:
                startActivity(new Intent(activity, ShareActivity.class));
                break;
            case R.id.tvAboutUs:
            case R.id.ivAboutUs:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.tvWallet:
                startActivity(new Intent(activity, WalletActivity.class));
                break;
            case R.id.tvUserInfo:
            case R.id.llEditPerson:
                startActivity(new Intent(activity, EditPersonActivity.class));
                break;
            case R.id.tvYaoQingHan:
                startActivity(new Intent(activity, YaoQingActivity.class));
                break;
        }
    }

    /**
     * Fetches the profile and, on success, fills the views first, then stores the photo URL and
     * the whole `UserInfo`. The refresh indicator is stopped in both `onCompleted` and `onError`,
     * so a pull-down refresh ends whether or not the request fails.
     */
    public void loadUserInfo() {
        HttpResultCallback<UserInfo> callback = new HttpResultCallback<UserInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh();
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserInfo userInfo) {
                updateView(userInfo);
                UserInfoManager.setUserPhoto(userInfo.userPhoto);
                UserInfoManager.saveUserInfo(activity, userInfo);
            }
        };
        MySubcriber s = new MySubcriber<UserInfo>(activity, callback, false, "");

        ApiInterface.getUserInfo(new BaseRequest(), s);
    }

    /**
     * Fills the header and labels from `userInfo`. The avatar is reloaded only when `userPhoto` is
     * non-empty, so an empty URL keeps whatever image is already shown. An empty nickname leaves
     * just the "昵称：" label.
     */
    public void updateView(UserInfo userInfo) {
        if (!TextUtils.isEmpty(userInfo.userPhoto))
            PicassoUtils.loadHeadView(activity, userInfo.userPhoto, rivAvatar);
        if (TextUtils.isEmpty(userInfo.nickName))
            tvNickname.setText("昵称：");
        else
            tvNickname.setText("昵称：" + userInfo.nickName);
        setText(R.id.tvAccount, "账号：" + userInfo.account);
        setText(R.id.tvUserId, "ID：" + userInfo.id + "");
        // `point` is divided by 100 for display. For example, 12345 shows as "余额123.45", and 1000
        // shows as "余额10.0" because a Double is concatenated with at least one decimal place.
        setText(R.id.tvBlance, "余额" + Double.valueOf(userInfo.point) / 100d);
        // Levels 1 to 5 each set a matching icon and level label. Any other value changes neither,
        // so the previous icon and text stay on screen.
        switch (userInfo.level) {
            case 1:
                ivVipLevel.setImageResource(R.drawable.vip1);
                setText(R.id.tvLevel, "等级：黄铜");
                break;
            case 2:
                ivVipLevel.setImageResource(R.drawable.vip2);
                setText(R.id.tvLevel, "等级：白银");
                break;
            case 3:
                ivVipLevel.setImageResource(R.drawable.vip3);
                setText(R.id.tvLevel, "等级：黄金");
                break;
            case 4:
                ivVipLevel.setImageResource(R.drawable.vip4);
                setText(R.id.tvLevel, "等级：白金");
                break;
            case 5:
                ivVipLevel.setImageResource(R.drawable.vip5);
                setText(R.id.tvLevel, "等级：钻石");
                break;
        }
    }

    /**
     * The photo window's own upload path hands its resulting URL straight to `editAvatar`, the
     * same step `upPhoto` takes after its upload.
     */
    @Override
    public void uploadSucceed(final String fileUrl) {
        editAvatar(fileUrl);
    }

    /**
     * Submits `avatarUrl` as the user's new photo. The avatar view and the cached profile change
     * only in `onCompleted`: the cached `UserInfo` is read, its `userPhoto` is replaced and it is
     * saved back. On error the cache keeps the old photo. `onNext` ignores the response body.
     */
    public void editAvatar(final String avatarUrl) {
        ModifyUserInfoRequest req = new ModifyUserInfoRequest();
        req.photo = avatarUrl;
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                T.showShort("设置成功");
                ImageLoadManager.getInstance().displayImage(avatarUrl, rivAvatar);
                UserInfo userInfo = UserInfoManager.getUserInfo(activity);
                userInfo.userPhoto = avatarUrl;
                PicassoUtils.loadImageView(activity, userInfo.userPhoto, rivAvatar);
                UserInfoManager.saveUserInfo(activity, userInfo);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {
            }
        };
        MySubcriber s = new MySubcriber<String>(activity, callback, false, "提交中");

        ApiInterface.modifyUserInfo(req, s);
    }

    /**
     * Anything other than `RESULT_OK` with a non-null `data` is ignored, so a cancelled pick or
     * capture does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filePath = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_PICK_LOCAL:
                case REQUEST_TAKE_CAMERA:
                    // The returned URI is first turned into a file path. When that fails, the code
                    // falls back to the bitmap in the "data" extra, which a camera capture without
                    // an output file returns as a thumbnail. That bitmap is written to a file
                    // before upload.
                    filePath = FileUtil.getPath(activity, data.getData());
                    if (null == filePath) {
                        // 没有文件路径时取返回的缩略图
                        Bitmap bmp = null;
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            bmp = bundle.getParcelable("data");
                            if (bmp != null) {
                                File file = BitmapTool.Bitmap2File(activity, bmp);
                                upPhoto(file);
                            }
                        }
                    } else {
                        upPhoto(new File(filePath));
                    }
                    break;
            }
        }
    }

    /**
     * Uploads `f` as the new avatar image. A compressed copy replaces `f` when
     * `PictureUtil.compressImage` succeeds; if it throws, the original file is sent instead. The
     * request has two multipart parts: the file under field name "file", and the current user id
     * as plain text. The string the server returns is passed to `editAvatar` as the new photo URL.
     * On error, the exception message is shown as a toast.
     */
    public void upPhoto(File f) {
        try {
            String compressPath = PictureUtil.compressImage(activity, f.getPath(), f.getName(), 95);

            f = new File(compressPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        // MultipartBody.Part，字段名为 file
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", f.getName(), requestFile);
        // 添加描述
        RequestBody busiType =
                RequestBody.create(MediaType.parse("multipart/form-data"), UserInfoManager.getUserId(activity) + "");

        HttpResultCallback<String> callback = new HttpResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());

            }

            @Override
            public void onNext(String string) {
                editAvatar(string);

            }
        };
        MySubcriber<String> s = new MySubcriber<>(activity, callback, true, "");
        ApiInterface.uploadFile(body, busiType, s);
    }


    /**
     * Opens the camera at once if CAMERA is already granted. Otherwise it requests the permission
     * under `RECOMMEND_CAMERA`, so the outcome arrives in `onPermissionsGranted` or
     * `onPermissionsDenied`, and on a grant the capture starts from there.
     */
    @Override
    public void onTakephotoClick() {
        // Android 6.0申请权限
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_TAKE_CAMERA);
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", RECOMMEND_CAMERA, perms);
        }
    }


    /**
     * These request codes tell the grant and deny handlers whether to resume the camera flow or
     * the gallery flow.
     */
    public static final int RECOMMEND_CAMERA = 111;//调取相机权限
    public static final int RECOMMEND_STOREGE = 113;//读取内存权限

    /**
     * Forwards the system result to EasyPermissions, which then calls this fragment's
     * `onPermissionsGranted` and `onPermissionsDenied`. Without this forwarding, neither handler
     * would run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The grant callback can fire when only part of a request was granted, for example when
     * storage read is allowed but write is not. So the full set is checked again before the intent
     * is launched. If a permission is still missing, it is requested again, except when `RomUtils`
     * reports an Oppo or Vivo ROM, where nothing further happens.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
        String[] permissionReadStorege = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] permissionCamera = {Manifest.permission.CAMERA};
        if (requestCode == RECOMMEND_CAMERA) {
            if (EasyPermissions.hasPermissions(activity, permissionCamera)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_TAKE_CAMERA);
            } else {
                if (RomUtils.isOppo() || RomUtils.isVivo()) {

                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限", RECOMMEND_CAMERA, permissionCamera);
                }
            }
        } else if (requestCode == RECOMMEND_STOREGE) {
            if (EasyPermissions.hasPermissions(activity, permissionReadStorege)) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_LOCAL);
            } else {
                if (RomUtils.isOppo() || RomUtils.isVivo()) {

                } else {
                    EasyPermissions.requestPermissions(this, "需要读取手机内存权限", RECOMMEND_STOREGE, permissionReadStorege);
                }
            }
        }
    }

    /**
     * For the camera and storage codes, a dialog appears only when EasyPermissions reports a
     * permanent denial; its "去设置" button opens the settings screen through
     * `PermissionUtils.toSettingIntent`. An ordinary denial under those codes shows nothing. The
     * "ask next time" toast appears only for other request codes.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (requestCode == RECOMMEND_CAMERA) {
            String[] permissionCamera = {Manifest.permission.CAMERA};
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AlertDialog.Builder(activity)
                        .setMessage("请开启相机权限，否则无法使用相关功能")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtils.toSettingIntent(activity);
                    }
                }).show();
            }
        } else if (requestCode == RECOMMEND_STOREGE) {
            String[] permissionReadStorege = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AlertDialog.Builder(activity)
                        .setMessage("请开读取手机内存权限，否则无法使用相关功能")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtils.toSettingIntent(activity);
                    }
                }).show();
            }
        } else {
            ToastUtil.showShort(activity, "拒绝权限，等待下次询问哦");
        }
    }


    /**
     * Picking from the gallery needs both storage read and write. When both are granted, an
     * `ACTION_PICK` intent limited to images is started under `REQUEST_PICK_LOCAL`. Otherwise the
     * permissions are requested under `RECOMMEND_STOREGE`, and the grant handler resumes the pick.
     */
    @Override
    public void onPickPhotoClick() {
        // Android 6.0申请权限
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_LOCAL);
        } else {
            EasyPermissions.requestPermissions(this, "需要读取手机内存权限", RECOMMEND_STOREGE, permissions);
        }
    }

}
