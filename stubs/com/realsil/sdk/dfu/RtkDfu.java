// Stand-in for the Realtek SDK's RtkDfu (Realtek DFU SDK, not served by any registry). The
// stand-in holds no global state, so initialising does nothing.
package com.realsil.sdk.dfu;

import android.content.Context;

public class RtkDfu {
    public static void initialize(Context context, boolean debug) {
    }
}
