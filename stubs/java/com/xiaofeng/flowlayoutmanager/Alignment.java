// Stand-in for FlowLayoutManager's Alignment: only LEFT, the one the app uses.
package com.xiaofeng.flowlayoutmanager;

public enum Alignment {
    LEFT
}
