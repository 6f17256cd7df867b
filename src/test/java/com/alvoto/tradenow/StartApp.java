package com.alvoto.tradenow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alvoto.tradenow.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way its host does (README: mvn -B test -Dtest=StartApp): the web server stand-in, then
 * FirstActivity on a first and on a later launch, following each activity the app starts and saving each
 * screen as target/screens/NN-Name.png, until a screen waits for the user. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Counts screens across both launches, so file names keep rising: the second launch's first
	 * screen follows the first launch's last.
	 */
	private int screen;

	@Test
	public void start() throws Exception {
		AppTestSupport.startServer();
		System.out.println("First launch:");
		launch();
		System.out.println("Later launch:");
		launch();
	}

	private void launch() throws Exception {
		Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		while (true) {
			// Null once no activity starts within 5 s, which means this screen waits for the user.
			Activity next = AppTestSupport.follow(activity, 5000);
			save(activity);
			if (next == null) {
				System.out.println("  waits for the user on " + activity.getClass().getSimpleName());
				return;
			}
			activity = next;
		}
	}

	private void save(Activity activity) throws Exception {
		// For example, screen 3 of MainActivity gives "03-MainActivity".
		String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
		System.out.println("  " + name);
		View root = activity.getWindow().getDecorView();
		// Nothing lays the window out under the test runner, so it is measured and laid out at
		// 480x800 before drawing.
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
