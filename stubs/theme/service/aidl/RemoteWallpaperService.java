/*
 * Stand-in for the theme-manager service's binder stub (service.remote.api.RemoteService), in the
 * usual binder form: a service extends it and implements setWallpaper; asInterface gives the
 * service's own object in its process, or a proxy that sends the call through the binder.
 */
package theme.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import service.remote.api.RemoteService;

public abstract class RemoteWallpaperService extends Binder implements RemoteService {
    static final String DESCRIPTOR = "service.remote.api.RemoteService";
    static final int TRANSACTION_setWallpaper = IBinder.FIRST_CALL_TRANSACTION;

    public RemoteWallpaperService() {
        attachInterface(this, DESCRIPTOR);
    }

    public static RemoteService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteService) {
            return (RemoteService) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_setWallpaper) {
            data.enforceInterface(DESCRIPTOR);
            setWallpaper(data.readString());
            reply.writeNoException();
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    static class Proxy implements RemoteService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void setWallpaper(String path) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(path);
                remote.transact(TRANSACTION_setWallpaper, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
