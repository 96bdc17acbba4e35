/*
 * Queues parse requests for offers and runs them one at a time through a single shared PageParser.
 * enqueue stores the caller's listener under offer.url in pendingTasks, adds a ParseTask to the
 * priority queue, and posts next to the main looper. next starts the head task only while no task
 * is current. That task marks its url as running, configures the parser and sends it a parse
 * message. The parser reports to parseListener, which forwards the result to the stored caller
 * listener, clears current and pulls the next task.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.PriorityBlockingQueue;

public class ParseTaskManager extends BaseTask
{
  private static final String TAG = "ParseTaskManager";
  private Handler handler;
  private Context context;
  private PageParser parser;
  private int timeout;
  private int delay;
  /**
   * Holds the offer urls whose task has started; enqueue rejects any url found here.
   */
  private final HashSet<String> runningUrls = new HashSet();
  /**
   * Maps each offer url to the caller's listener; only the first enqueue for a url stores one.
   */
  private final HashMap<String, PendingTask> pendingTasks = new HashMap();
  /** Tasks wait here, by priority: the one parser takes one task at a time. */
  private final PriorityBlockingQueue<ParseTask> queue = new PriorityBlockingQueue();
  /**
   * The task now running; a null value means the parser is free for the next queued task.
   */
  private ParseTask current;
  private final Runnable next = new Runnable()
  {
    @Override
    public final void run()
    {
      // Polling only while current is null keeps at most one task running, however often next is
      // posted or called.
      if ((ParseTaskManager.this.current == null) && ((ParseTaskManager.this.current = ParseTaskManager.this.queue.poll()) != null))
        ParseTaskManager.this.current.run();
    }
  };

  public ParseTaskManager(Context context)
  {
    this.context = context;
    this.handler = new Handler(Looper.getMainLooper());
  }

  public final boolean enqueue(OfferInfo offer, String url, ParseResultListener listener)
  {
    if ((offer == null) || (TextUtils.isEmpty(url)))
      return false;
    // Filtering, duplicate checks and listener lookup all key on offer.url, not on the url
    // argument.
    if (UrlFilter.isFiltered(offer.url))
      return false;
    synchronized (this.runningUrls)
    {
      if (this.runningUrls.contains(offer.url))
        return false;
    }
    synchronized (this.pendingTasks)
    {
      // A repeated enqueue for the same offer url keeps the first listener but still adds another
      // task to the queue.
      if (!this.pendingTasks.containsKey(offer.url))
        this.pendingTasks.put(offer.url, new PendingTask(offer, url, listener));
    }
    ParseTask task = new ParseTask(offer, url);
    this.queue.add(task);
    this.handler.post(this.next);
    return true;
  }

  /**
   * Relays parser results to the caller's listener, then frees the parser for the next task.
   */
  private ParseResultListener parseListener = new ParseResultListener()
  {
    @Override
    public final void onParseFailed(OfferInfo offer, ParseResult result)
    {
      synchronized (ParseTaskManager.this.pendingTasks)
      {
        if (ParseTaskManager.this.pendingTasks.containsKey(offer.url))
        {
          ParseTaskManager.this.pendingTasks.get(offer.url).listener.onParseFailed(offer, result);
        }
      }
      synchronized (ParseTaskManager.this.runningUrls)
      {
        ParseTaskManager.this.runningUrls.remove(offer.url);
      }
      // Current must be cleared before next runs, or its null guard would block the next task.
      ParseTaskManager.this.current = null;
      ParseTaskManager.this.next.run();
    }

    @Override
    public final void onNotifyParseResult(OfferInfo offer, ParseResult result)
    {
        new StringBuilder("onNotifyParseResult:").append(result.status).append(",url:").append(result.url);
      synchronized (ParseTaskManager.this.pendingTasks)
      {
        if (ParseTaskManager.this.pendingTasks.containsKey(offer.url))
        {
          ParseTaskManager.this.pendingTasks.get(offer.url).listener.onNotifyParseResult(offer, result);
        }
      }
      ParseTaskManager.this.current = null;
      ParseTaskManager.this.next.run();
    }

    @Override
    public final void onSaveParseResult(OfferInfo offer, ParseResult result)
    {
        new StringBuilder("onSaveParseResult:").append(result.status).append(",url:").append(result.url);
      synchronized (ParseTaskManager.this.pendingTasks)
      {
        if (ParseTaskManager.this.pendingTasks.containsKey(offer.url))
        {
          ParseTaskManager.this.pendingTasks.get(offer.url).listener.onSaveParseResult(offer, result);
        }
      }
      ParseTaskManager.this.current = null;
      ParseTaskManager.this.next.run();
    }
  };

  final class ParseTask
          implements Comparable, Runnable
  {
    private OfferInfo request;
    private String url;

    public ParseTask(OfferInfo offer, String url)
    {
      this.request = offer;
      this.url = url;
    }

    @Override
    public final int compareTo(Object object)
    {
      ParseTask other = (ParseTask)object;
      // The queue polls its smallest element first, so higher priority runs first. For priorities
      // 5 and 2, the task with 5 compares to the other as 2 - 5 = -3 and is taken first.
      return other.request.priority - this.request.priority;
    }

    @Override
    public final boolean equals(Object object)
    {
      if (this == object)
        return true;
      if (object == null)
        return false;
      if (getClass() != object.getClass())
        return false;
      String str1 = this.url;
      String str2 = ((ParseTask)object).url;
      if ((str1 == null) && (str2 != null))
        return false;
      return str1.equals(str2);
    }

    @Override
    public final void run()
    {
      synchronized (ParseTaskManager.this.runningUrls)
      {
        ParseTaskManager.this.runningUrls.add(this.request.url);
      }
      OfferInfo offer = this.request;
      long timeout = ParseTaskManager.this.timeout;
      // A zero timeout falls back to 30000 and a zero delay to 2000.
      if (timeout == 0L)
        timeout = 30000L;
      long delay = ParseTaskManager.this.delay;
      if (delay == 0L)
        delay = 2000L;
      // The parser is created once, on the first task, and reused for every later one.
      if (ParseTaskManager.this.parser == null)
        ParseTaskManager.this.parser = new PageParser(ParseTaskManager.this.context);
      PageParser parser = ParseTaskManager.this.parser;
      parser.handler.setTimeouts(timeout, delay);
      ParseTaskManager.this.parser.stopLoading();
      ParseTaskManager.this.parser.setParseResultHandler(ParseTaskManager.this.parseListener);
      if (offer != null)
      {
        parser.stopLoading();
        parser.offer = offer;
        // Parsing is driven by a message to the parser's handler, so results arrive later through
        // parseListener.
        parser.handler.obtainMessage(PageParser.MSG_PARSE, offer).sendToTarget();
      }
    }
  }

  /**
   * Keeps the caller's listener for one offer url so that parse results can be routed back to it.
   */
  final class PendingTask
  {
    OfferInfo request;
    String url;
    ParseResultListener listener;

    public PendingTask(OfferInfo offer, String url, ParseResultListener listener)
    {
      this.request = offer;
      this.url = url;
      this.listener = listener;
    }
  }
}
