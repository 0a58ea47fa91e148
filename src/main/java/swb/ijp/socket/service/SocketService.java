package swb.ijp.socket.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.valnorix.api.Releasable;
import cn.valnorix.api.SocketManager;

import java.lang.ref.SoftReference;

public class SocketService extends Service implements Releasable {

    private SocketManager socket;

    @Override
    public void onCreate() {
        super.onCreate();
        socket = SocketManager.getInstance();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        release();

    }

    @Override
    public void release() {
        socket.release();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;

    }

    public static final class LocalBinder extends Binder {

        private SoftReference<Releasable> listenerRef;

        public LocalBinder(Releasable listener) {
            this.listenerRef = new SoftReference<>(listener);
        }

    }
}
