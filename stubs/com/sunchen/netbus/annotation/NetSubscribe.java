// Stand-in for NetBus NetSubscribe (com.sunchen.netbus.annotation), written from the app's calls.
package com.sunchen.netbus.annotation;

import com.sunchen.netbus.type.Mode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在订阅者的方法上（参数为一个 NetType），网络变化时在主线程调用
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetSubscribe {
    Mode mode() default Mode.AUTO;
}
