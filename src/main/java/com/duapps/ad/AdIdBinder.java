/*
 * Obtains the advertising id on a worker thread by binding directly to the Google Play services
 * advertising-id service and calling it over raw Binder transactions. fetch binds with a
 * BinderQueueConnection and blocks on its queue until onServiceConnected hands over the IBinder.
 * It then wraps that binder in AdIdServiceProxy, which issues transaction 1 to read the id string
 * and transaction 2 to read the limit-tracking flag. Both values come back as an AdIdInfo. Any
 * exception inside the bound section yields null, and the service is unbound there on every path.
 */
package com.duapps.ad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdIdBinder {
    /**
     * Must run off the main thread, because take() below can wait indefinitely for the service
     * callback. Returns null when binding is refused or when any later step throws.
     */
    public static AdIdInfo fetch(Context context) {
        /**
         * 判断是否在UI线程，若在UI线程则抛出异常
         */
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        BinderQueueConnection binderQueueConnection = new BinderQueueConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // BIND_AUTO_CREATE starts the service if needed. When this returns false nothing is bound,
        // so the method returns before the try and never reaches the unbind in finally.
        boolean isBind = context.bindService(intent, binderQueueConnection, Context.BIND_AUTO_CREATE);
        if (!isBind) {
            return null;
        }
        try {
            // Marks the connection's binder as taken so the same queue cannot be consumed twice. A
            // freshly created connection always starts as false.
            if (binderQueueConnection.bound) {
                throw new IllegalStateException("Binder already consumed");
            }
            binderQueueConnection.bound = true;
            /**
             * binder.queue.take()可能会抛出InterruptedException异常
             */

            IBinder binderObj = binderQueueConnection.binderQueue.take();
            // The take() above blocks until onServiceConnected puts a binder. A null binder
            // interrupts this thread instead, so take() throws InterruptedException and the catch
            // below turns it into null.
            AdIdServiceProxy proxy = new AdIdServiceProxy(binderObj);
            String adId = proxy.getAdId();
            boolean isLimitAdTracking = proxy.isLimitAdTrackingEnabled();
            return new AdIdInfo(adId, isLimitAdTracking);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after success or failure alike, so a bound connection is always released once
            // the two calls finish.
            context.unbindService(binderQueueConnection);
        }
    }

    /**
     * Created on the thread that calls fetch, so waiter is that thread: the one that later blocks
     * in take().
     */
    static final class BinderQueueConnection implements ServiceConnection {
        /**
         * 绑定Google Play服务的ServiceConnection类，通过binderQueue队列传递服务的Binder对象
         */
        boolean bound = false;
        /** The thread that waits in take(): a connection without a binder is a failed bind, so take() is ended. */
        final Thread waiter = Thread.currentThread();
        /**
         * Unbounded, so put in the callback does not wait for space.
         */
        final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

        public BinderQueueConnection() {
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A null binder cannot be used, so the waiting thread is interrupted rather than left
            // blocked in take().
            try {
                if (iBinder == null) {
                    waiter.interrupt();
                } else {
                    this.binderQueue.put(iBinder);
                }
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /****
     * 内部检索的IBinder实现，用于返回广告id
     */
    static final class AdIdServiceProxy implements IInterface {
        private IBinder binder;

        public AdIdServiceProxy(IBinder iBinder) {
            this.binder = iBinder;
        }

        /**
         * Returns the raw binder that both transaction methods send to.
         */
        @Override
        public final IBinder asBinder() {
            return this.binder;
        }

        /**
         * 服务返回广告id
         */
        public final String getAdId() throws RemoteException {
            // The service checks this interface token before handling the call.
            final String ADVERTISING_ID_SERVICE_INTERFACE_TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken(ADVERTISING_ID_SERVICE_INTERFACE_TOKEN);
                // Code 1 with flags 0 is a synchronous call that waits for the reply.
                // readException rethrows any exception the service wrote before the result.
                this.binder.transact(1, _data, _reply, 0);
                _reply.readException();
                return _reply.readString();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }

        /**
         * 服务返回是否限制广告跟踪
         */
        public final boolean isLimitAdTrackingEnabled() throws RemoteException {
            final String ADVERTISING_ID_SERVICE_INTERFACE_TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            // Starts as true; only a reply int of exactly 0 makes it false. For example, a reply
            // of 1 or 5 gives true, and 0 gives false.
            boolean limited = true;
            try {
                _data.writeInterfaceToken(ADVERTISING_ID_SERVICE_INTERFACE_TOKEN);
                // Writes the int argument 1 before issuing transaction code 2.
                _data.writeInt(1);
                this.binder.transact(2, _data, _reply, 0);
                _reply.readException();
                if (_reply.readInt() == 0) {
                    limited = false;
                }
                return limited;
            } finally {
                _reply.recycle();
                _data.recycle();
            }
        }
    }

    /**
     * Value holder for fetch's result; adId is package-visible so AdvertisingIdProvider can read
     * it directly.
     */
    public static final class AdIdInfo {
        final String adId;
        private final boolean limitAdTracking;

        AdIdInfo(String adId, boolean limitAdTracking) {
            this.adId = adId;
            this.limitAdTracking = limitAdTracking;
        }
    }
}
