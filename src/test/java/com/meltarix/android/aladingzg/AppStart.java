/*
 * Runs under Robolectric with native graphics, so draw produces real pixels. It resolves the
 * launcher through the package manager, builds it with setup, then polls for the activity it
 * starts and builds that one the same way. The server is stopped in finally whatever fails.
 */
package com.meltarix.android.aladingzg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

/**
 * The app's start (README): starts the shop server stand-in, launches the manifest's launcher
 * activity, lets the splash hand over to the screen it starts, prints the texts that screen
 * shows and writes a screenshot to target/start-screen.png. Run: mvn -o -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShopServer server = ShopServerHelper.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// setup runs create, start, resume and visible, so the splash's posted work is queued
			// before the polling starts.
			Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			System.out.println("Launcher: " + splash.getClass().getName());
			Intent next = null;
			// Each round sleeps briefly in real time for background threads, then moves the paused
			// main looper clock on by 100 ms so the splash's delayed posts fire; at most 100
			// rounds, about 10 simulated seconds. getNextStartedActivity consumes the intent, and
			// if nothing starts, next stays null and the next line throws NullPointerException.
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(splash).getNextStartedActivity();
			}
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// time for the screen's requests to come back and be shown
			for (int i = 0; i < 30; i++) {
				// idle runs only what is due and does not move the clock, so this loop just waits
				// about 3 real seconds for responses posted from other threads.
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Screen: " + screen.getClass().getName());
			View root = screen.getWindow().getDecorView();
			printTexts(root);
			// At least 1x1, because createBitmap throws on a zero size, which a root that was
			// never laid out would give.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// A path relative to the working directory; if the target folder is missing, opening
			// the stream throws FileNotFoundException.
			File png = new File("target/start-screen.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// isShown is false when the view or any of its ancestors is not visible, so a hidden
		// subtree is skipped whole.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		// Visits children depth-first in child order, so the texts print in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
