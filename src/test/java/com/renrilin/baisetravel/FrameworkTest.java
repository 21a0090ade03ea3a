/*
 * Checks the loading behaviour the list screens share, using the news screen as the example. A
 * progress dialog with a ProgressBar shows while a request is outstanding and closes once rows
 * arrive. A failed request leaves the list empty and does not block the next pull-to-refresh.
 */
package com.renrilin.baisetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;

import com.framework.widget.XListView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FrameworkTest extends AppTestBase {

	@Test
	public void progressDialogShowsWhileTaskRuns() throws Exception {
		// The dialog must be showing before hold is counted down; only after the count-down does
		// the test wait for the three rows.
		hold = new CountDownLatch(1);
		answers.put("news_list.aspx", list("newsList", "newsInfoList", FrameworkTest::news, 1, 3));
		Activity screen = start(new Intent(StartTest.launch(), HomeNewsActivity.class));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(android.R.id.progress) instanceof ProgressBar);

		hold.countDown();
		idleUntil(() -> rows((XListView) screen.findViewById(R.id.classListView)) == 3);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void failedRequestLeavesListEmptyAndRefreshCanFireAgain() throws Exception {
		// The proxy port is read before unreachable() so it can be written back before the second
		// request.
		int port = Integer.parseInt(System.getProperty("http.proxyPort"));
		unreachable();
		Activity screen = start(new Intent(StartTest.launch(), HomeNewsActivity.class));
		XListView list = (XListView) screen.findViewById(R.id.classListView);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, rows(list));

		// The refresh stopped on the failed answer, so a new pull asks again.
		System.setProperty("http.proxyPort", String.valueOf(port));
		answers.put("news_list.aspx", list("newsList", "newsInfoList", FrameworkTest::news, 1, 1));
		pullDown(list);
		idleUntil(() -> rows(list) == 1);
		// Only the pull's request is recorded, so the failed first request never reached the
		// answers.
		assertEquals(1, requests().size());
	}
}
