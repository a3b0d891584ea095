/*
 * Creates threads from the platform default factory, wrapping each task in RunnableWrapper and
 * naming the thread with a number from the shared counter.
 */
package concurrent.tasks;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
	public final AtomicLong threadCounter;

	public NamedThreadFactory(final AtomicLong threadCounter) {
		this.threadCounter = threadCounter;
	}

	@Override
	public final Thread newThread(Runnable r) {
		final Thread result = Executors.defaultThreadFactory().newThread(new RunnableWrapper(r));
		// getAndIncrement gives each thread a distinct suffix, even across factories that share
		// one AtomicLong; the number follows the text with no separator, as in "...executor0".
		result.setName(
				"awaitEvenIfOnMainThread task continuation executor" +
						this.threadCounter.getAndIncrement()
		);
		return result;
	}
}
