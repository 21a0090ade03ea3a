/*
 * Runs one of several fetch-and-parse jobs in the background, chosen by the task id from Commont.
 * doInBackground builds the URL from a Commont constant plus the caller's params and hands it to a
 * private parser. Each list parser POSTs through HttpConnection, opens a wrapper object and its
 * inner array, maps each element to a bean, and returns an ArrayList. The version check returns
 * the raw response text instead. Whatever a job yields goes into slot 0 of a one-element array,
 * which is null when the job fails.
 */
package com.renrilin.baisetravel.task;

import android.content.Context;
import android.util.Log;

import com.renrilin.baisetravel.bean.AboutUsData;
import com.renrilin.baisetravel.bean.ExhibitionDataList;
import com.renrilin.baisetravel.bean.InvestmentData;
import com.renrilin.baisetravel.bean.NewsDataList;
import com.renrilin.baisetravel.bean.ProductDataList;
import com.renrilin.baisetravel.global.Commont;
import com.framework.android.Task;
import com.framework.base.HttpConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChineseTeaTask extends Task<Object, Object> {

	public ChineseTeaTask(Task.TaskListener listener, Context context) {
		super(listener);
	}

	@Override
	protected Object[] doInBackground(Object... params) {

		// ob[0] stays null when the id matches no case, the parser returns null for a null or "0"
		// reply, or a JSONException is caught.
		Object[] ob = new Object[1];
		String url = "";
		switch (getId()) {

		case Commont.TASK_AboutUS:
			// The about-us task reads Commont.Contact, the info_list endpoint, not
			// Commont.About_Us.
			url = Commont.Contact;
			try {
				ob[0] = jsonAboutUs(url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case Commont.TASK_Investment:
			// Requires params[0]; for example, 10 yields Investment + "&topm=10". A missing or
			// null param throws, and only JSONException is caught here.
			url = Commont.Investment + "&topm=" + params[0].toString();
			Log.e("aaaaaaaaa", url);
			try {
				ob[0] = jsonInvestment(url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case Commont.TASK_NEWS:
			url = Commont.NEWS_URL + "&topm=" + params[0].toString();
			try {
				ob[0] = jsonNews(url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case Commont.APP_chackVersion_id:

			url = Commont.chackVersion;
			// Needs no try block because selectchackVersion declares no checked exception.
			ob[0] = selectchackVersion(url);

			break;

		case Commont.TASK_Exhibiton:

			// With params[0] = 5 the URL ends "&searchText=&topm=5".
			url = Commont.ExhiitionUrl + "&topm=" + params[0].toString();
			try {
				ob[0] = jsonExhibtion(url);
			} catch (JSONException e) {

				e.printStackTrace();
			}

			break;

		case Commont.TASK_PRODUCT:

			// Needs two params; for example, params {"7", 20} appends "&id=7&topm=20".
			url = Commont.TASK_PRODUCT_URL + "&id=" + params[0].toString()
					+ "&topm=" + params[1].toString();
			Log.e("产品解析URL：", url);
			try {
				ob[0] = jsonProduct(url);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}
		return ob;
	}

	/**
	 * 获取公司信息
	 * 
	 * @param url
	 * @return
	 * @throws JSONException
	 */
	private ArrayList<AboutUsData> jsonAboutUs(String url) throws JSONException {

		// Stays null unless a usable reply arrives, so callers must tell null (no reply) from an
		// empty list (a reply whose array has no entries).
		ArrayList<AboutUsData> list = null;

		HttpConnection http = new HttpConnection(HttpConnection.Method.POST, url, null);
		String result = http.execute();
		// A body of exactly "0" is treated like no response, and no parsing is attempted.
		if (result != null && !result.equals("0")) {

			list = new ArrayList<AboutUsData>();

			JSONObject jsons = new JSONObject(result);
			// A missing key makes getJSONObject or getJSONArray throw JSONException. This
			// propagates to doInBackground, which discards any partly built list and leaves ob[0]
			// null.
			JSONObject json = jsons.getJSONObject("xinxilist");
			JSONArray jsonarray = json.getJSONArray("xinxiinfolist");

			for (int i = 0; i < jsonarray.length(); i++) {
				AboutUsData item = new AboutUsData();

				JSONObject jsonchild = jsonarray.getJSONObject(i);

				// getString throws when a key is absent, so one incomplete element fails the whole
				// list, not just that item.
				String name = jsonchild.getString("name");
				String email = jsonchild.getString("email");
				String phone = jsonchild.getString("phone");
				String username = jsonchild.getString("username");

				item.setEmail(email);
				item.setName(name);
				item.setPhone(phone);
				item.setUsername(username);

				list.add(item);
			}
		}

		return list;
	}

	/**
	 * 招商信息
	 */

	private ArrayList<InvestmentData> jsonInvestment(String url)
			throws JSONException {

		ArrayList<InvestmentData> list = null;

		HttpConnection http = new HttpConnection(HttpConnection.Method.POST, url, null);
		String result = http.execute();
		if (result != null && !result.equals("0")) {

			list = new ArrayList<InvestmentData>();

			JSONObject jsons = new JSONObject(result);
			// Uses the same wrapper keys as jsonExhibtion; only the per-item fields differ.
			JSONObject json = jsons.getJSONObject("SupplyPro");
			JSONArray jsonarray = json.getJSONArray("SupplyProList");

			for (int i = 0; i < jsonarray.length(); i++) {
				InvestmentData item = new InvestmentData();

				JSONObject jsonchild = jsonarray.getJSONObject(i);

				String id = jsonchild.getString("id");
				String title = jsonchild.getString("title");
				String comname = jsonchild.getString("comname");
				String pic = jsonchild.getString("pic");
				String dateandtime = jsonchild.getString("dateandtime");
				// Each item carries seven fields, including sort, which the exhibition parser does
				// not read.
				String ContAdd = jsonchild.getString("ContAdd");
				String sort = jsonchild.getString("sort");
				item.setId(id);
				item.setTitle(title);
				item.setComname(comname);
				item.setPic(pic);
				item.setDateandtime(dateandtime);
				item.setContAdd(ContAdd);
				item.setSort(sort);

				list.add(item);
			}
		}
		return list;
	}

	/**
	 * 产品列表
	 */

	private ArrayList<ProductDataList> jsonProduct(String url)
			throws JSONException {

		ArrayList<ProductDataList> list = null;

		HttpConnection http = new HttpConnection(HttpConnection.Method.POST, url, null);
		String result = http.execute();
		if (result != null && !result.equals("0")) {

			list = new ArrayList<ProductDataList>();

			JSONObject jsons = new JSONObject(result);
			// Product replies wrap the array as ProList.ProInfoList. Each element must supply all
			// nine keys read below.
			JSONObject json = jsons.getJSONObject("ProList");
			JSONArray jsonarray = json.getJSONArray("ProInfoList");

			for (int i = 0; i < jsonarray.length(); i++) {

				ProductDataList item = new ProductDataList();

				JSONObject jsonchild = jsonarray.getJSONObject(i);

				String id = jsonchild.getString("id");
				String name = jsonchild.getString("name");
				String remark_1 = jsonchild.getString("remark_1");
				String ContAdd = jsonchild.getString("ContAdd");
				String num = jsonchild.getString("num");
				String price = jsonchild.getString("price");
				String datetime = jsonchild.getString("datetime");
				String marketprice = jsonchild.getString("marketprice");
				String smallimg = jsonchild.getString("smallimg");

				item.setId(id);
				item.setName(name);
				item.setRemark_1(remark_1);
				item.setContAdd(ContAdd);
				item.setNum(num);
				item.setPrice(price);
				item.setSmallimg(smallimg);
				item.setMarketprice(marketprice);
				item.setDatetime(datetime);

				list.add(item);
			}
		}
		return list;
	}

	/**
	 * 资讯
	 * 
	 * @param url
	 * @return
	 * @throws JSONException
	 */


	private ArrayList<NewsDataList> jsonNews(String url)
			throws JSONException {

		ArrayList<NewsDataList> list = null;
		HttpConnection http = new HttpConnection(HttpConnection.Method.POST, url, null);
		String result = http.execute();
		if (result != null && !result.equals("0")) {

			list = new ArrayList<NewsDataList>();

			JSONObject jsons = new JSONObject(result);
			// News replies wrap the array as newsList.newsInfoList. The item date comes from
			// updatetime, not dateandtime.
			JSONObject json = jsons.getJSONObject("newsList");
			JSONArray jsonarray = json.getJSONArray("newsInfoList");

			for (int i = 0; i < jsonarray.length(); i++) {
				NewsDataList item = new NewsDataList();

				JSONObject jsonchild = jsonarray.getJSONObject(i);

				String id = jsonchild.getString("id");
				String title = jsonchild.getString("title");
				String comname = jsonchild.getString("comname");
				String pic = jsonchild.getString("pic");
				String updatetime = jsonchild.getString("updatetime");
				String ContAdd = jsonchild.getString("ContAdd");

				item.setId(id);
				item.setTitle(title);
				item.setComname(comname);
				item.setPic(pic);
				item.setUpdatetime(updatetime);
				item.setContAdd(ContAdd);

				list.add(item);
			}
		}
		return list;
	}

	private ArrayList<ExhibitionDataList> jsonExhibtion(String url)
			throws JSONException {

		ArrayList<ExhibitionDataList> list = null;

		HttpConnection http = new HttpConnection(HttpConnection.Method.POST, url, null);
		String result = http.execute();
		if (result != null && !result.equals("0")) {

			list = new ArrayList<ExhibitionDataList>();

			JSONObject jsons = new JSONObject(result);
			// Reads the same SupplyPro.SupplyProList structure as jsonInvestment, but takes nfrom
			// instead of comname and does not read sort.
			JSONObject json = jsons.getJSONObject("SupplyPro");
			JSONArray jsonarray = json.getJSONArray("SupplyProList");

			for (int i = 0; i < jsonarray.length(); i++) {
				ExhibitionDataList item = new ExhibitionDataList();

				JSONObject jsonchild = jsonarray.getJSONObject(i);

				String id = jsonchild.getString("id");
				String title = jsonchild.getString("title");
				String nfrom = jsonchild.getString("nfrom");
				String pic = jsonchild.getString("pic");
				String dateandtime = jsonchild.getString("dateandtime");
				String ContAdd = jsonchild.getString("ContAdd");

				item.setId(id);
				item.setTitle(title);
				item.setNfrom(nfrom);
				item.setContAdd(ContAdd);
				item.setPic(pic);
				item.setDateandtime(dateandtime);
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * 检查版本
	 * 
	 * @param url
	 * @return
	 */
	private Object selectchackVersion(String url) {
		// Unlike the list parsers, this one passes a "0" reply through unchanged.
		HttpConnection http = new HttpConnection(HttpConnection.Method.POST, url, null);
		String result = http.execute();
		// Mapping null to "" means the version-check result in ob[0] is never null.
		if (result == null)
			result = "";
		return result;
	}

}
