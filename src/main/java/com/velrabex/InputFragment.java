/*
 * Builds the input screen for one calculator: each line of the calculator's info text becomes a
 * row with a variable label, an entry field and a tappable unit label. onActivityCreated sets a
 * flag, so the next onResume builds the rows once. Typed text is kept in hashmap under each
 * variable's name, and each row's unit factor is kept in unitFactorList. Solving needs exactly one
 * blank variable. It looks up that variable's formula in the database, puts the other values into
 * it, evaluates it with exp4j and opens a result fragment. The screen also adds the calculator to,
 * or removes it from, the pro or lite favourites list.
 */
package com.velrabex;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrabex.database.DataBaseHelper;
import com.velrabex.dialog.OnInputResumeListener;
import com.velrabex.dialog.UnitDailog;
import com.velrabex.dialog.UnitListener;
import com.velrabex.utils.DataManager;
import com.velrabex.utils.VelraBex;
import com.velrabex.wrapper.CalculatorInfoWrapper;
import com.velrabex.wrapper.UnitWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

public class InputFragment extends Fragment implements OnClickListener,OnInputResumeListener {
	
	private ImageView imgVwBack, imgVwHome,imgwSolve,imgvwinfo,imgvwAddToFav,imgvwRemvFrmFav;
	private TextView txtvwTitle,txtvwHeading;
	private LinearLayout lnrLytOptions;
	private RelativeLayout relMain;
	/**
	 * Maps each variable name to the text in its field. While solving, filled values are divided
	 * by their unit factor, and onInputResumed multiplies them back.
	 */
	private HashMap<String, String> hashmap;
	private CalculatorInfoWrapper calculatorInfoWrapper;
	 /**
	  * parameterList and ListForSolution are two separate splits of the same info text, one line
	  * per variable. unitFactorList and unitNameList have one slot per line, in the same order.
	  */
	 String[] parameterList,ListForSolution,unitFactorList,unitNameList;
	private DataBaseHelper myDbHelper;
	/**
	 * Index into the DataManager calculator list; it is used only when id is empty.
	 */
	int position = 0;
	/**
	 * Copy of the pro or lite favourites list. It is used to test membership and to find the index
	 * to remove, and it is re-copied after each change made here.
	 */
	ArrayList<CalculatorInfoWrapper> arrayList ;
	/**
	 * Set by onActivityCreated and cleared by onResume, so the screen is built once per activity
	 * creation rather than on every resume.
	 */
	boolean flag=false;
	OnItemFavSelection itemFavSelection;
	String id="";
	boolean isPro=false;
	
	/**
	 * The framework re-creates fragments through this no-argument constructor. The fields then
	 * keep their defaults, and onResume reads position and id from the arguments bundle instead.
	 */
	public InputFragment() {
	}
	
	/**
	 * A non-empty id makes onResume pick the calculator by id and ignore position.
	 */
	public InputFragment(int position,String id,boolean isPro,OnItemFavSelection itemFavSelection){
		this.position=position;
		this.id=id;
		this.itemFavSelection=itemFavSelection;
		this.isPro=isPro;
	}
	
	/**
	 * id stays empty here, so onResume picks the calculator by position.
	 */
	public InputFragment(int position,boolean isPro,OnItemFavSelection itemFavSelection){
		this.position=position;
		this.itemFavSelection=itemFavSelection;
		this.isPro=isPro;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		flag=true;
		// The bottom banner is loaded only when no purchase is recorded.
		if(!VelraBex.isPurchased()){
			showAds();
		}
	}
	
	/**
	 * It will show the bottom banner
	 */
	private void showAds() {
		// getView() is non-null here because onActivityCreated runs after onCreateView.
		AdView adViewBottom = (AdView) getView().findViewById(
				R.id.adViewBottom);
		AdRequest adRequestBottom = new AdRequest.Builder()
				.build(); 
		adViewBottom.loadAd(adRequestBottom);

	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the view to container
		// itself.
		View view=inflater.inflate(R.layout.fragment_detail, container, false);
		return view;
		}
	
	/**
	 * It will set the click listener to the buttons
	 */
	private void setOnClickListner() {
		// Every listener is this fragment, and its onClick tells the views apart by id.
		relMain.setOnClickListener(this);
		imgVwHome.setOnClickListener(this);
		imgVwBack.setOnClickListener(this);
		imgvwinfo.setOnClickListener(this);
		imgwSolve.setOnClickListener(this);
		imgvwAddToFav.setOnClickListener(this);
		imgvwRemvFrmFav.setOnClickListener(this);
		txtvwTitle.setOnClickListener(this);
	}
	
	/**
	 * Looks up the views that onResume, setAdapter and onClick use, so it must run before them.
	 */
	private void setGUIComponent() {
		View v = getView();
		relMain = (RelativeLayout) v.findViewById(R.id.relMain);
		imgVwBack = (ImageView) v.findViewById(R.id.imgVwBack);
		imgvwinfo = (ImageView) v.findViewById(R.id.imgvwinfo);
		lnrLytOptions = (LinearLayout) v.findViewById(R.id.lnrLytOptions);
		txtvwTitle = (TextView) v.findViewById(R.id.txtvwTitle);
		txtvwHeading = (TextView) v.findViewById(R.id.txtvwHeading);
		imgwSolve = (ImageView) v.findViewById(R.id.imgwSolve);
		imgvwAddToFav = (ImageView) v.findViewById(R.id.imgvwAddToFav);
		imgvwRemvFrmFav = (ImageView) v.findViewById(R.id.imgvwRemvFrmFav);
		imgVwHome = (ImageView) v.findViewById(R.id.imgVwHome);
		setOnClickListner();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if(flag){
			 flag=false;
				Bundle b = getArguments();
				if (b != null) {
					// A bundle has to carry "position" as a decimal string, because
					// Integer.parseInt fails on a missing or non-numeric value.
					position = Integer.parseInt(b.getString("position"));
					// id falls back to "" when the bundle has none, even if a constructor set it,
					// so position then decides.
					id=b.getString("id","");
				}
				setGUIComponent();
				myDbHelper=new DataBaseHelper(getActivity());
				hashmap = new HashMap<String, String>();
				calculatorInfoWrapper=new CalculatorInfoWrapper();
				if(!TextUtils.isEmpty(id)){
					// The loop does not break, so the last case-insensitive id match wins. With no
					// match, the empty wrapper created above is kept.
					for (CalculatorInfoWrapper calculator : DataManager.getInstance().getCalculatorInfoarrArrayList()) {
						if(id.equalsIgnoreCase(calculator.getCalculator_info_id())){
							calculatorInfoWrapper=calculator;
						}
					}
				}else
				calculatorInfoWrapper=DataManager.getInstance().getCalculatorInfoarrArrayList().get(position);
				id=calculatorInfoWrapper.getCalculator_info_id();
				// The text before the first "=" in each line, trimmed, is the variable name. For
				// example, the line "F = force" gives the name "F".
				parameterList=calculatorInfoWrapper.getCalculator_info().split("\n");
				ListForSolution=calculatorInfoWrapper.getCalculator_info().split("\n");
				unitFactorList=new String[parameterList.length];
				unitNameList=new String[parameterList.length];
				// Every factor starts at "1", so values pass through unchanged until a unit is
				// picked.
				for (int i = 0; i < parameterList.length; i++) {
					unitFactorList[i]="1";
				}
				txtvwTitle.setText(calculatorInfoWrapper.getCalculator_title());
				// For three lines this reads "Input 2 of 3 variables...". onClick reuses this
				// heading as the error message when the input is invalid.
				txtvwHeading.setText("Input "+(parameterList.length-1)+ " of "+parameterList.length+" variables to solve for the unknown");
				if(isPro){
					arrayList = new ArrayList<CalculatorInfoWrapper>(
							DataManager.getInstance().getCalculatorInfoWrappersProFav());
				}else{
					arrayList = new ArrayList<CalculatorInfoWrapper>(
							DataManager.getInstance().getCalculatorInfoWrappersLiteFav());
				}
				// The icons switch to remove only when a favourite has the same id, ignoring case.
				// Otherwise the layout's default visibility stays.
				for (int i = 0; i < arrayList.size(); i++) {
					if (arrayList.get(i)
							.getCalculator_info_id()
							.equalsIgnoreCase(calculatorInfoWrapper.getCalculator_info_id())) {
						imgvwRemvFrmFav.setVisibility(View.VISIBLE);
						imgvwAddToFav.setVisibility(View.GONE);
						break;
					}
				}
				setAdapter(lnrLytOptions,parameterList);
		}
		
	}
	
	/**
	 * Builds one inflated row per parameter line and appends the rows in order. The loop variable
	 * position shadows the field and is the row index here.
	 */
	private  void setAdapter(final LinearLayout llayout,String[] parameters){
		for (int position = 0;position<parameters.length;position++) {
			View convertView = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.input_item,
					null, false);
			final EditText title=(EditText )convertView.findViewById(R.id.txtvw);
			final TextView txtvwUnite=(TextView )convertView.findViewById(R.id.txtvwUnite);
			final EditText edtxtA=(EditText)convertView.findViewById(R.id.edtxtA);
			myDbHelper.openDataBase();
			txtvwUnite.setText(myDbHelper.getUnitOfId(id,parameterList[position].split("=")[0].trim()));
			unitNameList[position]=myDbHelper.getUnitOfId(id,parameterList[position].split("=")[0].trim());
			myDbHelper.close();
			// The row index in the tag tells the click listener which slot of unitNameList and
			// unitFactorList to update.
			txtvwUnite.setTag(position);
			txtvwUnite.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 ArrayList<UnitWrapper> arryListUnits = new ArrayList<UnitWrapper>();
					 myDbHelper.openDataBase();
			  			System.out.println("db opened now yessss");
			  			Integer pos=(Integer)txtvwUnite.getTag();
			  			// Conversions are queried by the row's base unit name. Each cursor row
			  			// gives column 0 as the conversion id, 1 as the from-unit, 2 as the factor
			  			// and 3 as the to-unit.
			  			Cursor cursor=myDbHelper.getUnitData(myDbHelper.getUnitOfId(id, parameterList[pos].split("=")[0].trim()));
			  			System.out.println(cursor.getCount()+" cursor "+parameterList[pos].split("=")[1].trim().toLowerCase());
			  			for (int i=0;i<parameterList.length;i++) {
			  				System.out.println("**"+parameterList[i]);
			  			}
			  			// the base unit itself is always offered first, with factor 1
			  			UnitWrapper unitWrapper1=new UnitWrapper();
			  			unitWrapper1.setUnit_calc("1");
			  			unitWrapper1.setUnit_to(myDbHelper.getUnitOfId(id, parameterList[pos].split("=")[0].trim()));
			  			unitWrapper1.setUnit_from(myDbHelper.getUnitOfId(id, parameterList[pos].split("=")[0].trim()));
			  			arryListUnits.add(unitWrapper1);
			  			for (int i=0;i<cursor.getCount();i++) {
			  				UnitWrapper unitWrapper=new UnitWrapper();
			  				cursor.moveToPosition(i);
			  				unitWrapper.setUnit_calc(cursor.getString(2));
			  				unitWrapper.setUnit_conversion_id(cursor.getString(0));
			  				unitWrapper.setUnit_from(cursor.getString(1));
			  				unitWrapper.setUnit_to(cursor.getString(3));
			  				arryListUnits.add(unitWrapper);
			  			}
			  			// The cursor is released before the database is closed.
			  			cursor.deactivate();
			  			cursor.close();
					 myDbHelper.close();
					 new UnitDailog(new UnitListener() {
						
						@Override
						public void onUnitSelected(UnitWrapper unitWrapper) {
							txtvwUnite.setText(unitWrapper.getUnit_to());
							unitNameList[pos]=unitWrapper.getUnit_to();
							// The factor chosen here divides the typed value when solving. For
							// example, typing 5 with factor "1000" gives 0.005 before it goes into
							// the formula.
							unitFactorList[pos]=unitWrapper.getUnit_calc();
								
						}
					}, getActivity(), arryListUnits).show();
				}
			});
			// The tag is the variable name, which becomes this field's key in hashmap.
			edtxtA.setTag(parameters[position].split("=")[0].trim());
			edtxtA.addTextChangedListener(new TextWatcher(){

			    @Override
			    public void afterTextChanged(Editable s) {
			    }
			    
			    @Override
			    public void beforeTextChanged(CharSequence s, int start,
			            int count, int after) {}
			    
			    @Override
			    public void onTextChanged(CharSequence s, int start, int before, int count) {
			    	System.out.println(edtxtA.getTag()+"tag");
			    	// Each change stores the whole current text. A cleared field stores "", which
			    	// counts as blank when solving.
			    	hashmap.put((String) edtxtA.getTag(), edtxtA.getText().toString());
			    }
			});
			if(parameters[position].split("=")[0].trim().contains("_")){
				// subscript: everything after the first character is shrunk
				String s=parameters[position].split("=")[0].trim().replace("_", "");
				Spannable str = new SpannableString(s);
				str.setSpan((new RelativeSizeSpan(0.6f)), 1, str.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setText(str);
			}else
				title.setText(parameters[position].split("=")[0].trim());
			llayout.addView(convertView);
		}
	}
	
	/**
	 * Replaces text of the form "a,b" with "a" drawn raised and "b" drawn lowered, both at the
	 * smaller size. The covered text must contain a comma, or parts[1] does not exist.
	 */
	public static class SuperSubSpan extends ReplacementSpan {
	    @Override
	    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
	        String[] parts = text.subSequence(start, end).toString().split(",");
	        Paint p = getSuperSubPaint(paint);
	        // fm is left unchanged, so the line height is not affected. The width is that of the
	        // wider part.
	        return (int)Math.max(p.measureText(parts[0]), p.measureText(parts[1]));
	    }
	    private static TextPaint getSuperSubPaint(Paint src) {
	        TextPaint paint = new TextPaint(src);
	        // With a text size of 25, the parts are drawn at 10.
	        paint.setTextSize(src.getTextSize() / 2.5f);
	        return paint;
	    }
	    @Override
	    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
	        String[] parts = text.subSequence(start, end).toString().split(",");
	        Paint p = getSuperSubPaint(paint);
	        float width1 = p.measureText(parts[0]);
	        float width2 = p.measureText(parts[1]);
	        // Both parts are right-aligned to the wider part, the width that getSize returns.
	        float maxWidth = Math.max(width1, width2);
	        // The first part's baseline is raised by a third of the line height, and the second
	        // part's baseline is lowered by a tenth.
	        canvas.drawText(parts[0], maxWidth - width1 + x, y - (bottom - top) / 3f, p);
	        canvas.drawText(parts[1], maxWidth - width2 + x, y + (bottom - top) / 10f, p);
	    }
	}
	
	
	
	public static void hideSoftKeyboard(Activity activity) {
	    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	    // This needs a focused view in the activity, because the window token comes from
	    // getCurrentFocus().
	    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtvwTitle:
			getActivity().onBackPressed();
			break;
		
		case R.id.imgVwHome:
			FragmentManager fm = getActivity().getSupportFragmentManager();
			// popBackStack is asynchronous, so the entry count does not change during the loop.
			// One pop is queued for each entry, which empties the back stack.
			for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
			    fm.popBackStack();
			}
			break;
		
		case R.id.imgVwBack:
			getActivity().onBackPressed();
			break;
		case R.id.imgwSolve:
			boolean isValid=false;
			int emptyCount=0;
			String myFormula="???";
			// exactly one variable must be left empty: that is the unknown
			for (int i=0;i<parameterList.length;i++) {
				System.out.println("tag---"+parameterList[i].split("=")[0].trim());
				// A missing or empty entry marks the unknown. myFormula holds the name of the last
				// blank variable found.
				if(TextUtils.isEmpty(hashmap.get(parameterList[i].split("=")[0].trim()))){
					isValid=true;
					myFormula=parameterList[i].split("=")[0].trim();
					emptyCount++;
				}
				System.out.println(""+parameterList[i]+"value of"+hashmap.get(parameterList[i]));		
			}
			
			// The solve fails when no variable, or more than one, is blank. The heading text is
			// shown as the message.
			if(!isValid|(emptyCount>1)){
				VelraBex.popErrorMsg(getActivity().getResources().getString(R.string.app_name), txtvwHeading.getText().toString(), getActivity());
				break;
			}
			hideSoftKeyboard(getActivity());
			ArrayList<String> allFormullaList=new ArrayList<String>();
			myDbHelper.openDataBase();
  			System.out.println("db opened now yessss");
  			Cursor cursor=myDbHelper.getCalculatorFormulla(calculatorInfoWrapper.getCalculator_info_id());
  			for (int i=0;i<cursor.getCount();i++) {
  					cursor.moveToPosition(i);
  					// Column 2 of each row holds one formula for this calculator.
  					allFormullaList.add(cursor.getString(2));
  			}
  			cursor.deactivate();
  			cursor.close();
  			myDbHelper.close();
  			for (int i = 0; i < allFormullaList.size(); i++) {
  				// Names in a formula are wrapped in brackets. For example, "[A] = [L]*[W]" matches
  				// the unknown "A" and leaves myFormula as "L*W".
  				String[] formulaSides=allFormullaList.get(i).split("=");
  				String s=formulaSides[0].replaceAll("\\[","");
  				
  				if(myFormula.equalsIgnoreCase(s.replaceAll("\\]", "").trim())){
  					myFormula=formulaSides[1].replaceAll("\\[","").replaceAll("\\]", "");
  					break;
  				}
			}
			String unitforAns="";
			// This copy of the typed text is used to restore hashmap on a bad number and is what
			// the result screen receives.
			HashMap<String, String> withoutChangeMap=new HashMap<String, String>(hashmap);
			try {
			for (int i=0;i<parameterList.length;i++) {
				String y=hashmap.get(parameterList[i].split("=")[0].trim());
				if(y!=null&&!TextUtils.isEmpty(y)){
					String converted=BigDecimal.valueOf((Double.parseDouble(y) / Double.parseDouble(unitFactorList[i]))).toPlainString();
					hashmap.put(parameterList[i].split("=")[0].trim(),converted);
				}else{
					// Since exactly one row is blank, unitforAns ends up as the unknown's factor.
					unitforAns =unitFactorList[i];
				}
			}
			} catch (NumberFormatException e) {
				// a lone "-" or "." is no number: the typed entries stay as they were
				hashmap=withoutChangeMap;
				VelraBex.popErrorMsg(getActivity().getResources().getString(R.string.app_name), "The inputs you used do not render a valid number. Please try again.", getActivity());
				break;
			}
			
			String temp;
		    // After the sort, Collections.reverse reorders mList itself in descending string
		    // order, because Arrays.asList is backed by that array.
		    String[] mList=parameterList.clone();
			Arrays.sort(mList); 
			List reversedList = Arrays.asList(mList);
        Collections.reverse(reversedList);
			System.out.println(mList);
			System.out.println("generated formulla: "+myFormula);
			// This is one adjacent-swap pass. Each entry whose name is shorter than its right
			// neighbour's trades places with it, which carries the shortest name to the end.
			for (int i = 0; i < mList.length-1;i++) {
				if(mList[i].split("=")[0].trim().length()<mList[i+1].split("=")[0].trim().length()){
					temp=mList[i];
						mList[i]= mList[i+1];
						mList[i+1]= temp;
				}
			}
		    // Each name found in the formula is replaced by its value text with a plain substring
		    // replace. For example, "L*W" with L "2" and W "3" becomes "2*3".
		    for (int i=0;i<mList.length;i++) {
				String x=mList[i].split("=")[0].trim();
				String y=""+hashmap.get(mList[i].split("=")[0].trim());
				if(myFormula.contains(x)&&y!=null){
					myFormula=myFormula.replace(x,y);
				}
			}
		    double       result = 0;
		    try {
		    	Expression e = new ExpressionBuilder(myFormula)
			    .build();
		        result=e.evaluate();
			} catch (Exception e) {
				// Any build or evaluation failure becomes NaN, which sends the error text to the
				// result screen.
				result=Math.sqrt(-1);
			}
		   
		    Bundle bundle = new Bundle();
		    String myResult="The inputs you used do not render a valid number. Please try again.";
		    if(!(result+"").equalsIgnoreCase("NaN")&&!Double.isInfinite(result))
		    myResult=BigDecimal.valueOf(result*Double.parseDouble(unitforAns)).toPlainString();
		    // The key "position" carries the calculator id, not an index.
		    bundle.putString("position", calculatorInfoWrapper.getCalculator_info_id());
		    bundle.putString("result", myResult);
		    bundle.putSerializable("hashmap", withoutChangeMap);
		    bundle.putStringArray("parameter",ListForSolution);
		    bundle.putStringArray("unitarray",unitNameList);
		    // The result fragment receives this fragment. It is added on top of this one in
		    // R.id.container, and going back removes it.
		    SolvedFragment newFragment = new SolvedFragment(this);
		    FragmentTransaction transaction = getFragmentManager().beginTransaction();
       	    newFragment.setArguments(bundle);
		    transaction.add(R.id.container, newFragment);
		    transaction.addToBackStack(null);
		    transaction.commit();
			break;
			
		case R.id.imgvwinfo:
				Bundle bundle1 = new Bundle();
			    // The info screen also receives the calculator id under "position".
			    bundle1.putString("position", calculatorInfoWrapper.getCalculator_info_id());
				InfoFragment newFragment1 = new InfoFragment();
				FragmentTransaction transaction1 = getFragmentManager().beginTransaction();
				newFragment1.setArguments(bundle1);
				transaction1.add(R.id.container, newFragment1);
				transaction1.addToBackStack(null);
				transaction1.commit();
			
			break;
		case R.id.imgvwAddToFav:
			 // If arrayList already contains the wrapper, nothing happens. Otherwise the shared
			 // list is changed, written out in full, copied into arrayList, and the listener gets
			 // the new list.
			 if(!arrayList.contains(calculatorInfoWrapper)){
				    if(isPro){
				    	 DataManager.getInstance().getCalculatorInfoWrappersProFav().add(calculatorInfoWrapper);
				    	 arrayList=new ArrayList<CalculatorInfoWrapper>(DataManager.getInstance().getCalculatorInfoWrappersProFav());
					    	new VelraBex().writecalculatorProInfo(DataManager.getInstance().getCalculatorInfoWrappersProFav());
					    	imgvwRemvFrmFav.setVisibility(View.VISIBLE);
					    	imgvwAddToFav.setVisibility(View.GONE);
					    	itemFavSelection.onitemselect(DataManager.getInstance().getCalculatorInfoWrappersProFav());
				    }else{
				    	DataManager.getInstance().getCalculatorInfoWrappersLiteFav().add(calculatorInfoWrapper);
				    	arrayList=new ArrayList<CalculatorInfoWrapper>(DataManager.getInstance().getCalculatorInfoWrappersLiteFav());
				    	new VelraBex().writecalculatorLiteInfo(DataManager.getInstance().getCalculatorInfoWrappersLiteFav());
				    	imgvwRemvFrmFav.setVisibility(View.VISIBLE);
				    	imgvwAddToFav.setVisibility(View.GONE);
				    	itemFavSelection.onitemselect(DataManager.getInstance().getCalculatorInfoWrappersLiteFav());
				    }
			    	
			    } 
			break;
		case R.id.imgvwRemvFrmFav:
			if(isPro){
				// Index i comes from arrayList but is removed from the DataManager list, so the
				// two must be in the same order. The search runs from the end and stops at the
				// first id match.
				for (int i=arrayList.size()-1;i>=0;i--) {
					if(arrayList.get(i)
							.getCalculator_info_id()
							.equalsIgnoreCase(calculatorInfoWrapper.getCalculator_info_id())){
						DataManager.getInstance().getCalculatorInfoWrappersProFav().remove(i);
						arrayList=new ArrayList<CalculatorInfoWrapper>(DataManager.getInstance().getCalculatorInfoWrappersProFav());
						 new VelraBex().writecalculatorProInfo(DataManager.getInstance().getCalculatorInfoWrappersProFav());
						 imgvwRemvFrmFav.setVisibility(View.GONE);
			    			imgvwAddToFav.setVisibility(View.VISIBLE);
			    			itemFavSelection.onitemselect(DataManager.getInstance().getCalculatorInfoWrappersProFav());
						break;
					}
				}
				
			}else{
				for (int i=arrayList.size()-1;i>=0;i--) {
					if(arrayList.get(i)
							.getCalculator_info_id()
							.equalsIgnoreCase(calculatorInfoWrapper.getCalculator_info_id())){
						DataManager.getInstance().getCalculatorInfoWrappersLiteFav().remove(i);
						arrayList=new ArrayList<CalculatorInfoWrapper>(DataManager.getInstance().getCalculatorInfoWrappersLiteFav());
						 new VelraBex().writecalculatorLiteInfo(DataManager.getInstance().getCalculatorInfoWrappersLiteFav());
						 imgvwRemvFrmFav.setVisibility(View.GONE);
			    			imgvwAddToFav.setVisibility(View.VISIBLE);
			    			itemFavSelection.onitemselect(DataManager.getInstance().getCalculatorInfoWrappersLiteFav());
						break;
					}
				}
				
			}
			break;
			
		default:
			break;
		}
		
	}

	@Override
	public void onInputResumed() {
		for (int i=0;i<parameterList.length;i++) {
			String y=hashmap.get(parameterList[i].split("=")[0].trim());
			if(y!=null&&!TextUtils.isEmpty(y)){
				double midSol=Double.parseDouble(y)*(Double.parseDouble(unitFactorList[i]));
				String converted=BigDecimal.valueOf(midSol).toPlainString();
				hashmap.put(parameterList[i].split("=")[0].trim(),converted);
			}
		}
	}
	
}
