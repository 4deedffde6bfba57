// Stand-in for the MSA OAID SDK's MdidSdkHelper: every device is reported as not supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK's "device not supported" code; the listener is not called. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        // context and isGetOAID are ignored; every call returns this code.
        return 1008612;
    }
}
