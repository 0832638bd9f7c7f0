/*
 * Hosts the calculator screens: at start it loads the lite and pro favorite lists into the shared
 * DataManager and shows BasicFragment in the container. Two tab images swap the container between
 * BasicFragment and ExpertFragment. The field fragment always holds the fragment this activity
 * last placed, so activity results can reach an ExpertFragment. On back, both favorite lists are
 * written out through VelraBex before the activity finishes or pops.
 */
package com.velrabex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrabex.utils.DataManager;
import com.velrabex.utils.VelraBex;

import java.util.List;

public class MainActivity extends FragmentActivity implements OnClickListener{

	private FrameLayout container;
	private ImageView imgvwBasic,imgvwExprt;
	/**
	 * The current fragment in the container, reassigned on every tab switch.
	 */
	private Fragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		setGUIComponent();
		setOnClickListner();
		// Both lists are in DataManager before the first fragment is added below.
		DataManager.getInstance().setCalculatorInfoWrappersLiteFav(new VelraBex().readcalculatorLiteInfo());
		DataManager.getInstance().setCalculatorInfoWrappersProFav(new VelraBex().readcalculatoProInfo());
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragment  = new BasicFragment();
		fragmentTransaction.add(R.id.container, fragment);
		fragmentTransaction.commit();
	}
	
	private void setGUIComponent(){
		container = (FrameLayout) findViewById(R.id.container);
		imgvwBasic = (ImageView) findViewById(R.id.imgvwBasic);
		imgvwExprt = (ImageView) findViewById(R.id.imgvwExprt);		
	}
	
	private void setOnClickListner(){
		imgvwBasic.setOnClickListener(this);
        imgvwExprt.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed(){
		  // Favorites are saved on every back press, not only when the activity finishes.
		  new VelraBex().writecalculatorLiteInfo(DataManager.getInstance().getCalculatorInfoWrappersLiteFav());
		  new VelraBex().writecalculatorProInfo(DataManager.getInstance().getCalculatorInfoWrappersProFav());
			FragmentManager fragmentManager = getSupportFragmentManager();
			List<Fragment> myfragments = fragmentManager.getFragments();
			// When the last listed fragment is BasicFragment, the activity finishes instead of
			// popping; any other top fragment gets the default back handling.
			if(myfragments.get(myfragments.size() - 1) instanceof BasicFragment) {
				finish();
			}
			else {
				super.onBackPressed();
			}
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		
		// Only an ExpertFragment gets the forwarded result; the activity's own handling still runs
		// afterwards.
		if(fragment instanceof  ExpertFragment && fragment != null)
			  fragment.onActivityResult( arg0, arg1,arg2);
		
		super.onActivityResult( arg0, arg1,arg2);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.imgvwBasic:
			FragmentManager fm = getSupportFragmentManager();
	        // Pops once for each back stack entry counted here, which clears screens pushed over
	        // the tab before it is replaced.
	        for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
	        	fm.popBackStack();
	        }
	        FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Highlights the chosen tab and dims the other.
			imgvwBasic.setImageResource(R.drawable.basic_active);
            imgvwExprt.setImageResource(R.drawable.expert_inactive);
            fragmentTransaction.replace(R.id.container, fragment = new BasicFragment());
            fragmentTransaction.commit();
            break;
            
		case R.id.imgvwExprt:
			FragmentManager fm1 = getSupportFragmentManager();
	        for(int i = 0; i < fm1.getBackStackEntryCount(); ++i) {
	        	fm1.popBackStack();
	        }
			FragmentManager fragmentmanager = getSupportFragmentManager();
			FragmentTransaction fragmenttransaction = fragmentmanager.beginTransaction();
			imgvwExprt.setImageResource(R.drawable.expert_active);
            imgvwBasic.setImageResource(R.drawable.basic_inactive);
            fragmenttransaction.replace(R.id.container, fragment = new ExpertFragment());
            fragmenttransaction.commit();
            break;

		default: break;
		}
	}
}
