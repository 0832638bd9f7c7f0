package com.velrabex;

import static org.junit.Assert.*;

import android.view.View;

import com.velrabex.utils.VelraBex;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class FavouritesTest extends AppTest {

	@Test
	public void addedCalculatorIsListedUnderFavAndRemovedFromThere() {
		start();
		open("Pipe Velocity");
		assertEquals(View.GONE, find(R.id.imgvwRemvFrmFav).getVisibility());
		click(R.id.imgvwAddToFav);
		assertEquals(View.VISIBLE, find(R.id.imgvwRemvFrmFav).getVisibility());
		assertEquals(View.GONE, find(R.id.imgvwAddToFav).getVisibility());
		click(R.id.imgVwBack);

		click(R.id.imgvwFav);
		assertEquals(Arrays.asList("# Flow", "Pipe Velocity"), shownList());
		open("Pipe Velocity");
		assertEquals(View.VISIBLE, find(R.id.imgvwRemvFrmFav).getVisibility());
		click(R.id.imgvwRemvFrmFav);
		click(R.id.imgVwBack);
		assertEquals(Collections.emptyList(), shownList());
		click(R.id.imgvwAll);
		assertEquals(6, shownList().size());
	}

	@Test
	public void favouriteSurvivesARestart() {
		start();
		open("Water Horsepower");
		click(R.id.imgvwAddToFav);
		main.onBackPressed();
		idle();
		main.onBackPressed();
		assertTrue(main.isFinishing());

		start();
		click(R.id.imgvwFav);
		assertEquals(Arrays.asList("# Power", "Water Horsepower"), shownList());
	}

	@Test
	public void expertFavouriteGoesToTheProList() {
		VelraBex.setPurchase(true);
		start();
		tab(R.id.imgvwExprt);
		open("Shaft Power");
		click(R.id.imgvwAddToFav);
		assertEquals("Shaft Power", new VelraBex().readcalculatoProInfo().get(0).getCalculator_title());
		assertTrue(new VelraBex().readcalculatorLiteInfo().isEmpty());
		click(R.id.imgVwBack);
		click(R.id.imgvwFav);
		assertEquals(Arrays.asList("# Power", "Shaft Power"), shownList());
	}
}
