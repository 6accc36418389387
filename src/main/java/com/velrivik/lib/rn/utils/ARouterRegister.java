/*
 * Finds route table classes of the routes package on the class path and hands each class name to
 * the private register method of LogisticsCenter through reflection.
 */
package com.velrivik.lib.rn.utils;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;

/**
 * 代替 ARouter 的编译期注册插件（arouter-register）。插件把登记代码织进 ARouter.init（LogisticsCenter.loadRouterMap），
 * 让每个 ARouter$$Root$$*、ARouter$$Providers$$*、ARouter$$Interceptors$$* 路由表经 LogisticsCenter.register 登记；
 * JVM 上 init 扫描 dex 找不到这些表，这里从类路径的目录里找出同样的表，交给同一个 register。
 * 须在 ARouter.init 之前调用：init 最后就按路由找拦截器服务，那时没登记的话，之后每次跳转 Activity 都会空指针。
 */
public class ARouterRegister {
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    public static void registerAll() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // Yields one URL per class path entry holding the package. Each must be a plain
            // directory, because a jar URL fails in File or in list() and ends in the
            // IllegalStateException below.
            Enumeration<URL> dirs = ARouterRegister.class.getClassLoader().getResources(ROUTES_PACKAGE.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                for (String file : new File(dirs.nextElement().toURI()).list()) {
                    if (file.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                        // Strips the suffix, so ARouter$$Root$$app.class is registered as
                        // com.alibaba.android.arouter.routes.ARouter$$Root$$app. Names of any
                        // other form, such as group tables, do not match.
                        register.invoke(null, ROUTES_PACKAGE + "." + file.substring(0, file.length() - ".class".length()));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing register method, stops the caller here.
            throw new IllegalStateException("ARouter route tables not registered", e);
        }
    }
}
