// Stand-in for NetBus Mode (com.sunchen.netbus.type), written from the app's calls.
package com.sunchen.netbus.type;

/**
 * 订阅哪些网络变化
 */
public enum Mode {
    /** 任何网络变化 */
    AUTO
}
