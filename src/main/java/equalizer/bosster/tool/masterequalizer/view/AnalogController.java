/*
 * Custom rotary knob view that draws a label, a fixed scale image, a knob face and a rotating
 * pointer image, and turns touch drags into a pointer angle and a progress value. Each drag move
 * sets deg from the finger's angle around the centre recorded by the last onDraw, but a dead zone
 * between 53 and 125 degrees snaps deg to the nearer edge and locks it there until the finger
 * moves back out past that edge. Every touch event first reports the progress for the current deg
 * to the listener, then updates deg and redraws.
 */
package equalizer.bosster.tool.masterequalizer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.ultility.Ultility;

public class AnalogController extends View {

    String angle;
    String label;

    Paint circlePaint;
    public Paint circlePaint2, textPaint, linePaint;
    private Bitmap rotateBitmap, faceBitmap, scaleBitmap;
    int lineColor, progressColor;
    /**
     * Pointer rotation in degrees, taken straight from the finger's atan2 angle, which grows
     * clockwise on screen because y grows downward; after a drag it lies in -180..180, and
     * setProgress can put it above 360.
     */
    float deg = 0;
    /**
     * Set while deg is held at a dead-zone edge; while set, moves leave deg unchanged until the
     * release checks clear it.
     */
    boolean lockMove = false;
    float downdeg, currdeg;
    float midx, midy;
    onProgressChangedListener mListener;
    /**
     * currDeg360 of the previous move, used to tell the drag direction when deciding whether to
     * release the lock.
     */
    float oldCurrDeg360 = 0;

    public AnalogController(Context context) {
        super(context);
        init();
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnalogController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    public void setOnProgressChangedListener(onProgressChangedListener mListener) {
        this.mListener = mListener;
    }

    private int getThemeColor() {
        return getResources().getColor(R.color.white);
    }

    void init() {
        // Both terms divide the width, so scale is width / 1920; a 1080 px wide screen gives
        // 0.5625 and a text size of about 28 px.
        float scale = Math.min(
                Ultility.getInstance(getContext()).getWindowWidth() / 1920.0f,
                Ultility.getInstance(getContext()).getWindowWidth() / 1080.0f);

        textPaint = new Paint();
        textPaint.setColor(getThemeColor());
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(50 * scale);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(getThemeColor());
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        circlePaint2 = new Paint();
        circlePaint2.setColor(getThemeColor());
        circlePaint2.setStyle(Paint.Style.FILL);
        circlePaint2.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(getThemeColor());
        linePaint.setStrokeWidth(scale * 10);
        linePaint.setAntiAlias(true);

        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xoay_90);
        faceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.knob2);
        scaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.vach_minmax);

        angle = "0.0";
        label = "Label";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        midx = canvas.getWidth() / 2;
        midy = canvas.getHeight() / 2;
        // Example: a 400 by 300 canvas gives midy 150 and radius 135, so the label sits 148.5 px
        // below the centre; midx and midy set here are the centre that onTouchEvent measures
        // against.
        int radius = (int) (Math.min(midx, midy) * 0.90625f);

        canvas.drawText(label, midx, midy + (float) (1.1 * radius), textPaint);

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postTranslate(canvas.getWidth() / 2 - scaleBitmap.getWidth() / 2, canvas.getHeight() / 2 - scaleBitmap.getHeight() / 2);
        canvas.drawBitmap(scaleBitmap, scaleMatrix, textPaint);

        Matrix faceMatrix = new Matrix();
        faceMatrix.postTranslate(canvas.getWidth() / 2 - faceBitmap.getWidth() / 2, canvas.getHeight() / 2 - faceBitmap.getHeight() / 2);
        canvas.drawBitmap(faceBitmap, faceMatrix, textPaint);

        Matrix matrix = new Matrix();
        // Rotating about the bitmap's own centre before translating keeps the pointer spinning in
        // place at the canvas centre.
        matrix.postRotate(deg, rotateBitmap.getWidth() / 2, rotateBitmap.getHeight() / 2);
        matrix.postTranslate(canvas.getWidth() / 2 - rotateBitmap.getWidth() / 2, canvas.getHeight() / 2 - rotateBitmap.getHeight() / 2);
        canvas.drawBitmap(rotateBitmap, matrix, textPaint);
        Log.d("testdebug", deg + "-");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener != null) {
            // Map the knob angle onto a 0..100 progress range over a 288 degree sweep
            float angle = deg < 0 ? deg + 360 : deg;
            // Example: deg -90 becomes 270, which is outside 0..53, so 270 - 125 = 145 and 100 *
            // 145 / 288 gives 50; deg 53 gives 288 and 100, and deg 125 gives 0.
            if (angle >= 0 && angle <= 53) {
                angle = angle + 235;
            } else {
                angle = angle - 125;
            }

            int x = (int) (100 * angle / 288);

            Log.d("testdeg", "" + x);

            mListener.onProgressChanged(x);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX() - midx;
            float y = event.getY() - midy;
            downdeg = (float) (Math.atan2(y, x) * 180.0d / Math.PI);

            downdeg -= 90;

            if (downdeg < 0)
                downdeg += 360;

            downdeg = (float) Math.floor(downdeg);
            // Returning true on down is what makes the view receive the following move and up
            // events.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX() - midx;
            float y = event.getY() - midy;
            currdeg = (float) (Math.atan2(y, x) * 180.0d / Math.PI);

            downdeg = currdeg;

            float currDeg360 = currdeg;

            // Example: an atan2 result of -30 becomes 330, so old and new angles compare on one
            // 0..360 scale.
            if (currdeg < 0)
                currDeg360 += 360;

            if (currDeg360 == 360)
                currDeg360 = 0;

            Log.d("testdebug3", deg + "_" + oldCurrDeg360 + "_" + currDeg360 + "#" + lockMove);

            // Release the lock when dragging back out of the dead zone between 53 and 125 degrees
            if (deg > 53 && deg < 125) {
            } else {
                // Example: deg is locked at 53 and the finger moves from 60 to 50 degrees;
                // currDeg360 fell and lies between 15 and 53, so the lock clears and deg follows
                // to 50. At 125 the release needs the angle to rise into the range above 125 and
                // below 160.
                if (deg == 53) {
                    if (currDeg360 < oldCurrDeg360) {
                        if (currDeg360 < 53 && currDeg360 > 15) {
                            lockMove = false;
                            deg = currdeg;
                        }
                    }
                } else if (deg == 125) {
                    if (currDeg360 > oldCurrDeg360) {
                        if (currDeg360 < 160 && currDeg360 > 125) {
                            lockMove = false;
                            deg = currdeg;
                        }
                    }
                }
            }

            // A move that lands deg inside the dead zone is drawn there once, and the next move
            // snaps it to the nearer edge and locks it: deg 100 is 47 from 53 and 25 from 125, so
            // it becomes 125.
            if (deg > 53 && deg < 125) {
                if (!lockMove) {
                    if (Math.abs(deg - 53) < Math.abs(deg - 125)) {
                        deg = 53;
                    } else {
                        deg = 125;
                    }
                }

                lockMove = true;
            } else {
                if (!lockMove)
                    deg = currdeg;
            }

            // Saved after the release checks so the next move compares against this one.
            oldCurrDeg360 = currDeg360;

            angle = String.valueOf(deg);

            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Example: deg 269 gives 144.
     */
    public int getProgress() {
        return (int) (deg - 125);
    }

    /**
     * Does not call invalidate, so the pointer shows the new angle only at the next redraw.
     */
    public void setProgress(int progress) {
        // 53 + 72 = 125, with integer division: 0 gives 125, 50 gives 269, 100 gives 413.
        deg = (progress * 288 / 100) + 53 + 72;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * Receives the progress computed from the knob angle at the start of each touch event.
     */
    public interface onProgressChangedListener {
        public void onProgressChanged(int x);
    }
}
