/*
 * Activity shown as a rating prompt that fills its title and message from the in-house rate
 * configuration and records the star rating the user picks. On the rate-now button it either opens
 * the configured rating URL for ratings above 3 or opens an email client with a prefilled feedback
 * message otherwise. Both branches run after a 50 ms delay and then close the activity.
 */
package equalizer.bosster.tool.masterequalizer.inhouse.rate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import equalizer.bosster.tool.masterequalizer.R;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.common.MCSetting;
import equalizer.bosster.tool.masterequalizer.ultility.Ultility;

public class MCRateAppDialog extends AppCompatActivity {

    private ScaleRatingBar ratingBar;
    private RelativeLayout rlRatenow;
    private TextView txtTitle, txtContent;
    /**
     * Last rating chosen on the bar; it stays 0 until the user touches the stars, so pressing the
     * button first takes the email branch.
     */
    private float rate = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_actionsheet_activity);
        String title = EQApplication.get().getInhouse().getConfig().getRateManager().getLanguage().getTitle();
        String message = EQApplication.get().getInhouse().getConfig().getRateManager().getLanguage().getMessage();
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtContent = (TextView) findViewById(R.id.txtContent);
        txtTitle.setText(title);
        txtContent.setText(message);

        ratingBar = (ScaleRatingBar)findViewById(R.id.simpleRatingBar);
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // Any rating change stores IsClickRate as 1 in MCSetting, whatever value was
                // picked.
                MCSetting.getInstance().writeInt("IsClickRate", 1);
                rate = rating;
            }
        });

        rlRatenow = (RelativeLayout) findViewById(R.id.rlRatenow);
        rlRatenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is strictly greater than 3, so a rating of exactly 3 goes to the email
                // branch and 3.5 goes to the rating URL.
                if (rate > 3){
                    // The Handler is created here on the main thread, so its Runnable already runs
                    // there and runOnUiThread executes the inner block straight away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(EQApplication.get().getInhouse().getConfig().getRateManager().getUrl()));
                                    startActivity(browserIntent);
                                    // The prompt is closed after handing off to the URL, so it
                                    // does not remain behind the opened page.
                                    finish();
                                }
                            });
                        }
                    }, 50);
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String appName = Ultility.getInstance(getApplicationContext()).getApplicationName();
                                    String appVersion = Ultility.getInstance(getApplicationContext()).getAppVersionName();
                                    String androidVersion = Ultility.getInstance(getApplicationContext()).getAndroidVersion();
                                    String deviceType = Ultility.getInstance(getApplicationContext()).getDeviceType();
                                    // Device details from Ultility are formatted into the
                                    // body_contact string resource in the order app name, app
                                    // version, Android version, device type.
                                    String emailContent = getString(R.string.body_contact, appName, appVersion, androidVersion, deviceType);
                                    // ACTION_SENDTO with a mailto: URI limits the choice to apps
                                    // that handle email addresses.
                                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                                    intent.setType("message/rfc822");
                                    intent.setData(Uri.parse("mailto:"));
                                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_address_contact)});
                                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_contact, getString(R.string.app_name)));
                                    intent.putExtra(Intent.EXTRA_TEXT, emailContent);
                                    // resolveActivity returns null when no installed app handles
                                    // the intent; starting it then would throw
                                    // ActivityNotFoundException, so a toast is shown instead.
                                    if (intent.resolveActivity(getPackageManager()) != null){
                                        startActivity(intent);
                                    }else{
                                        Toast.makeText(EQApplication.get().getApplicationContext(), getString(R.string.no_client_sendmail), Toast.LENGTH_SHORT).show();
                                    }
                                    // finish runs whether or not an email app was found, so in
                                    // this branch the prompt closes after every button press.
                                    finish();
                                }
                            });
                        }
                    }, 50);
                }
            }
        });
    }
}
