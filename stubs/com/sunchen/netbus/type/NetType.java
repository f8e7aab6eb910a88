// Stand-in for NetBus NetType (com.sunchen.netbus.type), written from the app's calls.
package com.sunchen.netbus.type;

/**
 * 当前网络
 */
public enum NetType {
    /** 无网络 */
    NONE,
    WIFI,
    /** 移动网络等其他连接 */
    MOBILE
}
