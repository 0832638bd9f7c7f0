/*
 * Checks what a launch does before and after MainActivity: the splash's first-launch clean-up and
 * timing, tab switching, and back navigation.
 */
package com.velrabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import com.velrabex.utils.VelraBex;

import org.junit.Test;

import java.io.File;

public class StartTest extends AppTest {

	@Test
	public void firstLaunchDeletesOldFilesAndOpensMainAfterThreeSeconds() throws Exception {
		File lite = new File(Environment.getExternalStorageDirectory(), "calculatorLiteInfo.ser");
		File pro = new File(Environment.getExternalStorageDirectory(), "calculatorProInfo.ser");
		lite.getParentFile().mkdirs();
		// Both files are made on external storage before the first launch, so their deletion can
		// be seen.
		assertTrue(lite.createNewFile() && pro.createNewFile());

		SplashActivity splash = launch();
		assertFalse(lite.exists() || pro.exists());
		assertTrue(VelraBex.isFirstTime());
		// At two seconds nothing has started; at three, MainActivity has started and the splash is
		// finishing.
		idleFor(2);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idleFor(1);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		assertTrue(lite.createNewFile());
		// A second launch leaves a new file alone, so the deletion happens only on the first
		// launch.
		launch();
		assertTrue(lite.exists());
	}

	@Test
	public void tabsSwapFragmentsAndImages() {
		start();
		assertTrue(topFragment() instanceof BasicFragment);
		tab(R.id.imgvwExprt);
		assertTrue(topFragment() instanceof ExpertFragment);
		assertImage(R.id.imgvwExprt, R.drawable.expert_active);
		assertImage(R.id.imgvwBasic, R.drawable.basic_inactive);
		tab(R.id.imgvwBasic);
		assertTrue(topFragment() instanceof BasicFragment);
		assertImage(R.id.imgvwExprt, R.drawable.expert_inactive);
		assertImage(R.id.imgvwBasic, R.drawable.basic_active);
	}

	@Test
	public void backReturnsFromCalculatorToListThenCloses() {
		start();
		open("Pipe Velocity");
		assertTrue(topFragment() instanceof InputFragment);
		main.onBackPressed();
		idle();
		assertTrue(topFragment() instanceof BasicFragment);
		assertFalse(main.isFinishing());
		// From the list, back finishes the activity instead of popping a fragment.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	private void assertImage(int viewId, int drawableId) {
		ImageView image = (ImageView) main.findViewById(viewId);
		// getCreatedFromResId tells which drawable resource the image was loaded from.
		assertEquals(drawableId, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
