/*
 * Binder interface that carries a list of DebugConfigBean objects across a process boundary in one
 * call, sendConfig. asInterface returns the local object when the binder lives in this process,
 * and otherwise wraps it in Proxy. Proxy marshals the list under transaction code 1 and waits for
 * the reply. Stub.onTransact checks the interface token, rebuilds the list with
 * DebugConfigBean.CREATOR and calls the implementing sendConfig. Default is a no-op
 * implementation.
 */
package com.ralneza.debugutils;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IReadConfigProvider extends IInterface
{
  void sendConfig(List<DebugConfigBean> list) throws RemoteException;
  
  public static abstract class Stub extends Binder implements IReadConfigProvider
  {
    private static final String DESCRIPTOR = "com.ralneza.debugutils.IReadConfigProvider";
    /**
     * Must match the code Proxy passes to transact; onTransact compares against the literal 1.
     */
    static final int TRANSACTION_sendConfig = 1;
    
    public Stub()
    {
      attachInterface(this, "com.ralneza.debugutils.IReadConfigProvider");
    }
    
    public static IReadConfigProvider asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.ralneza.debugutils.IReadConfigProvider");
      if ((localInterface != null) && ((localInterface instanceof IReadConfigProvider))) {
        return (IReadConfigProvider)localInterface;
      }
      return new Proxy(binder);
    }
    
    public static IReadConfigProvider getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }
    
    /**
     * Only the first non-null impl is stored. A null argument returns false while nothing is set,
     * and any call after one has been stored throws.
     */
    public static boolean setDefaultImpl(IReadConfigProvider impl)
    {
      if (Proxy.sDefaultImpl == null)
      {
        if (impl != null)
        {
          Proxy.sDefaultImpl = impl;
          return true;
        }
      }
      else {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      return false;
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
      if (code != 1)
      {
        // 1598968902 is INTERFACE_TRANSACTION
        if (code != 1598968902) {
          return super.onTransact(code, data, reply, flags);
        }
        // Answers the descriptor query with the interface name.
        reply.writeString("com.ralneza.debugutils.IReadConfigProvider");
        return true;
      }
      // Rejects parcels whose token differs from the one Proxy writes first. writeNoException lets
      // the caller's readException return normally.
      data.enforceInterface("com.ralneza.debugutils.IReadConfigProvider");
      sendConfig(data.createTypedArrayList(DebugConfigBean.CREATOR));
      reply.writeNoException();
      return true;
    }
    
    private static class Proxy
      implements IReadConfigProvider
    {
      /**
       * Static, so one fallback serves every Proxy; it is used only when transact returns false.
       */
      public static IReadConfigProvider sDefaultImpl;
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.ralneza.debugutils.IReadConfigProvider";
      }
      
      public void sendConfig(List<DebugConfigBean> list)
          throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.ralneza.debugutils.IReadConfigProvider");
          data.writeTypedList(list);
          // Flags 0 makes this a blocking call that fills the reply. If the call is not handled
          // and a default impl exists, the list goes to that impl locally instead.
          boolean transacted = mRemote.transact(1, data, reply, 0);
          if ((!transacted) && (IReadConfigProvider.Stub.getDefaultImpl() != null))
          {
            IReadConfigProvider.Stub.getDefaultImpl().sendConfig(list);
            return;
          }
          // Rethrows an exception that the remote side wrote into the reply.
          reply.readException();
          return;
        }
        finally
        {
          // Both parcels come from Parcel.obtain and are returned on every path, including the
          // early return above.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
  
  /**
   * asBinder returns null and sendConfig discards the list.
   */
  public static class Default
    implements IReadConfigProvider
  {
    public IBinder asBinder()
    {
      return null;
    }
    
    public void sendConfig(List<DebugConfigBean> list)
        throws RemoteException
    {}
  }
}
