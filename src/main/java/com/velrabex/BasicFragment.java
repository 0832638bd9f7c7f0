/*
 * Shows a searchable list of calculators, grouped into sections by category name, and opens an
 * InputFragment for the row that is tapped. onActivityCreated finds the views, wires the listeners
 * and creates the database helper. getDbData then reads the categories and the calculators of the
 * "Lite" category into the DataManager singleton, and setListData sorts the current list and wraps
 * it in a section adapter. Tapping All reloads the list from the database, while Favorites loads a
 * stored list from VelraBex; flag records which tab is active and decides whether InputFragment
 * callbacks rebuild the list. Typing in the search box filters the current list into arrayListCopy
 * and builds a new adapter over the matches.
 */
package com.velrabex;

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
import android.widget.ListView;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class BasicFragment extends Fragment implements View.OnClickListener
{
	private ImageView imgvwAll, imgvwFav;
	private EditText edtSearch;
	private ListView lstvw;
	/**
	 * The list currently shown. It is sorted in place by setListData and replaced by onClick and
	 * by the favourites callback.
	 */
	ArrayList<CalculatorInfoWrapper> arrayList=null;
	/**
	 * Holds the search matches. It stays null until getDbData allocates it, and the search watcher
	 * clears and refills it on every keystroke.
	 */
	ArrayList<CalculatorInfoWrapper> arrayListCopy=null;
	DataBaseHelper myDbHelper; 
	SimpleSectionAdapter<CalculatorInfoWrapper> sectionAdapter;
	int textLength;
	/**
	 * True while the Favorites tab is selected; onClick sets it to true for Favorites and false
	 * for All.
	 */
	boolean flag=false;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters here. setGUIComponent needs getView(), which is only set once onCreateView
		// has returned, and setOnClickListner creates myDbHelper, which getDbData uses straight
		// after.
		setGUIComponent();
		setOnClickListner();

		getDbData();
		// The copy constructor gives the fragment its own list, so sorting it in setListData does
		// not reorder the list held by DataManager.
		arrayList = new ArrayList<CalculatorInfoWrapper>(DataManager.getInstance().getCalculatorInfoarrArrayList());
		setListData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view=inflater.inflate(R.layout.fragment_basic , container, false);

		return view;
	}

	private void setListData() {
		// sort the list by calculator title
		CalculatorInfoWrapper referenceWrapper = new CalculatorInfoWrapper();
		// TitleComparator and CategorySectionizer both keep this wrapper, but their compare and
		// getSectionTitleForItem methods read only their arguments, so its values do not affect
		// order or sections.
		referenceWrapper.setDefault_calculator_id("0");
		referenceWrapper.setCalculator_title("zzz");
		TitleComparator comparator = new TitleComparator(referenceWrapper);
		// String.compareTo is case-sensitive, so a title such as "Zeta" sorts before "alpha".
		Collections.sort(arrayList, comparator);
		FormullaAdapter adaptr=new FormullaAdapter(getActivity(), arrayList,new MyItemClicked() {

			@Override
			public void onClicked(final int position) {

					// Both the position and the id come from arrayList, the list this adapter was
					// built on. The callback swaps in the returned list and rebuilds only while
					// flag marks the Favorites tab.
					InputFragment mInputFragment=new InputFragment(position, arrayList.get(position).getCalculator_info_id(), false, new OnItemFavSelection() {

						@Override
						public void onitemselect( ArrayList<CalculatorInfoWrapper> mArrayList) {
							if (flag==true){
								arrayList = mArrayList;
								setListData();
							}
						}
					});
					FragmentManager mFragmentManager=getActivity().getSupportFragmentManager();
					FragmentTransaction mFragmentTransaction=mFragmentManager.beginTransaction();
					// add, rather than replace, keeps this fragment underneath the InputFragment,
					// and addToBackStack lets the back key remove the InputFragment again.
					mFragmentTransaction.add(R.id.container, mInputFragment);
					mFragmentTransaction.addToBackStack(null);
					mFragmentTransaction.commit();
		}
		});
		// Each row's section title is the name of the category whose id matches the row's category
		// id.
		CategorySectionizer sectionizer = new CategorySectionizer(referenceWrapper);
        sectionAdapter = new SimpleSectionAdapter<CalculatorInfoWrapper>(
                getActivity(), adaptr, R.layout.snippet_item1,
                R.id.title, sectionizer);

        // Every call builds a new adapter pair and replaces the one already set on the ListView.
        lstvw.setAdapter(sectionAdapter);
	}

	private void getDbData() {

		try {
			// An IOException from createDataBase is rethrown as an Error, which nothing in this
			// fragment catches.
			myDbHelper.createDataBase();
			System.out.println ("db yes created");
		} catch (IOException ioe) {
			System.out.println("db not created");
			throw new Error("Unable to create database");
		}

		try {
			HashMap<String, ArrayList<CalculatorInfoWrapper>> hashMap=new HashMap<String, ArrayList<CalculatorInfoWrapper>>();
			myDbHelper.openDataBase();
			System.out.println ("db opened now yessss");

			Cursor cur;
			cur=myDbHelper.getAllCategory();

			ArrayList<CategoryWrapper> categoryArrayList = new ArrayList<CategoryWrapper>();
			// Column 0 is the category id, read as an int and stored as a string, and column 1 is
			// the category name.
			for(int i=0; i<cur.getCount();i++)
			{
				CategoryWrapper ob=new CategoryWrapper();
				cur.moveToPosition(i);
				ob.setId(""+cur.getInt(0));
				ob.setName(cur.getString(1));
				categoryArrayList.add(ob);
			}
			cur.deactivate();
			cur.close();
			
				DataManager.getInstance().setCategoryArrayList(categoryArrayList);
			System.out.println ("size"+DataManager.getInstance().getCategoryArrayList().size());

			// the last category named "Lite" supplies the calculators shown here
			String liteCategoryId = "";
			for(int i=0; i<categoryArrayList.size(); i++){
				// The match ignores case, so "lite" or "LITE" also counts.
				if (categoryArrayList.get(i).getName().equalsIgnoreCase("Lite")){
					liteCategoryId = categoryArrayList.get(i).getId();
				}
			}
			
			Cursor cursor1 = myDbHelper.getCalculatorRecord(liteCategoryId);
			ArrayList<CalculatorInfoWrapper> calculatorInfoList = new ArrayList<CalculatorInfoWrapper>();
			
				// Columns 0 to 5 map in order onto the wrapper's fields, then column 7 supplies
				// the info text; column 6 is not read.
				for(int j=0; j<cursor1.getCount(); j++)
				{
					cursor1.moveToPosition(j);
					CalculatorInfoWrapper calculatorInfoWrapper = new CalculatorInfoWrapper();
					calculatorInfoWrapper.setCalculator_info_id(""+cursor1.getInt(0));
					calculatorInfoWrapper.setCategory_id(""+cursor1.getInt(1));
					calculatorInfoWrapper.setCalculator_typ_ind(cursor1.getString(2));
					calculatorInfoWrapper.setDefault_calculator_id(""+cursor1.getInt(3));
					calculatorInfoWrapper.setCalculator_title(cursor1.getString(4));
					calculatorInfoWrapper.setCalculator_overview_txt(cursor1.getString(5));
					calculatorInfoWrapper.setCalculator_info(cursor1.getString(7));
					calculatorInfoList.add(calculatorInfoWrapper);
				}
				cursor1.close();
				// The map holds just this one category's list, keyed by its id.
				hashMap.put(liteCategoryId, calculatorInfoList);
			
				// The helper is closed only after both cursors are closed; the All tab reopens it
				// by calling getDbData again.
				myDbHelper.close();
			DataManager.getInstance().setHashMap(hashMap);
			
			// Every reload replaces the search list with an empty one.
			arrayListCopy = new ArrayList<CalculatorInfoWrapper>();
			DataManager.getInstance().setCalculatorInfoarrArrayList(calculatorInfoList); 
			
		} catch (SQLException sqle){
			System.out.println("db cannot be opened :(");
			// The SQLException is logged and then rethrown unchanged to the caller.
			throw sqle;
		}
	}

	private void getFavData() {
		HashMap<String, ArrayList<CalculatorInfoWrapper>> hashMap=new HashMap<String, ArrayList<CalculatorInfoWrapper>>();
		ArrayList<CategoryWrapper> categoryArrayList = new ArrayList<CategoryWrapper>(new VelraBex().readcategoryWrapper());
			DataManager.getInstance().setCategoryArrayList(categoryArrayList);
		System.out.println ("size"+DataManager.getInstance().getCategoryArrayList().size());
			for(int i=0; i<categoryArrayList.size(); i++){
			
					Cursor cursor1 = myDbHelper.getCalculatorRecord(categoryArrayList.get(i).getId());
					ArrayList<CalculatorInfoWrapper> calculatorInfoList = new ArrayList<CalculatorInfoWrapper>();
						for(int j=0; j<cursor1.getCount(); j++)
						{
							cursor1.moveToPosition(j);
							CalculatorInfoWrapper calculatorInfoWrapper = new CalculatorInfoWrapper();
							calculatorInfoWrapper.setCalculator_info_id(""+cursor1.getInt(0));
							calculatorInfoWrapper.setCategory_id(""+cursor1.getInt(1));
							calculatorInfoWrapper.setCalculator_typ_ind(cursor1.getString(2));
							calculatorInfoWrapper.setDefault_calculator_id(""+cursor1.getInt(3));
							calculatorInfoWrapper.setCalculator_title(cursor1.getString(4));
							calculatorInfoWrapper.setCalculator_overview_txt(cursor1.getString(5));
							calculatorInfoWrapper.setCalculator_info(cursor1.getString(7));
							calculatorInfoList.add(calculatorInfoWrapper);
						}
					
				hashMap.put(categoryArrayList.get(i).getId(), calculatorInfoList);
				
			}
			
				myDbHelper.close();
			DataManager.getInstance().setHashMap(hashMap);
			
			for(CategoryWrapper ob:DataManager.getInstance().getCategoryArrayList()) {
				System.out.println ("db - "+ ob.getId () + ": " +ob.getName()); 
				ArrayList<CalculatorInfoWrapper> infoWrappers=new ArrayList<CalculatorInfoWrapper>(hashMap.get(ob.getId()));
				if (infoWrappers!=null){
					for(CalculatorInfoWrapper obj:infoWrappers) {
		System.out.println ("db - "+ obj.getCalculator_info_id () + " : " + obj.getCategory_id() + " : " + obj.getCalculator_typ_ind() + " : " + obj.getDefault_calculator_id() + " : " + obj.getCalculator_title() + " : " + obj.getCalculator_overview_txt() + " : "+ obj.getCalculator_info());
					}
				}
			}		
	}

	private void setOnClickListner() {
		// Both images route to onClick, which tells them apart by view id.
		imgvwAll.setOnClickListener(this);
		imgvwFav.setOnClickListener(this);

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Each keystroke rebuilds the matches from scratch. For example, the query "Int"
				// keeps a title "Interest" because "interest" contains "int"; the match ignores
				// case and can fall anywhere in the title.
				textLength=edtSearch.getText().length();
				arrayListCopy.clear();
				if (arrayList.size()>0){
					for ( int i = 0; i < arrayList.size(); i++ ) {
						// A title shorter than the query cannot contain it, so it is skipped
						// before the substring test.
						if (textLength<=arrayList.get(i).getCalculator_title().length())
						{
							if (arrayList.get(i).getCalculator_title().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) 
								arrayListCopy.add(arrayList.get(i));
						}
					}
				}
				
				// The filter keeps arrayList's sorted order, and this adapter indexes
				// arrayListCopy, so a click position refers to the filtered list.
				FormullaAdapter adaptr=new FormullaAdapter(getActivity(), arrayListCopy, new MyItemClicked() {

					@Override
					public void onClicked(final int position) {
							// The item is looked up in arrayListCopy, not arrayList, because
							// positions here come from the filtered adapter.
							InputFragment mInputFragment=new InputFragment(position, arrayListCopy.get(position).getCalculator_info_id(), false,new OnItemFavSelection() {

								@Override
								public void onitemselect( ArrayList<CalculatorInfoWrapper> mArrayList) {
									if (flag==true){
										arrayList = mArrayList;
										setListData();
									}
								}

							});
							FragmentManager mFragmentManager=getActivity().getSupportFragmentManager();
							FragmentTransaction mFragmentTransaction=mFragmentManager.beginTransaction();
							mFragmentTransaction.add(R.id.container, mInputFragment);
							mFragmentTransaction.addToBackStack(null);
							mFragmentTransaction.commit();
							
							// Clearing the box fires onTextChanged again with empty text, which
							// every title contains, so the full list is shown again.
							edtSearch.setText("");
						
					}
				});
				
				CalculatorInfoWrapper referenceWrapper = new CalculatorInfoWrapper();
				referenceWrapper.setDefault_calculator_id("0");
				referenceWrapper.setCalculator_title("compare");
				CategorySectionizer sectionizer = new CategorySectionizer(referenceWrapper);
		        sectionAdapter = new SimpleSectionAdapter<CalculatorInfoWrapper>(
		                getActivity(), adaptr, R.layout.snippet_item1,
		                R.id.title, sectionizer);

		        lstvw.setAdapter(sectionAdapter);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
		});
		
		// The helper is created here, after the listeners are set, so it exists before
		// onActivityCreated calls getDbData.
		myDbHelper = new DataBaseHelper(getActivity());
	}
	@Override
    public void onResume() {
      super.onResume();
		// Every resume shows the tab that flag and the current list are in.
		imgvwAll.setImageResource(flag ? R.drawable.all_active : R.drawable.all_inactive);
		imgvwFav.setImageResource(flag ? R.drawable.favorites_inactive : R.drawable.favorites_active);
    }

	private void setGUIComponent() {
		// getView() returns the view built in onCreateView and is null before that method has
		// returned.
		View v = getView();
		imgvwAll=(ImageView)v.findViewById(R.id.imgvwAll);
		imgvwFav=(ImageView)v.findViewById(R.id.imgvwFav);
		lstvw=(ListView)v.findViewById(R.id.lstvw);
		edtSearch=(EditText)v.findViewById(R.id.edtSearch);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgvwAll:
			imgvwAll.setImageResource(R.drawable.all_inactive);
			imgvwFav.setImageResource(R.drawable.favorites_active);
				// Each tap on All re-reads the database and replaces the categories, the map and
				// the list held by DataManager before they are shown.
				getDbData();
				arrayList = DataManager.getInstance().getCalculatorInfoarrArrayList();
			setListData();
			// flag is cleared after the rebuild; the item callbacks read it only when
			// InputFragment calls them later.
			flag=false;


			break;
		case R.id.imgvwFav:
			// flag is set before the list is built so that callbacks from rows opened on this tab
			// rebuild the favourites list.
			flag=true;
			imgvwAll.setImageResource(R.drawable.all_active);
			imgvwFav.setImageResource(R.drawable.favorites_inactive);
				// Favorites come from VelraBex storage, not the database, and become the shared
				// calculator list until All is tapped.
				arrayList = new VelraBex().readcalculatorLiteInfo();
				DataManager.getInstance().setCalculatorInfoWrappersLiteFav(arrayList);
				DataManager.getInstance().setCalculatorInfoarrArrayList(arrayList);
			
			setListData();
			
			break;


		default:
			break;
		}

	}
	
	class TitleComparator implements Comparator<CalculatorInfoWrapper> {
	    private CalculatorInfoWrapper reference;
	    public TitleComparator(CalculatorInfoWrapper reference) {
	        this.reference = reference;
	    }

	    public int compare(CalculatorInfoWrapper first, CalculatorInfoWrapper second) {

	        final String s1 = first.getCalculator_title();
	        final String s2 = second.getCalculator_title();
	        int i = 0;
	        // The result is reduced to -1, 0 or 1, and every comparison is printed. A null title
	        // would throw here.
	        int result = s1.compareTo(s2);

        	if (result < 0){
        	    System.out.println(s1 + " is before " + s2);
        	    i = -1;
        	} else if (result > 0){
        	    System.out.println(s2 + " is before " + s1);
        	    i = 1;
        	} else {
        	    System.out.println(s2 + " is same as " + s1);
        	    i = 0;
        	}
         	return i;
	    }
	}

	class CategorySectionizer implements Sectionizer<CalculatorInfoWrapper> {

	    private CalculatorInfoWrapper calculatorInfoWrapper;
	    public CategorySectionizer(CalculatorInfoWrapper calculatorInfoWrapper) {
	        this.calculatorInfoWrapper = calculatorInfoWrapper;
	    }

	    @Override
	    public String getSectionTitleForItem(CalculatorInfoWrapper calculatorInfoWrapper) {
	    	// Rows whose category id matches no stored category fall under "Unknown".
	    	String name = "Unknown";
			
			// if a category is found map it to a name
			// if no category then map it to Unknown
			ArrayList<CategoryWrapper> mCategoryWrappers=new ArrayList<CategoryWrapper>(DataManager.getInstance().getCategoryArrayList());
			for (CategoryWrapper mCategoryWrapper :mCategoryWrappers){
				if (mCategoryWrapper.getId().equalsIgnoreCase(calculatorInfoWrapper.getCategory_id())){
					name = mCategoryWrapper.getName();
					break;
				}
			}

			return name;
	    }
	}

	
}
