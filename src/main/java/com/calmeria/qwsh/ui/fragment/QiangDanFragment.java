/*
 * Runs an order-matching loop. Tapping start sends getOrderStart, and on success polls
 * getOrderInfo every two seconds until an order comes back, which then opens OrderDetailActivity.
 * Two shared flags steer the loop: stopQiang, set by the end button or by onPause, keeps queued
 * polls from sending, and isLoadingOrderInfo skips a poll while an earlier one is marked pending.
 * Click listeners are attached only after the summary from getOrderIndex loads on resume. The
 * start button's selected state and text mark matching in progress, and the three list links
 * refuse to open while that text is shown.
 */
package com.calmeria.qwsh.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.network.ApiException;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.HttpResultCallback;
import com.calmeria.qwsh.network.MySubcriber;
import com.calmeria.qwsh.network.bean.OrderIndexInfo;
import com.calmeria.qwsh.network.bean.OrderInfoQiang;
import com.calmeria.qwsh.network.request.BaseRequest;
import com.calmeria.qwsh.ui.DingDanActivity;
import com.calmeria.qwsh.ui.OrderDetailActivity;
import com.calmeria.qwsh.ui.RechargeFirstActivity;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.util.Constant;
import com.calmeria.qwsh.util.NetWorkUtil;
import com.calmeria.qwsh.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class QiangDanFragment extends BaseFragment implements View.OnClickListener {
    public static final int START_ORDER_CODE = 11;
    private TextView btnOrderStart;
    private Button btnOrderEnd;
    private List<OrderIndexInfo.Addresses> addresses = new ArrayList<>();
    private ImageView ivIng;
    private AlertDialog blanceDialog;
    /**
     * Set when a poll request is sent and cleared on its completion or error, and by the end
     * button.
     */
    private boolean isLoadingOrderInfo = false;
    /**
     * When true, any scheduled poll does nothing. It is cleared only by a start tap.
     */
    private boolean stopQiang = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qiangdan;
    }

    @Override
    protected void init(View rootView) {
        initView();
        initViewPager();
    }

    private void initViewPager() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getOrderIndex();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopQiang = true;
        // Runs the same path as tapping end: it stops polling, resets the start button and sends
        // orderEnd to the server each time the fragment pauses.
        btnOrderEnd.performClick();
        getView(R.id.tvTip).setVisibility(View.GONE);
    }

    private void initView() {
        btnOrderStart = getView(R.id.btnOrderStart);
        btnOrderEnd = getView(R.id.btnOrderEnd);
        ivIng = getView(R.id.ivIng);
        initRefreshView();
    }

    private void initRefreshView() {

    }

    private void initListener() {
        getView(R.id.btnOrderStart).setOnClickListener(this);
        btnOrderEnd.setOnClickListener(this);
        // Returning true consumes every touch on the loading overlay, so views beneath it get no
        // taps while it is visible.
        getView(R.id.llLoading).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        getView(R.id.tvDaiChuLi).setOnClickListener(this);
        getView(R.id.tvDongJie).setOnClickListener(this);
        getView(R.id.tvWanCheng).setOnClickListener(this);
        getView(R.id.llStart).setOnClickListener(this);
    }

    private void getOrderIndex() {
        BaseRequest req = new BaseRequest();
        HttpResultCallback<OrderIndexInfo> callback = new HttpResultCallback<OrderIndexInfo>() {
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
            public void onNext(OrderIndexInfo orderIndexInfo) {
                // Listeners are attached here, on every successful summary load, so taps do
                // nothing until the first load succeeds. Each call re-sets the same listeners.
                initListener();
                addresses = orderIndexInfo.addresses;
                // Money amounts arrive scaled by 100. A value of 1250 shows as 12.5.
                setText(R.id.tvTodayYongJin, "" + Double.valueOf(orderIndexInfo.orderFanyong) / 100);
                setText(R.id.tvDongJiePoint, "" + Double.valueOf(orderIndexInfo.orderFreezePoint) / 100);
                setText(R.id.tvOrderCount, orderIndexInfo.orderCount + "次");
                setText(R.id.tvTotalYongJin, "" + Double.valueOf(orderIndexInfo.teamFanyong) / 100);
                // The ratio is multiplied by 100 before formatting, so 0.035 is passed on as 3.5
                // and shown with a percent sign.
                setText(R.id.tvYongJinBili, NumberUtils.getTwoPoint(orderIndexInfo.fanyongBili * 100) + "%");
                setText(R.id.tvDongJieCount, orderIndexInfo.orderFreezeCount + "次");
            }
        };
        MySubcriber<OrderIndexInfo> s = new MySubcriber<>(activity, callback, true, "加载中");
        ApiInterface.getOrderIndex(req, s);
    }

    private void startOrder() {
        BaseRequest req = new BaseRequest();
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An ApiException with code 1 opens the dialog that offers RechargeFirstActivity.
                // Any other failure shows a toast.
                if (e instanceof ApiException) {
                    if (((ApiException) e).getCode() == 1) {
                        initBlanceDialog(((ApiException) e).getMsg());
                    } else {
                        Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
                }
                // Every start failure resets the button and hides the progress indicator, so the
                // next tap can send start again.
                btnOrderStart.setSelected(false);
                btnOrderStart.setText("匹配订单");
                getView(R.id.progress).setVisibility(View.GONE);
                Log.e("aaa", "123");
            }

            @Override
            public void onNext(String string) {
                // An end tapped, or a pause, while this request was on its way wins: no poll starts.
                if (!stopQiang) {
                    startOrderDelayed();
                }
                getView(R.id.tvTip).setVisibility(View.GONE);
            }
        };

        MySubcriber<String> s = new MySubcriber<>(activity, callback, true, "开始接单");
        ApiInterface.getOrderStart(req, s);
    }

    private void showLoading(boolean isShow) {
        if (isShow) {
            getView(R.id.llLoading).setVisibility(View.VISIBLE);
            ((Animatable) ivIng.getDrawable()).start();
        } else {
            getView(R.id.llLoading).setVisibility(View.GONE);
        }
    }

    private void initBlanceDialog(String tip) {
        // The dialog is built once with the first tip as its title. Later calls reshow that same
        // dialog, so a different tip does not change the title.
        if (blanceDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(tip);
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startActivity(new Intent(activity, RechargeFirstActivity.class));
                }
            });
            blanceDialog = builder.create();
            blanceDialog.show();
        } else if (!blanceDialog.isShowing()) {
            blanceDialog.show();
        }
    }

    private void orderInfo() {
        BaseRequest req = new BaseRequest();
        HttpResultCallback<OrderInfoQiang> callback = new HttpResultCallback<OrderInfoQiang>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {
                // Clearing the flag on completion, as well as on error, lets the next scheduled
                // poll send a request.
                isLoadingOrderInfo = false;
            }

            @Override
            public void onError(Throwable e) {
                isLoadingOrderInfo = false;
                if (e instanceof ApiException) {
                    // During polling, code 1 failures pass silently. Other failures show a toast,
                    // but the loop continues either way.
                    if (((ApiException) e).getCode() != 1) {
                        Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, NetWorkUtil.getNetworkErrorTip(e), Toast.LENGTH_SHORT).show();
                }
                // Each poll error schedules another poll. The loop therefore ends only when an
                // order arrives or stopQiang is set.
                startOrderDelayed();
            }

            @Override
            public void onNext(OrderInfoQiang info) {
                // An arrived order ends the loop: no further poll is scheduled, and the start
                // button returns to its idle state.
                getView(R.id.tvTip).setVisibility(View.GONE);
                btnOrderStart.setSelected(false);
                btnOrderStart.setText("匹配订单");
                getView(R.id.progress).setVisibility(View.GONE);
                Log.e("aaa", "456");
                // The detail screen opens only while the fragment is visible to the user.
                // Otherwise just the reset above takes effect.
                if (getUserVisibleHint()) {
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constant.KEY_ORDER_INFO, info);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        };
        // Both checks happen when the delayed runnable fires, not when it is posted. An end tap in
        // the two-second gap therefore cancels that poll.
        if (!stopQiang && !isLoadingOrderInfo) {
            isLoadingOrderInfo = true;
            MySubcriber<OrderInfoQiang> s = new MySubcriber<>(activity, callback, false, "");
            ApiInterface.getOrderInfo(req, s);
        }
    }

    private void orderEnd() {
        BaseRequest req = new BaseRequest();
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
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
            public void onNext(String string) {
                Log.e("aaa", "789");
            }
        };

        MySubcriber<String> s = new MySubcriber<>(activity, callback, false, "");
        ApiInterface.getOrderEnd(req, s);
    }

    @Override
    public void onClick(View v) {
        // Built for every click, but only the three list links use it, each with its own type
        // extra.
        Intent intentDingDan = new Intent(activity, DingDanActivity.class);
        switch (v.getId()) {
            case R.id.llStart:
            case R.id.btnOrderStart:
                // Selected means start was already sent, so repeated taps while matching are
                // ignored.
                if (!btnOrderStart.isSelected()) {
                    stopQiang = false;
                    btnOrderStart.setSelected(true);
                    btnOrderStart.setText("匹配中");
                    getView(R.id.progress).setVisibility(View.VISIBLE);
                    startOrder();
                }
                break;
            case R.id.btnOrderEnd:
                getView(R.id.tvTip).setVisibility(View.GONE);
                stopQiang = true;
                // Clearing the flag lets a fresh start poll at once, even if a reply to an older
                // poll is still on its way.
                isLoadingOrderInfo = false;
                btnOrderStart.setSelected(false);
                btnOrderStart.setText("匹配订单");
                getView(R.id.progress).setVisibility(View.GONE);
                Log.e("aaa", "111");
                orderEnd();
                break;
            case R.id.tvDaiChuLi:
                // Matching is detected by comparing the button text with the label set on a start
                // tap.
                if ("匹配中".equals(btnOrderStart.getText())) {
                    Toast.makeText(activity, "匹配订单中", Toast.LENGTH_SHORT).show();
                    return;
                }
                intentDingDan.putExtra("type", 0);
                startActivity(intentDingDan);
                break;
            case R.id.tvDongJie:
                if ("匹配中".equals(btnOrderStart.getText())) {
                    Toast.makeText(activity, "匹配订单中", Toast.LENGTH_SHORT).show();
                    return;
                }
                intentDingDan.putExtra("type", 4);
                startActivity(intentDingDan);
                break;
            case R.id.tvWanCheng:
                if ("匹配中".equals(btnOrderStart.getText())) {
                    Toast.makeText(activity, "匹配订单中", Toast.LENGTH_SHORT).show();
                    return;
                }
                intentDingDan.putExtra("type", 3);
                startActivity(intentDingDan);
                break;
        }
    }

    private void startOrderDelayed() {
        // The Handler is bound to the looper of the calling thread. The posted runnable is never
        // removed, so stopping relies on the checks in orderInfo.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                orderInfo();
            }
        }, 2000);
    }

}
