// Stand-in for Tencent GDT SDK's AdData: the data bound to an express ad view.
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();
}
