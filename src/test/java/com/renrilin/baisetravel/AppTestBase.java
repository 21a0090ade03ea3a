/*
 * Gives each test a fresh local HTTP server, helpers that drive screens in Robolectric, and
 * builders of the JSON that list calls answer with. startServer runs before each test and points
 * the JVM's http proxy at the server. reset runs after each test, releasing held answers, stopping
 * the server and clearing the app's static state. Tests fill answers before acting and read
 * requests() afterwards.
 */
package com.renrilin.baisetravel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrilin.baisetravel.broadcast.PushMessageReceiver;
import com.renrilin.baisetravel.db.FavoritesOpenHelper;
import com.framework.widget.XListView;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in Robolectric against a local server that the JVM's proxy setting points the app's
 * own addresses at. A request is its URI, followed by a space and its form body when it has one. The
 * first answer whose key is in the request is sent, else "0"; every request is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected HttpServer server;
	/**
	 * Insertion-ordered, so when several keys match a request the one put first wins.
	 */
	protected final Map<String, String> answers = new LinkedHashMap<>();
	/**
	 * Written from the server's threads, so every access locks on the list.
	 */
	protected final List<String> requests = new ArrayList<>();
	/** Answers wait for this latch; tests that look at a running task replace it. */
	protected volatile CountDownLatch hold = new CountDownLatch(0);

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below for the proxy
		// setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				// A latch with count 0, the default, lets every answer through at once.
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			String uri = exchange.getRequestURI().toString();
			// The body is read for GET too; it is then empty, so the request is recorded as its
			// URI alone.
			String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			if (!form.isEmpty()) {
				uri += " " + form;
			}
			synchronized (requests) {
				requests.add(uri);
			}
			String body = "0";
			for (Map.Entry<String, String> answer : answers.entrySet()) {
				if (uri.contains(answer.getKey())) {
					body = answer.getValue();
					break;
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
		// Counting down releases any handler still blocked on hold, so stopping the server does
		// not wait on it.
		hold.countDown();
		server.stop(0);
		// The app keeps these statics for the whole process; each test starts as a new process.
		PushMessageReceiver.ehList.clear();
		// dbHelper is reached through reflection; the open helper is closed and the field set back
		// to null for the next test.
		Field helper = FavoritesOpenHelper.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		if (helper.get(null) != null) {
			((FavoritesOpenHelper) helper.get(null)).close();
			helper.set(null, null);
		}
	}

	/** Points the app's addresses at a port where nothing listens. */
	protected static void unreachable() throws IOException {
		// Binding port 0 and closing it gives a port that was free a moment ago, so connections to
		// it are refused and HttpConnection returns null.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
	}

	protected List<String> requests() {
		synchronized (requests) {
			// Returns a copy, so tests can read it while the server keeps adding.
			return new ArrayList<>(requests);
		}
	}

	/** Runs the main looper until the condition holds, while the app's background work goes on. */
	protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of idling and 10 ms sleeps, about five seconds, before the final
		// check fails the test.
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
		// setup() takes the activity through create, start and resume and makes its window
		// visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The rows that the list's adapter holds, without the XListView's header and footer. */
	protected static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// XListView's header and footer make ListView wrap the adapter, so the count is taken from
		// the wrapped one.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Clicks the row at the ListView's position, as a tap on it does. */
	protected static void clickRow(ListView list, int position) {
		// position counts XListView's header, so position 1 is the first data row; the child at
		// that index stands for the row's view.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	/** A finger pulls the list down by 400 pixels and lets go. */
	protected static void pullDown(XListView list) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Moves to y = 110, 210, 310 and 410, 100 pixels each. XListView turns that into 4 × 55 =
		// 220 pixels of header, above the 60-pixel threshold at density 1, so the release starts a
		// refresh.
		for (int y = 110; y <= 410; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 410, 0));
	}

	/** Taps the XListView's load-more footer. */
	protected static void tapFooter(XListView list) {
		ListAdapter adapter = list.getAdapter();
		// The last position of the wrapped adapter is the footer, whose view is the footer
		// TextView itself, so clicking it calls startLoadMore.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	/** Clicks the view of the screen that shows the text, as a tap on it does. */
	protected static void tap(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		assertTrue("no view shows " + text, view != null);
		view.performClick();
	}

	private static View find(View view, String text) {
		// Searches depth first and returns the first TextView, buttons included, whose whole text
		// equals the given one.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The server's answer to a list call: items from..from+count-1, made by item, under outer/inner. */
	protected static String list(String outer, String inner, IntFunction<String> item, int from, int count) {
		StringBuilder items = new StringBuilder();
		for (int id = from; id < from + count; id++) {
			// Commas go only between items; for example, from 3 and count 2 gives
			// [item(3),item(4)], and count 0 gives an empty array.
			items.append(items.length() == 0 ? "" : ",").append(item.apply(id));
		}
		return "{\"" + outer + "\":{\"" + inner + "\":[" + items + "]}}";
	}

	protected static String product(int id) {
		// Each builder fills every %d with the same id, so the name or title and the ContAdd page
		// all tell which item it is.
		return String.format("{\"id\":\"%d\",\"name\":\"产品%d\",\"remark_1\":\"说明\",\"ContAdd\":\"http://json.apphost.example/page/%d\","
				+ "\"num\":\"1\",\"price\":\"9\",\"datetime\":\"2026-12-01\",\"marketprice\":\"10\",\"smallimg\":\"\"}", id, id, id);
	}

	protected static String news(int id) {
		return String.format("{\"id\":\"%d\",\"title\":\"新闻%d\",\"comname\":\"百色\",\"pic\":\"\",\"updatetime\":\"2026-12-01\","
				+ "\"ContAdd\":\"http://json.apphost.example/page/%d\"}", id, id, id);
	}

	protected static String merchant(int id) {
		return String.format("{\"id\":\"%d\",\"title\":\"招商%d\",\"comname\":\"百色\",\"pic\":\"\",\"dateandtime\":\"2026-12-01\","
				+ "\"ContAdd\":\"http://json.apphost.example/page/%d\",\"sort\":\"4\"}", id, id, id);
	}

	protected static String exhibition(int id) {
		return String.format("{\"id\":\"%d\",\"title\":\"展会%d\",\"nfrom\":\"百色\",\"pic\":\"\",\"dateandtime\":\"2026-12-01\","
				+ "\"ContAdd\":\"http://json.apphost.example/page/%d\"}", id, id, id);
	}
}
