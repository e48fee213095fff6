/*
 * Linear RecyclerView layout manager that behaves like its parent, except that an
 * IndexOutOfBoundsException thrown while laying out children is caught and logged instead of
 * propagating.
 */
package equalizer.bosster.tool.masterequalizer.lib.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class EQLinearLayoutManager extends LinearLayoutManager {
    public EQLinearLayoutManager(Context context) {
        super(context);
    }

    public EQLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public EQLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the exception is caught, that layout pass stops where it failed and the caller
        // carries on without it; any other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("EQLinearLayoutManager", "meet a IOOBE in RecyclerView");
        }
    }
}
