// Stand-in for the shyz AggAnalytics client SDK's AggAgent: the desktop-icon start event is not sent anywhere.
package com.shyz.bigdata.clientanaytics.lib;

import android.content.Context;

public class AggAgent {
    public static void onDesktopIconStart(Context context) {
    }
}
