/*
 * Gesture-lock screen. newInstance stores a mode in the arguments, and init reads it back before
 * building the views. The header shows the user's avatar and a masked nickname. The
 * GestureLockLayout runs in verify mode, with its answer and path-visibility setting read from
 * UserInfoManager. A matching gesture calls unLock, which acts on the mode and then finishes the
 * host activity with RESULT_OK. A mismatch shows the remaining tries, shakes the hint and resets
 * the pattern after a delay posted on mHandler; onDestroyView clears those pending callbacks. The
 * "forgot" link clears the lock and the user info, then sends the user to log in.
 */
package com.calmeria.qwsh.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calmeria.qwsh.MainActivity;
import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.ImageLoadManager;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.bean.UserInfo;
import com.calmeria.qwsh.ui.LockSettingActivity;
import com.calmeria.qwsh.ui.base.BaseFragment;
import com.calmeria.qwsh.ui.widget.CircleImageView;
import com.calmeria.qwsh.util.EditTextShakeHelper;
import com.calmeria.qwsh.util.SecurityUtils;
import com.zyyoona7.lock.GestureLockLayout;

public class LockFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Posts the delayed gesture reset. onDestroyView removes its callbacks so a pending reset does
     * not run after the view is gone.
     */
    private Handler mHandler = new Handler();
    private GestureLockLayout mGestureLockLayout;
    private TextView mHintText;

    /**
     * Stays -1 until init reads the argument. unLock acts only on 1000, 1002 and 1003, but
     * finishes the activity for any value.
     */
    private int lockMode = -1;

    /**
     * Use this factory: init calls getArguments().getInt, which throws a NullPointerException if
     * the fragment was created without an arguments bundle.
     */
    public static LockFragment newInstance(int lockMode) {
        Bundle args = new Bundle();
        args.putInt("LOCK_MODE", lockMode);
        LockFragment fragment = new LockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lock;
    }

    @Override
    protected void init(View rootView) {
        lockMode = getArguments().getInt("LOCK_MODE");
        initViews(rootView);
        initEvents();
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        CircleImageView rivAvatar = getView(R.id.rivAvatar);
        TextView tvNickname = getView(R.id.tvNickname);
        UserInfo userInfo = UserInfoManager.getUserInfo(activity);
        if(userInfo != null){
            if(!TextUtils.isEmpty(userInfo.userPhoto)){
                ImageLoadManager.getInstance().displayImage(userInfo.userPhoto, rivAvatar);
            }
            if(TextUtils.isEmpty(userInfo.nickName)){
                tvNickname.setVisibility(View.GONE);
            }else {
                // Shows only the first character followed by "**", e.g. "Alice" becomes "A**". The
                // isEmpty check above guarantees substring(0, 1) has a character to take.
                String nickName = userInfo.nickName.substring(0, 1) + "**";
                tvNickname.setText(nickName);
            }
        }

        getView(R.id.tvFoget).setOnClickListener(this);

        mGestureLockLayout = view.findViewById(R.id.l_lock_view);
        mHintText = view.findViewById(R.id.tv_hint);

        //设置模式
        mGestureLockLayout.setMode(GestureLockLayout.VERIFY_MODE);
        //设置解锁时小圆圈个数
        mGestureLockLayout.setDotCount(3);
        //设置解锁尝试次数
        mGestureLockLayout.setTryTimes(5);

        //设置密码
        mGestureLockLayout.setAnswer(UserInfoManager.getGestureLockAns());

        //是否显示手势路径
        mGestureLockLayout.setShowOrbit(UserInfoManager.getIsOpenGestureOrbit());


    }

    /**
     * 初始化事件
     */
    private void initEvents() {

        mGestureLockLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureSelected(int id) {

            }

            @Override
            public void onGestureFinished(boolean isMatched) {
                if (isMatched) { //如果匹配成功
                    unLock(lockMode);
                } else { //如果匹配失败
                    // The message shows the layout's current try count, read right after the
                    // failed attempt.
                    mHintText.setText("密码错误，还有" + mGestureLockLayout.getTryTimes() + "次机会");
                    //设置成错误状态
                    mHintText.setTextColor(getResources().getColor(R.color.text_red));
                    new EditTextShakeHelper(activity).shake(mHintText);
                    resetGesture();
                }
            }

            @Override
            public void onGestureTryTimesBoundary() {
                //设置不可触摸
                mGestureLockLayout.setTouchable(false);
            }
        });
    }

    private void unLock(int lockMode) {
        // 1000 clears the stored answer and turns the lock off; 1002 opens LockSettingActivity for
        // a result with request code 2; 1003 opens MainActivity. Afterwards the host gets
        // RESULT_OK and finishes.
        switch (lockMode){
            case 1000:
                UserInfoManager.setGestureLockAns("");
                UserInfoManager.setIsOpenGestureLock(false);
                break;
            case 1002:
                activity.startActivityForResult(new Intent(activity, LockSettingActivity.class), 2);
                break;
            case 1003:
                activity.startActivity(new Intent(activity, MainActivity.class));
                break;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    private void resetGesture() {
        // The reset waits 200 ms instead of happening at once, so the wrong pattern stays on
        // screen for that long.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGestureLockLayout.resetGesture();
            }
        }, 200);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (mHandler != null)
        {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tvFoget:
                // The order is: remove the gesture lock, drop the stored user info, then leave for
                // the logon screen.
                SecurityUtils.clearGestureLock(activity);
                UserInfoManager.clearUserInfo(activity);
                SecurityUtils.offToLogon(activity);
                break;
        }
    }
}
