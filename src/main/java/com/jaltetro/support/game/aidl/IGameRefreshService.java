package com.jaltetro.support.game.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 主进程通知游戏进程刷新（AIDL 接口，Stub/Proxy 按 aidl 工具生成的形式写成）：
 * void userLogin(in GameDataVo); void userLogout(); void marketClosed(in GameDataVo);
 */
public interface IGameRefreshService extends IInterface {

    void userLogin(GameDataVo gameDataVo) throws RemoteException;

    void userLogout() throws RemoteException;

    void marketClosed(GameDataVo gameDataVo) throws RemoteException;

    abstract class Stub extends Binder implements IGameRefreshService {
        private static final String DESCRIPTOR = "com.jaltetro.support.game.aidl.IGameRefreshService";
        static final int TRANSACTION_userLogin = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_userLogout = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_marketClosed = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGameRefreshService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IGameRefreshService) return (IGameRefreshService) iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static GameDataVo readVo(Parcel data) {
            return data.readInt() != 0 ? GameDataVo.CREATOR.createFromParcel(data) : null;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_userLogin:
                    data.enforceInterface(DESCRIPTOR);
                    userLogin(readVo(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_userLogout:
                    data.enforceInterface(DESCRIPTOR);
                    userLogout();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_marketClosed:
                    data.enforceInterface(DESCRIPTOR);
                    marketClosed(readVo(data));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IGameRefreshService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void call(int code, GameDataVo vo, boolean withVo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withVo) {
                        if (vo != null) {
                            data.writeInt(1);
                            vo.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void userLogin(GameDataVo gameDataVo) throws RemoteException {
                call(TRANSACTION_userLogin, gameDataVo, true);
            }

            @Override
            public void userLogout() throws RemoteException {
                call(TRANSACTION_userLogout, null, false);
            }

            @Override
            public void marketClosed(GameDataVo gameDataVo) throws RemoteException {
                call(TRANSACTION_marketClosed, gameDataVo, true);
            }
        }
    }
}
