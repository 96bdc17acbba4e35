/*
 * Collects pending additions and removals of items in two sets and writes them out in batches on a
 * Looper thread. When its handler receives message 256, it copies and empties both sets while
 * holding the writer's lock, then passes the copies to the subclass's flush method.
 */
package com.quaravia.libs.notify.manage.db;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;

public abstract class BatchWriter<T> {
	public final int flushDelayMs = 3 * 1000;
	public final int batchSize = 3;
	public HashSet<T> pendingAdds = new HashSet<T>();
	public HashSet<T> pendingRemoves = new HashSet<T>();
	public final BatchHandler handler;

	public BatchWriter(Looper looper) {
		super();
		handler = new BatchHandler(this, looper);
	}

	/**
	 * Runs on the handler's looper thread while the writer's lock is held; the two sets are copies
	 * that are cleared once it returns, so an implementation must not keep them.
	 */
	protected abstract void flush(HashSet<T> toAdd,
			HashSet<T> toRemove);

	public static final class BatchHandler extends Handler {
		private BatchWriter owner;

		private BatchHandler(BatchWriter owner, Looper looper) {
			super(looper);
			this.owner = owner;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 256:
				// Hand the pending changes over to flush and start new batches
				synchronized (owner) {
					HashSet adds = new HashSet(owner.pendingAdds);
					HashSet removes = new HashSet(owner.pendingRemoves);
					owner.pendingAdds.clear();
					owner.pendingRemoves.clear();
					owner.flush(adds, removes);
					adds.clear();
					removes.clear();
					break;
				}
			}
		}
	}
}
