package com.alvoto.tradenow;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TabHost;

import com.alvoto.stub.WebServerStub;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests share: the web server stand-in, waiting for the app's threads, following started activities. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** Starts the web server stand-in on 127.0.0.1:18080 (where the string resources point) unless one runs there. */
	public static void startServer() {
		// An IOException is taken to mean a server from an earlier test already holds the port, so
		// it is only logged.
		try {
			WebServerStub.start(18080);
		} catch (IOException e) {
			System.out.println("web server stand-in already running on 18080");
		}
	}

	/** Lets the main looper and the app's background threads run until the condition holds; false after the timeout. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
		// The timeout is wall-clock time, but each round runs 50 ms of looper time. waitFor(() ->
		// false, n) therefore serves as a pause of about n ms.
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			// The looper is idled before the first check, so even a condition that is already true
			// gets one idle first.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			// The condition is checked once more after the deadline has passed, before false is
			// returned.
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
		// getNextStartedActivity removes the intent it returns, so each poll stores it and the
		// last one read is kept.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMillis);
		if (next[0] == null || next[0].getComponent() == null) {
			return null;
		}
		Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		// setup creates, starts, resumes and shows the activity.
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/**
	 * A rule that ends the test by pausing, stopping and destroying every activity it left open, as leaving it does on
	 * a device: their timers and loops end and their windows go. Left open, they go on redrawing into the next test,
	 * and a redraw that comes while Robolectric sets that test up (before its ActivityThread exists) fails it.
	 */
	public static TestRule closesScreens() {
		return (base, description) -> new Statement() {
			@Override
			public void evaluate() throws Throwable {
				// each open activity and how far it got: 0 created, 1 started, 2 resumed
				Map<Activity, Integer> open = new LinkedHashMap<>();
				Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
					@Override
					public void onActivityCreated(Activity activity, Bundle state) {
						open.put(activity, 0);
					}

					@Override
					public void onActivityStarted(Activity activity) {
						open.put(activity, 1);
					}

					@Override
					public void onActivityResumed(Activity activity) {
						open.put(activity, 2);
					}

					@Override
					public void onActivityPaused(Activity activity) {
						open.put(activity, 1);
					}

					@Override
					public void onActivityStopped(Activity activity) {
						open.put(activity, 0);
					}

					@Override
					public void onActivitySaveInstanceState(Activity activity, Bundle state) {
					}

					@Override
					public void onActivityDestroyed(Activity activity) {
						open.remove(activity);
					}
				};
				RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
				try {
					base.evaluate();
				} finally {
					// This is a copy, because the destroy step calls back into the tracker, which
					// removes the activity from open.
					List<Activity> left = new ArrayList<>(open.keySet());
					// Activities close newest first, so a screen goes before the one that started
					// it.
					for (int i = left.size() - 1; i >= 0; i--) {
						Activity activity = left.get(i);
						// what ActivityController's pause, stop and destroy call, from the step the activity reached
						ActivityReflector real = reflector(ActivityReflector.class, activity);
						// The steps are pause, stop and destroy. Destroy also removes the window,
						// if one was added, so nothing redraws into the next test.
						Runnable[] steps = { real::performPause, () -> real.performStop(true, "test ended"), () -> {
							real.performDestroy();
							if (real.getWindowAdded()) {
								activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
							}
						} };
						// The first step depends on how far the activity got: resumed (2) runs all
						// three steps, started (1) skips pause, created (0) only destroys.
						for (int step = 2 - open.getOrDefault(activity, 0); step < steps.length; step++) {
							try {
								steps[step].run();
							} catch (Throwable e) {
								// the app's own teardown failed; the next step still runs
							}
						}
					}
					// Unregistered last, so the teardown above is still tracked.
					RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
				}
			}
		};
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
