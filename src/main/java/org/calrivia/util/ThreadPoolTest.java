/*
 * Checks that ThreadPool.runAll finishes every task before it returns and never runs more tasks at
 * once than its size. ThreadPoolExecutor.invokeTasks returns futures in task order, and a failing
 * task raises a RuntimeException naming the label.
 */
package org.calrivia.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import junit.framework.TestCase;

public class ThreadPoolTest extends TestCase
{
	public void testRunAll()
	{
		// Atomic counters, since the pool's threads update them concurrently.
		final AtomicInteger done = new AtomicInteger();
		final AtomicInteger running = new AtomicInteger();
		final AtomicInteger most = new AtomicInteger();
		List<Runnable> tasks = new ArrayList<Runnable>();
		for (int i = 0; i < 6; i++)
		{
			tasks.add(new Runnable() {
				public void run()
				{
					int now = running.incrementAndGet();
					// The lock makes reading and raising the maximum one step; two threads could
					// otherwise lose a higher count.
					synchronized (most) { most.set(Math.max(most.get(), now)); }
					// The sleep makes tasks overlap, so a pool running too many at once would push
					// most above 2.
					try { Thread.sleep(30); } catch (InterruptedException e) { }
					running.decrementAndGet();
					done.incrementAndGet();
				}
			});
		}
		new ThreadPool(2).runAll(tasks);
		// Checked right after runAll, so runAll must block until every task has finished.
		assertEquals(6, done.get());
		assertTrue(most.get() <= 2);

		// The same six tasks run again, so the shared counter reaches 12.
		new ThreadPool(1).runAll(tasks);
		assertEquals(12, done.get());
	}

	public void testInvokeTasks() throws Exception
	{
		ThreadPoolExecutor pool = new ThreadPoolExecutor(2);
		try
		{
			List<Callable<Integer>> tasks = new ArrayList<Callable<Integer>>();
			for (int i = 0; i < 4; i++)
			{
				final int n = i;
				tasks.add(new Callable<Integer>() {
					public Integer call() { return n * n; }
				});
			}
			List<Future<Integer>> results = pool.invokeTasks(tasks, "squaring");
			for (int i = 0; i < 4; i++)
				assertEquals(i * i, results.get(i).get().intValue());

			tasks.add(new Callable<Integer>() {
				public Integer call() { throw new IllegalStateException("broken"); }
			});
			try
			{
				pool.invokeTasks(tasks, "squaring");
				fail("A task failed");
			}
			catch (RuntimeException e)
			{
				assertTrue(e.getMessage().contains("squaring"));
				// The task's own exception sits two causes below the one thrown.
				assertTrue(e.getCause().getCause() instanceof IllegalStateException);
			}
		}
		finally
		{
			// Shut down in finally so the pool's threads stop even when an assertion fails.
			pool.shutdown();
		}
	}
}
