/*
 * Shows one calculator's heading, overview text and image, loaded from the database by the id
 * passed in the fragment arguments, with back and home navigation. onCreateView reads the id, then
 * onActivityCreated reads the first matching row, decodes its image blob into a bitmap and fills
 * the text views. setData then binds the listeners and shows the bitmap. A banner ad loads only
 * when no purchase has been recorded.
 */
package com.velrabex;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrabex.database.DataBaseHelper;
import com.velrabex.utils.VelraBex;

public class InfoFragment extends Fragment implements View.OnClickListener {

	private ImageView imgVwBack, imgVwHome, imgVwformulla;
	private TextView txtvwHeading, txtvwInfo, txtvwTitle;
	Bitmap bitmap;
	DataBaseHelper myDbHelper;

	String calculatorId = "";

	RelativeLayout relMain;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setGUIComponent();
		myDbHelper = new DataBaseHelper(getActivity());
		myDbHelper.openDataBase();
		System.out.println("db opened now yessss");

		Cursor cur = myDbHelper.getCalculatorSolutionData(calculatorId);

		// Only the first row is used, and the image, title and overview are looked up by column
		// name, so column order does not matter.
		cur.moveToPosition(0);

		byte[] logo = cur.getBlob(cur.getColumnIndex("calculator_image"));
		// The stored bytes are decoded into a bitmap held in a field until setData displays it.
		bitmap = BitmapFactory.decodeByteArray(logo, 0, logo.length);

		txtvwHeading.setText(cur.getString(cur.getColumnIndex("calculator_title")));
		txtvwInfo.setText(cur.getString(cur.getColumnIndex("calculator_overview_txt")));
		cur.deactivate();
		cur.close();
		myDbHelper.close();
		if (!VelraBex.isPurchased()) {
			showAds();
		}

		setOnClickListner();
		// Must run after the bitmap is decoded, because it displays that field.
		setData();
	}

	private void showAds() {
		AdView adViewBottom = (AdView) getView().findViewById(R.id.adViewBottom);
		AdRequest adRequestBottom = new AdRequest.Builder().build();
		adViewBottom.loadAd(adRequestBottom);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info, container, false);
		Bundle args = getArguments();
		if (args != null) {
			// The calculator id arrives under the key "position"; onCreateView runs before
			// onActivityCreated, so the id is set before the query.
			calculatorId = args.getString("position");
		}
		return view;
	}

	private void setData() {

		imgVwBack.setOnClickListener(this);
		imgVwHome.setOnClickListener(this);
		imgVwformulla.setImageBitmap(bitmap);
		relMain.setOnClickListener(this);
		txtvwTitle.setOnClickListener(this);
	}

	private void setOnClickListner() {

	}

	private void setGUIComponent() {

		View v = getView();

		relMain = (RelativeLayout) v.findViewById(R.id.relMain);

		imgVwformulla = (ImageView) v.findViewById(R.id.imgVwformulla);

		txtvwHeading = (TextView) v.findViewById(R.id.txtvwHeading);

		imgVwBack = (ImageView) v.findViewById(R.id.imgVwBack);

		txtvwInfo = (TextView) v.findViewById(R.id.txtvwInfo);

		imgVwHome = (ImageView) v.findViewById(R.id.imgVwHome);

		txtvwTitle = (TextView) v.findViewById(R.id.txtvwTitle);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtvwTitle:
			getActivity().onBackPressed();
			break;

		case R.id.imgVwHome:
			FragmentManager fm = getActivity().getSupportFragmentManager();
			// popBackStack is asynchronous, so the entry count stays fixed during the loop and one
			// pop is queued per entry, which empties the stack.
			for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
				fm.popBackStack();
			}
			break;

		case R.id.imgVwBack:
			getActivity().onBackPressed();
			break;
		}
	}

}
