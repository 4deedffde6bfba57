// Stand-in for the shyz AggAnalytics client SDK's IGetActivityCount: how many activities are started.
package com.shyz.bigdata.clientanaytics.lib;

public interface IGetActivityCount {
    int getActivityCount();
}
