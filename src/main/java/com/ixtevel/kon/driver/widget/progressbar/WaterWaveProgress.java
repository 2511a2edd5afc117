/*
 * Draws a progress indicator: a white disc filled with two moving water waves, two 270-degree arcs
 * turning in opposite directions around it, and the progress number with a percent sign and a
 * stage label. onMeasure sizes everything through initView, which also starts a background thread;
 * every 16 ms that thread advances the wave phase and requests a redraw. Each onDraw builds the
 * waves from that phase and steps the arc angles by 10 degrees. setHeightOffsetByProgress sets
 * both the shown number and the water level, while the other ByProgress setters map 0–100 to wave
 * shape and speed using the measured size. The thread's loop ends when the view is detached from
 * its window.
 */
package com.ixtevel.kon.driver.widget.progressbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class WaterWaveProgress extends View implements Runnable{

    /**
     * Horizontal distance in pixels between sampled wave points; smaller values give smoother
     * curves but more path segments.
     */
    private final static int X_STEP = 15;
    /**
     * Target length in ms of one animation tick in run(), about 60 ticks per second.
     */
    private final static int PERIOD = 16;


    private Canvas canvas;
    private Bitmap bitmap;
    private int width;
    private int height;
    private DrawFilter drawFilter;
    private PorterDuffXfermode mode;

    private Paint firstPaint;
    private Paint secondPaint;
    private Paint circlePaint;

    private Path firstWavePath;
    private Path secondWavePath;

    /**
     * omega is the angular frequency per pixel and waveHeight the amplitude. moveSpeed is the
     * phase added per tick, moveWave the accumulated phase, and heightOffset the top of the wave
     * band in pixels from the view's top.
     */
    private float omega;
    private double waveHeight;
    private float moveSpeed;
    private int secondColor;
    private int firstColor;
    private float heightOffset;
    private float moveWave;

    private float circleXY;  //外切圆的中点
    private float radius; //外切圆半径

    /**
     * Written on the UI thread in the attach and detach callbacks and read by the animation
     * thread, hence volatile; false ends run().
     */
    private volatile boolean isOnDraw;
    private Thread animThread;


    private Paint progressPaint;
    private Paint percentPaint;
    private Paint tipsPaint;

    private float percentTextBaseLineX;  //百分比的X坐标
    private float percentTextBaseLineY;
    private float progressTextBaseLineX;  //进度文字的基线中点,看drawtext那个方法中的参数说明就明白了
    private float progressTextBaseLineY;
    private float tipsTextBaseLineX;
    private float tipsTextBaseLineY;
    private float tipsTextSize;



    /**
     * Percent of a full turn each arc covers; initView turns 75 into a 270-degree sweep.
     */
    private float sweepValue;  //sweepangle
    private float sweepAngle;  //弧形
    private String tips;

    private Paint arcInternalPaint;
    private RectF arcInternalRectF;

    /**
     * Start angles in degrees of the inner and outer arcs; onDraw moves them in opposite
     * directions every frame.
     */
    private int internalAngle;
    private int internalArcStroke;
    private int internalPadding;
    private int internalColor;


    private Paint arcExternalPaint;
    private RectF arcExternalRectF;

    private int externalAngle;
    private int externalColor;

    private int externalPadding;
    private int externalArcStroke;

    /**
     * The number drawn in the centre; only setHeightOffsetByProgress changes it.
     */
    private int progress;  //进度
    private int textColor;


    /**
     * All three constructors set the same defaults. The stroke and padding sizes here are what the
     * first initView call uses to place the arcs.
     */
    public WaterWaveProgress(Context context) {
        super(context);

        internalAngle = 90;
        externalAngle = 270;
        internalArcStroke = 12;
        externalArcStroke = 12;
        internalPadding = 20;
        externalPadding = 18;
        sweepValue = 75;
        tips = "";
        tipsTextSize = 100;

        mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        secondColor = 0xFF6D3DF6;
        // ARGB: the front wave has the back wave's RGB at about half alpha, so the two blend where
        // they overlap.
        firstColor = 0x806D3DF6;
        internalColor = 0XFF5F28FD;
        externalColor = 0XA35F28FD;
        textColor = 0XFFB59DF9;
        moveWave = 0;
        // Fixed starting water level in pixels until setHeightOffsetByProgress derives one from
        // the measured height.
        heightOffset = 600;
        isOnDraw = true;
        progress = 0;
    }

    public WaterWaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        internalAngle = 90;
        externalAngle = 270;
        internalArcStroke = 12;
        externalArcStroke = 12;
        internalPadding = 20;
        externalPadding = 18;
        sweepValue = 75;
        tips = "";
        tipsTextSize = 100;

        mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        secondColor = 0xFF6D3DF6;
        firstColor = 0x806D3DF6;
        internalColor = 0XFF5F28FD;
        externalColor = 0XA35F28FD;
        textColor = 0XFFB59DF9;
        moveWave = 0;
        heightOffset = 600;
        isOnDraw = true;
        progress = 0;
    }

    public WaterWaveProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        internalAngle = 90;
        externalAngle = 270;
        internalArcStroke = 12;
        externalArcStroke = 12;
        internalPadding = 20;
        externalPadding = 18;
        sweepValue = 75;
        tips = "";
        tipsTextSize = 100;

        mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        secondColor = 0xFF6D3DF6;
        firstColor = 0x806D3DF6;
        internalColor = 0XFF5F28FD;
        externalColor = 0XA35F28FD;
        textColor = 0XFFB59DF9;
        moveWave = 0;
        heightOffset = 600;
        isOnDraw = true;
        progress = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as given, whatever the mode, so an unspecified spec can yield 0.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Runs on every measure pass; each pass rebuilds paints, rects and bitmap and starts the
        // animation thread if none is running.
        initView();
    }

    private void initView() {

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // A software layer gives the view its own buffer, so the SRC_IN wave paints in onDraw
        // composite against the white disc drawn just before them and show only inside it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // All sizes come from the shorter side, and the centre uses one value for both x and y, so
        // in a non-square view the circle sits in the top-left square. For example, length 600
        // gives centre (300, 300) and radius 210.
        float length = Math.min(height, width);
        circleXY = length / 2f;
        radius = (float)(length * 0.7 / 2);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0xffffffff);

        // The inner arc's box lies outside the disc by half the stroke plus padding, with integer
        // halving. With length 600 and the defaults, 300 − 210 − 6 − 20 = 64, so the box spans 64
        // to 536.
        float rectBaseLine = circleXY - radius - internalArcStroke / 2 - internalPadding;
        float rectApex = circleXY + radius + internalArcStroke / 2 + internalPadding;
        arcInternalRectF = new RectF(rectBaseLine, rectBaseLine,
                rectApex, rectApex);
        // 75 / 100 × 360 = 270 degrees, so each arc leaves a quarter-circle gap.
        sweepAngle = sweepValue / 100f * 360;
        arcInternalPaint = new Paint();
        arcInternalPaint.setAntiAlias(true);
        arcInternalPaint.setDither(true);
        arcInternalPaint.setColor(internalColor);
        arcInternalPaint.setStrokeWidth(internalArcStroke);
        arcInternalPaint.setStyle(Paint.Style.STROKE);

        // The outer box grows from the inner one by half of each stroke plus its own padding: 64 −
        // 6 − 6 − 18 = 34 in the example above, so it spans 34 to 566.
        rectBaseLine = rectBaseLine - internalArcStroke / 2 - externalArcStroke / 2 - externalPadding;
        rectApex = rectApex + internalArcStroke / 2 + externalArcStroke / 2 + externalPadding;
        arcExternalRectF = new RectF(rectBaseLine, rectBaseLine,
                rectApex, rectApex);
        sweepAngle = sweepValue / 100f * 360;
        arcExternalPaint = new Paint();
        arcExternalPaint.setAntiAlias(true);
        arcExternalPaint.setDither(true);
        arcExternalPaint.setColor(externalColor);
        arcExternalPaint.setStrokeWidth(externalArcStroke);
        arcExternalPaint.setStyle(Paint.Style.STROKE);


        progressPaint = new Paint();
        progressPaint.setColor(textColor);
        progressPaint.setTextSize(116);
        progressPaint.setTextAlign(Paint.Align.CENTER);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        Paint.FontMetricsInt fontMetricsInt = progressPaint.getFontMetricsInt();
        //测量数字的高度及宽度  用于后面画进度符号的位置的计算
        int height = fontMetricsInt.bottom - fontMetricsInt.top;
        int width = fontMetricsInt.descent - fontMetricsInt.ascent;
        progressTextBaseLineX = circleXY;
        // Centres the text's top-to-bottom box on the centre line. For top −120 and bottom 30,
        // height is 150 and the baseline is centre + 45, so the box spans centre − 75 to centre +
        // 75.
        progressTextBaseLineY = circleXY - fontMetricsInt.bottom + height / 2;


        percentPaint = new Paint();
        percentPaint.setColor(textColor);
        percentPaint.setTextSize(28);
        percentPaint.setAntiAlias(true);
        percentPaint.setDither(true);
        // The percent sign is left-aligned, starting half the digit metric to the right of the
        // centred number and sharing its baseline.
        percentTextBaseLineX = progressTextBaseLineX + width / 2;
        percentTextBaseLineY = progressTextBaseLineY;


        tipsPaint = new Paint();
        tipsPaint.setColor(textColor);
        tipsPaint.setTextSize(34);
        tipsPaint.setTextAlign(Paint.Align.CENTER);
        tipsPaint.setAntiAlias(true);
        tipsPaint.setDither(true);
        Paint.FontMetricsInt fontMetricsIntTips = tipsPaint.getFontMetricsInt();
        //测量提示文字的高度  用于后面画提示文字的位置的计算
        int heightTips = fontMetricsIntTips.bottom - fontMetricsIntTips.top;
        tipsTextBaseLineX = circleXY;
        // The tip line sits one tips-text height below the number's baseline.
        tipsTextBaseLineY = percentTextBaseLineY + heightTips;




        // The bitmap is kept at least 1×1, so a zero measured size does not make createBitmap
        // reject the dimensions.
        bitmap = Bitmap.createBitmap(Math.max(1, (int)(length * 0.7)), Math.max(1, (int)(length * 0.7)), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        waveHeight = 18;
        omega = 0.0095f;
        moveSpeed = 0.008f;

        // These scaled values replace the defaults only after the rects and stroke widths above
        // were built from the earlier values, so they take effect on the next measure pass.
        internalArcStroke = (int) (length * 0.032);
        externalArcStroke = internalArcStroke;
        internalPadding = (int) (length * 0.043);
        externalPadding = (int) (length * 0.037);

        // A new thread starts only when none is alive, so repeated measure passes do not stack
        // threads. After a detach has ended the loop, the next measure pass starts a fresh one.
        if (animThread == null || !animThread.isAlive()) {
            animThread = new Thread(this);
            animThread.start();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        
        canvas.setDrawFilter(drawFilter);
        
        // The disc must be drawn first: the wave paints use SRC_IN, which keeps their pixels only
        // where this disc already covers the layer.
        canvas.drawCircle(circleXY, circleXY, radius, circlePaint);


        bitmap.eraseColor(Color.parseColor("#00000000"));

        if (secondWavePath == null){
            secondWavePath = new Path();
        }
        secondWavePath.reset();
        secondWavePath.moveTo(0, height);
        float x = 0;
        float y = 0;
        while (x <= width) {
            // Each point lies between heightOffset and heightOffset + 2·waveHeight; for example,
            // waveHeight 18 and heightOffset 300 give y from 300 to 336. The 1.7 factor makes this
            // back wave's phase run faster than the front wave's.
            y = (float) (waveHeight * Math.cos(omega * x + moveWave * 1.7f) + waveHeight) + heightOffset;
            secondWavePath.lineTo(x, y);
            x += X_STEP;
        }
        // The points on the right edge, together with the start at (0, height), close the shape so
        // that FILL covers the area under the curve.
        secondWavePath.lineTo(width, 0);
        secondWavePath.lineTo(width, height);
        canvas.drawPath(secondWavePath, getSecondLayerPaint());


        if (firstWavePath == null){
            firstWavePath = new Path();
        }
        firstWavePath.reset();
        firstWavePath.moveTo(0, height);
        x = 0;
        y = 0;
        while (x <= width) {
            // The front wave uses sine on the base phase, which offsets it from the back wave's
            // cosine. It is drawn second so it lies on top.
            y = (float) (waveHeight * Math.sin(omega * x + moveWave) + waveHeight) + heightOffset;
            firstWavePath.lineTo(x, y);
            x += X_STEP;
        }
        firstWavePath.lineTo(width, 0);
        firstWavePath.lineTo(width, height);
        canvas.drawPath(firstWavePath, getFirstLayerPaint());

        canvas.drawBitmap(bitmap, 0, 0, null);

        canvas.drawArc(arcInternalRectF, internalAngle, sweepAngle, false, arcInternalPaint);
        canvas.drawArc(arcExternalRectF, externalAngle, sweepAngle, false, arcExternalPaint);

        // progress is drawn as stored, so out-of-range values kept by setHeightOffsetByProgress
        // appear here too.
        canvas.drawText(String.valueOf(progress), progressTextBaseLineX, progressTextBaseLineY, progressPaint);
        canvas.drawText("%", percentTextBaseLineX, percentTextBaseLineY, percentPaint);

        canvas.drawText(getTips(progress), tipsTextBaseLineX, tipsTextBaseLineY, tipsPaint);


        // The inner arc turns clockwise and the outer counter-clockwise, 10 degrees per frame.
        // Each angle wraps before stepping, so both stay within 0–360.
        if (internalAngle >= 360) {
            internalAngle = 0;
        }
        internalAngle += 10;

        if (externalAngle <= 0) {
            externalAngle = 360;
        }
        externalAngle -= 10;






        super.onDraw(canvas);
    }

    /**
     * Picks one of six fixed labels for the bands 0, 1–20, 21–40, 41–60, 61–80 and above 80.
     * Negative values get the 1–20 label, since only the equality test separates them from that
     * band.
     */
    private String getTips(int progress) {
        String tips;
        if (progress == 0) {
            tips = "开始检测";
        } else if (progress <= 20){
            tips = "定位检测";
        } else if (progress <= 40){
            tips = "网络检测";
        } else if (progress <= 60){
            tips = "重启服务";
        } else if (progress <= 80){
            tips = "服务检测";
        } else{
            tips = "生成报告";
        }
        return tips;
    }

    /**
     * Reuses one Paint but reapplies its settings on every call, so a colour set by setSecondColor
     * shows on the next frame.
     */
    private Paint getSecondLayerPaint() {
        if (secondPaint == null) {
            secondPaint = new Paint();
        }
        secondPaint.setColor(secondColor);
        secondPaint.setStyle(Paint.Style.FILL);
        secondPaint.setAntiAlias(true);
        secondPaint.setXfermode(mode);
        return secondPaint;
    }

    private Paint getFirstLayerPaint() {
        if (firstPaint == null) {
            firstPaint = new Paint();
        }
        firstPaint.setColor(firstColor);
        firstPaint.setStyle(Paint.Style.FILL);
        firstPaint.setAntiAlias(true);
        firstPaint.setXfermode(mode);
        return firstPaint;
    }


    @Override
    public void run() {
        // Runs on the animation thread. Each tick adds moveSpeed to the phase, posts a redraw to
        // the UI thread and sleeps the rest of the 16 ms period; postInvalidate only queues work,
        // so the sleep is usually close to the full period. At the default 0.008 per tick, the
        // phase grows by about 0.5 radians per second.
        while (isOnDraw) {
            long startTime = System.currentTimeMillis();
            moveWave += moveSpeed;
            postInvalidate();
            long time = System.currentTimeMillis() - startTime;
            if (time < PERIOD) {
                try {
                    Thread.sleep(PERIOD - time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Sets the flag only; the thread itself is started by initView during measuring.
        super.onAttachedToWindow();
        isOnDraw = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Lets the animation loop end after its current tick, so it stops posting redraws for a
        // detached view.
        isOnDraw = false;

        super.onDetachedFromWindow();
    }

    public void setOmega(float omega) {
        this.omega = omega;
    }

    public void setWaveHeight(double waveHeight) {
        this.waveHeight = waveHeight;
    }

    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    /**
     * Maps 0–100 linearly to 0–0.3 of phase per tick; out-of-range values are ignored.
     */
    public void setMoveSpeedByProgress(int moveSpeedProgress) {
        if (moveSpeedProgress < 0 || moveSpeedProgress > 100) {
            return;
        }
        this.moveSpeed = 0.003f * moveSpeedProgress;
    }

    public void setOmegaByProgress(int omegaProgress) {
        if (omegaProgress < 0 || omegaProgress > 100) {
            return;
        }
        // Spreads omegaProgress × 0.0314 radians over the measured width; 100 gives about 31.4
        // radians, roughly five cosine periods across the view. It depends on width from a
        // finished measure pass.
        this.omega = (float) omegaProgress * (float) (0.3141592700403172 / width);
    }

    public void setWaveHeightByProgress(int waveHeightProgress) {
        if (waveHeightProgress < 0 || waveHeightProgress > 100) {
            return;
        }
        // At 100 the amplitude is half the view height; for example, height 600 and 20 give 600 ×
        // 20 × 0.005 = 60 px.
        this.waveHeight = height * waveHeightProgress * 0.005f;
    }

    public void setHeightOffsetByProgress(int heightOffsetProgress) {

        // progress is stored before the range check, so an out-of-range value changes the drawn
        // number and label but leaves the water level unchanged.
        this.progress = heightOffsetProgress;

        if (heightOffsetProgress < 0 || heightOffsetProgress > 100) {
            return;
        }
        // Higher progress raises the water: with height 600, 40 gives 600 − 240 = 360 px from the
        // top. 0 puts the wave band's top at the bottom edge, and 100 puts it at the top edge.
        this.heightOffset = height - height * heightOffsetProgress * 0.01f;
    }
}
