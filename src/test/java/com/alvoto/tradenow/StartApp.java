package com.alvoto.tradenow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alvoto.stub.WebServerStub;
import com.alvoto.tradenow.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way its host does (README: mvn -B test -Dtest=StartApp): the web server stand-in,
 * then FirstActivity on a first and on a later launch, following each activity the app starts and saving
 * each screen as target/screens/NN-Name.png, until a screen waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	private int screen;

	@Test
	public void start() throws Exception {
		startServer();
		System.out.println("First launch:");
		launch();
		System.out.println("Later launch:");
		launch();
	}

	/** Starts the web server stand-in on 127.0.0.1:18080 unless one is running there already. */
	private static void startServer() {
		try {
			WebServerStub.start(18080);
		} catch (java.io.IOException e) {
			System.out.println("web server stand-in already running on 18080");
		}
	}

	private void launch() throws Exception {
		Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		while (true) {
			Intent next = null;
			for (int i = 0; i < 100 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(activity).getNextStartedActivity();
				if (next == null) Thread.sleep(50);
			}
			save(activity);
			if (next == null || next.getComponent() == null) {
				System.out.println("  waits for the user on " + activity.getClass().getSimpleName());
				return;
			}
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private void save(Activity activity) throws Exception {
		String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
		System.out.println("  " + name);
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
