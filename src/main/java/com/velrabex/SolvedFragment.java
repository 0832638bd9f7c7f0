/*
 * Shows the solved form of one calculator. onCreateView reads the arguments, and onActivityCreated
 * then loads the formula image and title for that id from the database and builds the styled
 * parameter text. Entered values appear in black and the computed line in orange, and the
 * character after each underscore is shrunk. The computed line is also kept in sharing, which the
 * share action sends with a screenshot. On destroy, the constructor's listener is told that input
 * can resume.
 */
package com.velrabex;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrabex.database.DataBaseHelper;
import com.velrabex.dialog.OnInputResumeListener;
import com.velrabex.utils.VelraBex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class SolvedFragment extends Fragment implements OnClickListener{

	private RelativeLayout relMain;
	private ImageView imgVwFormulla,imgVwHome,imgVwBack;
	private TextView txtvwParameter,txtvwSolution,txtvwTitle,txtvwShare;
	private HashMap<String,String> hashmap;
	DataBaseHelper myDbHelper;
	Bitmap bitmap;
	OnInputResumeListener inputResumeListener;
	String calculatorId = "", parameterList[], result = "", sharing = "", unitNameList[];
	
	public SolvedFragment(){}
	
	/**
	 * The listener is optional; with the no-argument constructor it stays null and onDestroy skips
	 * the callback.
	 */
	public SolvedFragment(OnInputResumeListener inputResumeListener){
		
		this.inputResumeListener = inputResumeListener;
	}
	
	@Override
	public void onDestroy(){
		if(inputResumeListener != null)
			inputResumeListener.onInputResumed();
		super.onDestroy();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		setGUIComponent();
		myDbHelper = new DataBaseHelper(getActivity());
		myDbHelper.openDataBase();
		System.out.println("db opened now yessss");
		// Only the first row for this id is read; the cursor and database are closed before any
		// view work.
		Cursor cursor = myDbHelper.getCalculatorSolutionData(calculatorId);
		cursor.moveToPosition(0);
		byte[] img = cursor.getBlob(cursor.getColumnIndex("calculator_image"));
		bitmap = BitmapFactory.decodeByteArray(img, 0,img.length);
		txtvwTitle.setText(cursor.getString(cursor.getColumnIndex("calculator_title")));
		cursor.deactivate();
		cursor.close();
		myDbHelper.close();
		
		// The banner ad is requested only when VelraBex reports no purchase.
		if(!VelraBex.isPurchased())
			showAds();
		setData();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_solved, container,false);
		Bundle b = getArguments();
		if(b != null){
		// Read here, before onActivityCreated, which needs calculatorId and these lists.
		result = b.getString("result");
		calculatorId = b.getString("position");
		hashmap = (HashMap<String, String>) b.getSerializable("hashmap");  
		parameterList = b.getStringArray("parameter");
		unitNameList= b.getStringArray("unitarray");
		}
		return view;
	}
	
	private void setData(){
		relMain.setOnClickListener(this);
		txtvwShare.setOnClickListener(this);
		imgVwBack.setOnClickListener(this);
		imgVwHome.setOnClickListener(this);
		txtvwTitle.setOnClickListener(this);
		imgVwFormulla.setImageBitmap(bitmap);
		 String parameter = "";
		 // If every parameter has an entered value, both bounds stay 0 and the orange span below
		 // covers nothing.
		 int resultStart= 0,resultEnd = 0;
		// Each line is keyed by its text before " = "; a non-empty entered value makes an input
		// line, and a parameter without one becomes the result line. For example, with {"F =
		// Force"}, no value for "F", result "3" and unit "N", the line is "F = 3.000000 N" plus a
		// newline, and resultEnd is resultStart plus 15.
		for(int i = 0; i < parameterList.length; i++){
			if(!TextUtils.isEmpty(hashmap.get(parameterList[i].split(" = ")[0])))
				parameter += parameterList[i].split("=")[0]+"= "+hashmap.get(parameterList[i].split(" = ")[0])+" "+unitNameList[i]+"\n";
			else {
				DecimalFormat df = new DecimalFormat("0.000000"); 
				resultStart = parameter.length();
				// The invalid-input message is shown as it is, with no formatting and no unit; any
				// other result must parse as a double and is shown with six decimals.
				if(result.equalsIgnoreCase("The inputs you used do not render a valid number. Please try again."))
				sharing = parameterList[i].split("=")[0]+"="+result+"\n";
				else
				sharing = parameterList[i].split("=")[0]+"= "+df.format(Double.parseDouble(result))+" "+unitNameList[i]+"\n";
				resultEnd = resultStart + sharing.length();
				parameter += sharing;
			}
		}
		// the character following each underscore is shown smaller
		ArrayList<Integer> underScorePosition = new ArrayList<Integer>();
		int index = -1; 
		  
		while(true){
			// Searching from one past the previous match finds each underscore once; index plus
			// one marks the character after it.
			index  = parameter.indexOf("_",index+1);
			if(index == -1){
				break;
			}else{
				System.out.println(index);
				underScorePosition.add(index+1);
			}
		}
		System.out.println("size: "+resultStart+","+resultEnd+","+parameter.length());
		// Swapping each underscore for a space keeps the length, so the stored positions and
		// result bounds still fit the text.
		parameter = parameter.replaceAll("_", " ");
		Spannable txt = new SpannableString(parameter);
		txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, resultStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.oragne)), resultStart, resultEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), resultEnd, parameter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (underScorePosition.size() > 0) {
	        for (int i = 0; i < underScorePosition.size(); i++) {
	            // Each span covers one character at 0.6 size; in "V_1" the underscore is at 1, so
	            // the "1" at index 2 shrinks.
	            txt.setSpan(new RelativeSizeSpan(0.6f), underScorePosition.get(i), underScorePosition.get(i)+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	    }
        		txtvwParameter.setText(txt);
	}
	
	private void share(){
		
		// The image is taken from the drawing cache of relMain, so it shows the solved layout as
		// drawn.
		relMain.setDrawingCacheEnabled(true);
		relMain.buildDrawingCache();
		Bitmap bitmap = relMain.getDrawingCache();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// The same file name is used every time, so each share overwrites the last image; if
		// writing fails, the chooser still opens with this file's URI.
		File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
		try {
		f.createNewFile();
		FileOutputStream fo = new FileOutputStream(f);
		fo.write(bytes.toByteArray());
		fo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		share.putExtra(Intent.EXTRA_STREAM,
		Uri.fromFile(f));
		share.putExtra(Intent.EXTRA_TEXT, sharing);

		startActivity(Intent.createChooser(share, "Share Formula"));
	}
	
	private void setGUIComponent(){
		View v = getView();
		relMain = (RelativeLayout) v.findViewById(R.id.relMain);
		imgVwFormulla  = (ImageView) v.findViewById(R.id.imgVwFormulla);
		txtvwParameter = (TextView) v.findViewById(R.id.txtvwParameter);
		txtvwSolution = (TextView) v.findViewById(R.id.txtvwSolution);
		imgVwBack = (ImageView) v.findViewById(R.id.imgVwBack);
		txtvwTitle = (TextView)  v.findViewById(R.id.txtvwTitle);
		imgVwHome = (ImageView) v.findViewById(R.id.imgVwHome);
		txtvwShare = (TextView) v.findViewById(R.id.txtvwShare);
	}
	
	private void showAds(){
		AdView adViewBottom = (AdView)  getView().findViewById(R.id.adViewBottom); 
		AdRequest adRequestBottom = new AdRequest.Builder().build();
		adViewBottom.loadAd(adRequestBottom);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtvwTitle:
			getActivity().onBackPressed();
			break;
		case R.id.imgVwHome:
			 FragmentManager fm = getActivity().getSupportFragmentManager();
	        // Pops once for each back stack entry counted at the start.
	        for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
	        	fm.popBackStack();
	        }
			break;
		case R.id.imgVwBack:
			getActivity().onBackPressed();
			break;
		case R.id.txtvwShare: 
			share();
			break;
		default:
			break;
		}
	}
	
}
