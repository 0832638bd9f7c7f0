/*
 * Checks favourites: adding and removing them from the calculator screen, the Fav list built from
 * what was stored, persistence across starts, and that basic calculators are stored in
 * calculatorLiteInfo.ser while expert ones go to calculatorProInfo.ser.
 */
package com.velrabex;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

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
		// Once the only favourite is removed the Fav list is empty, while All still shows its
		// three headers and three rows.
		assertEquals(Collections.emptyList(), shownList());
		click(R.id.imgvwAll);
		assertEquals(6, shownList().size());
	}

	@Test
	public void removingRightAfterAddingWorksAndKeepsTheAllList() {
		start();
		open("Pipe Velocity");
		click(R.id.imgvwAddToFav);
		click(R.id.imgvwRemvFrmFav);
		assertEquals(View.VISIBLE, find(R.id.imgvwAddToFav).getVisibility());
		// Reads the stored file directly; new VelraBex() works because the test's application
		// object has already set the static context.
		assertTrue(new VelraBex().readcalculatorLiteInfo().isEmpty());
		click(R.id.imgVwBack);
		open("Water Horsepower");
		assertEquals("Water Horsepower", text(R.id.txtvwTitle));
	}

	@Test
	public void removingAFavouriteOpenedFromASearchRemovesThatOneAndKeepsTheRest() {
		start();
		// stored in an order that the sorted Fav list does not keep
		addFavourites("Water Horsepower", "Pipe Velocity");
		removeFavouriteFoundBy("horse", "Water Horsepower");
		// Both this and the later search show only Pipe Velocity, so exactly the opened favourite
		// left both storage and the list.
		assertEquals(Arrays.asList("# Flow", "Pipe Velocity"), shownList());
		search("p");
		assertEquals(Arrays.asList("# Flow", "Pipe Velocity"), shownList());
	}

	@Test
	public void removingAnExpertFavouriteOpenedFromASearchKeepsTheRest() {
		// Sets the flag before start, so the Expert tab opens on its pro list.
		VelraBex.setPurchase(true);
		start();
		tab(R.id.imgvwExprt);
		addFavourites("Shaft Power", "Affinity Law Flow");
		removeFavouriteFoundBy("shaft", "Shaft Power");
		search("a");
		assertEquals(Arrays.asList("# Speed", "Affinity Law Flow"), shownList());
	}

	private void addFavourites(String... titles) {
		for (String title : titles) {
			open(title);
			click(R.id.imgvwAddToFav);
			click(R.id.imgVwBack);
		}
	}

	private void removeFavouriteFoundBy(String text, String title) {
		click(R.id.imgvwFav);
		search(text);
		open(title);
		click(R.id.imgvwRemvFrmFav);
		click(R.id.imgVwBack);
	}

	private void search(String text) {
		((EditText) find(R.id.edtSearch)).setText(text);
		idle();
	}

	@Test
	public void favouriteSurvivesARestart() {
		start();
		open("Water Horsepower");
		click(R.id.imgvwAddToFav);
		// The first back leaves the calculator, and the second finishes the activity.
		main.onBackPressed();
		idle();
		main.onBackPressed();
		assertTrue(main.isFinishing());

		// A second start builds a new activity over the same stored files.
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
		// The title read from calculatorProInfo.ser shows where an expert favourite is written.
		assertEquals("Shaft Power", new VelraBex().readcalculatoProInfo().get(0).getCalculator_title());
		assertTrue(new VelraBex().readcalculatorLiteInfo().isEmpty());
		click(R.id.imgVwBack);
		click(R.id.imgvwFav);
		assertEquals(Arrays.asList("# Power", "Shaft Power"), shownList());
	}
}
