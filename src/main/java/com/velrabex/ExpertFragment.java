/*
 * Shows the calculators of the "Pro" category in a sectioned, searchable list, lets the user
 * switch to a saved favourites list, and offers an in-app purchase that unlocks the purchased
 * panel. onActivityCreated finds the views, creates the billing processor and the database helper,
 * then loads rows into the shared DataManager singleton. From there the rows go into arrayList,
 * which setListData wraps in a FormullaAdapter inside a SimpleSectionAdapter. The search watcher
 * filters arrayList into arrayListCopy and rebuilds both adapters on each keystroke. Tapping an
 * item stacks an InputFragment on top, and in favourites mode its callback replaces arrayList and
 * redraws the list.
 */
package com.velrabex;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.velrabex.adapter.FormullaAdapter;
import com.velrabex.adapter.Sectionizer;
import com.velrabex.adapter.SimpleSectionAdapter;
import com.velrabex.database.DataBaseHelper;
import com.velrabex.utils.DataManager;
import com.velrabex.utils.VelraBex;
import com.velrabex.wrapper.CalculatorInfoWrapper;
import com.velrabex.wrapper.CategoryWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class ExpertFragment extends Fragment implements View.OnClickListener,
		BillingProcessor.IBillingHandler {

	private LinearLayout lnrNotPurchase;
	LinearLayout lnrPurchased;

	private ImageView imgvwAll, imgvwFav;
	private TextView btnPurchase;

	BillingProcessor bp;
	DataBaseHelper myDbHelper;

	private ListView lstvw;
	SimpleSectionAdapter<CalculatorInfoWrapper> sectionAdapter;
	private EditText edtSearch;
	/**
	 * List currently shown before any search filtering; replaced whenever the mode changes or a
	 * favourites callback returns data.
	 */
	ArrayList<CalculatorInfoWrapper> arrayList = null;
	/**
	 * Filtered subset used by the search watcher; it is created in getDbData, so searching relies
	 * on getDbData having run first.
	 */
	ArrayList<CalculatorInfoWrapper> arrayListCopy = null;
	int textLength;
	/**
	 * True while favourites are shown; it decides whether the InputFragment callback replaces the
	 * list and which icons onResume restores.
	 */
	boolean flag = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views must be found first, because setOnClickListner attaches listeners to them.
		setGUIComponent();
		bp = new BillingProcessor(getActivity(), VelraBex.inapp_key, this);
		// This also creates myDbHelper at its end, so it must run before getDbData, which uses the
		// helper.
		setOnClickListner();

		getDbData();

		// The new ArrayList makes the fragment's list a separate object from the one returned by
		// the DataManager getter.
		arrayList = new ArrayList<CalculatorInfoWrapper>(DataManager
				.getInstance().getCalculatorInfoarrArrayList());
		setListData();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pro, container, false);
		return view;
	}

	/**
	 * Rebuilds both adapters from arrayList, so it is called again each time arrayList is
	 * replaced.
	 */
	private void setListData() {

		CalculatorInfoWrapper referenceWrapper = new CalculatorInfoWrapper();
		referenceWrapper.setDefault_calculator_id("0");

		FormullaAdapter adapter = new FormullaAdapter(getActivity(), arrayList,
				new MyItemClicked() {

					@Override
					public void onClicked(int position) {

						// The clicked position indexes arrayList, so the calculator id is taken
						// from the unfiltered list.
						InputFragment nextFrag = new InputFragment(position,
								arrayList.get(position)
										.getCalculator_info_id(), true,
								new OnItemFavSelection() {

									@Override
									public void onitemselect(
											ArrayList<CalculatorInfoWrapper> data) {
										// The returned data replaces the list only in favourites
										// mode; in All mode the callback changes nothing.
										if (flag) {
											arrayList = data;
											setListData();
										}
									}
								});

										FragmentManager fm = getActivity()
												.getSupportFragmentManager();
										FragmentTransaction transaction = fm
												.beginTransaction();
										transaction.add(R.id.container,
												nextFrag);
										// Added rather than replaced, so this list stays in the
										// container beneath, and Back removes the InputFragment.
										transaction.addToBackStack(null);
										transaction.commit();

									}
								});

		// Section headers come from each item's category id, mapped to a name through the
		// DataManager category list.
		CategorySectionizer sectionizer = new CategorySectionizer(referenceWrapper);

		sectionAdapter = new SimpleSectionAdapter<CalculatorInfoWrapper>(
				getActivity(), adapter, R.layout.snippet_item1, R.id.title,
				sectionizer);


		lstvw.setAdapter(sectionAdapter);

	}

	/**
	 * Copies the packaged database if needed and reads every category, then loads the calculators
	 * of a single category and publishes all results to DataManager. An IOException from
	 * createDataBase is rethrown as an Error, which ordinary Exception handlers do not catch; an
	 * SQLException is logged and rethrown.
	 */
	private void getDbData() {

		try {

			myDbHelper.createDataBase();

			System.out.println("db yes created");

			try {
				HashMap<String, ArrayList<CalculatorInfoWrapper>> hashMap = new HashMap<String, ArrayList<CalculatorInfoWrapper>>();
				
				myDbHelper.openDataBase();

				System.out.println("db opened now yessss");

				Cursor cur = myDbHelper.getAllCategory();
				ArrayList<CategoryWrapper> categoryArrayList = new ArrayList<CategoryWrapper>();
				// Rows are read by position. Column 0 is the numeric id, stored as a string so it
				// can be compared with category ids on items, and column 1 is the name.
				for (int i = 0; i < cur.getCount(); i++) {
					CategoryWrapper cateWrapper = new CategoryWrapper();
					cur.moveToPosition(i);
					cateWrapper.setId("" + cur.getInt(0));
					cateWrapper.setName(cur.getString(1));
					categoryArrayList.add(cateWrapper);
				}
				cur.deactivate();
				cur.close();
				DataManager.getInstance().setCategoryArrayList(categoryArrayList);

				System.out.println("size"
						+ DataManager.getInstance().getCategoryArrayList()
								.size());
				// only the calculators of the "Pro" category are loaded here
				String id = "";
				// There is no break, so if several categories match, the id of the last one is
				// used.
				for (int i = 0; i < categoryArrayList.size(); i++) {
					if (categoryArrayList.get(i).getName().equalsIgnoreCase("Pro")) {
						id = categoryArrayList.get(i).getId();
					}
				}

				Cursor cursor = myDbHelper.getCalculatorRecord(id);
				ArrayList<CalculatorInfoWrapper> calculatorInfoList = new ArrayList<CalculatorInfoWrapper>();
				// Columns 0 to 5 and column 7 map onto the wrapper, and column 6 is not read.
				// Integer columns are stored as strings; for example, category 3 becomes "3".
				for (int i = 0; i < cursor.getCount(); i++) {

					cursor.moveToPosition(i);
					CalculatorInfoWrapper infoWrapper = new CalculatorInfoWrapper();
					infoWrapper.setCalculator_info_id("" + cursor.getInt(0));
					infoWrapper.setCategory_id("" + cursor.getInt(1));
					infoWrapper.setCalculator_typ_ind(cursor.getString(2));
					infoWrapper.setDefault_calculator_id("" + cursor.getInt(3));
					infoWrapper.setCalculator_title(cursor.getString(4));
					infoWrapper.setCalculator_overview_txt(cursor.getString(5));
					infoWrapper.setCalculator_info(cursor.getString(7));
					calculatorInfoList.add(infoWrapper);
				}
				cursor.close();
				// The map holds a single entry, keyed by the chosen category id.
				hashMap.put(id, calculatorInfoList);
				
				myDbHelper.close();
				
				DataManager.getInstance().setHashMap(hashMap);
				// Created here so that the search watcher has a list to clear and fill.
				arrayListCopy = new ArrayList<CalculatorInfoWrapper>();
				DataManager.getInstance().setCalculatorInfoarrArrayList(
						calculatorInfoList);

			} catch (SQLException sqle) {
				System.out.println("db cannot be opened :(");
				throw sqle;
			}

		} catch (IOException ioe) {
			System.out.println("db not created");
			throw new Error("Unable to create database");
		}
	}

	/**
	 * Builds a map from every stored category id to its calculators, publishes it to DataManager
	 * and logs each row. The category list comes from VelraBex storage rather than from the
	 * category table.
	 */
	private void getFavData() {
		HashMap<String, ArrayList<CalculatorInfoWrapper>> hashMap = new HashMap<String, ArrayList<CalculatorInfoWrapper>>();
		ArrayList<CategoryWrapper> categoryArrayList = new ArrayList<CategoryWrapper>(
				new VelraBex().readcategoryWrapper());
		DataManager.getInstance().setCategoryArrayList(categoryArrayList);

		System.out.println("size"
				+ DataManager.getInstance().getCategoryArrayList().size());
		for (int m = 0; m < categoryArrayList.size(); m++) {
			Cursor cursor = myDbHelper.getCalculatorRecord(categoryArrayList.get(m)
					.getId());
			ArrayList<CalculatorInfoWrapper> calculatorInfoList = new ArrayList<CalculatorInfoWrapper>();
			for (int i = 0; i < cursor.getCount(); i++) {

				cursor.moveToPosition(i);
				CalculatorInfoWrapper infoWrapper = new CalculatorInfoWrapper();
				infoWrapper.setCalculator_info_id("" + cursor.getInt(0));
				infoWrapper.setCategory_id("" + cursor.getInt(1));
				infoWrapper.setCalculator_typ_ind(cursor.getString(2));
				infoWrapper.setDefault_calculator_id("" + cursor.getInt(3));
				infoWrapper.setCalculator_title(cursor.getString(4));
				infoWrapper.setCalculator_overview_txt(cursor.getString(5));
				infoWrapper.setCalculator_info(cursor.getString(7));
				calculatorInfoList.add(infoWrapper);
			}
			hashMap.put(categoryArrayList.get(m).getId(), calculatorInfoList);

		}
		myDbHelper.close();

		DataManager.getInstance().setHashMap(hashMap);

		for (CategoryWrapper category : DataManager.getInstance()
				.getCategoryArrayList()) {
			System.out.println("db - " + category.getId() + ": "
					+ category.getName());
			ArrayList<CalculatorInfoWrapper> infoWrappers = new ArrayList<CalculatorInfoWrapper>(
					hashMap.get(category.getId()));
			if (infoWrappers != null) {
				for (CalculatorInfoWrapper infoWrapper : infoWrappers) {
					System.out
							.println("db - "
									+ infoWrapper.getCalculator_info_id()
									+ " : " + infoWrapper.getCategory_id()
									+ " : "
									+ infoWrapper.getCalculator_typ_ind()
									+ " : "
									+ infoWrapper.getDefault_calculator_id()
									+ " : " + infoWrapper.getCalculator_title()
									+ " : "
									+ infoWrapper.getCalculator_overview_txt()
									+ " : "
									+ infoWrapper.getCalculator_info());
				}

			}
		}
	}

	@Override
	public void onDestroy() {
		// bp is assigned only in onActivityCreated, so the guard covers a fragment destroyed
		// before that ran.
		if (bp != null) {
			bp.release();
		}
		super.onDestroy();
	}

	private void setOnClickListner() {

		imgvwAll.setOnClickListener(this);
		imgvwFav.setOnClickListener(this);
		btnPurchase.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Starts the purchase flow for this product id; the result comes back through
				// onActivityResult, which hands it to bp.
				bp.purchase(getActivity(), "pump_pro_version");
			}
		});

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

				textLength = edtSearch.getText().length();
				arrayListCopy.clear();
				if (arrayList.size() > 0) {
					for (int i = 0; i < arrayList.size(); i++) {
						// Titles shorter than the query cannot contain it, so they are skipped
						// before the case-insensitive contains test. Example: the query "ar" skips
						// the title "A" and keeps "Area", because "area" contains "ar".
						if (textLength <= arrayList.get(i).getCalculator_title()
								.length()) {

							if (arrayList
									.get(i)
									.getCalculator_title()
									.toLowerCase()
									.contains(
											edtSearch.getText().toString()
													.toLowerCase())) {
								arrayListCopy.add(arrayList.get(i));
							}

						}
					}
				}

				// A new adapter is built on every keystroke, and the positions it reports index
				// arrayListCopy, not arrayList.
				FormullaAdapter adapter = new FormullaAdapter(getActivity(),
						arrayListCopy, new MyItemClicked() {

							@Override
							public void onClicked(int position) {

									InputFragment nextFrag = new InputFragment(
											position,
											arrayListCopy.get(position)
													.getCalculator_info_id(),
											true, new OnItemFavSelection() {

												@Override
												public void onitemselect(
														ArrayList<CalculatorInfoWrapper> data) {
													if (flag) {
														arrayList = data;

														setListData();
													}
												}
											});

											FragmentManager fm = getActivity()
													.getSupportFragmentManager();
											FragmentTransaction transaction = fm
													.beginTransaction();
											transaction.add(R.id.container,
													nextFrag);
											transaction.addToBackStack(null);
											transaction.commit();

											// Clearing the query re-runs this watcher, and every
											// title contains the empty string, so arrayListCopy
											// again holds the whole list.
											edtSearch.setText("");
									}
						});

				CalculatorInfoWrapper referenceWrapper = new CalculatorInfoWrapper();
				referenceWrapper.setDefault_calculator_id("0");
				referenceWrapper.setCalculator_title("compare");

				CategorySectionizer sectionizer = new CategorySectionizer(referenceWrapper);

				sectionAdapter = new SimpleSectionAdapter<CalculatorInfoWrapper>(
						getActivity(), adapter, R.layout.snippet_item1,
						R.id.title, sectionizer);
			
				lstvw.setAdapter(sectionAdapter);

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// Created here, so getDbData and getFavData depend on this method having run first.
		myDbHelper = new DataBaseHelper(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the tab icons for the current mode; when flag is true this gives the same pair
		// the favourites click sets.
		imgvwAll.setImageResource(flag ? R.drawable.all_active : R.drawable.all_inactive);
		imgvwFav.setImageResource(flag ? R.drawable.favorites_inactive : R.drawable.favorites_active);
	}

	private void setGUIComponent() {
		// getView is non-null only after onCreateView, which is why this runs from
		// onActivityCreated.
		View v = getView();

		lnrNotPurchase = (LinearLayout) v.findViewById(R.id.lnrNotPurchase);
		lnrPurchased = (LinearLayout) v.findViewById(R.id.lnrPurchased);

		imgvwAll = (ImageView) v.findViewById(R.id.imgvwAll);
		imgvwFav = (ImageView) v.findViewById(R.id.imgvwFav);

		btnPurchase = (TextView) v.findViewById(R.id.btnPurchase);

		lstvw = (ListView) v.findViewById(R.id.lstvw);
		edtSearch = (EditText) v.findViewById(R.id.edtSearch);

		// Exactly one of the two panels is visible, chosen by the stored purchase state.
		if (VelraBex.isPurchased()) {
			lnrNotPurchase.setVisibility(View.GONE);
			lnrPurchased.setVisibility(View.VISIBLE);
		} else {

			lnrNotPurchase.setVisibility(View.VISIBLE);
			lnrPurchased.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All reloads from the database and shows the Pro list; flag is cleared only after
		// setListData, which does not read it.
		case R.id.imgvwAll:

			imgvwAll.setImageResource(R.drawable.all_inactive);
			imgvwFav.setImageResource(R.drawable.favorites_active);
			getDbData();

			arrayList = DataManager.getInstance()
					.getCalculatorInfoarrArrayList();

			setListData();
			flag = false;
			break;

		case R.id.imgvwFav:
			// Set first so that later callbacks from InputFragment replace the list with their
			// favourites data.
			flag = true;
			imgvwAll.setImageResource(R.drawable.all_active);
			imgvwFav.setImageResource(R.drawable.favorites_inactive);

			// The saved favourites are published to DataManager both as the favourites list and as
			// the current calculator list.
			arrayList = new VelraBex().readcalculatoProInfo();
			DataManager.getInstance().setCalculatorInfoWrappersProFav(
					arrayList);
			DataManager.getInstance().setCalculatorInfoarrArrayList(arrayList);
			setListData();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBillingError(int arg0, Throwable arg1) {

	}

	@Override
	public void onBillingInitialized() {
	}

	@Override
	public void onProductPurchased(String arg0, TransactionDetails arg1) {
		// Swaps the panels at once and stores the purchase, so setGUIComponent shows the purchased
		// panel next time.
		lnrNotPurchase.setVisibility(View.GONE);
		VelraBex.setPurchase(true);
		lnrPurchased.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// bp gets the first chance at the result, and only results it does not handle reach the
		// superclass.
		if (!bp.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPurchaseHistoryRestored() {

	}

	/**
	 * Orders items by title with case-sensitive String.compareTo, normalised to -1, 0 or 1, and
	 * logs each decision. Example: "Area" compared with "area" gives -1, because 'A' (65) sorts
	 * before 'a' (97).
	 */
	class TitleComparator implements Comparator<CalculatorInfoWrapper> {
		private CalculatorInfoWrapper reference;

		public TitleComparator(CalculatorInfoWrapper reference) {
			this.reference = reference;
		}

		@Override
		public int compare(CalculatorInfoWrapper lhs, CalculatorInfoWrapper rhs) {

			String para1 = lhs.getCalculator_title();
			String para2 = rhs.getCalculator_title();

			int result = para1.compareTo(para2);
			if (result < 0) {
				System.out.println("" + para1 + " is before " + para2);
				return -1;
			} else if (result > 0) {
				System.out.println("" + para2 + " is before " + para1);
				return 1;
			} else {
				System.out.println("" + para2 + " is same as " + para1);
			}
			return 0;
		}
	}

	// Uses the category name of an item as its section title
	class CategorySectionizer implements Sectionizer<CalculatorInfoWrapper> {
		private CalculatorInfoWrapper calculatorInfoWrapper;

		public CategorySectionizer(CalculatorInfoWrapper calculatorInfoWrapper) {
			this.calculatorInfoWrapper = calculatorInfoWrapper;
		}

		@Override
		public String getSectionTitleForItem(CalculatorInfoWrapper calculatorInfoWrapper) {
			// Items whose category id matches no stored category appear under "Unknown"; ids are
			// compared ignoring case, and the first match wins.
			String category = "Unknown";
			// Reads the DataManager category list on every call, so sections follow whichever list
			// getDbData or getFavData stored last.
			ArrayList<CategoryWrapper> categoryWrappers = new ArrayList<CategoryWrapper>(
					DataManager.getInstance().getCategoryArrayList());
			for (CategoryWrapper categoryWrapper : categoryWrappers) {
				if (categoryWrapper.getId().equalsIgnoreCase(
						calculatorInfoWrapper.getCategory_id())) {
					category = categoryWrapper.getName();
					break;
				}
			}

			return category;
		}
	}

}
