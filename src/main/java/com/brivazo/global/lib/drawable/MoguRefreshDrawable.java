/*
 * Draws a pull-to-refresh indicator as a downward-pointing equilateral triangle, in one of three
 * states held in mAnimationState. When a level is set, onLevelChange stores it, and draw traces
 * the triangle's outline side by side in proportion to the level. startAnimation records a start
 * time and switches to the animated state. In that state draw shrinks the outline while a filled
 * triangle grows, then swings the filled triangle down and back while rotating it. Every animated
 * frame calls invalidateSelf, so drawing repeats until stopAnimation clears the state.
 */
package com.brivazo.global.lib.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.lang.ref.WeakReference;

public class MoguRefreshDrawable extends Drawable implements Drawable.Callback {

    /**
     * Height of an equilateral triangle per unit of side, so every apex lies side * SIN60 below
     * its horizontal top edge.
     */
    private static final float SIN60 = (float) Math.sqrt(3) / 2;
    /**
     * Each half-swing turns the moving triangle by this many degrees, so a down pass plus a return
     * pass makes a full 360.
     */
    private static final int DEGREE_IN_PERIOD = 180;                // 动画周期内旋转角度
    /**
     * During the head phase the outline shrinks from full size to 2/3 and the fill grows from 1/3
     * to 2/3, so both meet at 2/3 when the phase ends.
     */
    private static final float ANIM_HEADER_SCALE = 1 / 3f;          // 动画到头时三角形与最大的正三角形边长比
    private static final int ANIM_HEAD_TIME_PERIOD = 300;           // 动画到头周期
    /**
     * drawInStateAnim waits on this period but subtracts ANIM_HEAD_TIME_PERIOD, so the two phases
     * join without a gap only while the two values are equal.
     */
    private static final int ANIM_REFRESH_TIME_PERIOD = 300;        // 刷新动画周期

    public static final int MIN_LEVEL = 0;
    /**
     * onLevelChange clamps levels to this range, and drawInStateLevel maps MAX_LEVEL to all three
     * sides drawn.
     */
    public static final int MAX_LEVEL = 10000;

    private int mCurrentLevel;         // 当前Level
    /**
     * Set by startAnimation and reset to -1 by stopAnimation; both animation phases measure
     * elapsed time from it.
     */
    private long mAnimationStartTime;  // 动画开始时间
    private int mColor;                // 主色
    /**
     * Left and right are 3dp, top is 20dp and bottom is 0, all in pixels; getPadding reports it,
     * and every state uses it as the triangle's origin.
     */
    private Rect mPaddingRect;         // padding
    /**
     * mWidth and mHeight are computed lazily; 0 means not computed yet.
     */
    private int mWidth;
    private int mHeight;

    /**
     * The context is dereferenced without a null check wherever sizes or paints are computed, so
     * it must stay reachable while those calls run.
     */
    private WeakReference<Context> mContext;
    private Paint mBorderPaint;
    private Paint mSolidPaint;
    /**
     * Reused by the level and head drawing, and reset before each use.
     */
    private Path mTriangleBorderPath;
    private Path mTriangleSolidPath;

    private AnimationState mAnimationState; // 当前动画状态

    // 当前状态
    private enum AnimationState {
        /**
         * LEVEL draws a partial outline, ANIM runs the head phase and then the swing, and NONE
         * draws nothing.
         */
        LEVEL, ANIM, NONE
    }

    public MoguRefreshDrawable(Context context) {
        // Must be set before initBorderPaint and initSolidPaint read it.
        mColor = Color.argb(255, 251, 48, 115);
        mAnimationState = AnimationState.NONE;
        mContext = new WeakReference<Context>(context);
        mBorderPaint = new Paint();
        mSolidPaint = new Paint();
        mTriangleBorderPath = new Path();
        mTriangleSolidPath = new Path();
        // Converts dp to pixels and truncates to int; at density 2 this gives a top padding of 40
        // and horizontal padding of 6.
        int paddingTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, mContext.get().getResources().getDisplayMetrics());
        int paddingHorizontal = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, mContext.get().getResources().getDisplayMetrics());
        mPaddingRect = new Rect(paddingHorizontal, paddingTop, paddingHorizontal, 0);
        initBorderPaint(mBorderPaint);
        initSolidPaint(mSolidPaint);
    }

    /**
     * Relays requests from any drawable that uses this one as its callback, and names this
     * drawable as the source so its host redraws it.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        final Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mAnimationState == AnimationState.NONE) {
            return;
        } else if (mAnimationState == AnimationState.LEVEL) {
            drawInStateLevel(canvas);
        } else if (mAnimationState == AnimationState.ANIM) {
            // Both are called on every frame, and each checks elapsed time itself: the head paints
            // only in the first 300ms, the swing only after that.
            drawInStateHead(canvas);
            drawInStateAnim(canvas);
            // Asking for another draw from inside draw keeps the animation running without a
            // timer, until the state leaves ANIM.
            invalidateSelf();
        }
    }

    /**
     * LEVEL状态 Draw
     *
     * @param canvas 画板
     */
    private void drawInStateLevel(Canvas canvas) {
        // At level 0 nothing is drawn, not even an empty path.
        if (mCurrentLevel == 0) {
            return;
        }
        int leftPadding = mPaddingRect.left;
        int rightPadding = mPaddingRect.right;
        int topPadding = mPaddingRect.top;
        // At 30dp width and density 1 this is 30 - 3 - 3 = 24 pixels.
        int widthWithoutPadding = getIntrinsicWidth() - leftPadding - rightPadding;

        float ratio = mCurrentLevel / (float) MAX_LEVEL;
        // side is the length of the outline to draw, up to three full sides; at level 5000 and
        // width 24, side = (int)(24 * 3 * 0.5) = 36.
        int side = (int) (widthWithoutPadding * 3 * ratio);
        // 完好的边
        int i = side / widthWithoutPadding;

        // 画board边
        mTriangleBorderPath.reset();
        // i is the number of complete sides, 36 / 24 = 1 here; side 1 starts the path with moveTo,
        // and sides 2 and 3 continue it with lineTo.
        for (int n = 0; n < i; n++) {
            pathInTriangle(leftPadding, topPadding, n + 1, widthWithoutPadding, mTriangleBorderPath);
        }

        // 正画正在构建的边
        float middleRatio = (float) (side - i * widthWithoutPadding) / widthWithoutPadding;
        // middleRatio is (36 - 24) / 24 = 0.5 here, so the second side is drawn half way from the
        // top-right corner toward the apex. At level 10000, i is 3 and middleRatio is 0, so no
        // partial side is drawn.
        if (middleRatio > 0) {
            switch (i + 1) {
                case 1:
                    mTriangleBorderPath.moveTo(leftPadding, topPadding);
                    mTriangleBorderPath.lineTo(leftPadding + widthWithoutPadding * middleRatio, topPadding);
                    break;
                case 2:
                    mTriangleBorderPath.moveTo(leftPadding + widthWithoutPadding, topPadding);
                    mTriangleBorderPath.lineTo(leftPadding + widthWithoutPadding - widthWithoutPadding * middleRatio / 2,
                            topPadding + widthWithoutPadding * middleRatio * SIN60);
                    break;
                case 3:
                    // The third side runs from the apex back toward the top-left corner and
                    // reaches it at middleRatio 1.
                    mTriangleBorderPath.moveTo(widthWithoutPadding / 2 + leftPadding, topPadding + widthWithoutPadding * SIN60);
                    mTriangleBorderPath.lineTo(leftPadding + (widthWithoutPadding - widthWithoutPadding * middleRatio) / 2,
                            topPadding + (widthWithoutPadding - widthWithoutPadding * middleRatio) * SIN60);
                    break;
                default:
                    break;
            }
        }
        canvas.drawPath(mTriangleBorderPath, mBorderPaint);
    }

    /**
     * HEAD状态, 三角形伸缩动画
     *
     * @param canvas 画板
     */
    private void drawInStateHead(Canvas canvas) {
        // Kept as a float so the rate below is fractional; after 300ms this phase draws nothing.
        float relativelyTime = System.currentTimeMillis() - mAnimationStartTime;
        if (relativelyTime > ANIM_HEAD_TIME_PERIOD) {
            return;
        }
        float animatorPeriodRate = relativelyTime / ANIM_HEAD_TIME_PERIOD;
        int leftPadding = mPaddingRect.left;
        int rightPadding = mPaddingRect.right;
        int topPadding = mPaddingRect.top;
        int widthWithoutPadding = getIntrinsicWidth() - leftPadding - rightPadding;

        // 缩边框的部分
        float boardRate = 1.0f - ANIM_HEADER_SCALE * animatorPeriodRate;
        // Moving the corner by half of each shrink keeps the triangle's box centred. At 150ms the
        // rate is 0.5 and boardRate is 5/6; with width 24, deltaX = 4 and deltaY = 3, giving a
        // side of 20 at (left + 2, top + 1).
        int deltaX = (int) (widthWithoutPadding * (1 - boardRate));
        int deltaY = (int) ((1 - boardRate) * widthWithoutPadding * SIN60);
        closeToTriangle(leftPadding + deltaX / 2, topPadding + deltaY / 2,
                widthWithoutPadding - deltaX, mTriangleBorderPath);
        canvas.drawPath(mTriangleBorderPath, mBorderPaint);
        // 涨内部的部分
        float fillRate = (1 - 2 * ANIM_HEADER_SCALE) + ANIM_HEADER_SCALE * animatorPeriodRate;
        // At rate 0.5, fillRate is 0.5, so deltaX = 12 and the filled side is 12.
        deltaX = (int) (widthWithoutPadding * (1 - fillRate));
        deltaY = (int) (widthWithoutPadding * (1 - fillRate) * SIN60);
        closeToTriangle(leftPadding + deltaX / 2, topPadding + deltaY / 2,
                widthWithoutPadding - deltaX, mTriangleSolidPath);
        canvas.drawPath(mTriangleSolidPath, mSolidPaint);
    }

    /**
     * ANIM状态, 小三角形飞舞动画
     *
     * @param canvas 画板
     */
    private void drawInStateAnim(Canvas canvas) {
        long relativelyTime = System.currentTimeMillis() - mAnimationStartTime;
        // Before 300ms only the head phase paints.
        if (relativelyTime < ANIM_REFRESH_TIME_PERIOD) {
            return;
        }
        // 判断是上移还是下移
        relativelyTime = relativelyTime - ANIM_HEAD_TIME_PERIOD;
        // Time after the head phase is folded into a 600ms cycle, and its first half counts as
        // isUp. For example, 800ms elapsed gives 500, which is in the second half; 500 % 300 = 200
        // gives a rate of about 0.67.
        relativelyTime = relativelyTime % (ANIM_HEAD_TIME_PERIOD * 2);
        boolean isUp = relativelyTime <= ANIM_HEAD_TIME_PERIOD;
        // 运动周期内时间
        relativelyTime = relativelyTime % ANIM_HEAD_TIME_PERIOD;

        // 获取参数
        int leftPadding = mPaddingRect.left;
        int rightPadding = mPaddingRect.right;
        int topPadding = mPaddingRect.top;
        int bottomPadding = mPaddingRect.bottom;
        final int widthWithoutPadding = getIntrinsicWidth() - leftPadding - rightPadding;
        // These match the fill triangle at the end of the head phase (side 2/3, corner shifted by
        // half of the 1/3 shrink), so the swing starts where the head phase stopped.
        final int minTriangleTopPoint = topPadding + ((int) (widthWithoutPadding * ANIM_HEADER_SCALE * SIN60)) / 2;
        final int minTriangleLeftPoint = leftPadding + (int) (widthWithoutPadding * ANIM_HEADER_SCALE / 2);
        // Vertical travel distance. At density 1 with width 24 this is 80 - 20 - 20 - 0 = 40.
        final int minTriangleBottomPoint = getIntrinsicHeight() - ((int) (widthWithoutPadding * SIN60))
                - topPadding - bottomPadding;

        int offsetY;
        float animatorPeriodRate = (float) relativelyTime / ANIM_REFRESH_TIME_PERIOD;
        // 移动位移
        if (isUp) {
            // In the isUp half, offsetY grows from 0 toward the travel distance and moves the
            // triangle down the canvas; the other half runs it back from roughly that distance to
            // 0.
            offsetY = (int) (minTriangleBottomPoint * animatorPeriodRate);
        } else {
            offsetY = (int) (getIntrinsicHeight() - bottomPadding - topPadding -
                    widthWithoutPadding * SIN60 - minTriangleBottomPoint * animatorPeriodRate);
        }
        // 旋转角度
        int offsetRotation = (int) (animatorPeriodRate * DEGREE_IN_PERIOD);
        // 画图
        int side = (int) ((1 - ANIM_HEADER_SCALE) * widthWithoutPadding);
        closeToTriangle(minTriangleLeftPoint, minTriangleTopPoint + offsetY,
                side, mTriangleSolidPath);
        // The pivot is the centre of the full triangle's box, moved by offsetY so rotation follows
        // the triangle; the width is halved in integer arithmetic before the float conversion.
        float px = getIntrinsicWidth() / 2;
        float py = topPadding + widthWithoutPadding * SIN60 / 2;
        // save and restore keep the rotation from affecting anything drawn later on the same
        // canvas.
        canvas.save();
        // The angle runs from 0 to 180 in the first half and from 180 to 360 in the second, so the
        // spin never jumps.
        canvas.rotate((isUp ? 0 : DEGREE_IN_PERIOD) + offsetRotation, px, py + offsetY);
        canvas.drawPath(mTriangleSolidPath, mSolidPaint);
        canvas.restore();
    }

    /**
     * 初始化边框画笔
     *
     * @param paint 画笔
     */
    private void initBorderPaint(Paint paint) {
        // reset clears any earlier state before the shared color and a 1dp stroke are applied.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1f, mContext.get().getResources().getDisplayMetrics()));
    }

    /**
     * 初始化填充画笔
     *
     * @param paint 画笔
     */
    private void initSolidPaint(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 给定左边顶点,三角形边长,生成闭合三角形的path
     *
     * @param x    点
     * @param y    点
     * @param side 边长
     * @param path 生成的Path
     */
    private void closeToTriangle(int x, int y, int side, Path path) {
        // x and y are the top-left vertex. The top edge runs to x + side, and the apex sits at (x
        // + side / 2, y + side * SIN60), with side / 2 rounded down.
        path.reset();
        pathInTriangle(x, y, 1, side, path);
        pathInTriangle(x, y, 2, side, path);
        pathInTriangle(x, y, 3, side, path);
    }

    /**
     * 获取三角形第Index条边
     *
     * @param x     左顶点
     * @param y     左顶点
     * @param index 第几条边
     * @param side  边长
     * @param path  生成的Path
     */
    private void pathInTriangle(int x, int y, int index, int side, Path path) {
        // Only index 1 starts a subpath, so indexes 2 and 3 must follow it on the same path; index
        // 3 returns to the start and closes the subpath.
        switch (index) {
            case 1:
                path.moveTo(x, y);
                path.lineTo(x + side, y);
                break;
            case 2:
                path.lineTo(side / 2 + x, y + side * SIN60);
                break;
            case 3:
                path.lineTo(x, y);
                path.close();
                break;
            default:
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    protected boolean onLevelChange(int level) {
        if (level > MAX_LEVEL) {
            level = MAX_LEVEL;
        } else if (level < MIN_LEVEL) {
            level = MIN_LEVEL;
        }
        mCurrentLevel = level;
        // Any level change switches to LEVEL, even during the animation, and that ends the
        // animated drawing.
        mAnimationState = AnimationState.LEVEL;
        invalidateSelf();
        // The base Drawable returns false here, so the redraw depends on the invalidateSelf call
        // above.
        return super.onLevelChange(level);
    }

    @Override
    public boolean getPadding(Rect padding) {
        // The caller's rect is overwritten; returning true reports that this drawable has padding.
        padding.set(mPaddingRect.left, mPaddingRect.top,
                mPaddingRect.right, mPaddingRect.bottom);
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        // 30dp wide and 80dp tall, computed once on first use.
        if (mWidth == 0) {
            mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    mContext.get().getResources().getDisplayMetrics());
        }
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        if (mHeight == 0) {
            mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    mContext.get().getResources().getDisplayMetrics());
        }
        return mHeight;
    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        // Calling this while already animating keeps the original start time, so the phases do not
        // restart.
        if (mAnimationState != AnimationState.ANIM) {
            mAnimationStartTime = System.currentTimeMillis();
            mAnimationState = AnimationState.ANIM;
            invalidateSelf();
        }
    }

    /**
     * 关闭动画
     */
    public void stopAnimation() {
        if (mAnimationState != AnimationState.NONE) {
            // The state becomes NONE, so draw paints nothing until a level change or a new
            // startAnimation.
            mAnimationStartTime = -1;
            mAnimationState = AnimationState.NONE;
            invalidateSelf();
        }
    }

}
