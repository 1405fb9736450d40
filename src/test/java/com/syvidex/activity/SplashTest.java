package com.syvidex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1, and the README's start command: Splash, its timer, and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashOpensTheLoginScreenAfterItsTimer() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// the timer starts the next screen, then finishes the splash
		for (int i = 0; i < 100 && !splash.isFinishing(); i++)
			Thread.sleep(100);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		MainTabActivity login = StandIn.open(MainTabActivity.class, next);
		String texts = StandIn.texts(login.getWindow().getDecorView()).toString();
		System.out.println("MainTabActivity shows: " + texts);
		assertEquals("[User name, Password, Login, Register, Forgot Password]", texts);
	}
}
