/*
 * Shows the bank account a user must transfer money to, lets them copy its details and attach a
 * transfer screenshot, then records an offline recharge. On creation it reads the account, name
 * and amount from the launching Intent, then starts two background requests whose callbacks fill
 * kefu_live800 and uploadUrl. Adding a photo needs uploadUrl. The picked or captured image goes
 * from onActivityResult to upPhoto, whose callback sets photoUrl to the server reply, or to the
 * marker "picerror" on failure. btnOK checks photoPath and photoUrl before submit, which on
 * success clears the stored recharge values and opens the record screen.
 */
package com.calmeria.qwsh.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.KefuInfo;
import com.calmeria.qwsh.network.bean.OtherInfo;
import com.calmeria.qwsh.network.bean.RechargeAccountInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.network.request.OtherInfoRequest;
import com.calmeria.qwsh.network.request.RechargeOfflineRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.dialog.PickPhotoWindow;
import com.calmeria.qwsh.util.BitmapTool;
import com.calmeria.qwsh.util.CheckUtil;
import com.calmeria.qwsh.util.FileUtil;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.PermissionUtils;
import com.calmeria.qwsh.util.PictureUtil;
import com.calmeria.qwsh.util.RomUtils;
import com.calmeria.qwsh.util.ToastUtil;
import com.calmeria.qwsh.util.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for every button and as the callback target for the photo window and
 * EasyPermissions, so each flow on this screen re-enters through one of these interface methods.
 */
public class RechargeSecondActivity extends BaseTopActivity implements View.OnClickListener,
        PickPhotoWindow.OnPickPhotoClick, PickPhotoWindow.OnTakePhotoClick, PickPhotoWindow.PhotoUploadCallback, EasyPermissions.PermissionCallbacks {

    private List<Integer> stepPicRes = new ArrayList<>();
    private RechargeAccountInfo accountInfo;
    private ImageView ivAddPhoto;
    private EditText edBankName, edRealName, edBankAccount, edTransferFee;
    private PickPhotoWindow photoWindow;
    /**
     * The image last chosen for upload. init sets a placeholder, and btnOK only submits once this
     * points to an existing, non-empty file.
     */
    private File photoPath;
    /**
     * Null until the first upload callback runs. After that it holds the server reply on success,
     * "" if that reply was empty, or "picerror" on failure, and onClick checks for each case.
     */
    private String photoUrl;
    private ImageView ivService;
    /**
     * First entry of the list returned by getKefuInfo. It stays null if the reply is missing or
     * empty, and ivService then only shows a toast.
     */
    private String kefu_live800;
    private String realName;
    private String point;
    /**
     * Starts empty, so ivAddPhoto refuses to open the picker until getUploadHost's reply has
     * arrived.
     */
    private String uploadUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_second);
        init();
        // Runs after init, which has already started the upload-host request. Both calls are
        // asynchronous and their replies may arrive in either order.
        getKefuInfo();
    }

    public void init() {
        // The Intent must carry "data", because every accountInfo.* read below assumes it is non-null.
        // realName and point come from the previous screen.
        accountInfo = (RechargeAccountInfo) getIntent().getSerializableExtra("data");
        realName = getIntent().getStringExtra("realName");
        point = getIntent().getStringExtra("point");
        // String concatenation turns a missing extra into the text "null" instead of throwing.
        setText(R.id.tvTip1, point + "");
        edBankName = getView(R.id.edBankName);
        edRealName = getView(R.id.edRealName);
        edBankAccount = getView(R.id.edBankAccount);
        edTransferFee = getView(R.id.edTransferFee);
        ivAddPhoto = getView(R.id.ivAddPhoto);
        photoWindow = new PickPhotoWindow(this);
        photoWindow.setPhotoUploadCallback(this);
        // A placeholder until onActivityResult assigns a real file, so the btnOK check fails until
        // an image is chosen.
        photoPath = new File("");
        setText(R.id.tvBankName, accountInfo.bankName + "");
        setText(R.id.tvRealName, accountInfo.realName + "");
        setText(R.id.tvBankAccount, accountInfo.account + "");
        setText(R.id.tvBranchBank, accountInfo.openCardAddress + "");

        getView(R.id.btnCopyName).setOnClickListener(this);
        getView(R.id.btnCopyAccount).setOnClickListener(this);
        getView(R.id.btnCopyBranch).setOnClickListener(this);
        getView(R.id.btnOK).setOnClickListener(this);
        photoWindow.setOnPickPhotoClick(this);
        photoWindow.setOnTakePhotoClick(this);
        getView(R.id.ivAddPhoto).setOnClickListener(this);
        getView(R.id.tvKefu).setOnClickListener(this);
        ivService = getView(R.id.ivService);
        ivService.setOnClickListener(this);
        getView(R.id.ivBack).setOnClickListener(this);

        // Started from init so uploadUrl can load before the user taps the add-photo view.
        getUploadHost();
    }

    public void setupBannerView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:// 提交汇款信息
                // The checks run in a fixed order: a file must exist, then the upload must not
                // have failed, then a URL must be present. If the user taps OK while the first
                // upload is still running, photoPath is already set but photoUrl is still null, so
                // only the empty-address toast appears.
                if (photoPath.exists() && photoPath.length() != 0) {
                    if ("picerror".equals(photoUrl)) {
                        Toast.makeText(RechargeSecondActivity.this, "图片上传失败，请点击添加图片重新上传", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(photoUrl)) {
                        Toast.makeText(RechargeSecondActivity.this, "图片地址为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submit();
                } else {
                    Toast.makeText(RechargeSecondActivity.this, "请先上传转账截图", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivService:// 启动客服
                // kefu_live800 is filled asynchronously by getKefuInfo, so a tap before that reply
                // arrives, or after an empty reply, lands here.
                if (TextUtils.isEmpty(kefu_live800)) {
                    Toast.makeText(RechargeSecondActivity.this, "客服地址为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // WebLoadActivity receives the page title and URL through the params_title and
                // params_url extras.
                Intent it = new Intent(this, WebLoadActivity.class);
                it.putExtra("params_title", "在线客服");
                it.putExtra("params_url", kefu_live800);
                startActivity(it);
                break;
            case R.id.ivBack:// 返回
                finish();
                break;
            case R.id.tvKefu:
                // This path goes through CheckUtil and does not use the kefu_live800 value fetched
                // here.
                CheckUtil.startCusSvrLive800(this);
                break;
            case R.id.btnCopyName:
                // The copy buttons copy the raw accountInfo fields, not the TextView text, which
                // had "" appended when it was set.
                Utility.copy(this, accountInfo.realName);
                Toast.makeText(RechargeSecondActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnCopyAccount:
                Utility.copy(this, accountInfo.account);
                Toast.makeText(RechargeSecondActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnCopyBranch:
                Utility.copy(this, accountInfo.openCardAddress);
                Toast.makeText(RechargeSecondActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ivAddPhoto:
                // This guard keeps upPhoto from being reached with no host, since it posts to
                // uploadUrl + "/".
                if (TextUtils.isEmpty(uploadUrl)) {
                    Toast.makeText(RechargeSecondActivity.this, "上传地址为空，请返回重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                photoWindow.showAtBottom();
                break;

        }
    }

    /**
     * Only reached from btnOK after photoUrl holds a real uploaded address.
     */
    public void submit() {
        RechargeOfflineRequest req = new RechargeOfflineRequest();
        // accountId comes from the passed RechargeAccountInfo. account and bankName are fixed
        // labels here, and realName is the one passed in the Intent, not the one on accountInfo.
        req.accountId = "" + accountInfo.id;
        req.account = "账号";
        req.accountType = "1";
        req.realName = realName;
        req.bankName = "银行";
        // The amount string is scaled by 100 exactly and truncated toward zero, so "12.5" is sent
        // as "1250" and "0.019" as "1". point must parse as a number, or BigDecimal throws before
        // any request is built.
        req.point = "" + new BigDecimal(point).movePointRight(2).intValue();
        req.pic = photoUrl;
        // Success is handled only in onCompleted; the String delivered to onNext is ignored.
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                Toast.makeText(RechargeSecondActivity.this, "提交成功，请等待客服审核", Toast.LENGTH_SHORT).show();
                // Both stored recharge values are cleared before this screen closes.
                UserInfoManager.setRechargePoint("");
                UserInfoManager.setRechargePointResult("");
                // finish only schedules this activity's destruction, so the startActivity call
                // after it still runs from this context.
                RechargeSecondActivity.this.finish();
                startActivity(new Intent(RechargeSecondActivity.this, PointRecordActivity.class));
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(RechargeSecondActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {

            }

        };
        MySubcriber s = new MySubcriber(this, callback, true, "提交中");
        ApiInterface.rechargeOffline(req, s);
    }

    /**
     * Populates kefu_live800 for the ivService button. A network failure only shows a toast and
     * leaves the field null.
     */
    private void getKefuInfo() {
        BaseRequest req = new BaseRequest();
        HttpResultCallback<KefuInfo> callback = new HttpResultCallback<KefuInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(RechargeSecondActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(KefuInfo kefuInfo) {
                // A null reply, a null list and an empty list all leave kefu_live800 unchanged.
                if (kefuInfo == null || kefuInfo.kefu_live800 == null || kefuInfo.kefu_live800.size() == 0) {
                    return;
                }
                kefu_live800 = kefuInfo.kefu_live800.get(0);
            }
        };
        MySubcriber<KefuInfo> s = new MySubcriber(this, callback, false, "");
        ApiInterface.getKefuInfo(req, s);
    }

    @Override
    public void onPickPhotoClick() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The picked image comes back to onActivityResult under REQUEST_PICK_LOCAL.
            startActivityForResult(intent, REQUEST_PICK_LOCAL);
        } else {
            // The answer reaches onPermissionsGranted or onPermissionsDenied through
            // onRequestPermissionsResult with code RECOMMEND_STOREGE.
            EasyPermissions.requestPermissions(this, "需要读取手机内存权限", RECOMMEND_STOREGE, perms);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and results without data are ignored, so photoPath and photoUrl keep
        // their previous values.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case REQUEST_PICK_LOCAL:
                // Gallery and camera results share one path: first try to resolve the Uri to a
                // file path, then fall back to a bitmap in the extras.
                case REQUEST_TAKE_CAMERA:
                    Uri uri = data.getData();
                    // If FileUtil.getPath returns null, for example when a camera app returns no
                    // Uri, the code falls back to the Bundle.
                    String picturePath = FileUtil.getPath(this, uri);
                    if (picturePath == null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // A camera intent started without EXTRA_OUTPUT returns its thumbnail
                            // as a Bitmap under the "data" extra, which is read here.
                            Bitmap bitmap = bundle.getParcelable("data");
                            if (bitmap != null) {
                                upPhoto(BitmapTool.Bitmap2File(this, bitmap));
                                // photoPath is assigned right after upPhoto starts the
                                // asynchronous upload, so it already holds the new file when the
                                // success callback loads it into ivAddPhoto.
                                photoPath = BitmapTool.Bitmap2File(this, bitmap);
                            }
                        }
                    } else {
                        upPhoto(new File(picturePath));
                        // The same path is wrapped twice: once for the upload and once as
                        // photoPath for the OK check and the preview.
                        photoPath = new File(picturePath);
                    }
                    break;
            }
        }

    }

    /**
     * Compresses the image, wraps it in a multipart "file" part plus a part carrying the user id,
     * and posts both to the host from getUploadHost. The callback stores the result in photoUrl.
     */
    private void upPhoto(File f) {
        try {
            String path = PictureUtil.compressImage(this, f.getPath(), f.getName(), 95);
            // If compression throws, f stays the original file, so the upload still goes ahead
            // without compression.
            f = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), f);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", f.getName(), requestFile);

        // add another part within the multipart request
        RequestBody busiType =
                RequestBody.create(MediaType.parse("multipart/form-data"), UserInfoManager.getUserId(this) + "");
        // Only onError and onNext do any work, because photoUrl is set from the reply or the
        // failure, not on completion.
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Setting the marker instead of clearing photoUrl lets btnOK tell a failed upload
                // apart from one that has not finished.
                photoUrl = "picerror";
                Toast.makeText(RechargeSecondActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
                // Resets the preview to the add-photo drawable so the user can tap it again to
                // retry.
                ivAddPhoto.setImageResource(R.drawable.img_add_photo);
            }

            @Override
            public void onNext(String string) {
                Toast.makeText(RechargeSecondActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                // An empty reply is stored as "", so a later OK tap shows the empty-address toast
                // instead of submitting.
                if (TextUtils.isEmpty(string)) {
                    photoUrl = "";
                } else {
                    photoUrl = string;
                }
                // The preview is drawn from the local file in photoPath, not from the uploaded
                // URL.
                Picasso.with(RechargeSecondActivity.this).load(photoPath).into(ivAddPhoto);

            }

        };
        MySubcriber s = new MySubcriber(this, callback, true, "上传图片");
        // A "/" is appended to the fetched host before it is handed to uploadFileTo.
        ApiInterface.uploadFileTo(uploadUrl + "/", body, busiType, s);
    }

    @Override
    public void onTakephotoClick() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的照相频幕
            // The capture result arrives in onActivityResult under REQUEST_TAKE_CAMERA and takes
            // the same path as a gallery pick.
            startActivityForResult(intent, REQUEST_TAKE_CAMERA);
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限", RECOMMEND_CAMERA, perms);
        }
    }

    @Override
    public void uploadSucceed(String fileUrl) {

    }

    /**
     * The two REQUEST_ codes are matched in onActivityResult. The two RECOMMEND_ codes are
     * permission request codes matched in onPermissionsGranted and onPermissionsDenied.
     */
    public static final int REQUEST_PICK_LOCAL = 2;
    public static final int REQUEST_TAKE_CAMERA = 1;
    public static final int RECOMMEND_CAMERA = 111;
    public static final int RECOMMEND_STOREGE = 113;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the granted and denied
        // callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String[] permStorege = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] permCamera = {Manifest.permission.CAMERA};
        if (requestCode == RECOMMEND_CAMERA) {
            if (EasyPermissions.hasPermissions(this, permCamera)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用android的照相频幕
                startActivityForResult(intent, REQUEST_TAKE_CAMERA);
            } else if (!RomUtils.isOppo() && !RomUtils.isVivo()) {
                EasyPermissions.requestPermissions(this, "需要相机权限", RECOMMEND_CAMERA, permCamera);
            }
        } else if (requestCode == RECOMMEND_STOREGE) {
            if (EasyPermissions.hasPermissions(this, permStorege)) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_LOCAL);
            } else if (!RomUtils.isOppo() && !RomUtils.isVivo()) {
                EasyPermissions.requestPermissions(this, "需要读取手机内存权限", RECOMMEND_STOREGE, permStorege);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // For the camera and storage codes, the settings dialog appears only when a permission was
        // permanently denied. A plain denial does nothing for those codes, and any other code gets
        // a toast.
        if (requestCode == RECOMMEND_CAMERA) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AlertDialog.Builder(this)
                        .setMessage("请开启相机权限，否则无法使用相关功能")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Sends the user to the system settings page through
                                // PermissionUtils, since a permanently denied permission cannot be
                                // requested again from here.
                                PermissionUtils.toSettingIntent(RechargeSecondActivity.this);
                            }
                        })
                        .show();
            }
        } else if (requestCode == RECOMMEND_STOREGE) {
            String[] ss = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AlertDialog.Builder(this)
                        .setMessage("请开读取手机内存权限，否则无法使用相关功能")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PermissionUtils.toSettingIntent(RechargeSecondActivity.this);
                            }
                        })
                        .show();
            }
        } else {
            ToastUtil.showShort(this, "拒绝权限，等待下次询问哦");
        }
    }

    /**
     * Builds a multipart form with a PNG file part under a fixed file name plus a userName field,
     * and posts it with its own OkHttpClient.
     */
    public class ImageUpload {

        private final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

        private final okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();

        public void uploadImage(String userName, File file) {
            RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", "testImage.png", fileBody)
                    .addFormDataPart("userName", userName)
                    .build();
            Request request = new Request.Builder()
                    .url("http://xxxxx")
                    .post(requestBody)
                    .build();

            try {
                // execute is a blocking OkHttp call, and Android rejects network calls made on the
                // main thread, so uploadImage must run on a background thread.
                client.newCall(request)
                        .execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for the value stored under the key "open_upload_host". The reply's otherValue becomes
     * uploadUrl, which gates the add-photo button and is the base for upPhoto's request.
     */
    private void getUploadHost() {
        OtherInfoRequest req = new OtherInfoRequest();
        req.key = "open_upload_host";
        HttpResultCallback<OtherInfo> callback = new HttpResultCallback<OtherInfo>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(RechargeSecondActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(OtherInfo data) {
                // A null reply leaves uploadUrl empty, so the add-photo tap keeps showing the
                // empty-address toast.
                if (data == null) {
                    return;
                }
                uploadUrl = data.otherValue;
            }
        };
        MySubcriber s = new MySubcriber(this, callback, true, "加载中");
        ApiInterface.getUploadHost(req, s);
    }
}
