/*
 * Keeps a list of the screen's running tasks and, when progressDialogFlag is set as a task is
 * added, one shared progress dialog. The listener callback removes each finished task and hides
 * the dialog once none are left. onDestroy cancels whatever is still running.
 */
package com.framework.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. Tasks added while progressDialogFlag is set show a progress dialog until
 * their results come back; tasks still running when the screen is destroyed are cancelled.
 */
public abstract class ActivityEPMMISBase extends Activity implements View.OnClickListener, Task.TaskListener {

	protected boolean progressDialogFlag;

	private final List<Task<?, ?>> tasks = new ArrayList<Task<?, ?>>();
	private ProgressDialog progressDialog;

	public void addTask(Task<?, ?> task) {
		tasks.add(task);
		if (progressDialogFlag) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("正在加载...");
			}
			progressDialog.show();
		}
	}

	@Override
	public void onPostExecute(Task<?, ?> task, Object[] result) {
		tasks.remove(task);
		// Tasks added while the flag was off are counted too, so the dialog stays up until they
		// also finish.
		if (progressDialog != null && tasks.isEmpty()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		for (Task<?, ?> task : tasks) {
			task.cancel(true);
		}
		tasks.clear();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
