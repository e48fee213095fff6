package equalizer.bosster.tool.masterequalizer.screens.intro.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import equalizer.bosster.tool.masterequalizer.R;

public class IntroAdapter extends PagerAdapter {
    private Context mContext;
    private String[] mResources;

    public IntroAdapter(Context mContext, String[] mResources) {
        this.mContext = mContext;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Compares by identity; the cast throws ClassCastException if the slide layout's root is
        // not a LinearLayout.
        return view == (LinearLayout) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.intro_slide_item, container,
                false);

        ImageView ivIntro = view.findViewById(R.id.ivIntro);
        ivIntro.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
        String imageUrl = "file:///android_asset/" + mResources[position] + ".png";

        Picasso.get()
                .load(imageUrl)
                .into(ivIntro);

        // The page is attached here with attachToRoot false above, so it is added exactly once;
        // destroyItem removes it again.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((LinearLayout) object);
    }
}
