/*
 * Prefills the inputs from the passed address and requires all six fields on confirm. It sends the
 * trimmed text as an AddAddressRequest and closes once the request completes. Whether an address
 * was passed decides both the title and the endpoint.
 */
package com.calmeria.qwsh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.OrderIndexInfo;
import com.calmeria.qwsh.network.request.AddAddressRequest;
import com.calmeria.qwsh.ui.base.BaseTopActivity;
import com.calmeria.qwsh.util.Constant;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.T;
import com.calmeria.qwsh.util.ViewUtil;

/**
 * Adds an address, or edits the one passed under Constant.KEY_EDIT_ADDRESS.
 */
public class AddAddressActivity extends BaseTopActivity implements View.OnClickListener {
    private EditText etUserName;
    private EditText etMobile;
    private EditText etProvince;
    private EditText etCity;
    private EditText etArea;
    private EditText etDetail;

    /**
     * Null in add mode. In submit it also decides whether the request goes to addAddress or
     * updateAddress.
     */
    private OrderIndexInfo.Addresses address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        address = (OrderIndexInfo.Addresses) getIntent().getSerializableExtra(Constant.KEY_EDIT_ADDRESS);
        initTopBar(address == null ? "新增收货地址" : "编辑收货地址");
        etUserName = getView(R.id.etUserName);
        etMobile = getView(R.id.etMobile);
        etProvince = getView(R.id.etProvince);
        etCity = getView(R.id.etCity);
        etArea = getView(R.id.etArea);
        etDetail = getView(R.id.etDetail);
        if (address != null) {
            etUserName.setText(address.userName);
            etMobile.setText(address.mobile);
            etProvince.setText(address.province);
            etCity.setText(address.city);
            etArea.setText(address.area);
            etDetail.setText(address.detail);
        }
        getView(R.id.btnOK).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
                // submit runs only when every checkEditEmpty call returns false. && stops at the
                // first call that returns true, so if both name and mobile are empty, only the
                // name check runs on that click.
                if (!ViewUtil.checkEditEmpty(etUserName, "请输入收货人姓名")
                        && !ViewUtil.checkEditEmpty(etMobile, "请输入手机号码")
                        && !ViewUtil.checkEditEmpty(etProvince, "请输入省份")
                        && !ViewUtil.checkEditEmpty(etCity, "请输入城市")
                        && !ViewUtil.checkEditEmpty(etArea, "请输入区县")
                        && !ViewUtil.checkEditEmpty(etDetail, "请输入详细地址")) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        AddAddressRequest req = new AddAddressRequest();
        // Trimmed values are sent, so spaces typed around any field never reach the server.
        req.userName = etUserName.getText().toString().trim();
        req.mobile = etMobile.getText().toString().trim();
        req.province = etProvince.getText().toString().trim();
        req.city = etCity.getText().toString().trim();
        req.area = etArea.getText().toString().trim();
        req.detail = etDetail.getText().toString().trim();
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onCompleted() {
                // MyAddressActivity reloads the list in onResume.
                T.showShort("保存成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Server errors (ApiException) and network failures both become one short toast
                // with NetWorkUtil's tip text, and the form stays open for another try.
                Toast.makeText(AddAddressActivity.this, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(String s) {}
        };
        // One subscriber serves both endpoints, which share the request type and the String
        // result.
        MySubcriber<String> s = new MySubcriber<>(this, callback, true, "保存中");
        if (address == null) {
            ApiInterface.addAddress(req, s);
        } else {
            // This screen has no zip code input, so the value from the passed address is sent back
            // unchanged. In add mode, id and zipCode stay at their defaults.
            req.id = address.id;
            req.zipCode = address.zipCode;
            ApiInterface.updateAddress(req, s);
        }
    }
}
