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
  private final HashSet<String> runningUrls = new HashSet();
  private final HashMap<String, PendingTask> pendingTasks = new HashMap();
  /** Tasks wait here, by priority: the one parser takes one task at a time. */
  private final PriorityBlockingQueue<ParseTask> queue = new PriorityBlockingQueue();
  private ParseTask current;
  private final Runnable next = new Runnable()
  {
    @Override
    public final void run()
    {
      if ((ParseTaskManager.this.current == null) && ((ParseTaskManager.this.current = ParseTaskManager.this.queue.poll()) != null))
        ParseTaskManager.this.current.run();
    }
  };

  public ParseTaskManager(Context paramContext)
  {
    this.context = paramContext;
    this.handler = new Handler(Looper.getMainLooper());
  }

  public final boolean enqueue(OfferInfo paramOfferInfo, String paramString, ParseResultListener paramParseResultListener)
  {
    if ((paramOfferInfo == null) || (TextUtils.isEmpty(paramString)))
      return false;
    if (UrlFilter.isFiltered(paramOfferInfo.url))
      return false;
    synchronized (this.runningUrls)
    {
      if (this.runningUrls.contains(paramOfferInfo.url))
        return false;
    }
    synchronized (this.pendingTasks)
    {
      if (!this.pendingTasks.containsKey(paramOfferInfo.url))
        this.pendingTasks.put(paramOfferInfo.url, new PendingTask(paramOfferInfo, paramString, paramParseResultListener));
    }
    ParseTask localParseTask = new ParseTask(paramOfferInfo, paramString);
    this.queue.add(localParseTask);
    this.handler.post(this.next);
    return true;
  }

  private ParseResultListener parseListener = new ParseResultListener()
  {
    @Override
    public final void onParseFailed(OfferInfo paramOfferInfo, ParseResult paramParseResult)
    {
      synchronized (ParseTaskManager.this.pendingTasks)
      {
        if (ParseTaskManager.this.pendingTasks.containsKey(paramOfferInfo.url))
        {
          ParseTaskManager.this.pendingTasks.get(paramOfferInfo.url).listener.onParseFailed(paramOfferInfo, paramParseResult);
        }
      }
      synchronized (ParseTaskManager.this.runningUrls)
      {
        ParseTaskManager.this.runningUrls.remove(paramOfferInfo.url);
      }
      ParseTaskManager.this.current = null;
      ParseTaskManager.this.next.run();
    }

    @Override
    public final void onNotifyParseResult(OfferInfo paramOfferInfo, ParseResult paramParseResult)
    {
        new StringBuilder("onNotifyParseResult:").append(paramParseResult.status).append(",url:").append(paramParseResult.url);
      synchronized (ParseTaskManager.this.pendingTasks)
      {
        if (ParseTaskManager.this.pendingTasks.containsKey(paramOfferInfo.url))
        {
          ParseTaskManager.this.pendingTasks.get(paramOfferInfo.url).listener.onNotifyParseResult(paramOfferInfo, paramParseResult);
        }
      }
      ParseTaskManager.this.current = null;
      ParseTaskManager.this.next.run();
    }

    @Override
    public final void onSaveParseResult(OfferInfo paramOfferInfo, ParseResult paramParseResult)
    {
        new StringBuilder("onSaveParseResult:").append(paramParseResult.status).append(",url:").append(paramParseResult.url);
      synchronized (ParseTaskManager.this.pendingTasks)
      {
        if (ParseTaskManager.this.pendingTasks.containsKey(paramOfferInfo.url))
        {
          ParseTaskManager.this.pendingTasks.get(paramOfferInfo.url).listener.onSaveParseResult(paramOfferInfo, paramParseResult);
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

    public ParseTask(OfferInfo paramOfferInfo, String paramString)
    {
      this.request = paramOfferInfo;
      this.url = paramString;
    }

    @Override
    public final int compareTo(Object paramObject)
    {
      ParseTask localParseTask = (ParseTask)paramObject;
      return localParseTask.request.priority - this.request.priority;
    }

    @Override
    public final boolean equals(Object paramObject)
    {
      if (this == paramObject)
        return true;
      if (paramObject == null)
        return false;
      if (getClass() != paramObject.getClass())
        return false;
      String str1 = this.url;
      String str2 = ((ParseTask)paramObject).url;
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
      OfferInfo localOfferInfo = this.request;
      long timeout = ParseTaskManager.this.timeout;
      if (timeout == 0L)
        timeout = 30000L;
      long delay = ParseTaskManager.this.delay;
      if (delay == 0L)
        delay = 2000L;
      if (ParseTaskManager.this.parser == null)
        ParseTaskManager.this.parser = new PageParser(ParseTaskManager.this.context);
      PageParser parser = ParseTaskManager.this.parser;
      parser.handler.setTimeouts(timeout, delay);
      ParseTaskManager.this.parser.stopLoading();
      ParseTaskManager.this.parser.setParseResultHandler(ParseTaskManager.this.parseListener);
      if (localOfferInfo != null)
      {
        parser.stopLoading();
        parser.offer = localOfferInfo;
        parser.handler.obtainMessage(PageParser.MSG_PARSE, localOfferInfo).sendToTarget();
      }
    }
  }

  final class PendingTask
  {
    OfferInfo request;
    String url;
    ParseResultListener listener;

    public PendingTask(OfferInfo paramOfferInfo, String paramString, ParseResultListener paramParseResultListener)
    {
      this.request = paramOfferInfo;
      this.url = paramString;
      this.listener = paramParseResultListener;
    }
  }
}
