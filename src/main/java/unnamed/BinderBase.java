/*
 * Holds a remote IBinder, an interface descriptor and a transaction code, each set once in the
 * constructor and final.
 */
package unnamed;

import android.os.IBinder;

public class BinderBase {

    public final IBinder remote;
    public final String interfaceDescriptor;
    public final int transactionCode;

    public BinderBase(IBinder remote, String interfaceDescriptor, int transactionCode) {
        this.remote = remote;
        this.interfaceDescriptor = interfaceDescriptor;
        this.transactionCode = transactionCode;
    }
}
