/*
 * Adapts a plain Runnable to BaseRunnable by running it from onRun.
 */
package concurrent.tasks;

public final class RunnableWrapper extends BaseRunnable {
	public final Runnable inner;

	public RunnableWrapper(final Runnable inner) {
		this.inner = inner;
	}

	@Override
	public final void onRun() {
		this.inner.run();
	}
}
