/*
 * Shows the app version and the contact details, lets the user copy them, and renders a share QR
 * code that can be saved to external storage. onCreate runs init, which wires the four buttons and
 * starts two independent requests. The first request fills the qq and wechat fields and rewrites
 * the three contact labels. The second builds the QR bitmap from the share URL plus the current
 * user id, then hands that bitmap to the save window's listener. The copy buttons read whatever
 * the fields hold at click time, so before a response arrives they copy empty strings.
 */
package com.calmeria.qwsh.ui;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.KefuInfo;
import com.calmeria.qwsh.network.bean.ShareParamsInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.ui.widget.dialog.SaveQRCodeWindow;
import com.calmeria.qwsh.util.BitmapTool;
import com.calmeria.qwsh.util.CreateQRImageUtil;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.Utility;

import java.io.File;

public class AboutActivity extends BaseTopActivity implements View.OnClickListener {

    /**
     * These fields start empty rather than null, so the labels and the copy actions work before,
     * or without, a successful response.
     */
    private String website = "";
    private String qq = "";
    private String wechat = "";
    /**
     * Created once in init; its save action is attached only when the share request succeeds.
     */
    private SaveQRCodeWindow saveQRCodeWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        init();
    }

    private void init() {
        initTopBar("关于");

        //version
        try {
            // A NameNotFoundException is only logged, and the version text then stays as the
            // layout defines it.
            setText(R.id.tvVersion, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The window must exist before the share response arrives, because onNext sets its
        // listener.
        saveQRCodeWindow = new SaveQRCodeWindow(this);

        getView(R.id.btnCopyWebSite).setOnClickListener(this);
        getView(R.id.btnCopyQQ).setOnClickListener(this);
        getView(R.id.btnCopyWechat).setOnClickListener(this);
        getView(R.id.btnSaveQRCode).setOnClickListener(this);
        loadKefuInfo();
        loadShareParamsInfo();
    }

    /**
     * Wechat and the first QQ are taken from the response; the response has no website, so it
     * keeps its current value.
     */
    public void loadKefuInfo() {
        HttpResultCallback callback = new HttpResultCallback<KefuInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(AboutActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(KefuInfo kefuInfo) {
                // wechat takes the response value as it is, while qq changes only when the list
                // has at least one entry, and only its first entry is used.
                wechat = kefuInfo.kefu_weixin;
                if (kefuInfo.kefu_qq != null && kefuInfo.kefu_qq.size() > 0) {
                    qq = kefuInfo.kefu_qq.get(0);
                }
                setText(R.id.tvWebsite, "平台官网：" + website);
                setText(R.id.tvQQ, "客服QQ：" + qq);
                setText(R.id.tvWeChat, "客服微信：" + wechat);
            }
        };
        MySubcriber<KefuInfo> s = new MySubcriber<KefuInfo>(this, callback, true, "加载数据");
        ApiInterface.getKefuInfo(new BaseRequest(), s);
    }

    private void loadShareParamsInfo() {
        HttpResultCallback callback = new HttpResultCallback<ShareParamsInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(AboutActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ShareParamsInfo shareParamsInfo) {
                ImageView ivQRcode = getView(R.id.iv_qrcode);
                // The QR content is the share URL with the current user's id appended as a userId
                // query parameter.
                final String viewUrl = shareParamsInfo.share_url + "?userId=" + UserInfoManager.getUserId(AboutActivity.this);
                // The size comes from the ImageView's current width and height, which are 0 if the
                // view has not been laid out yet; the save handler below allows for a null bitmap.
                final Bitmap qrImage = CreateQRImageUtil.createQRImage(viewUrl, ivQRcode.getWidth(), ivQRcode.getHeight());
                ivQRcode.setImageBitmap(qrImage);

                saveQRCodeWindow.setOnSaveQRCodeClick(new SaveQRCodeWindow.OnSaveQRCodeClickListener() {
                    @Override
                    public void onSaveQRCode() {
                        // Each save writes a new file at the root of external storage, named by
                        // the current time in milliseconds, so saves made at different moments get
                        // different names.
                        String savePath = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".png";
                        // A null bitmap and a false result from saveBitmap2Local both lead to the
                        // failure message; the saved path is shown only on success.
                        if (qrImage == null || !BitmapTool.saveBitmap2Local(AboutActivity.this, qrImage, savePath)) {
                            T.showShort("图片保存失败");
                            return;
                        }
                        T.showShort("二维码已保存至" + savePath);
                    }
                });
            }
        };
        MySubcriber<ShareParamsInfo> s = new MySubcriber<ShareParamsInfo>(this, callback, false, "");
        ApiInterface.getShareParams(new BaseRequest(), s);
    }

    @Override
    public void onClick(View v) {
        // The copy cases copy the field value as it is at click time; the save case only opens the
        // window, and the window's listener does the saving.
        switch (v.getId()) {
            case R.id.btnCopyWebSite:
                Utility.copy(this, website);
                T.showShort("已复制");
                break;
            case R.id.btnCopyQQ:
                Utility.copy(this, qq);
                T.showShort("已复制");
                break;
            case R.id.btnCopyWechat:
                Utility.copy(this, wechat);
                T.showShort("已复制");
                break;
            case R.id.btnSaveQRCode:
                saveQRCodeWindow.showAtBottom();
                break;
        }
    }
}
