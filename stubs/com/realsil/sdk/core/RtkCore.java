// Stand-in for the Realtek SDK's RtkCore (Realtek DFU SDK, not served by any registry). The
// stand-in holds no global state, so initialising does nothing.
package com.realsil.sdk.core;

import android.content.Context;

public class RtkCore {
    public static void initialize(Context context, RtkConfigure configure) {
    }
}
