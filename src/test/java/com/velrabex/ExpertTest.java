/*
 * Checks the Expert tab with and without the stored purchase flag: the purchase prompt for unpaid
 * users, the pro list once a purchase is reported, and that the flag survives a second start.
 */
package com.velrabex;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velrabex.utils.VelraBex;

import org.junit.Test;

import java.util.Arrays;

public class ExpertTest extends AppTest {

	@Test
	public void unpaidExpertTabShowsThePurchasePromptAndStaysUnpaid() {
		start();
		tab(R.id.imgvwExprt);
		assertEquals(View.VISIBLE, find(R.id.lnrNotPurchase).getVisibility());
		assertEquals(View.GONE, find(R.id.lnrPurchased).getVisibility());
		// Tapping buy here leaves the stored flag unchanged.
		click(R.id.btnPurchase);
		assertFalse(VelraBex.isPurchased());
		assertEquals(View.VISIBLE, find(R.id.lnrNotPurchase).getVisibility());
	}

	@Test
	public void reportedPurchaseShowsTheProCalculatorsAlsoAfterARestart() {
		start();
		tab(R.id.imgvwExprt);
		((ExpertFragment) topFragment()).onProductPurchased("pump_pro_version", null);
		idle();
		assertEquals(View.GONE, find(R.id.lnrNotPurchase).getVisibility());
		assertEquals(Arrays.asList("# Speed", "Affinity Law Flow", "# Power", "Shaft Power"), shownList());

		// A new start reads the flag from preferences again.
		start();
		tab(R.id.imgvwExprt);
		assertEquals(View.VISIBLE, find(R.id.lnrPurchased).getVisibility());
		((EditText) find(R.id.edtSearch)).setText("sHaFt");
		idle();
		assertEquals(Arrays.asList("# Power", "Shaft Power"), shownList());
		open("Shaft Power");
		assertEquals("Shaft Power", text(R.id.txtvwTitle));
		// paid: no banner is loaded
		assertEquals("", text(R.id.adViewBottom));
	}

	@Test
	public void purchaseResultReachesTheExpertTab() {
		start();
		tab(R.id.imgvwExprt);
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"pump_pro_version\",\"purchaseToken\":\"t\",\"purchaseTime\":0}");
		// Checks that a purchase result delivered to the activity ends in the stored flag and the
		// purchased layout.
		main.onActivityResult(32459, Activity.RESULT_OK, data);
		idle();
		assertTrue(VelraBex.isPurchased());
		assertEquals(View.VISIBLE, find(R.id.lnrPurchased).getVisibility());
	}
}
