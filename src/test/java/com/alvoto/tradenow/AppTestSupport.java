package com.alvoto.tradenow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.alvoto.stub.WebServerStub;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the web server stand-in, waiting for the app's threads, following started activities. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** Starts the web server stand-in on 127.0.0.1:18080 (where the string resources point) unless one runs there. */
	public static void startServer() {
		try {
			WebServerStub.start(18080);
		} catch (IOException e) {
			System.out.println("web server stand-in already running on 18080");
		}
	}

	/** Lets the main looper and the app's background threads run until the condition holds; false after the timeout. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Waits for the activity that {@code from} starts and creates, starts and resumes it; null if none is started. */
	public static Activity follow(Activity from, long timeoutMillis) throws ClassNotFoundException {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMillis);
		if (next[0] == null || next[0].getComponent() == null) {
			return null;
		}
		Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/**
	 * Robolectric's own ShadowTabHost adds each tab indicator to the TabHost itself (a FrameLayout) instead of its
	 * TabWidget, so all indicators pile up over the top of the page and clicking one selects nothing. These two
	 * shadows, named in robolectric.properties, take its place and implement nothing: TabHost and its TabSpec run
	 * their own code, as on a device.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
