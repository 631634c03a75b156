/*
 * Shows the signed-in user's id, a share link and a QR code drawn from that link, and offers three
 * actions: copy the link, save the QR image to external storage, or open a share menu. onCreate
 * sets up the views and starts one network request. The save listener, the QR bitmap and the share
 * menu are only created in that request's onNext. Saving needs both storage permissions; when they
 * are missing, EasyPermissions asks for them and onPermissionsGranted repeats the save. WeiXin
 * events received here are only logged.
 */
package com.calmeria.qwsh.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.entity.WeiXin;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.ShareInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.dialog.SaveQRCodeWindow;
import com.calmeria.qwsh.ui.widget.dialog.ShareMenuWindow;
import com.calmeria.qwsh.util.BitmapTool;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.PermissionUtils;
import com.calmeria.qwsh.util.QRCodeUtil;
import com.calmeria.qwsh.util.RomUtils;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.ToastUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我要推荐
 *
 */
public class ShareActivity extends BaseTopActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code passed to both requestPermissions calls. The grant and deny handlers below do
     * not compare it, so any permission result is treated as a storage result.
     */
    public static final int RECOMMEND_STORAGE = 112;

    private TextView tvShareUrl, tvShareId;
    private ImageView ivQrCode;
    private ShareMenuWindow shareWindow;
    private SaveQRCodeWindow saveQRCodeWindow;
    /**
     * Set in onNext. It stays null if the request fails or has not answered yet, and both save
     * paths treat null as a failed save.
     */
    private Bitmap qrImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        init();
        getShareInfo();
        // Assigned after getShareInfo has started. onNext looks the view up again itself rather
        // than reading this field.
        ivQrCode = getView(R.id.ivQrCode);
    }

    private void init() {
        initTopBar("我要分享");
        btnTopRight2.setBackgroundResource(R.drawable.wode_share);
        btnTopRight2.setOnClickListener(this);
        // The top-right share button starts hidden. onClick ignores its clicks until onNext has
        // built shareWindow.
        btnTopRight2.setVisibility(View.GONE);
        tvShareUrl = getView(R.id.tvShareUrl);
        tvShareId = getView(R.id.tvShareId);
        saveQRCodeWindow = new SaveQRCodeWindow(this);
        getView(R.id.ivDownload).setOnClickListener(this);
        getView(R.id.tvCopy).setOnClickListener(this);
        getView(R.id.btnSavecode).setOnClickListener(this);
        // Prefixing with an empty string turns the id into a String whatever type getUserId
        // returns, before Html.fromHtml parses it.
        tvShareId.setText(Html.fromHtml("" + UserInfoManager.getUserId(this)));
    }

    @Subscribe
    public void onEventMainThread(WeiXin wx) {
        Log.i("WXTest", "收到eventbus请求 type:" + wx.getType());
        // type 2: share result, type 3: pay result
        if (wx.getType() == 2) {
            // Going by the log text, 0 is success, -4 is denied and -2 is cancelled. Any other
            // code matches no case and is dropped silently.
            switch (wx.getErrCode()) {
                case 0:
                    Log.i("WXTest", "微信分享成功.....");
                    break;
                case -4:
                    Log.i("WXTest", "微信分享被拒绝.....");
                    break;
                case -2:
                    Log.i("WXTest", "微信分享取消.....");
                    break;
            }
        } else if (wx.getType() == 3) {
            if (wx.getErrCode() == 0) {
                Log.i("WXTest", "微信支付成功.....");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSavecode:
            // Both the download icon and the save button open the same bottom window. The save
            // callback it triggers is only registered once onNext has run.
            case R.id.ivDownload:
                saveQRCodeWindow.showAtBottom();
                break;
            case R.id.tvCopy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed text of tvShareUrl. Before the response arrives, that is
                // whatever text the layout gives the view.
                cmb.setText(tvShareUrl.getText().toString().trim());
                T.showShort("复制成功");
                break;
            case R.id.btnTopRight2:
                if (shareWindow != null) {
                    shareWindow.showAtBottom();
                }
                break;
        }
    }

    /**
     * 我要推荐
     */
    private void getShareInfo() {
        BaseRequest req = new BaseRequest();
        HttpResultCallback<ShareInfo> callback = new HttpResultCallback<ShareInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only a toast is shown. qrImage and shareWindow stay null, so a later save
                // reports failure and the share button does nothing.
                Toast.makeText(ShareActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ShareInfo shareInfo) {
                ImageView ivQRcode = getView(R.id.ivQrCode);
                tvShareUrl.setText(shareInfo.shareUrl);
                // The bitmap takes the ImageView's width and height at the moment the response
                // arrives. The decoded app icon is passed as the fourth argument.
                qrImage = QRCodeUtil.createQRImage(shareInfo.shareUrl,
                        ivQRcode.getWidth(),
                        ivQRcode.getHeight(),
                        BitmapFactory.decodeResource(getResources(),
                                R.drawable.app_icon));
                ivQRcode.setImageBitmap(qrImage);
                saveQRCodeWindow.setOnSaveQRCodeClick(new SaveQRCodeWindow.OnSaveQRCodeClickListener() {
                    @Override
                    public void onSaveQRCode() {
                        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Saves at once when both permissions are already held. Otherwise it asks,
                        // and the answer comes back through onRequestPermissionsResult to
                        // onPermissionsGranted or onPermissionsDenied.
                        if (EasyPermissions.hasPermissions(ShareActivity.this, perms)) {
                            // The path is the external storage root plus the current time in
                            // milliseconds and ".png". For example, a save at 1700000000000 ms
                            // writes <root>/1700000000000.png, so repeated saves do not overwrite
                            // each other.
                            String savePath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".png";
                            // 保存图片
                            if (qrImage == null || !BitmapTool.saveBitmap2Local(ShareActivity.this, qrImage, savePath)) {
                                T.showShort("图片保存失败");
                            } else {
                                T.showShort("二维码已保存至" + savePath);
                            }
                        } else {
                            EasyPermissions.requestPermissions(ShareActivity.this, "需要手机储存权限", RECOMMEND_STORAGE, perms);
                        }
                    }
                });

                // A new menu is built on every successful response. It carries the title, the
                // content and the separate WeChat URL, not the shareUrl shown on screen.
                shareWindow = new ShareMenuWindow(ShareActivity.this);
                shareWindow.title = shareInfo.shareTitle;
                shareWindow.content = shareInfo.shareContent;
                shareWindow.url = shareInfo.shareWxUrl;
                // Registers this activity again as the button's listener. From here on, a click
                // finds a non-null shareWindow.
                btnTopRight2.setOnClickListener(ShareActivity.this);
            }
        };
        // The callback is wrapped in a MySubcriber and sent, together with an empty BaseRequest,
        // through ApiInterface.getShareInfo.
        MySubcriber<ShareInfo> s = new MySubcriber<>(this, callback, true, "加载中");
        ApiInterface.getShareInfo(req, s);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions may call this when only some of the requested permissions were granted.
        // So both are checked again before the save from onSaveQRCode is repeated.
        String[] permStorege = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(ShareActivity.this, permStorege)) {
            String savePath = Environment.getExternalStorageDirectory() + File.separator
                    + System.currentTimeMillis() + ".png";
            // 保存图片
            if (qrImage == null || !BitmapTool.saveBitmap2Local(ShareActivity.this, qrImage, savePath)) {
                T.showShort("图片保存失败");
            } else {
                T.showShort("二维码已保存至" + savePath);
            }
        } else {
            // On OPPO or Vivo ROMs the missing permission is not requested again from here.
            if (!RomUtils.isOppo() && !RomUtils.isVivo()) {
                EasyPermissions.requestPermissions(this, "需要读写手机储存权限",
                        RECOMMEND_STORAGE, permStorege);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String[] ss = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When the system will no longer show the prompt, a dialog offers to open settings.
        // Otherwise a toast says the user will be asked again next time.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AlertDialog.Builder(this)
                    .setMessage("请开启读取手机储存权限，否则无法使用相关功能")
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
                            // Closes the dialog first, then hands off to
                            // PermissionUtils.toSettingIntent.
                            PermissionUtils.toSettingIntent(ShareActivity.this);
                        }
                    })
                    .show();
        } else {
            ToastUtil.showShort(ShareActivity.this, "拒绝权限，等待下次询问哦");
        }
    }
}
