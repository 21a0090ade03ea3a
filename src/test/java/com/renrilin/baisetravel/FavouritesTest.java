/*
 * Saves items from the product, news and exhibition list screens and checks what the favourites
 * screen then shows. saveFirstRow goes from a list screen to its first data row, then the detail
 * screen and its save button, and the toast names the kind saved. The favourites screen shows
 * products first, and one button per kind switches the list and the buttons' text colours.
 */
package com.renrilin.baisetravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renrilin.baisetravel.bean.ProductDataList;
import com.framework.widget.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends AppTestBase {

	/** Opens the list screen, taps its first row and saves it on the detail page. */
	private void saveFirstRow(Class<? extends Activity> listScreen, String toast) throws Exception {
		Activity home = StartTest.launch();
		Intent open = new Intent(home, listScreen);
		if (listScreen == HomeClassActivity.class) {
			// A category opens from its tile on Home, which passes its id.
			home.findViewById(R.id.IV001Id).performClick();
			open = shadowOf(home).getNextStartedActivity();
		}
		Activity screen = start(open);
		// Waits for the server's answer to fill the list before tapping.
		idleUntil(() -> rows((XListView) screen.findViewById(R.id.classListView)) > 0);
		// Position 1 skips XListView's header, so the first item is opened.
		clickRow((XListView) screen.findViewById(R.id.classListView), 1);
		Activity detail = next(screen);
		// On a detail page opened from a list, the save button, title_right, is shown.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.title_right).getVisibility());
		detail.findViewById(R.id.title_right).performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static String titleOfRow(ListView list, int position) {
		// Builds a new row view for the position, so the title can be read whatever is on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title_id)).getText().toString();
	}

	@Test
	public void savedItemsShownUnderTheirButtons() throws Exception {
		// One item per list, with id 1, so each kind's saved row is titled with 1.
		answers.put("news_list.aspx", list("newsList", "newsInfoList", FavouritesTest::news, 1, 1));
		answers.put("zhanhui_pro.aspx", list("SupplyPro", "SupplyProList", FavouritesTest::exhibition, 1, 1));
		answers.put("pro_list.aspx", list("ProList", "ProInfoList", FavouritesTest::product, 1, 1));
		saveFirstRow(HomeClassActivity.class, "产品收藏成功");
		saveFirstRow(HomeNewsActivity.class, "新闻收藏成功");
		saveFirstRow(ExhibitionActivity.class, "展会信息收藏成功");

		Activity more = start(new Intent(StartTest.launch(), MoreActivity.class));
		more.findViewById(R.id.rela_001).performClick();
		Activity favourites = next(more);
		ListView list = (ListView) favourites.findViewById(R.id.classListView);
		// The products kind is shown on opening.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("产品1", titleOfRow(list, 0));
		String[] titles = { "新闻1", "展会1", "产品1" };
		int[] buttons = { R.id.btn002Id, R.id.btn003Id, R.id.btn001Id };
		for (int i = 0; i < buttons.length; i++) {
			favourites.findViewById(buttons[i]).performClick();
			assertEquals(1, list.getAdapter().getCount());
			assertEquals(titles[i], titleOfRow(list, 0));
			for (int button : buttons) {
				// The tapped button takes colour tv and the other two take tvc.
				int colour = favourites.getColor(button == buttons[i] ? R.color.tv : R.color.tvc);
				assertEquals(colour, ((Button) favourites.findViewById(button)).getCurrentTextColor());
			}
		}
	}

	@Test
	public void savingTwiceKeepsOneRowThatOpensWithoutFavourite() throws Exception {
		// A single product with id 7, saved twice through two separate visits.
		answers.put("pro_list.aspx", list("ProList", "ProInfoList", FavouritesTest::product, 7, 1));
		saveFirstRow(HomeClassActivity.class, "产品收藏成功");
		saveFirstRow(HomeClassActivity.class, "产品收藏成功");

		Activity favourites = start(new Intent(StartTest.launch(), SCActivity.class));
		ListView list = (ListView) favourites.findViewById(R.id.classListView);
		// Saving the same id twice leaves one row.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("7", ((ProductDataList) list.getAdapter().getItem(0)).getId());

		clickRow(list, 0);
		Activity detail = next(favourites);
		// Opened from the favourites, the detail screen gets TAG "N", hides the save button and
		// loads the item's ContAdd.
		assertEquals("N", detail.getIntent().getStringExtra("TAG"));
		assertEquals("产品7", ((TextView) detail.findViewById(R.id.title_center)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.title_right).getVisibility());
		assertEquals("http://json.apphost.example/page/7",
				shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
