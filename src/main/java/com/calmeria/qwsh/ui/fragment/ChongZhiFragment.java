/*
 * First step of a recharge. A pull-to-refresh, started automatically, fetches the recharge rules
 * (minimum and maximum amount in hundredths, allowed time window) and the admin account list. The
 * OK button checks the name, amount, time window and limits, then opens RechargeSecondActivity
 * with the first account, the real name and the entered amount text followed by a dot and two
 * random digits. That result is stored with the raw amount through UserInfoManager and reused
 * while the same amount is entered again. A text watcher limits the amount field to two decimals
 * and fixes a leading dot or zero.
 */
package com.calmeria.qwsh.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.RechargeAccountInfo;
import com.calmeria.qwsh.network.bean.RechargeTipInfo;
import com.calmeria.qwsh.network.request.AccountListRequest;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.BindBankFirstActivity;
import com.calmeria.qwsh.ui.RechargeSecondActivity;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.xrefreshview.XRefreshView;
import com.calmeria.qwsh.util.DateUtil;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.RandomUntil;
import com.calmeria.qwsh.util.ViewUtil;

import java.util.List;

/**
 * 充值第一个页面
 */
public class ChongZhiFragment extends BaseFragment implements View.OnClickListener {
    private XRefreshView xRefreshView;
    /**
     * Null until loadAccountList delivers data, and submission is refused until then.
     */
    private List<RechargeAccountInfo> infos;
    /**
     * Hour-minute strings from the rules, compared with DateUtil.getCurrHourMin() through
     * DateUtil.timeCompare in onClick.
     */
    private String begin_time;         // 开始时间
    private String end_time;
    /**
     * Both limits are in hundredths and are divided by 100 for display and comparison, so 10000
     * means 100.0. If both are 0, the daily limit has been reached.
     */
    private int point_max;      //上限指定
    private int point_min;      //单笔最小充值金额
    private EditText edRealName;
    private EditText edPoint;      //充值金额
    /**
     * Set true by the rules request's onError and false by its onCompleted; while it is true,
     * submission is blocked.
     */
    private boolean getRechargeTipFail = false;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chongzhi;
    }

    @Override
    protected void init(View rootView) {
        xRefreshView = getView(R.id.xRefreshView);
        edRealName = getView(R.id.edRealName);
        edPoint = getView(R.id.edPoint);

        getView(R.id.btnOK).setOnClickListener(this);
        getView(R.id.btnBindBank).setOnClickListener(this);
        //这里会监控输入框的输入完成，所以对输入一系列判断
        edPoint.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // 如果第一个数字为0，第二个不为点，就不允许输入
                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    if(temp.startsWith(".") && posDot==0){
                        // ".5" becomes "0.5".
                        s.insert(0, "0");
                    }else if(temp.startsWith("0") && temp.length()>1
                            && (posDot==-1 || posDot>1)){
                        // Drops a leading zero when the dot sits past the second position, so
                        // "05.1" becomes "5.1".
                        s.delete(0, 1);
                    }else if (temp.length() - posDot - 1 > 2) {
                        // Removes one digit past the second decimal. Because the edit fires the
                        // watcher again, a pasted "1.2345" is cut step by step to "1.23".
                        s.delete(posDot + 3, posDot + 4);
                    }

                }

            }

        });
        initListener();
        // The automatic refresh fires onRefresh, which starts both network requests.
        xRefreshView.setAutoRefresh(true);
    }

    private void initListener() {
        //刷新
        xRefreshView.setPinnedTime(1000);
        //设置支持左右移动
        xRefreshView.setMoveForHorizontal(true);
        //下拉加载更多
        xRefreshView.setPullLoadEnable(false);
        //上拉加载更多
        xRefreshView.setAutoLoadMore(false);
        //失焦后是否自动加载更多
        xRefreshView.enableReleaseToLoadMore(false);
        //RecyclerView上拉加载更多
        xRefreshView.enableRecyclerViewPullUp(true);
        //上拉加载后是否可以重新下啦
        xRefreshView.enablePullUpWhenLoadCompleted(true);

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
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The two requests run independently; only the rules callback stops the refresh
                // indicator.
                getRechargeTipInfo(); //获取充值规则的限制
                loadAccountList();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches user info on each resume, and every resume shows btnOK and hides btnBindBank
        // again.
        UserInfoManager.getUserInfo(activity);
        getView(R.id.btnOK).setVisibility(View.VISIBLE);
        getView(R.id.btnBindBank).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnOK:    // 下一步，提交详细信息。
                if(!ViewUtil.checkEditEmpty(edRealName,"请填写转账卡号真实姓名")&&!ViewUtil.checkEditEmpty(edPoint,"请填写充值金额")) {
                    if (infos == null) { //转账信息为空
                        Toast.makeText(activity, "转账信息为空", Toast.LENGTH_SHORT).show();
                    } else if (getRechargeTipFail) {//获取充值信息失败
                            Toast.makeText(activity, "获取充值信息失败，请返回重新获取", Toast.LENGTH_SHORT).show();
                    } else if (DateUtil.timeCompare(DateUtil.getCurrHourMin(), begin_time) == 3) {
                            Toast.makeText(activity, "充值时间为" + begin_time + "-" + end_time, Toast.LENGTH_SHORT).show();
                    } else if (DateUtil.timeCompare(DateUtil.getCurrHourMin(), end_time) == 1) {
                            Toast.makeText(activity, "充值时间为" + begin_time + "-" + end_time, Toast.LENGTH_SHORT).show();
                    } else if (point_min == 0 && point_max == 0) {
                            Toast.makeText(activity, "今日充值已达上线", Toast.LENGTH_SHORT).show();
                    } else {
                            edPoint.getText().toString().trim();
                            // The amount is compared with the limits in whole units; for example,
                            // point_min 5000 and point_max 500000 allow 50.0 to 5000.0, so an
                            // entry of 30 shows the minimum message.
                            double point = Double.valueOf(edPoint.getText().toString().trim());
                            if (point < (Double.valueOf(point_min) / 100)) {
                                Toast.makeText(activity, "单笔最小充值金额" + Double.valueOf(point_min) / 100, Toast.LENGTH_SHORT).show();
                            } else if (point > (Double.valueOf(point_max) / 100)) {
                                Toast.makeText(activity, "单笔最高充值金额" + Double.valueOf(point_max)/ 100, Toast.LENGTH_SHORT).show();
                            } else {
                            // Only the first account in the list is passed to the next screen.
                            if (infos.size() > 0) {
                                String realName = edRealName.getText().toString().trim();
                                Intent it = new Intent(activity, RechargeSecondActivity.class);
                                it.putExtra("data", infos.get(0));
                                it.putExtra("realName", realName);
                                // With no stored amount, or with a stored amount different from
                                // the entry, a new result is built and both values are saved; the
                                // same amount reuses the saved result. Entering 100 might give
                                // "100.47", and entering 100 again gives "100.47" again.
                                String rechargePoint = UserInfoManager.getRechargePoint();
                                UserInfoManager.getRechargePointResult();
                                String willRechargePointResult;
                                if (TextUtils.isEmpty(rechargePoint)) { // 为空，第一次
                                    UserInfoManager.setRechargePoint(edPoint.getText().toString().trim());
                                    willRechargePointResult = edPoint.getText().toString().trim() + "." + randomTwoPoint();
                                    UserInfoManager.setRechargePointResult(willRechargePointResult);
                                } else {    //有值
                                    //判断用户输入的值是否相等
                                    if(rechargePoint.equals(edPoint.getText().toString().trim())){
                                        willRechargePointResult = UserInfoManager.getRechargePointResult();

                                    }else {
                                        willRechargePointResult = edPoint.getText().toString().trim() + "." + randomTwoPoint();
                                        UserInfoManager.setRechargePointResult(willRechargePointResult);
                                        UserInfoManager.setRechargePoint(edPoint.getText().toString().trim());
                                    }
                                }
                                it.putExtra("point", willRechargePointResult);
                                startActivity(it);
                            } else {
                                Toast.makeText(activity, "暂无转账信息", Toast.LENGTH_SHORT).show();
                            }
                        }

                 }
               }
            break;
            case R.id.btnBindBank:
                startActivity(new Intent(activity,BindBankFirstActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 生成随机小数点后两位
     * @return
     */
    private String randomTwoPoint() {
        // Concatenates two RandomUntil.getNum results as text; for example, 4 and 7 give "47".
        return RandomUntil.getNum(0,9)+""+RandomUntil.getNum(1,9);
    }


    /**
     * 获取管理员的银行卡列表
     */
    public void loadAccountList() {
        AccountListRequest req = new AccountListRequest();
        req.type = "1";
        HttpResultCallback<List<RechargeAccountInfo>> callback = new HttpResultCallback<List<RechargeAccountInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure, infos keeps its previous value, so after a failed first load it is
                // still null.
                Toast.makeText(activity,NetWorkUtil.getNetworkErrorTip(e),Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNext(List<RechargeAccountInfo> data) {
                infos = data;
            }
        };

        MySubcriber<List<RechargeAccountInfo>> s = new MySubcriber<>(activity, callback, false, "加载中");
        ApiInterface.getAccountList(req, s);
    }


    /**
     * 获取充值规则的金额限制
     */
    private void getRechargeTipInfo() {
        BaseRequest req = new BaseRequest();
        HttpResultCallback<RechargeTipInfo> callback = new HttpResultCallback<RechargeTipInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Clears the failure flag raised by onError, so a later successful refresh allows
                // submission again.
                getRechargeTipFail = false;
                xRefreshView.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                xRefreshView.stopRefresh();
                getRechargeTipFail = true;
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RechargeTipInfo rechargeTipInfo) {
                point_max = rechargeTipInfo.point_max;
                point_min = rechargeTipInfo.point_min;
                end_time = rechargeTipInfo.end_time;
                begin_time = rechargeTipInfo.begin_time;
                // Both limits at 0 switch the hint to the daily-limit message; otherwise the hint
                // shows the range in units, so 1000 and 2000000 appear as "10.0-20000.0".
                if (point_min == 0 && point_max == 0) {
                    edPoint.setHint("今日充值已达上线");
                } else {
                    edPoint.setHint("请填写充值金额(" + Double.valueOf(point_min) / 100 + "-" + Double.valueOf(point_max) / 100 + ")");
                }
            }
        };
        MySubcriber<RechargeTipInfo> s = new MySubcriber<>(activity, callback, false, "加载数据");
        ApiInterface.getRechargeTip(req, s);
    }
}
