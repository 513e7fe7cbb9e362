/*
 * Runs the app's launch path under Robolectric. It resolves the launcher intent for the package
 * and shows that activity. It then lets the main looper run every queued and delayed task and
 * shows whatever activity the first one started. Log output goes to standard output, so this is a
 * way to watch start-up rather than a check.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android's launcher would: {@code mvn -q test -Dtest=Launcher}. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.sydelia.p1411");
		Activity splash = show(intent);
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		show(shadowOf(splash).getNextStartedActivity());
	}

	private static Activity show(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("shown: " + type.getName());
		return activity;
	}
}
