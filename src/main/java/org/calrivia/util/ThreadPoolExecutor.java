/*
 * Extends the JDK pool with an unbounded LinkedBlockingQueue and a keep-alive in milliseconds. It
 * can run a batch of Callables and report the first failure, run them one by one on the caller's
 * thread, or wrap each Runnable so that its RuntimeException is printed.
 */
package org.calrivia.util;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExecutor extends java.util.concurrent.ThreadPoolExecutor
{
	/**
	 * If true, check results for exceptions
	 */
	private boolean checkForException = true;

	/**
	 * Ctor
	 */
	public ThreadPoolExecutor()
	{
		this(1);
	}

	/**
	 * Ctor
	 */
	public ThreadPoolExecutor(int poolSize)
	{
		this(poolSize, poolSize, 1000);
	}

	/**
	 * Ctor
	 */
	public ThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime)
	{
		super(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
	}

	/**
	 * Set flag to check for exceptions.
	 *
	 */
	public void setCheckForException(boolean b)
	{
		checkForException = b;
	}

  /**
   * Execute stuff
   */
  public <T> List<Future<T>> invokeTasks(Collection<? extends Callable<T>> tasks, String description)
  {
    try
    {
      // invokeAll returns only after every task is done, so the get calls below never block; they
      // only rethrow a task's exception.
      List<Future<T>>  ret = invokeAll(tasks);

      if (checkForException)
      {
        for (Future<T> f : ret)
        {
          try
          {
            f.get();
          }
          catch (ExecutionException e)
          {
            // The first failing task in submission order stops the loop, and its exception is
            // wrapped along with the description.
            throw new RuntimeException("Problem executing task "+description, e);
          }
        }

        return ret;
      }
      return ret;
    }
    catch (InterruptedException e)
    {
      System.err.println("Interrupted while "+description+": " + e.getMessage());
      Thread.currentThread().interrupt();
    }

    // Reached only after an interrupt, with the thread's interrupt flag set again; callers must
    // handle a null list.
    return null;
  }

  /**
   * Run all of these separately, for debugging purposes.
   *
   * This is a debugging helper function.
   */
  public <T> void runTasksSynchronously(List<Callable<T>> callables, String description)
  {
    // Runs on the caller's thread in list order and discards the results; the first failure stops
    // the rest and is rethrown wrapped.
    for (Callable<T> c : callables)
    {
      try
      {
        c.call();
      }
      catch (Throwable t)
      {
        System.err.println("Exception executing: "+description);
        t.printStackTrace();

        throw new RuntimeException("Exception running task " + description, t);
      }
    }
  }

	@Override
	public void execute(Runnable runnable)
	{
		// invokeAll also submits through this method, but a FutureTask keeps its own exceptions,
		// so the wrapper then has nothing to catch.
		execute(runnable, "Executing task");
	}

	public void execute(final Runnable runnable, final String description)
	{
		super.execute(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					// Only RuntimeExceptions are caught and printed; an Error still reaches the
					// pool's worker thread.
					runnable.run();
				}
				catch (RuntimeException e1)
				{
					System.err.println("Exception for "+description+": "+e1.getMessage());
					e1.printStackTrace();
				}
			}

		});
	}
}
