package com.jaltetro.support.game.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 游戏进程向主进程取数据（AIDL 接口，Stub/Proxy 按 aidl 工具生成的形式写成）：
 * GameDataVo getGameDataVo(); boolean openAd(String); void onGameClose(String);
 */
public interface IGameDataService extends IInterface {

    GameDataVo getGameDataVo() throws RemoteException;

    boolean openAd(String adPositionKey) throws RemoteException;

    void onGameClose(String engine) throws RemoteException;

    abstract class Stub extends Binder implements IGameDataService {
        private static final String DESCRIPTOR = "com.jaltetro.support.game.aidl.IGameDataService";
        static final int TRANSACTION_getGameDataVo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_openAd = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onGameClose = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameDataService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IGameDataService) return (IGameDataService) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getGameDataVo: {
                    data.enforceInterface(DESCRIPTOR);
                    GameDataVo result = getGameDataVo();
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_openAd: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = openAd(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onGameClose: {
                    data.enforceInterface(DESCRIPTOR);
                    onGameClose(data.readString());
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGameDataService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public GameDataVo getGameDataVo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getGameDataVo, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? GameDataVo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean openAd(String adPositionKey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(adPositionKey);
                    mRemote.transact(TRANSACTION_openAd, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onGameClose(String engine) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(engine);
                    mRemote.transact(TRANSACTION_onGameClose, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
