package org.calrivia.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.calrivia.log.Log;

/**
 *
 * This thread pool does not provide a return value.
 * If you want a return value, use something in the concurrent
 * package of java.util.
 *
 * This implemention is for when you have a chunk of stuff that
 * needs to be done all at once, and, once all those are done, you
 * can move onto something else.
 *
 */
public class ThreadPool
{
	static Log log = Log.get(ThreadPool.class);

	/**
	 * Maximum number to run at once
	 */
	int maxThreads;

	/**
	 * Current running threads
	 */
	int numThreads = 0;

	/**
	 * True if the VM should exit on an exception
	 */
	static boolean KILL_VM_ON_EXCEPTION = true;


	/**
	 * Ctor
	 */
	public ThreadPool(int maxThreads)
	{
		this.maxThreads = maxThreads;
	}

	/**
	 * Run everything, wait for them all to finish.
	 *
	 *@param	runnables The runnables to run.
	 */
	public void runAll(List runnables)
	{
		// One thread or fewer runs every task on the caller's thread, with no exit-on-exception
		// handling.
		if (maxThreads <= 1)
		{
			runSerial(runnables);
			return;
		}

		List threads = new ArrayList();

		Iterator iter = runnables.iterator();

		while(iter.hasNext())
		{
			Runnable r = (Runnable)iter.next();

			synchronized(this)
			{
				// Wait for a free slot
				while (numThreads >= maxThreads)
				{
					// Waits until a finished task decrements numThreads and notifies; an
					// interrupt is only logged and the wait goes on.
					try
					{
						wait();
					}
					catch (InterruptedException e)
					{
						log.error("Unexpected InterruptedException", e);
					}
				}
			}

			Thread t = new Thread(notifier(r));
			threads.add(t);
			synchronized(this)
			{
				// Counted before start so the wrapper's decrement can never run first.
				numThreads++;
			}
			t.start();
		}

		iter = threads.iterator();

		while(iter.hasNext())
		{

			Thread t = (Thread)iter.next();

			try
			{
				t.join();
			}
			catch (InterruptedException e2)
			{
				log.error("Unexpected InterruptedException", e2);
				// Joins from the first thread again, so none is left unjoined.
				iter = threads.iterator();
			}
		}
	}

	/**
	 * Get the notifier Runnable
	 */
	private Runnable notifier(final Runnable r)
	{
		return new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					r.run();
				}
				catch (Throwable t)
				{
					log.error("Exception in thread!",t);
					if (KILL_VM_ON_EXCEPTION)
					{
						log.warn("Thread pool set to exit VM on exception.");
						// Any task failure ends the whole process while this static flag is true.
						System.exit(1);
					}
				}

				// Runs after success or logged failure, so a slot is always returned unless the VM
				// exited.
				synchronized(ThreadPool.this)
				{
					numThreads--;
					ThreadPool.this.notify();
				}
			}
		};
	}

	/**
	 * Run serially if only one thread.
	 */
	private void runSerial(List runnables)
	{
		Iterator iter = runnables.iterator();

		while(iter.hasNext())
		{
			Runnable r = (Runnable)iter.next();
			r.run();
		}
	}
}
