/*
 * Caps a LinearLayout's measured size at optional bounded_width and bounded_height pixel limits
 * read from the BoundedView styleable. It does this by shrinking the parent's measure specs before
 * the normal linear measurement runs, and a limit of 0 or less leaves that axis as offered.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.rate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import equalizer.bosster.tool.masterequalizer.R;

public class BoundedLinearLayout extends LinearLayout {

    /**
     * Maximum width in pixels; 0, as set by the one-argument constructor or when the attribute is
     * absent, turns the cap off for this axis.
     */
    private final int mBoundedWidth;
    private final int mBoundedHeight;

    public BoundedLinearLayout(final Context context) {
        super(context);

        mBoundedWidth = 0;
        mBoundedHeight = 0;
        this.setClipToPadding(true);
        this.setClipChildren(true);
    }

    public BoundedLinearLayout(final Context context, final AttributeSet attributeSet) {

        super(context, attributeSet);

        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BoundedView);

        mBoundedWidth = typedArray.getDimensionPixelSize(R.styleable.BoundedView_bounded_width, 0);
        mBoundedHeight = typedArray.getDimensionPixelSize(R.styleable.BoundedView_bounded_height, 0);

        this.setClipToPadding(true);
        this.setClipChildren(true);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Only a spec larger than the bound is rewritten, and its mode is kept. With bounded_width
        // 300px, AT_MOST 500 becomes AT_MOST 300 and EXACTLY 500 becomes EXACTLY 300, while
        // AT_MOST 200 or an UNSPECIFIED spec of size 0 pass unchanged.
        if (mBoundedWidth > 0 && mBoundedWidth < width) {

            final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mBoundedWidth, widthMode);

        }

        final int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mBoundedHeight > 0 && mBoundedHeight < height) {

            final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mBoundedHeight, heightMode);

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
