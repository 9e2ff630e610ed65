/*
 * Static wrappers over SharedPreferences. Each getter or setter resolves a preferences file
 * through getPreferences or getPreferencesByName, then reads or writes one typed key. The choice
 * of file always ends in getPreferencesByName, which picks the default file when the name is
 * empty. Reading a missing key returns the default that was passed in, or a fixed default for the
 * short getters.
 */
package com.alveno.salesman.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alveno.salesman.App;

/**
 * The key-only methods use the default preferences file; the From/To variants use a named private
 * file. Every write uses commit(), which blocks until the write finishes, and its result is
 * ignored.
 */
public class SharedPreferencesHelper {

	/**
	 * Returns false when the key has never been written, so an unset flag and a stored false look
	 * the same.
	 */
	public static boolean getBoolean(Context context, String key){
		return getPreferences(context).getBoolean(key, false);
	}
	public static boolean getBooleanFrom(Context context, String prefsName, String key, boolean defValue){
		return getPreferencesByName(context, prefsName).getBoolean(key, defValue);
	}
	public static void putBoolean(Context context, String key, boolean val){
		getPreferences(context).edit().putBoolean(key, val).commit();
	}
	public static void putBooleanTo(Context context, String prefsName, String key, boolean val){
		getPreferencesByName(context, prefsName).edit().putBoolean(key, val).commit();
	}
	/**
	 * A missing key comes back as the empty string rather than null.
	 */
	public static String getString(Context context, String key){
		return getPreferences(context).getString(key, "");
	}
	private static String getStringWithDefault(Context context, String key, String defVal){
		return getPreferences(context).getString(key, defVal);
	}
	public static String getStringFrom(Context context, String prefsName, String key, String defVal){
		return getPreferencesByName(context, prefsName).getString(key, defVal);
	}
	public static void putString(Context context, String key, String val){
		getPreferences(context).edit().putString(key, val).commit();
	}
	public static void putStringTo(Context context, String prefsName, String key, String val){
		getPreferencesByName(context, prefsName).edit().putString(key, val).commit();
	}

	/**
	 * -1 marks "not set" here, so callers cannot tell a stored -1 from a missing key;
	 * getLongWithDefault lets them choose another sentinel.
	 */
	public static long getLong(Context context, String key){
		return getPreferences(context).getLong(key, -1);
	}
	public static long getLongWithDefault(Context context, String key, long defVal){
		return getPreferences(context).getLong(key, defVal);
	}

	public static long getLongFrom(Context context, String prefsName, String key, long defVal){
		return getPreferencesByName(context, prefsName).getLong(key, defVal);
	}
	public static void putLong(Context context, String key, long val){
		getPreferences(context).edit().putLong(key, val).commit();
	}

	public static void putLongTo(Context context, String prefsName, String key, long val){
		getPreferencesByName(context, prefsName).edit().putLong(key, val).commit();
	}
	/**
	 * Same -1 default as getLong; reading a key that was stored as another type throws
	 * ClassCastException.
	 */
	public static int getInt(Context context, String key){
		return getPreferences(context).getInt(key, -1);
	}

	public static int getIntWithDefault(Context context, String key, int defVal){
		return getPreferences(context).getInt(key, defVal);
	}
	public static int getIntFrom(Context context, String prefsName, String key, int defVal){
		return getPreferencesByName(context, prefsName).getInt(key, defVal);
	}
	public static void putInt(Context context, String key, int val){
		getPreferences(context).edit().putInt(key, val).commit();
	}
	public static void putIntTo(Context context, String prefsName, String key, int val){
		getPreferencesByName(context, prefsName).edit().putInt(key, val).commit();
	}
	public static float getFloatFrom(Context context, String prefsName, String key, float defaultVal){
		return getPreferencesByName(context, prefsName).getFloat(key, defaultVal);
	}
	public static void putFloatTo(Context context, String prefsName, String key, float val){
		getPreferencesByName(context, prefsName).edit().putFloat(key, val).commit();
	}

	public static void putFloat(Context context, String key, float val){
		getPreferences(context).edit().putFloat(key, val).commit();
	}

	/**
	 * Removes from the default file only, so a key written with putStringTo under a non-empty name
	 * stays.
	 */
	public static void remove(Context context, String key){
		getPreferences(context).edit().remove(key).commit();
	}
	/**
	 * An empty or null name clears the default file, including every key written by the key-only methods.
	 */
	public static void clear(Context context, String prefsName){
		getPreferencesByName(context, prefsName).edit().clear().commit();
	}

    /**
     * A null context falls back to the application object held by App, so callers without a
     * Context can still read and write. The default file is then chosen by passing a null name.
     */
    public static SharedPreferences getPreferences(Context context){
        return getPreferencesByName(context == null ? App.getInstance().getApplication() : context, null);
    }

	/**
	 * A null or empty name maps to the app-wide default preferences file, so putStringTo(ctx, "",
	 * k, v) and putString(ctx, k, v) write to the same place. Any other name opens a private file
	 * with that name. Unlike getPreferences, this method needs a non-null context.
	 */
	public static SharedPreferences getPreferencesByName(@NonNull Context context, String name){
		return TextUtils.isEmpty(name) ? PreferenceManager.getDefaultSharedPreferences(context) : context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
