/*
 * Static hub for the equalizer, bass boost and VitualizerModel settings. It reads and writes the
 * three models through the AppSetting singleton and announces changes with broadcasts that stay
 * inside the app. It also builds the preset list shown to the user. Each notify method wraps a
 * model in an Intent under a fixed action string and extra key ("eq", "bass" or "vitualizer"), so
 * receivers must register for that action and read that key. getPresetList rebuilds presetList on
 * every call: bundled presets come from the EQPresetList.plist asset, and the current model's
 * custom presets are appended after them.
 */
package equalizer.bosster.tool.masterequalizer.mode;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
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

public class EqualizerControlHelper {


	/**
	 * These strings are also the broadcast action names, so a receiver must register for exactly
	 * the same value to hear the matching notify call.
	 */
	public static String EQ_onEqualizerOnOffDidChanged		=	"EQ_onEqualizerOnOffDidChanged";
	public static String EQ_onEqualizerOnOffBassDidChanged		=	"EQ_onEqualizerOnOffBassDidChanged";
	public static String EQ_onEqualizerOnOff3DDidChanged		=	"EQ_onEqualizerOnOff3DDidChanged";

	public static String EQ_onEqualizerConfigDidChanged		=	"EQ_onEqualizerConfigDidChanged";
	public static String EQ_onBassBoostConfigDidChanged		=	"EQ_onBassBoostConfigDidChanged";
	public static String EQ_onBass3DConfigDidChanged			=	"EQ_onBass3DConfigDidChanged";
	public static String EQ_onRevertConfigDidChanged			=	"EQ_onRevertConfigDidChanged";

	public static EqualizerService equalizerService=null;
	//===============Get===============
	
	public static EqualizerModel getEQModel(){

		// Each getter delegates to AppSetting; the helper keeps no model copy of its own, so
		// repeated calls reflect whatever AppSetting currently holds.
		return AppSetting.get().getEQModel();
	}

	public static BassBoosterModel getBassModel(){
		return AppSetting.get().getBassModel();
	}

	public static VitualizerModel get3DModel(){
		return AppSetting.get().get3DModel();
	}

	//===============Update===============
	
	public static void updateEQModel(EqualizerModel model){
		// Writing does not broadcast anything; telling listeners is left to the separate notify
		// methods.
		AppSetting.get().writeEQModel(model);
	}
	
	public static void updateBassModel(BassBoosterModel model){
		AppSetting.get().writeBassModel(model);
	}

	public static void update3DModel(VitualizerModel model){
		AppSetting.get().write3DModel(model);
	}
	
	//===============Notification===============
	
	public static void notifyEQOnOffDidChanged(EqualizerModel model){

			Intent intent = new Intent(EQ_onEqualizerOnOffDidChanged);

			// The model travels as a Parcelable extra under "eq", so a receiver rebuilds it
			// through EqualizerModel.CREATOR.
			intent.putExtra("eq", model);
			LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);

	}

	public static void notifyEQOnOffBassDidChanged(BassBoosterModel model){

		Intent intent = new Intent(EQ_onEqualizerOnOffBassDidChanged);

		intent.putExtra("bass", model);
		LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);

	}

	public static void notifyEQOnOff3DDidChanged(VitualizerModel model){

		Intent intent = new Intent(EQ_onEqualizerOnOff3DDidChanged);

		intent.putExtra("vitualizer", model);
		LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);

	}

	public static void notifyEQConfigDidChanged(EqualizerModel model){

			Intent intent = new Intent(EQ_onEqualizerConfigDidChanged);

			// This uses the same "eq" key as the on/off notice; only the action string tells a
			// receiver which kind of change happened.
			intent.putExtra("eq", model);
			LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);

	}

	public static void notifyBassBoostConfigDidChanged(BassBoosterModel model){

			Intent intent = new Intent(EQ_onBassBoostConfigDidChanged);

			intent.putExtra("bass", model);
			LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);

	}
	public static void notifyBass3DConfigDidChanged(VitualizerModel model){

		Intent intent = new Intent(EQ_onBass3DConfigDidChanged);

		intent.putExtra("vitualizer", model);
		LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);

	}
	public static void notifyRevertConfigDidChanged(EqualizerModel model){

			Intent intent = new Intent(EQ_onRevertConfigDidChanged);
			// A revert also carries a full EqualizerModel under "eq", distinguished only by its
			// own action.
			intent.putExtra("eq", model);
			LocalBroadcastManager.getInstance(EQApplication.get()).sendBroadcast(intent);

	}

	
	//==============EQ PRESET===================
	
	private static ArrayList<Preset> presetList;
	
	public static ArrayList<Preset> getPresetList() {
		// The asset is re-read and presetList replaced on each call, so custom presets added since
		// the last call appear, and a list returned earlier is not updated.
		readAllPreset();
		return presetList;
	}

	private static Preset readPreset(NSDictionary dict, String name) {
		float[] values = new float[10];
		int index = 0;
		// Each plist entry is a dictionary whose "values" array holds ten numeric gains; each item
		// is read through its text form.
		NSArray arr = (NSArray) dict.objectForKey("values");
		for (int i = 0; i < arr.count(); i++) {
			String value = arr.objectAtIndex(i).toString();

			values[index] = Float.valueOf(value);
			index++;
		}
		
		// Adjacent pairs of the ten gains are averaged into the model's five bands, e.g. values 3
		// and 5 give band1 = 4. Entries left unfilled stay 0.
		float band1 = (values[0] + values[1]) / 2;
		float band2 = (values[2] + values[3]) / 2;
		float band3 = (values[4] + values[5]) / 2;
		float band4 = (values[6] + values[7]) / 2;
		float band5 = (values[8] + values[9]) / 2;
		

		// Each band is mapped from the -6.5..6.5 range to 0..1 by (v + 6.5) / 13, e.g. 4 becomes
		// 10.5 / 13 ≈ 0.81 and 0 becomes 0.5.
		Preset preset=new Preset(name, (band1 - (-6.5f)) / 13, (band2 - (-6.5f)) / 13, (band3 - (-6.5f)) / 13, (band4 - (-6.5f)) / 13, (band5 - (-6.5f)) / 13);

		return preset;
	}


	private static String readToString(NSDictionary dict,String key) {
		// A missing key yields "" rather than null, so a preset without "name" still gets a
		// non-null name.
		if (dict.containsKey(key)) {
			NSObject obj=dict.objectForKey(key);


			return  obj.toString();
		} else {
			return "";
		}
	}

	/**
	 * Reads a whole asset as text, joining lines with no separator, so line breaks are lost. If
	 * opening or reading fails, the error is swallowed and whatever was read so far, possibly
	 * nothing, is returned.
	 */
	private static String readPresetListToString(Context context, String name) {
		InputStreamReader is = null;
		BufferedReader reader = null;
		InputStream input = null;
		StringBuilder sb = new StringBuilder();
		try {
			input = context.getResources().getAssets().open(name,
					Context.MODE_PRIVATE);
			is = new InputStreamReader(input);
			reader = new BufferedReader(is);
			String line = "";
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.getMessage();
		} finally {
			try {
				if (is != null)
					is.close();
				if (input != null)
					input.close();
				if (reader != null)
					reader.close();
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return sb.toString();
	}

	private static void readAllPreset() {

		// Custom presets come from the application's current in-memory model rather than from
		// AppSetting.getEQModel().
		EqualizerModel dataModel=EQApplication.get().currentEQmodel;

		ArrayList<Preset> listPresets = dataModel.getCustomsPreset();

		NSArray array = null;
		// The list is reset before parsing, so a failed parse leaves only the custom presets.
		presetList = new ArrayList<Preset>();
		try {
			// The text is turned back into bytes with the platform default charset before parsing.
			InputStream in = new ByteArrayInputStream(
					readPresetListToString(EQApplication.get(), "EQPresetList.plist")
							.getBytes());
			
			// The plist root is expected to be an array; each element is cast to a dictionary
			// below.
			array = (NSArray) PropertyListParser.parse(in);
		} catch (IOException | PropertyListFormatException | ParseException | ParserConfigurationException | SAXException e) {
			e.printStackTrace();
		}
			// A null array means parsing failed, and the bundled presets are skipped.
			if (array != null) {
			for (int i = 0; i < array.count(); i++) {
				NSDictionary dict = (NSDictionary) array.objectAtIndex(i);

				String name=readToString(dict, "name");

				presetList.add(readPreset(dict, name));

			}
		}

		
		
		// Bundled presets keep the first positions, and custom presets follow in their stored
		// order.
		if (listPresets != null) {
			for (int i = 0; i < listPresets.size(); i++) {
				presetList.add(listPresets.get(i));

			}
		}
		
	
	}

}
