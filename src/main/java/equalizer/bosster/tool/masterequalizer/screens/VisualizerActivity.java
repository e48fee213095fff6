/*
 * Shows a full-screen audio visualizer in one of four numbered drawing styles. The starting style
 * comes from the launching intent and defaults to 1. onCreate wires the views and schedules the
 * controls to hide, then setupVisualizer and addRenderer install the renderer for the current
 * index. The next and previous buttons step that index with wraparound, swap the renderer and save
 * the index to the app settings. Tapping the visualizer toggles the close, next and previous
 * controls together, and leaving by back or pause skips the transition animation.
 */
package equalizer.bosster.tool.masterequalizer.screens;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.common.EQScreenTracking;
import equalizer.bosster.tool.masterequalizer.visualizer.VisualizerView;
import equalizer.bosster.tool.masterequalizer.visualizer.renderer.BarGraphRenderer;
import equalizer.bosster.tool.masterequalizer.visualizer.renderer.CircleBarRenderer;
import equalizer.bosster.tool.masterequalizer.visualizer.renderer.CircleRenderer;
import equalizer.bosster.tool.masterequalizer.visualizer.renderer.LineRenderer;

import java.util.ArrayList;

public class VisualizerActivity extends BaseActivity {
    VisualizerView visualizer;
    ImageView zoom_out,btnext,btprev;
    /**
     * Current style number, from 1 to 4 for a visible style; setupVisualizer and both arrow
     * buttons read and change it.
     */
    int index_visualizer;
    /**
     * Only its size is read, as the upper bound for wrapping; the stored values 1 to 4 match the
     * cases in addRenderer.
     */
    ArrayList<Integer> visualizerStyles=new ArrayList<>();
    /**
     * Time of the last scheduled hide, in elapsedRealtime milliseconds; because it starts at 0,
     * the first call is skipped only if the device has been up for under a second.
     */
    private long lastClickTime = 0;
    private EQScreenTracking screenTracking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualizer);
        visualizerStyles.add(1);
        visualizerStyles.add(2);
        visualizerStyles.add(3);
        visualizerStyles.add(4);
        Intent intent=getIntent();
        visualizer= findViewById(R.id.visualizer);
        zoom_out=findViewById(R.id.zoom_out);
        btnext=findViewById(R.id.btnext);
        btprev=findViewById(R.id.btprev);
        // A missing extra gives style 1; a value outside 1 to 4 is kept as it is, and addRenderer
        // then adds nothing for it.
        index_visualizer=intent.getIntExtra("visualizer_index",1);

        // Hides the three controls two seconds after the screen opens; after that they come back
        // only through the tap toggle below.
        delayHide();
        visualizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controls are shown only when all three are gone; any other mix hides all
                // three, so they always end up in the same state.
                if(zoom_out.getVisibility()==View.GONE&&btprev.getVisibility()==View.GONE&&btnext.getVisibility()==View.GONE)
                {
                    zoom_out.setVisibility(View.VISIBLE);
                    btprev.setVisibility(View.VISIBLE);
                    btnext.setVisibility(View.VISIBLE);
                }
                else {
                    zoom_out.setVisibility(View.GONE);
                    btprev.setVisibility(View.GONE);
                    btnext.setVisibility(View.GONE);
                }
            }
        });
        setupVisualizer();
        zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                index_visualizer--;
                // Wraps backwards from style 1 to the last style (visualizerStyles.size(), now 4).
                if(index_visualizer<=0)
                {
                    index_visualizer=visualizerStyles.size();
                    visualizer.clearRenderers();
                    addRenderer(index_visualizer);
                }
                else {
                    visualizer.clearRenderers();
                    addRenderer(index_visualizer);
                }

                // Persists the new style after every step, so the saved value is always already
                // wrapped into range.
                EQApplication.get().getSetting().writeInt("Index_Visualizer",index_visualizer);
            }
        });
        btnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index_visualizer++;
                // For example, next from 4 gives 5, which is greater than size 4, so the index
                // wraps to 1.
                if(index_visualizer>visualizerStyles.size())
                {
                    index_visualizer=1;
                    visualizer.clearRenderers();
                    addRenderer(index_visualizer);
                }
                else {
                    visualizer.clearRenderers();
                    addRenderer(index_visualizer);
                }

                EQApplication.get().getSetting().writeInt("Index_Visualizer",index_visualizer);
            }
        });

        screenTracking = new EQScreenTracking(this);
    }

    private void delayHide(){
        // Skips scheduling if called within one second of the previous call, so repeated calls do
        // not stack hide timers.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread here, so the Runnable can change views.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                zoom_out.setVisibility(View.GONE);
                btnext.setVisibility(View.GONE);
                btprev.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(runnable, 2000);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations closes the screen with no transition.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also removes the transition when the screen is paused by other exits, not only by back.
        overridePendingTransition(0,0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Recreates the tracker if it is missing, then registers this screen every time it comes
        // to the front.
        if (screenTracking == null) screenTracking = new EQScreenTracking(this);
        screenTracking.registerScreenNames(this);
    }

    private void setupVisualizer() {

        if (visualizer != null) {
            visualizer.setPlayer(0);
            // Clears first so that renderers from an earlier style do not remain alongside the new
            // one.
            visualizer.clearRenderers();
            addRenderer(index_visualizer);
        }

    }

    /**
     * Maps style 1 to circle, 2 to circle bars, 3 to line and 4 to bar graph; any other number
     * adds no renderer.
     */
    private void addRenderer(int index_visualizer) {
        if(index_visualizer==1)
        {
            addCircleRenderer();
        }else if(index_visualizer==2){
            addCircleBarRenderer();
        }
        else if(index_visualizer==3) {
            addLineRenderer();
        }
        else if(index_visualizer==4)
        {
            addBarGraphRenderers();
        }

    }


    private void addBarGraphRenderers() {
        Paint paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 184, 254));

        BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(paint, 3,true, true);
        visualizer.addRenderer(barGraphRendererBottom);

    }


    private void addCircleRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(255, 222, 92, 143));
        CircleRenderer circleRenderer = new CircleRenderer(paint, true);
        visualizer.addRenderer(circleRenderer);
    }
    private void addCircleBarRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(8f);
        paint.setAntiAlias(true);
        // LIGHTEN keeps the lighter of the new and existing pixel for each channel, so overlapping
        // bars brighten instead of covering each other.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        paint.setColor(Color.argb(255, 222, 92, 143));
        CircleBarRenderer circleBarRenderer = new CircleBarRenderer(paint, 32, true);
        visualizer.addRenderer(circleBarRenderer);
    }

    private void addLineRenderer() {
       // Builds two paints for LineRenderer: a thin, mostly transparent line paint with alpha 88
       // of 255, and a thicker, more opaque white paint with alpha 188.
       Paint linePaint = new Paint();
        linePaint.setStrokeWidth(1f);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.argb(88, 0, 128, 255));

        Paint lineFlashPaint = new Paint();
        lineFlashPaint.setStrokeWidth(5f);
        lineFlashPaint.setAntiAlias(true);
        lineFlashPaint.setColor(Color.argb(188, 255, 255, 255));


        LineRenderer lineRenderer = new LineRenderer(linePaint, lineFlashPaint, true);
        visualizer.addRenderer(lineRenderer);
    }
}
