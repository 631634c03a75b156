/*
 * Draws a circle filled from below with a red wave, clipped to the circle and outlined in blue.
 * After start(), WaveThread shifts the shared offset right by 15 px and raises baseLine by 2 px
 * every 50 ms, then posts a redraw so onDraw rebuilds the wave from those values. onSizeChanged
 * sets the sizes and puts the water line at the bottom. The loop ends on stop(), on detach, or
 * once baseLine goes above the top.
 */
package com.calmeria.qwsh.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class WaterView extends View {
    final String TAG = getClass().getSimpleName();

    private Paint framePaint ;
    private Paint circlePaint ;
    private Path framePath ;
    int h,w;

    /**
     * One flag per view, so starting or stopping one WaterView leaves the others as they are.
     */
    volatile boolean isStart =false;

    int waveHight =50;//波高
    int waveW=800;//波长
    int waveCount;//波个数
    int halfwave;//半波。
    WaveThread mWaveThread;


    int offset=5; //波的偏移量
    int baseLine;//水纹基准线
    int frameColor;

    public WaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint = new Paint();
        circlePaint =new Paint();
        frameColor = Color.RED;
        framePath = new Path();
        init();
    }
    public WaterView(Context context){
        this(context,null);
    }


    public WaterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag lets a running WaveThread leave its loop at its next check.
        isStart =false;
        mWaveThread =null;
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.h = h;
        this.w = w;
        baseLine = h;

        // Integer division truncates, so one more wave is added: a width of 1080 gives 1080/800+1
        // = 2 waves.
        waveCount = w / waveW + 1;
        framePath.reset();
    }

    private void init(){
        framePaint.setColor(frameColor);
        framePaint.setAntiAlias(true);

        halfwave = waveW /2;
        circlePaint.setColor(Color.BLUE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        framePath.reset();
        framePath.addCircle(w/2,h/2,w/2, Path.Direction.CW);
        // Clipping first keeps the wave fill inside the circle of radius w/2.
        canvas.clipPath(framePath, Region.Op.INTERSECT);
        canvas.drawCircle(w*1.0f/2,h*1.0f/2,h*1.0f/2,circlePaint);

        framePath.reset();
        // Starting two half-waves left of x=0 keeps the left edge covered for any offset below
        // waveW.
        framePath.moveTo((-2)*halfwave+offset,baseLine);

        for(int i=-2;i<waveCount*2;i++){
            // Each quadTo spans half a wavelength; screen y grows downward, so even segments dip
            // below the baseline and odd ones rise above it.
            if(i%2==0)
                framePath.quadTo(halfwave*i+halfwave/2+offset,baseLine+waveHight,halfwave*i+halfwave+offset,baseLine);
            else
                framePath.quadTo(halfwave*i+halfwave/2+offset,baseLine-waveHight,halfwave*i+halfwave+offset,baseLine);

        }

        //绘制Path的其他线段和上面绘制的波形路径就可以构成封闭形状，然后填充此形状的路径，从而获取波形填充图
        framePath.lineTo(w,h);
        // These lines down to the bottom corners close the area under the wave so the fill covers
        // the water.
        framePath.lineTo(0f,h);
        framePath.close();  //绘制第四条线段
        //到此为止,Path里面有了一个完整的正弦波形
        canvas.drawPath(framePath,framePaint);
    }

    public void start(){
        // This guard stops repeated start() calls from launching a second thread while one is
        // running.
        if(!isStart) {
            isStart = true;
            mWaveThread = new WaveThread();
            mWaveThread.start();
        }
    }
    public void stop(){
        isStart =false;
    }


    class WaveThread extends Thread{
        @Override
        public void run() {
            super.run();
            while (isStart){
                offset= offset+15;
                // Wrapping shifts the wave by exactly one wavelength, so it looks the same:
                // 790+15=805 becomes 5.
                if(offset>=waveW) offset = offset -waveW;
                if(baseLine<0){
                    isStart=false;
                    Log.e(TAG, "run: " );
                }
                baseLine-=2;
                try {
                    // postInvalidate is used because this runs off the UI thread.
                    postInvalidate();
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
