/*
 * Builds one RemoteViews from the widget layout and picks each of the three images from the
 * enabled flag of the matching model held by EQApplication. It then sends the same views to every
 * widget id passed in.
 */
package equalizer.bosster.tool.masterequalizer.screens;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;

/**
 * Home-screen widget showing whether EQ, bass and 3D are on; ACTION_APPWIDGET_UPDATE redraws it.
 */
public class MyWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_equalizer);
        // State comes from EQApplication's in-memory models; EQ uses the on/off button images,
        // while bass and 3D use the slide images.
        views.setImageViewResource(R.id.ivWidgetEQ, EQApplication.get().currentEQmodel.isEnable() ? R.mipmap.on_btn : R.mipmap.off_btn);
        views.setImageViewResource(R.id.ivWidgetBass, EQApplication.get().currentBassmodel.isEnable() ? R.mipmap.slide_on : R.mipmap.slide_off);
        views.setImageViewResource(R.id.ivWidget3D, EQApplication.get().current3Dmodel.isEnable() ? R.mipmap.slide_on : R.mipmap.slide_off);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
