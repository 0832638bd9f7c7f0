/*
 * Checks the Basic list and its search filter.
 */
package com.velrabex;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.util.Arrays;

public class ListTest extends AppTest {

	@Test
	public void basicListShowsLiteCalculatorsByTitleUnderTheirCategories() {
		start();
		// Power appears twice because a header is added wherever the category changes from the row
		// before, not once per category.
		assertEquals(Arrays.asList("# Power", "Hydraulic Power", "# Flow", "Pipe Velocity", "# Power", "Water Horsepower"),
				shownList());
		// Child 3 is Pipe Velocity's row, which also shows the calculator's overview.
		View row = ((ListView) find(R.id.lstvw)).getChildAt(3);
		assertEquals("Mean velocity of the flow in a round pipe.", text(row, R.id.txtvwText));
	}

	@Test
	public void searchKeepsTitlesContainingTheTextIgnoringCaseAndOpensTheTappedRow() {
		start();
		((EditText) find(R.id.edtSearch)).setText("HORSE");
		idle();
		assertEquals(Arrays.asList("# Power", "Water Horsepower"), shownList());
		open("Water Horsepower");
		assertTrue(topFragment() instanceof InputFragment);
		assertEquals("Water Horsepower", text(R.id.txtvwTitle));
	}
}
