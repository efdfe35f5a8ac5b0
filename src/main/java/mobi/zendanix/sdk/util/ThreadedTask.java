package mobi.zendanix.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在后台线程执行任务，结果交回主线程
 */
public abstract class ThreadedTask<Params, Progress, Result> {

	protected abstract Result doInBackground(Params... params);

	/**
	 * 在主线程接收后台任务的结果
	 */
	protected void onPostExecute(Result result) {
	}

	@SafeVarargs
	public final void execute(final Params... params) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		}, getClass().getSimpleName()).start();
	}
}
