/*
 * Walks the paged list screens: products by category, news, merchants and exhibitions. Each test
 * registers JSON answers by URL fragment and waits for the XListView to fill. It then checks the
 * exact request URLs in the order requests() recorded them, clicks a row and inspects the Intent
 * that opens the detail screen. Paging is checked through the topm offset and through
 * loadMoreKeepsPlace, which pins the scroll position across an appended page.
 */
package com.renrilin.baisetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renrilin.baisetravel.bean.ExhibitionDataList;
import com.renrilin.baisetravel.bean.NewsDataList;
import com.renrilin.baisetravel.bean.ProductDataList;
import com.framework.widget.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListScreensTest extends AppTestBase {

	/**
	 * Shared prefix of every product request; the test appends the topm offset, which grows by ten
	 * per page: 0, then 10, then 20.
	 */
	private static final String PRODUCTS = "pro_list.aspx?regid=REGID_PLACEHOLDER&id=25980&topm=";

	private static XListView listOf(Activity screen) {
		return (XListView) screen.findViewById(R.id.classListView);
	}

	/** Scrolls to the last row and loads the next page, which leaves the list where it was. */
	private static void loadMoreKeepsPlace(XListView list, int all) throws Exception {
		// Selecting past the last row scrolls to the bottom, and the idle lays the list out so
		// getFirstVisiblePosition reflects that scroll.
		list.setSelection(rows(list));
		shadowOf(Looper.getMainLooper()).idle();
		int place = list.getFirstVisiblePosition();
		// A place of 0 would let the final check pass even if the list jumped back to the top, so
		// the scroll must really have moved.
		assertTrue(place > 0);
		tapFooter(list);
		idleUntil(() -> rows(list) == all);
		assertEquals(place, list.getFirstVisiblePosition());
	}

	@Test
	public void categoryLoadsPagesAppendsMoreAndRefreshes() throws Exception {
		// The topm=10 answer is the second page: three more rows, taking the list from 10 to 13.
		answers.put(PRODUCTS + "10", list("ProList", "ProInfoList", ListScreensTest::product, 11, 3));
		answers.put(PRODUCTS + "0", list("ProList", "ProInfoList", ListScreensTest::product, 1, 10));
		Activity home = StartTest.launch();
		home.findViewById(R.id.IV001Id).performClick();
		Activity screen = next(home);
		XListView list = listOf(screen);
		idleUntil(() -> rows(list) == 10);
		assertEquals("民俗文化", ((TextView) screen.findViewById(R.id.title_center)).getText().toString());
		assertTrue(requests().get(0).endsWith(PRODUCTS + "0"));

		loadMoreKeepsPlace(list, 13);
		assertTrue(requests().get(1).endsWith(PRODUCTS + "10"));
		// The footer is idle again once the page is in: another tap asks for the next page.
		tapFooter(list);
		idleUntil(() -> requests().size() == 3);
		// The third page asks for topm=20; no answer is registered for it here, and only the
		// request itself is checked.
		assertTrue(requests().get(2).endsWith(PRODUCTS + "20"));

		// Back at the top, a pull refreshes.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		pullDown(list);
		idleUntil(() -> requests().size() == 4);
		// The refresh replaces rows rather than appending: the 13 rows loaded so far drop back to
		// the 10 of the first page.
		idleUntil(() -> rows(list) == 10);
		assertTrue(requests().get(3).endsWith(PRODUCTS + "0"));

		clickRow(list, 2);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		// The clicked product supplies every extra, from the title and page URL to the serialized
		// ProductDataList under the PORDUCTLIST key.
		assertEquals(WebViewShowActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("产品2", detail.getStringExtra("TITLE"));
		assertEquals("http://json.apphost.example/page/2", detail.getStringExtra("URL"));
		assertEquals("Y", detail.getStringExtra("TAG"));
		assertEquals("PRODUCT", detail.getStringExtra("CLASSTAG"));
		assertEquals("2", ((ProductDataList) detail.getSerializableExtra("PORDUCTLIST")).getId());
	}

	@Test
	public void newsRowOpensDetailAsNewsAndLoadsMore() throws Exception {
		// Two news pages: rows 1 to 10 answer the first request, and two more answer the request
		// with topm=10.
		answers.put("topm=10", list("newsList", "newsInfoList", ListScreensTest::news, 11, 2));
		answers.put("news_list.aspx", list("newsList", "newsInfoList", ListScreensTest::news, 1, 10));
		Activity home = StartTest.launch();
		home.findViewById(R.id.RL001Id).performClick();
		Activity screen = next(home);
		idleUntil(() -> rows(listOf(screen)) == 10);
		assertTrue(requests().get(0).endsWith("news_list.aspx?regid=REGID_PLACEHOLDER&topm=0"));

		clickRow(listOf(screen), 1);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("新闻1", detail.getStringExtra("TITLE"));
		assertEquals("NEWS", detail.getStringExtra("CLASSTAG"));
		assertEquals("Y", detail.getStringExtra("TAG"));
		assertEquals("1", ((NewsDataList) detail.getSerializableExtra("NEWSLIST")).getId());
		loadMoreKeepsPlace(listOf(screen), 12);
	}

	@Test
	public void merchantRowOpensDetailWithoutFavourite() throws Exception {
		answers.put("supply_pro.aspx", list("SupplyPro", "SupplyProList", ListScreensTest::merchant, 1, 2));
		Activity screen = start(new Intent(StartTest.launch(), MerchantsActivity.class));
		idleUntil(() -> rows(listOf(screen)) == 2);
		// Merchant requests carry sort=4 besides the regid and the topm offset.
		assertTrue(requests().get(0).endsWith("supply_pro.aspx?regid=REGID_PLACEHOLDER&sort=4&topm=0"));

		clickRow(listOf(screen), 2);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("招商2", detail.getStringExtra("TITLE"));
		assertEquals("http://json.apphost.example/page/2", detail.getStringExtra("URL"));
		// Merchant rows pass TAG N, where product and news rows pass Y.
		assertEquals("N", detail.getStringExtra("TAG"));
	}

	@Test
	public void exhibitionsEmptyAnswerShowsNoneUntilRefreshBringsRows() throws Exception {
		Activity screen = start(new Intent(StartTest.launch(), ExhibitionActivity.class));
		XListView list = listOf(screen);
		// No zhanhui_pro.aspx answer is registered yet, so the first load ends with no rows; the
		// test awaits the request first, then the dialog closing.
		idleUntil(() -> requests().size() == 1);
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, rows(list));
		assertTrue(requests().get(0).endsWith("zhanhui_pro.aspx?regid=REGID_PLACEHOLDER&searchText=&topm=0"));

		answers.put("zhanhui_pro.aspx", list("SupplyPro", "SupplyProList", ListScreensTest::exhibition, 1, 2));
		pullDown(list);
		idleUntil(() -> rows(list) == 2);
		clickRow(list, 1);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals("EXHI", detail.getStringExtra("CLASSTAG"));
		assertEquals("展会1", ((ExhibitionDataList) detail.getSerializableExtra("EXHILIST")).getTitle());
		// The detail is started on top, and the exhibitions screen stays open beneath it.
		assertFalse(screen.isFinishing());
	}
}
