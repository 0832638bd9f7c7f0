/*
 * Holds the app-wide storage helpers: two flags in a private SharedPreferences file, and lists of
 * wrappers serialized with Java object streams into the app's private files directory. Everything
 * goes through the context stored in onCreate, so no member works before Android has created the
 * application object. Reads fall back to defaults or empty lists, and writes report nothing to the
 * caller.
 */
package com.velrabex.utils;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.velrabex.wrapper.CalculatorInfoWrapper;
import com.velrabex.wrapper.CategoryWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The application class. It keeps the application context in a static field when Android creates
 * it, so that both its static members and instances made with new VelraBex() reach the app's
 * settings and stored favourites.
 */
public class VelraBex extends Application {

	/**
	 * The app's Google Play licence key (its Base64 public key) goes here; none is set. While it
	 * is empty the billing library checks no purchase signature, so a release needs the real key.
	 */
	public static final String inapp_key = "";

	private static final String PREFS = "velrabex";
	private static final String FIRST_TIME = "firstTime";
	private static final String PURCHASED = "purchased";

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	private static SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isFirstTime() {
		// Both flags read false until they are set.
		return getPreferences().getBoolean(FIRST_TIME, false);
	}

	public static void setFirstTime(boolean firstTime) {
		// commit writes synchronously, so the value is on disk when this returns.
		getPreferences().edit().putBoolean(FIRST_TIME, firstTime).commit();
	}

	public static boolean isPurchased() {
		return getPreferences().getBoolean(PURCHASED, false);
	}

	public static void setPurchase(boolean purchased) {
		getPreferences().edit().putBoolean(PURCHASED, purchased).commit();
	}

	/**
	 * Uses the caller's context, not the stored application one; the OK button only dismisses the
	 * dialog.
	 */
	public static void popErrorMsg(String title, String message, Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public ArrayList<CalculatorInfoWrapper> readcalculatorLiteInfo() {
		return read("calculatorLiteInfo.ser");
	}

	public ArrayList<CalculatorInfoWrapper> readcalculatoProInfo() {
		return read("calculatorProInfo.ser");
	}

	public ArrayList<CategoryWrapper> readcategoryWrapper() {
		return read("categoryWrapper.ser");
	}

	public void writecalculatorLiteInfo(ArrayList<CalculatorInfoWrapper> list) {
		write("calculatorLiteInfo.ser", list);
	}

	public void writecalculatorProInfo(ArrayList<CalculatorInfoWrapper> list) {
		write("calculatorProInfo.ser", list);
	}

	/**
	 * Reads a list stored in the app's private files; an empty list when there is none yet.
	 */
	@SuppressWarnings("unchecked")
	private <T> ArrayList<T> read(String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		if (!file.exists()) {
			return new ArrayList<T>();
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				// The cast checks only that the object is an ArrayList; elements of another type
				// fail later, at the caller.
				return (ArrayList<T>) in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<T>();
		}
	}

	private void write(String fileName, ArrayList<?> list) {
		try {
			// openFileOutput in private mode replaces the whole file, so each write stores the
			// full list; failures are only logged.
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
			try {
				out.writeObject(list);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
