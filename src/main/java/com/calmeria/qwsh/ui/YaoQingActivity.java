/*
 * Shows an invite page with a QR code built from a share URL fetched from the server. onCreate
 * styles the status bar, inflates the layout, wires the back row and then requests the share info.
 * The QR bitmap is drawn only in onNext, once that reply arrives, after which the user is told to
 * take a screenshot to save the page.
 */
package com.calmeria.qwsh.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.ShareInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.QRCodeUtil;

/**
 * 邀请好友界面
 */

public class YaoQingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();
        // From Lollipop on, the translucent flag added just above is cleared again. The
        // layout-fullscreen and layout-stable flags let the content draw under the status bar,
        // whose colour is then set directly. Older versions keep the translucent flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            getWindow().setStatusBarColor(0xFFFEF55C);
        }

        // The window flags are set before the layout is inflated, so the content is laid out in
        // the already styled window.
        setContentView(R.layout.activity_yaoqinghan);
        init();
        getShareInfo();

    }

    private void init() {
        findViewById(R.id.llTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取二维码跳转链接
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

                Toast.makeText(YaoQingActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ShareInfo shareInfo) {
                ImageView ivQRcode = findViewById(R.id.ivQrCode);
                // The bitmap is sized to the ImageView's width and height as they stand when the
                // reply arrives. The decoded app_icon drawable is passed to QRCodeUtil along with
                // them.
                Bitmap bitmap = QRCodeUtil.createQRImage(shareInfo.shareUrl, ivQRcode.getWidth(), ivQRcode.getHeight(), BitmapFactory.decodeResource(getResources(),
                        R.drawable.app_icon));
                ivQRcode.setImageBitmap(bitmap);
                Toast.makeText(YaoQingActivity.this, "请截图保存页面", Toast.LENGTH_LONG).show();
            }
        };
        MySubcriber<ShareInfo> subscriber = new MySubcriber<>(this, callback, true, "加载中");
        ApiInterface.getShareInfo(req, subscriber);
    }
}
