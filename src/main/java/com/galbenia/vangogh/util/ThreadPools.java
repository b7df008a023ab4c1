/*
 * Holds one process-wide set of named executors, created eagerly with the singleton and reached
 * through getInstance, so each kind of background work has its own queue.
 */
package com.galbenia.vangogh.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

  /**
   * Each pool has exactly one thread and an unbounded LinkedBlockingQueue, so tasks given to the
   * same pool run one at a time in submission order and are queued rather than rejected; the zero
   * keep-alive has no effect because the single thread is a core thread.
   */
  public ExecutorService networkExecutor = new ThreadPoolExecutor(1,1,0,
      TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());


  public ExecutorService uploadExecutor = new ThreadPoolExecutor(1,1,0,
      TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

  public ExecutorService reportExecutor = new ThreadPoolExecutor(1,1,0,
      TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

  public ExecutorService loadExecutor = new ThreadPoolExecutor(1,1,0,
      TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

  public ExecutorService cacheExecutor = new ThreadPoolExecutor(1,1,0,
      TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

  public ExecutorService testExecutor = new ThreadPoolExecutor(1,1,0,
      TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());



  private static ThreadPools mInstance = new ThreadPools();
  public static ThreadPools getInstance() {
    return mInstance;
  }

  private ThreadPools() {
    // further pools are created but not kept
    new ThreadPoolExecutor(1,1,0,
        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    new ThreadPoolExecutor(1,1,0,
        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    new ThreadPoolExecutor(1,1,0,
        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    new ScheduledThreadPoolExecutor(1);
    new ScheduledThreadPoolExecutor(1);
  }

}
