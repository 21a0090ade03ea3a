package com.renrilin.baisetravel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.db.FavoritesOpenHelper;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in Robolectric against a local server that the JVM's proxy setting points the app's
 * own addresses at. Each answer is chosen by a part of the path; every request is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected HttpServer server;
	protected final Map<String, String> answers = new HashMap<>();
	protected final List<String> requests = new ArrayList<>();
	/** Answers wait for this latch; tests that look at a running task replace it. */
	protected volatile CountDownLatch hold = new CountDownLatch(0);

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			String uri = exchange.getRequestURI().toString();
			synchronized (requests) {
				requests.add(uri);
			}
			String body = "0";
			for (Map.Entry<String, String> answer : answers.entrySet()) {
				if (uri.contains(answer.getKey())) {
					body = answer.getValue();
				}
			}
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void reset() throws Exception {
		hold.countDown();
		server.stop(0);
		// The app keeps these statics for the whole process; each test starts as a new process.
		PushMessageReceiver.ehList.clear();
		Field helper = FavoritesOpenHelper.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		if (helper.get(null) != null) {
			((FavoritesOpenHelper) helper.get(null)).close();
			helper.set(null, null);
		}
	}

	protected List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	/** Runs the main looper until the condition holds, while the app's background work goes on. */
	protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Starts the screen that the activity last asked for, as Android would. */
	protected static Activity next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start(intent);
	}

	protected static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
