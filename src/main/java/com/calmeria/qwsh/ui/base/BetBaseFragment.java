/*
 * Abstract base for betting fragments. onCreate stores the host activity and a Retrofit instance,
 * loads a click sound into a SoundPool and reads the user's sound setting. onCreateView inflates
 * getLayoutId() only once and calls init on that view; later calls reuse the same root view after
 * detaching it from its old parent. The view helpers search inside rootView, so they work only
 * after onCreateView. Hosts can supply a bet callback and register the amount EditText that
 * resetBetEditText clears after a bet.
 */
package com.calmeria.qwsh.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmeria.qwsh.R;
import com.calmeria.qwsh.manager.ImageLoadManager;
import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.RetrofitHelper;
import com.calmeria.qwsh.network.bean.GameOddsInfo;

import retrofit2.Retrofit;

/**
 * desc   : fragment基类
 */
public abstract class BetBaseFragment extends Fragment {
    protected FragmentActivity activity;
    protected View rootView;
    // SoundPool对象
    protected SoundPool sp;
    /**
     * The sound id returned by SoundPool.load, which playSound passes back to play.
     */
    protected int music;
    protected AudioManager am;

    protected boolean isOpenSound; // 是否开启游戏声音

    /**
     * Typed with the interface nested in BetBaseDialogFragment, not with the BetOddsCallback
     * declared in this class.
     */
    public BetBaseDialogFragment.BetOddsCallback callback;

    public int roomId;
    public int areaId;
    public int gameType;
    public double maxPoint;
    public double minPoint;

    protected Retrofit retrofit;

    private EditText edMultiple = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        retrofit = RetrofitHelper.getInstance().getRetrofit();

        // API 21 and later use the builder; older versions use the constructor with at most 10
        // simultaneous streams on the music stream.
        if (Build.VERSION.SDK_INT >= 21) {
            sp = new SoundPool.Builder().build();
        } else {
            sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        }
        // SoundPool loads asynchronously, so a playSound call that comes before loading has
        // finished may produce no sound.
        music = sp.load(activity, R.raw.number_click, 1);
        am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Points the host's volume keys at the music stream, the same stream that playSound reads
        // its volume from.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Read once per fragment instance; a later change to the setting is not seen until the
        // fragment is created again.
        isOpenSound = UserInfoManager.getIsOpenSound();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping rootView means the widgets built by init survive when the view is destroyed and
        // recreated, and init runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            init(rootView);
        } else {
            // A view can have only one parent, so returning the reused root while it is still
            // attached would make the container throw when it adds it.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // A clickable root consumes touches, so they do not fall through to views behind this
        // fragment.
        rootView.setClickable(true);//解决监听穿透
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool is unusable after release; playSound must not be called once the fragment is
        // destroyed.
        sp.release();
    }

    protected abstract int getLayoutId();    // 获取layout id

    protected abstract void init(View rootView);    // 初始化 控件、事件

    public void setBetOddsCallback(BetBaseDialogFragment.BetOddsCallback callback) {
        this.callback = callback;
    }

    /**
     * 注册投注输入框
     *
     * @param edMultiple
     */
    public void setEdMultiple(EditText edMultiple) {
        this.edMultiple = edMultiple;
    }

    /**
     * 投注成功，清空投注金额
     */
    public void resetBetEditText(){
        // Does nothing if no field was registered through setEdMultiple.
        if (null != edMultiple){
            edMultiple.setText("");
        }
    }


    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public String getTextViewText(int viewId) {
        TextView textView = getView(viewId);
        return textView.getText().toString().trim();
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
        // Skips loading when the fragment is detached or the URL is null or empty.
        if (getActivity() != null && !TextUtils.isEmpty(url)) {
            ImageView iv = getView(viewId);
            ImageLoadManager.getInstance().displayImage(url, iv);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // rootView is null until onCreateView runs, so every view helper has that as a
        // precondition.
        View view = rootView.findViewById(viewId);
        return (T) view;
    }


    public interface BetOddsCallback {
        void onBet(GameOddsInfo gameOddsInfo, double point);
    }


    public void playSound() {
        // Volume is current over maximum music volume, so 6 of 15 gives 0.4 on both channels; the
        // call uses priority 0, no loop and rate 1.0.
        if (isOpenSound) {
            // 获取声音的当前音量
            float audioCurrentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 获取声音的最大音量
            float audioMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 计算音量，audioCurrentVolume为float类型，audioMaxVolume为音量最大值
            float volume = audioCurrentVolume / audioMaxVolume;
            // 调用play()方法播放音频
            sp.play(music, volume, volume, 0, 0, 1);
        }
    }
}
