/*
 * Provides a base fragment that inflates the subclass's layout once, keeps it in rootView and
 * reuses it whenever the view is recreated, calling init only on the first inflation. onCreate
 * prepares shared helpers: a Retrofit instance, a SoundPool with the click sound loaded, the
 * AudioManager and the user's sound setting, all of which playSound relies on. The view helpers
 * look up ids inside rootView, so they work only after onCreateView has run. mRecyclerView stays
 * null unless a subclass assigns it.
 */
package com.calmeria.qwsh.ui.base;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.ImageLoadManager;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.RetrofitHelper;
import com.calmeria.qwsh.network.bean.GameOddsInfo;
import com.calmeria.qwsh.network.bean.JiangJinInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public abstract class BaseFragment extends Fragment {
    protected SoundPool sp;//声明一个SoundPool
    protected int music;//定义一个整型用load（）；来设置suondID
    protected RecyclerView mRecyclerView;
    protected FragmentActivity activity;


    protected AudioManager am;

    protected Retrofit retrofit;

    protected boolean isOpenSound;

    /**
     * Returned by reference from getSelectData, so changes made by callers affect this list
     * directly.
     */
    protected List<GameOddsInfo> selectData = new ArrayList<GameOddsInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        retrofit = RetrofitHelper.getInstance().getRetrofit();
        // SoundPool.Builder needs API 21; older devices use the constructor, which allows at most
        // 10 simultaneous streams.
        if (Build.VERSION.SDK_INT >= 21) {
            sp = new SoundPool.Builder().build();
        } else {
            sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        }
        // Loading is asynchronous, so a playSound call made before the load completes may produce
        // no sound.
        music = sp.load(activity, R.raw.number_click, 1);
        am = (AudioManager) activity.getSystemService(activity.AUDIO_SERVICE);
        // The hardware volume keys now adjust the media stream, which is the same stream playSound
        // reads to scale its volume.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Read once here, so a later change to the setting is seen only by fragments created
        // afterwards.
        isOpenSound = UserInfoManager.getIsOpenSound();
    }

    public void changeOddInfo(List<JiangJinInfo> jiangJinInfos, int inningnumber) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView outlives onDestroyView, so init runs once per fragment instance. A reused view
        // is first detached from its old parent, because a view that still has a parent cannot be
        // added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            init(rootView);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        // A clickable root consumes taps on empty areas so they don't reach views behind this
        // fragment.
        rootView.setClickable(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A released pool can no longer play, so playSound must not run after the fragment is
        // destroyed.
        sp.release();
    }

    protected abstract int getLayoutId();

    protected abstract void init(View rootView);

    protected View rootView;

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setText(int viewId, int textId) {
        TextView tv = getView(viewId);
        tv.setText(textId);
    }

    public void setImageResource(int viewId, int drawableId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
    }

    public void setImageBitmap(int viewId, Bitmap bm) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bm);
    }

    public void setImageByURL(int viewId, String url) {
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(url)) {
                ImageView iv = getView(viewId);
                ImageLoadManager.getInstance().displayImage(url, iv);
            }
        }


    }

    /**
     * Unchecked cast: the caller's target type decides the cast, so a wrong type fails at the
     * caller with ClassCastException; a missing id yields null.
     */
    public <T extends View> T getView(int viewId) {
        View view = rootView.findViewById(viewId);
        return (T) view;
    }

    public List<GameOddsInfo> getSelectData() {
        return selectData;
    }

    public void playSound() {
        if (isOpenSound) {
            float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);//返回当前媒体音量
            float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//返回媒体最大音量
            // Scales the click to the current media volume; for example, a current volume of 6 out
            // of a maximum of 15 gives 0.4 on both channels.
            float volumnRatio = volumnCurrent / audioMaxVolumn;
            sp.play(music,//播放资源
                    volumnRatio,//声音左声道 0-1
                    volumnRatio,//右声道
                    0,//优先级
                    0,//是否循环
                    1);//播放速度(1.0是正常值,范围0.5-2.0)
        }
    }


    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


}
