/*
 * Wraps a remote IBinder as a SessionCallback, passing binder, descriptor and transaction code
 * unchanged to BinderBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy
        extends BinderBase implements SessionCallback
{
    public RemoteBinderProxy(IBinder remoteImpl, String interfaceDesc, int transactionCode) {
        super(remoteImpl, interfaceDesc, transactionCode);
    }
}
