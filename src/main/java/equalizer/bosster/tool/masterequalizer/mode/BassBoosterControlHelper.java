/*
 * Static hub for the equalizer state, which reads and saves the EqualizerModel through AppSetting
 * and announces each kind of change as a local broadcast carrying the model under the extra "eq".
 * It also loads the built-in presets from the EQPresetList.plist asset. Receivers register for the
 * EQ_ action strings defined here, and the notify methods only broadcast, so callers save with
 * updateEQModel separately. Presets are parsed on first request and cached in a static list for
 * the life of the process.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import equalizer.bosster.tool.masterequalizer.application.AppSetting;
import equalizer.bosster.tool.masterequalizer.application.EQApplication;
import equalizer.bosster.tool.masterequalizer.services.EqualizerService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class BassBoosterControlHelper {
    public static EqualizerService equalizerService;
    /**
     * Action names for the local broadcasts; each notify method uses one of them, and receivers
     * must match the same string.
     */
    public static String EQ_onEqualizerOnOffDidChanged = "EQ_onEqualizerOnOffDidChanged";
    public static String EQ_onEqualizerConfigDidChanged = "EQ_onEqualizerConfigDidChanged";
    public static String EQ_onBass3DConfigDidChanged = "EQ_onBass3DConfigDidChanged";
    public static String EQ_onBassBoostConfigDidChanged = "EQ_onBassBoostConfigDidChanged";
    public static String EQ_onRevertConfigDidChanged = "EQ_onRevertConfigDidChanged";
    /**
     * Cache filled by readAllPreset; null means not yet loaded.
     */
    private static ArrayList<Preset> presetList;


    public static EqualizerModel getEQModel() {
        return AppSetting.get().getEQModel();
    }

    public static void updateEQModel(EqualizerModel equalizerModel) {
        AppSetting.get().writeEQModel(equalizerModel);
    }

    public static void notifyEQOnOffDidChanged(EqualizerModel equalizerModel) {
        Intent intent = new Intent(EQ_onEqualizerOnOffDidChanged);
        intent.putExtra("eq", equalizerModel);
        // LocalBroadcastManager delivers only to receivers within this app's process.
        LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);
    }

    public static void notifyEQConfigDidChanged(EqualizerModel equalizerModel) {
        Intent intent = new Intent(EQ_onEqualizerConfigDidChanged);
        intent.putExtra("eq", equalizerModel);
        LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);
    }

    public static void notifyBassBoostConfigDidChanged(EqualizerModel equalizerModel) {
        Intent intent = new Intent(EQ_onBassBoostConfigDidChanged);
        intent.putExtra("eq", equalizerModel);
        LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);
    }

    public static void notifyBass3DConfigDidChanged(EqualizerModel equalizerModel) {
        Intent intent = new Intent(EQ_onBass3DConfigDidChanged);
        intent.putExtra("eq", equalizerModel);
        LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);
    }

    public static void notifyRevertConfigDidChanged(EqualizerModel equalizerModel) {
        Intent intent = new Intent(EQ_onRevertConfigDidChanged);
        intent.putExtra("eq", equalizerModel);
        LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);
    }

    public static ArrayList<Preset> getPresetList() {
        // Loading is lazy and happens once: readAllPreset assigns a new list before parsing, so
        // even if parsing fails the empty list is cached and later calls do not retry.
        if (presetList == null) {
            readAllPreset();
        }
        return presetList;
    }

    private static void readAllPreset() {
        presetList = new ArrayList<>();
        NSArray array = null;
        try {
            // The asset text is re-encoded to bytes with the platform charset and handed to the
            // plist parser, whose result is cast to an array of dictionaries, one per preset.
            array = (NSArray) PropertyListParser.parse(new ByteArrayInputStream(readPresetListToString(EQApplication.get(), "EQPresetList.plist").getBytes()));
        } catch (IOException | PropertyListFormatException | ParseException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        }

        if (array != null) {
            for (int i = 0; i < array.count(); i++) {
                NSDictionary dic = (NSDictionary) array.objectAtIndex(i);
                // Each dictionary supplies the preset name, or an empty string when its name key
                // is absent, along with its values array.
                presetList.add(readPreset(dic, readToString(dic, "name")));
            }
        }
    }

    private static Preset readPreset(NSDictionary presetObj, String name) {
        // Slots not filled by the values array stay 0, which maps to 0.5 after normalisation.
        float[] values = new float[10];
        NSArray presetValues = ((NSArray) presetObj.objectForKey("values"));
        for (int i = 0; i < presetValues.count(); i++) {
            values[i] = Float.valueOf(presetValues.objectAtIndex(i).toString());
        }

        // Ten band values are averaged in pairs and normalised from [min, max] to [0, 1]
        float min = -6.5f;
        float max = 6.5f;
        // Example: band values 3 and 4 average to 3.5, giving (3.5 + 6.5) / 13 = 0.769, while 0
        // and 0 give 0.5, and averages beyond ±6.5 land outside [0, 1].
        float db1 = (values[0] + values[1]) / 2;
        float db2 = (values[2] + values[3]) / 2;
        float db3 = (values[4] + values[5]) / 2;
        float db4 = (values[6] + values[7]) / 2;
        float db5 = (values[8] + values[9]) / 2;
        return new Preset(name, (db1 - min) / (max - min), (db2 - min) / (max - min), (db3 - min) / (max - min), (db4 - min) / (max - min), (db5 - min) / (max - min));
    }

    /**
     * Returns the value's string form, or an empty string when the key is missing.
     */
    private static String readToString(NSDictionary dict, String key) {
        if (dict.containsKey(key)) {
            return dict.objectForKey(key).toString();
        }
        return "";
    }

    /**
     * Reads a text asset line by line and joins the lines without line breaks. A failure while
     * reading leaves whatever was read so far, and a failure to open the asset returns an empty
     * string.
     */
    private static String readPresetListToString(Context context, String filePath) {
        String result = "";
        try {
            InputStream is = context.getResources().getAssets().open(filePath, 0);
            InputStreamReader isr = null;
            BufferedReader bufferedReader = null;
            StringBuilder sb = new StringBuilder();
            try {
                isr = new InputStreamReader(is);
                bufferedReader = new BufferedReader(isr);
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (Exception ex) {
                ex.getMessage();
            } finally {
                try {
                    if (isr != null)
                        isr.close();
                    if (is != null)
                        is.close();
                    if (bufferedReader != null)
                        bufferedReader.close();
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            result = sb.toString();
        } catch (Exception ex) {
            ex.getMessage();
        }
        return result;
    }
}
