/*
 * An AsyncTask whose background step returns an array. onPostExecute runs on the main thread and
 * passes the task itself and that array to the listener given at construction; the listener tells
 * results apart with getId.
 */
package com.framework.android;

import android.os.AsyncTask;

/**
 * Runs doInBackground off the main thread and hands its result to the listener on the main thread.
 * The id tells the listener which task a result belongs to.
 */
public abstract class Task<Params, Result> extends AsyncTask<Params, Void, Result[]> {

	public interface TaskListener {
		void onPostExecute(Task<?, ?> task, Object[] result);
	}

	private final TaskListener listener;
	/**
	 * Zero until setId is called.
	 */
	private int id;

	public Task(TaskListener listener) {
		this.listener = listener;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	protected abstract Result[] doInBackground(Params... params);

	@Override
	protected void onPostExecute(Result[] result) {
		listener.onPostExecute(this, result);
	}
}
