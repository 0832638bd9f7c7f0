/*
 * Drives the calculator screen: fill all but one variable row, pick units, solve, and read the
 * lines of the solved screen. Covers the input checks, results that are not a number, names that
 * begin other names, subscripted names drawn smaller, and keeping units after the activity is
 * recreated.
 */
package com.velrabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SolveTest extends AppTest {

	private static final String NO_NUMBER = "The inputs you used do not render a valid number. Please try again.";

	private void solve() {
		click(R.id.imgwSolve);
	}

	private String dialogMessage() {
		// Reads the newest alert dialog and fails if it has been closed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void solvesTheEmptyVariableInTheChosenUnitsAndGoesBackWithTheInputs() {
		start();
		open("Water Horsepower");
		assertEquals("Water Horsepower", text(R.id.txtvwTitle));
		assertEquals("Input 2 of 3 variables to solve for the unknown", text(R.id.txtvwHeading));
		assertEquals("Q", text(row(1), R.id.txtvw));
		assertEquals("gpm", text(row(1), R.id.txtvwUnite));
		assertEquals("Ad", text(R.id.adViewBottom));
		enter(1, "100");
		enter(2, "10");
		// Tapping a unit label opens the unit list for that row; item 1 is m.
		row(2).findViewById(R.id.txtvwUnite).performClick();
		idle();
		AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("ft", units.getListView().getAdapter().getItem(0));
		assertEquals("m", units.getListView().getAdapter().getItem(1));
		shadowOf(units).clickOnItem(1);
		idle();
		assertEquals("m", text(row(2), R.id.txtvwUnite));

		solve();
		// 10 m = 32.8084 ft; HP = 100 gpm * 32.8084 ft / 3960 = 0.828495 hp
		assertTrue(topFragment() instanceof SolvedFragment);
		assertEquals("Water Horsepower", text(R.id.txtvwTitle));
		// The result comes first, at six decimals, then the inputs as typed.
		assertEquals("HP = 0.828495 hp\nQ = 100 gpm\nH = 10 m\n", text(R.id.txtvwParameter));
		Spanned parameters = (Spanned) ((TextView) find(R.id.txtvwParameter)).getText();
		// Characters 1 to 2 lie inside HP on the result line, so this is that line's colour span.
		ForegroundColorSpan result = parameters.getSpans(1, 2, ForegroundColorSpan.class)[0];
		assertEquals(main.getResources().getColor(R.color.oragne), result.getForegroundColor());
		assertNotNull(((ImageView) find(R.id.imgVwFormulla)).getDrawable());
		assertEquals("Ad", text(R.id.adViewBottom));

		click(R.id.imgVwBack);
		assertTrue(topFragment() instanceof InputFragment);
		// Going back keeps the typed value and the chosen unit.
		assertEquals("10", text(row(2), R.id.edtxtA));
		assertEquals("m", text(row(2), R.id.txtvwUnite));
		solve();
		assertEquals("HP = 0.828495 hp\nQ = 100.0 gpm\nH = 10.0 m\n", text(R.id.txtvwParameter));

		click(R.id.imgVwHome);
		assertTrue(topFragment() instanceof BasicFragment);
	}

	@Test
	public void solveNeedsExactlyOneEmptyFieldAndANumber() {
		start();
		open("Pipe Velocity");
		enter(0, "2");
		solve();
		// Two empty rows fail this check.
		assertEquals("Input 2 of 3 variables to solve for the unknown", dialogMessage());
		enter(1, "-1");
		enter(2, "0.5");
		solve();
		// Three filled rows fail it too, so exactly one row must be empty.
		assertEquals("Input 2 of 3 variables to solve for the unknown", dialogMessage());
		assertTrue(topFragment() instanceof InputFragment);

		((TextView) row(2).findViewById(R.id.edtxtA)).setText("");
		enter(1, "-");
		solve();
		// A lone minus sign is not a number, so a dialog shows and the screen stays.
		assertEquals(NO_NUMBER, dialogMessage());
		assertTrue(topFragment() instanceof InputFragment);
		enter(1, "-1");
		solve();
		// D = sqrt(4 * -1 / (pi * 2)) has no value
		assertEquals("V = 2 m/s\nQ = -1 m³/s\nD =" + NO_NUMBER + "\n", text(R.id.txtvwParameter));

		click(R.id.imgVwBack);
		// "%0200d" pads 0 to 200 zeros, so big is 10^200.
		String big = "1" + String.format("%0200d", 0);
		enter(0, big);
		// Clearing row 1 makes Q the unknown.
		enter(1, "");
		enter(2, big);
		solve();
		// Q = 1e200 * pi * 1e400 / 4 is past the largest double
		assertTrue(text(R.id.txtvwParameter).contains("Q =" + NO_NUMBER));
	}

	@Test
	public void namesThatBeginOthersAndSubscriptsSolveRight() {
		start();
		open("Water Horsepower");
		enter(0, "2");
		enter(1, "396");
		solve();
		// H's line in the calculator's info is longer than HP's, and HP is still replaced first
		// H = 3960 * 2 hp / 396 gpm
		assertTrue(text(R.id.txtvwParameter).endsWith("H = 20.000000 ft\n"));

		click(R.id.imgVwHome);
		open("Hydraulic Power");
		TextView name = (TextView) row(0).findViewById(R.id.txtvw);
		// The name is Ph, with its second letter in a smaller span.
		assertEquals("Ph", name.getText().toString());
		assertSmall((Spanned) name.getText(), 1);
		enter(1, "1000");
		enter(2, "0.01");
		enter(3, "10");
		solve();
		// P_h = 1000 kg/m³ * 9.81 * 0.01 m³/s * 10 m
		Spanned parameters = (Spanned) ((TextView) find(R.id.txtvwParameter)).getText();
		assertTrue(parameters.toString().startsWith("P h = 981.000000 W\n"));
		// On the result line the same letter sits at index 2, after P and a space.
		assertSmall(parameters, 2);
	}

	@Test
	public void aCalculatorBroughtBackAfterARotationFindsItsUnits() {
		start();
		open("Water Horsepower");
		// recreate rebuilds the activity as a rotation does, and the fragments come back from
		// saved state.
		controller.recreate();
		main = controller.get();
		idle();
		// Every fragment is searched, since after recreation the calculator need not be the last
		// one listed.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof InputFragment) {
				View first = ((ViewGroup) fragment.getView().findViewById(R.id.lnrLytOptions)).getChildAt(0);
				assertNotEquals("No Unit found", text(first, R.id.txtvwUnite));
				return;
			}
		}
		fail("no calculator after the rotation");
	}

	private static void assertSmall(Spanned text, int index) {
		RelativeSizeSpan[] spans = text.getSpans(index, index + 1, RelativeSizeSpan.class);
		assertEquals(1, spans.length);
		assertEquals(index, text.getSpanStart(spans[0]));
	}
}
