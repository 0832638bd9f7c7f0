/*
 * Checks the info screen opened from a calculator, and the share action on a solved result, which
 * writes a JPEG of the screen and sends it with the result text.
 */
package com.velrabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;

public class InfoShareTest extends AppTest {

	@Test
	public void infoShowsTheCalculatorsTitleOverviewAndFormulaImage() {
		start();
		open("Pipe Velocity");
		click(R.id.imgvwinfo);
		assertTrue(topFragment() instanceof InfoFragment);
		assertEquals("Pipe Velocity", text(R.id.txtvwHeading));
		assertEquals("Mean velocity of the flow in a round pipe.", text(R.id.txtvwInfo));
		BitmapDrawable image = (BitmapDrawable) ((ImageView) find(R.id.imgVwformulla)).getDrawable();
		assertEquals(200, image.getBitmap().getWidth());
		// "Ad" is the text the ad view shows once loadAd runs, so an unpaid info screen loads a
		// banner.
		assertEquals("Ad", text(R.id.adViewBottom));
		click(R.id.imgVwBack);
		assertTrue(topFragment() instanceof InputFragment);
		assertEquals("Pipe Velocity", text(R.id.txtvwTitle));
	}

	@Test
	public void shareWritesAJpegOfTheScreenAndOffersItWithTheResultLine() throws Exception {
		start();
		open("Pipe Velocity");
		// Row 0 is left empty, so V is the variable solved.
		enter(1, "0.5");
		enter(2, "0.5");
		click(R.id.imgwSolve);
		click(R.id.txtvwShare);

		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The image is written under a fixed name at the root of external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg").getPath(), stream.getPath());
		FileInputStream in = new FileInputStream(stream.getPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		assertEquals(0xFF, in.read());
		assertEquals(0xD8, in.read());
		in.close();
		// V = 4 * 0.5 / (pi * 0.5^2)
		assertEquals("V = 2.546479 m/s\n", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
