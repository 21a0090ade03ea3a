/*
 * Stand-in for AjaxCallBack of the afinal library, which the registries here do not serve: what a
 * request made through FinalHttp reports back on the main thread.
 */
package net.tsz.afinal.http;

/**
 * Only onSuccess and onFailure exist here; afinal's class also has onStart and onLoading.
 */
public class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
