/*
 * Shows customer-service QQ and WeChat contacts read from UserInfoManager and lets the user copy
 * either one to the clipboard. Tapping the service image opens WebLoadActivity with the stored
 * Live800 address, and the image is hidden when that address is empty. loadKefuInfo can instead
 * fill the two labels from a network request.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.KefuInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.Utility;

public class CurSeverActivity extends BaseTopActivity implements View.OnClickListener {
    /**
     * Only loadKefuInfo reads these fields; init and the click handlers use UserInfoManager values
     * instead.
     */
    private String qq="";
    private String wechat="";

    private ImageView ivService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cursever);

        // The layout's tvTitle view is hidden before the top bar is set up with the page title.
        getView(R.id.tvTitle).setVisibility(View.GONE);
        initTopBar("联系客服");

        init();

    }

    private void init() {
        ivService = getView(R.id.ivService);
        setText(R.id.tvQQ,"客服QQ："+UserInfoManager.getDailiQQ());
        setText(R.id.tvWeChat,"客服微信："+UserInfoManager.getDailiWechat());

        getView(R.id.btnCopyQQ).setOnClickListener(this);
        getView(R.id.btnCopyWechat).setOnClickListener(this);
        getView(R.id.ivService).setOnClickListener(this);

        // Visibility follows whether the Live800 address is empty; onClick checks the same value
        // again and shows a toast instead of opening the page.
        if (TextUtils.isEmpty(UserInfoManager.getDailiLive800())){
            ivService.setVisibility(View.GONE);
        }else {
            ivService.setVisibility(View.VISIBLE);
        }


    }

    public void loadKefuInfo() {
        HttpResultCallback<KefuInfo> callback = new HttpResultCallback<KefuInfo>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {}

            @Override
            public void onNext(KefuInfo kefuInfo) {
                // Only wechat is taken from the response; the QQ label is rewritten with the qq
                // field as it currently stands.
                wechat = kefuInfo.kefu_weixin;
                setText(R.id.tvQQ,"客服QQ："+qq);
                setText(R.id.tvWeChat,"客服微信："+wechat);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(CurSeverActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }
        };

        MySubcriber s = new MySubcriber<>(this, callback,true,"加载数据");
        ApiInterface.getKefuInfo(new BaseRequest(),s);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnCopyQQ:
                // Each copy case rereads its value from UserInfoManager at click time and returns
                // early with a toast when the value is empty, so nothing is copied.
                String qq = UserInfoManager.getDailiQQ();
                if (TextUtils.isEmpty(qq)){
                    T.showShort("客服QQ为空");
                    return;
                }
                Utility.copy(this,qq);
                T.showShort("已复制");
                break;

            case R.id.btnCopyWechat:
                String wx = UserInfoManager.getDailiWechat();
                if (TextUtils.isEmpty(wx)){
                    T.showShort("客服微信为空");
                    return;
                }
                Utility.copy(this,wx);
                T.showShort("已复制");
                break;

            case R.id.ivService:
                String url = UserInfoManager.getDailiLive800();
                if (TextUtils.isEmpty(url)){
                    T.showShort("地址为空");
                    return;
                }
                // WebLoadActivity receives the page title and the address under the params_title
                // and params_url keys.
                Intent it=new Intent(this,WebLoadActivity.class);
                it.putExtra("params_title","在线咨询");
                it.putExtra("params_url",url);
                startActivity(it);
                break;
        }
    }
}
