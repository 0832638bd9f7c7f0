package com.velrabex.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file shipped in the assets. It is copied once into the databases folder
 * and then opened read-only, so onCreate and onUpgrade do nothing.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static String DB_PATH = "/data/data/com.velrabex/databases/";
	private static String DB_NAME = "pump_calcs.sqlite";
	private SQLiteDatabase myDataBase;
	private final Context myContext;
	private final String TB_CATEGORY = "category";
	private final String TB_CALCULATOR_INFO = "calculator_info";
	private final String TB_CALCULATOR = "calculator";
	private final String TB_UNIT_CONVERSION = "unit_conversion";
	private final String TB_unit_symbol = "unit_symbol";

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 *
	 * @param context
	 */
	public DataBaseHelper(Context context) {

		// Version 1 is passed and onUpgrade is empty, so raising the version does not replace the
		// copied file.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		// the app's databases folder, wherever the system keeps it
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {
			// Opening a readable database first makes the helper create the databases folder and
			// an empty file, which the copy then overwrites.
			this.getReadableDatabase();

			try {
				this.copyDataBase();

			} catch (IOException e) {

				throw new Error("Error copying database");

			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 *
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// Opening read-only is the existence test: a missing or unopenable file throws
			// SQLiteException and leaves checkDB null.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {

			// database does't exist yet.

		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which stops the loop. Only length bytes are
		// written because the last chunk is usually partial.
		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);

		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Must run after createDataBase and before any query method, since they all use myDataBase,
	 * which stays null until this sets it.
	 */
	public void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {

		// myDataBase is opened directly rather than through the helper, so it is closed here as
		// well as by super.close().
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns distinct categories ordered by category_nm, positioned on the first row; the caller
	 * must close the cursor.
	 */
	public Cursor getAllCategory() {
		Cursor mCursor = myDataBase.query(true, TB_CATEGORY, null, null, null,
				null, null, "category_nm", null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 *
	 * @param id
	 *            calculator_info_id
	 * @param shortName
	 *            short_nm of calculator_unit_symbol table
	 * @return unit_symbol
	 */
	public String getUnitOfId(String id,String shortName) {

		// The left join keeps the calculator's symbol row even without a matching unit_symbol, and
		// then unit is null. Only the first matching row is read.
		String query="select unit from calculator_unit_symbol as cus left join unit_symbol as us on cus.unit_symbol_id=us.unit_symbol_id where cus.calculator_info_id =? and short_nm =?";
		Cursor mCursor = myDataBase.rawQuery(query, new String[] { id, shortName });
		if (mCursor.moveToFirst()) {
			String unit = mCursor.getString(0);
			mCursor.close();
            return unit;
		}else {
			mCursor.close();
            return "No Unit found";
        }
	}

	/**
	 * get formula by calculator information id
	 *
	 * @param id
	 * @return
	 */
	public Cursor getCalculatorFormulla(String id) {

		String query = "select * from calculator where calculator_info_id = ?";
		Cursor mCursor = myDataBase.rawQuery(query, new String[] { id });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor getCalculatorRecord(String id) {

		// Filters on calculator_typ_ind rather than calculator_info_id, so several rows may come
		// back.
		String query = "select * from calculator_info where calculator_typ_ind = ?";
		Cursor mCursor = myDataBase.rawQuery(query, new String[] { id });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * get solution data of calculators
	 *
	 * @param id
	 * @return
	 */
	public Cursor getCalculatorSolutionData(String id) {

		String query = "select * from calculator_info where calculator_info_id = ?";
		Cursor mCursor = myDataBase.rawQuery(query, new String[] { id });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * get data of unit information
	 *
	 * @param shortName
	 * @return
	 */
	public String getUnitSign(String shortName) {

		String query = "select unit from unit_symbol where short_nm = ?";
		Cursor mCursor = myDataBase.rawQuery(query, new String[] { shortName });
		if (!mCursor.moveToFirst()) {
			mCursor.close();
			return "No Unit found";
		}

		String unit = mCursor.getString(0);
		mCursor.close();
		return unit;
	}

	public Cursor getUnitData(String unit) {

		String query = "select * from unit_conversion where  unit_from = ?";
		Cursor mCursor = myDataBase.rawQuery(query, new String[] { unit });
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
}
