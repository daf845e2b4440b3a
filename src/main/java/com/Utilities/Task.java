package com.Utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.IOException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * AsyncTask wrapper: preTask and postTask run on the UI thread and backgroundTask on a worker. A
 * progress dialog is shown only when a title is given. Exceptions from every hook are logged, not
 * rethrown.
 */
public abstract class Task extends AsyncTask<Object, Object, Object> {
	private boolean showDialog = false;
	private ProgressDialog progress;
	private Context context;
	private boolean mCancelable = true;
	private String mTitle, mMessage;

	public Task(Context ctx) {
		this(ctx, null, null, true);
	}

	public Task(Context ctx, String title, String msg, boolean cancelable) {
		super();

		context = ctx;
		mTitle = title;
		mMessage = msg;
		mCancelable = cancelable;
	}

	/**
	 * The default dialog implementation. You can override this method.<br />
	 * <br />
	 * The message will be created with this msgObj.toString(),<br />
	 * in a special case, when the msgObj is a Exception,<br />
	 * the message will be createted with msgObj.getMessage() instad<br />
	 * 
	 * @param msgObj
	 * @return
	 * @throws Exception
	 */
	protected Dialog dialog(Object msgObj) throws Exception {
		// With a null msgObj nothing is shown and null is returned.
		Dialog dial = null;
		if (msgObj != null) {

			String msg = msgObj.toString();
			// Order matters because every branch after this one is also an Exception.
			// JSONException keeps its own message, while NullPointerException and IOException
			// become a fixed network-failure text.
			if (msgObj instanceof JSONException) {
				msg = ((Exception) msgObj).getMessage();

			} else if ((msgObj instanceof NullPointerException)
					|| (msgObj instanceof IOException)) {

				msg = "Network Failure!";

			} else if (msgObj instanceof Exception) {
				msg = ((Exception) msgObj).getMessage();

			} else if (msgObj instanceof UnknownHostException) {
				msg = "Network Failure!";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("  " + msg + "  ").setTitle(mTitle)
					.setCancelable(true).setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});

			AlertDialog alert = builder.create();

			// show() throws BadTokenException when the context can no longer host a window. The
			// alert is still returned.
			try {
				alert.show();
			} catch (WindowManager.BadTokenException e) {
			}

			dial = alert;
		}

		return dial;
	}

	/**
	 * Show a toast if the Exception has setted
	 * 
	 * @param msgObj
	 * @throws Exception
	 */
	protected void toast(Object msgObj) throws Exception {
		if (msgObj != null) {
			String msg = msgObj.toString();
			if (msgObj instanceof Exception) {
				msg = ((Exception) msgObj).getMessage();
			}

			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Called before backgroundTask().<br />
	 * 
	 * @throws Exception
	 */
	public abstract void preTask() throws Exception;
	
	/**
	 * Shows a progress dialog with the title and the message,<br />
	 * then calls preTask().<br />
	 * If the title is null, the dialog won t disply <br>
	 */
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// A null title means no progress dialog. The message may be null.
			if (mTitle == null) {
				showDialog = false;
			} else {
				showDialog = true;
			}

			if (showDialog) {
				try {
					progress = ProgressDialog.show(context, mTitle, mMessage);
					progress.setCancelable(mCancelable);
					// Cancelling the dialog, for example with the back button, cancels the task
					// with interruption.
					progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									try {
										onProgressCancel();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});

					// onPostExecute closes the dialog with cancel(), which also fires this
					// listener. By then the task has finished, so cancel(true) has no effect.
					progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
								public void onDismiss(DialogInterface dialog) {
									try {
										onProgressDismiss();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// preTask runs even if the dialog failed. An exception here is only logged, and the
		// background work still starts.
		try {
			preTask();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract Object backgroundTask(Object... params) throws Exception;

	/**
	 * A thrown exception becomes a null result, the same as backgroundTask returning null, so
	 * postTask cannot tell the two apart.
	 */
	protected Object doInBackground(Object... params) {
		Object msgObj = null;
		try {
			msgObj = backgroundTask(params);
		} catch (Exception e) {
			e.printStackTrace();
			msgObj = null;
		}
		return msgObj;
	}

	/**
	 * Called after backgroundTask()<br />
	 * This will be run on the UI after backgroundTask()<br />
	 * The msgObj is the result of backgroundTask(), or null if it failed
	 * 
	 * @param msgObj
	 * @throws Exception
	 */
	public abstract void postTask(Object msgObj) throws Exception;

	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		try {
			if (showDialog) {
				try {
					// progress can be null if ProgressDialog.show threw; the resulting exception
					// is caught here.
					progress.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			System.gc();

			Object msg = null;
			if (result != null) {
				msg = result;
			}

			postTask(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onProgressCancel() throws Exception {
		cancel(true);
	}

	protected void onProgressDismiss() throws Exception {
		cancel(true);
	}
}
