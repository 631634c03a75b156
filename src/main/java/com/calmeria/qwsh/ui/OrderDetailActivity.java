/*
 * Confirms a grabbed order. It shows the OrderInfoQiang passed in the launching Intent, the user's
 * balance and a masked receiver block, and submits the order with orderEnsure. onCreate reads the
 * order before drawing it, wiring the clicks, requesting the balance and drawing the address,
 * because the view methods read orderInfo directly. Tapping the address row opens
 * MyAddressActivity for a result. A successful submit closes the screen, while a failure only
 * shows a toast, so the user can submit again.
 */
package com.calmeria.qwsh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.OrderIndexInfo;
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.network.request.OrderEnsureRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.Constant;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.PicassoUtils;

import java.util.List;

/**
 * 确认订单
 */
public class OrderDetailActivity extends BaseTopActivity implements View.OnClickListener {

    private OrderInfoQiang orderInfo;
    private ImageView ivImage;
    /**
     * Request code that onActivityResult uses to recognise the result coming back from the address
     * screen.
     */
    public static final int SELECT_ADDRESS = 11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        Bundle bundle = getIntent().getExtras();
        // Without extras orderInfo stays null, yet initView and initMyAddress read it directly.
        // Callers must therefore supply it under KEY_ORDER_INFO.
        if (null != bundle)
            orderInfo = (OrderInfoQiang) bundle.getSerializable(Constant.KEY_ORDER_INFO);

        initView();
        initListener();
        loadUserInfo();
        initMyAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {
        getView(R.id.ivBack).setOnClickListener(this);
        getView(R.id.tvSubmit).setOnClickListener(this);
        getView(R.id.llAddress).setOnClickListener(this);
    }

    private void initView() {
        ivImage = getView(R.id.ivImage);
        setText(R.id.tvOrderNo, "订单号：" + orderInfo.orderNo);
        PicassoUtils.loadImageView(this, orderInfo.productPicProduct, ivImage);
        setText(R.id.tvProductTitle, orderInfo.productTitle);
        setText(R.id.tvShopName, orderInfo.shopName);
        // Amounts are whole hundredths divided by 100.0 and appended as a double with no
        // formatting, so a price of 1999 prints as ￥19.99 and 1990 as ￥19.9.
        setText(R.id.tvPrice, "￥" + orderInfo.price / 100.0);
        setText(R.id.tvTotalPoint, "￥" + orderInfo.price / 100.0);
        setText(R.id.tvYongJin, "￥" + orderInfo.fanyong / 100.0);
        // The two ints are added before dividing, so price 1000 plus fanyong 150 shows ￥11.5.
        setText(R.id.tvWillBack, "￥" + (orderInfo.fanyong + orderInfo.price) / 100.0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSubmit:
                orderEnsure();
                break;
            case R.id.llAddress:
                startActivityForResult(new Intent(this, MyAddressActivity.class), SELECT_ADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address request with RESULT_OK triggers a redraw. initMyAddress redraws from
        // orderInfo's own fields and does not read the returned Intent.
        if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK) {
            initMyAddress();
        }
    }

    private void orderEnsure() {

        OrderEnsureRequest req = new OrderEnsureRequest();
        // Only orderId is set on the request. The address and amounts shown on screen are not
        // added to it here.
        req.orderId = orderInfo.id;
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(OrderDetailActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String result) {
                Toast.makeText(OrderDetailActivity.this, "订单完成", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        MySubcriber<String> subscriber = new MySubcriber<>(OrderDetailActivity.this, callback, true, "提交订单");
        ApiInterface.orderEnsure(req, subscriber);
    }

    /*
     * 获取当前用户余额
     */
    public void loadUserInfo() {
        HttpResultCallback<UserInfo> callback = new HttpResultCallback<UserInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(OrderDetailActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserInfo userInfo) {
                // point is also in hundredths, so 12345 shows as 123.45.
                setText(R.id.tvBlance, "当前可用余额：" + userInfo.point / 100.0);
            }
        };
        MySubcriber subscriber = new MySubcriber<>(OrderDetailActivity.this, callback, false, "");
        ApiInterface.getUserInfo(new BaseRequest(), subscriber);
    }

    private void initMyAddress() {
        if (!TextUtils.isEmpty(orderInfo.userName)) {
            StringBuffer sb = new StringBuffer();
            char temp;
            // As on the bank screen, only the receiver's first character is shown and every later
            // character becomes an asterisk.
            for (int i = 0; i < orderInfo.userName.length(); i++) {
                temp = orderInfo.userName.charAt(i);
                if (i == 0) {
                    sb.append(temp);
                } else {
                    sb.append("*");
                }
            }
            setText(R.id.tvUserName, "收货人：" + sb.toString());
        }
        if (!TextUtils.isEmpty(orderInfo.mobile)) {
            StringBuffer sb = new StringBuffer();
            char temp;
            for (int i = 0; i < orderInfo.mobile.length(); i++) {
                temp = orderInfo.mobile.charAt(i);
                // The first three and last three characters stay, so 13812345678 becomes
                // 138*****678. Six characters or fewer are shown unmasked.
                if (i >= 3 && i < orderInfo.mobile.length() - 3) {
                    sb.append("*");
                } else {
                    sb.append(temp);
                }
            }
            setText(R.id.tvUserPhone, "手机：" + sb.toString());
        }
        if (!TextUtils.isEmpty(orderInfo.address)) {
            StringBuffer sb = new StringBuffer();
            char temp;
            for (int i = 0; i < orderInfo.address.length(); i++) {
                temp = orderInfo.address.charAt(i);
                // Four characters are kept at each end, so an address of eight characters or fewer
                // is shown in full.
                if (i >= 4 && i < orderInfo.address.length() - 4) {
                    sb.append("*");
                } else {
                    sb.append(temp);
                }
            }
            setText(R.id.tvAdress, "收货地址：" + sb.toString());
        }
    }

    /**
     * Fetches the address list but uses only its size. A non-empty list redraws the receiver block
     * from orderInfo, while an empty list changes nothing.
     */
    public void getAddressList() {
        BaseRequest req = new BaseRequest();
        HttpResultCallback<List<OrderIndexInfo.Addresses>> callback = new HttpResultCallback<List<OrderIndexInfo.Addresses>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(OrderDetailActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(List<OrderIndexInfo.Addresses> addresses) {
                if (addresses.size() != 0) {
                    initMyAddress();
                }
            }
        };
        MySubcriber<List<OrderIndexInfo.Addresses>> subscriber = new MySubcriber<>(OrderDetailActivity.this, callback, true, "");
        ApiInterface.getAddressList(req, subscriber);
    }
}
