/*
 * Routes the app's own HTTPS traffic through a local proxy in two ways: it sets JVM proxy system
 * properties, and it uses reflection on the framework's LoadedApk to hand a synthetic PROXY_CHANGE
 * intent directly to each registered receiver whose class name contains ProxyChangeListener.
 * applySslPinningProxy picks the API 19–20 or API 21+ variant from the SDK level. The two variants
 * walk the same receiver maps and differ only in the proxy class they construct and the intent
 * extra key. parseSslPinning stands apart: it turns a JSON object of string arrays into a map of
 * sets and rejects empty or malformed input.
 */
package ch.soltelin.sense;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.ArrayMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class manages SSL Pinning Proxy for application and allows activation of
 * it on specific phone with specific Android version.
 *
 * This class allows calling device specific (depending on Android version)
 * method that activates proxy using private methods and fields.
 *
 */
public class ApiProxySetter {
    private static final Logger logger = LoggerFactory.getLogger(ApiProxySetter.class);

    /**
     * Only static members are used, so instances are never created.
     */
    private ApiProxySetter() {
    }

    /**
     * Helper method to parse json to obtain sslPinningList.
     *
     * @param propJson json string with sslPining list
     * @throws IllegalArgumentException in case of empty list or problem with
     *                                  parsing
     */
    public static Map<String, Set<String>> parseSslPinning(String propJson) {
        // Each top-level JSON key becomes a map key whose value is the set of its array's strings,
        // so duplicates collapse; for example {"a":["x","x","y"]} yields {a=[x, y]}.
        Map<String, Set<String>> sslPinningCertList = new HashMap<String, Set<String>>();
        try {
            JSONObject jsonObject = new JSONObject(propJson);

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String devLogin = keys.next();
                Set<String> certList = new HashSet<String>();
                // A key whose value is not an array makes getJSONArray throw JSONException, which
                // the catch below turns into IllegalArgumentException.
                JSONArray jsonArray = jsonObject.getJSONArray(devLogin);
                for (int i = 0; i < jsonArray.length(); i++) {
                    certList.add(jsonArray.getString(i));
                }
                sslPinningCertList.put(devLogin, certList);
            }

            // "{}" parses without error but leaves the map empty, so it is rejected here; this
            // IllegalArgumentException is not a JSONException and passes through the catch
            // unchanged.
            if (sslPinningCertList.isEmpty()) {
                throw new IllegalArgumentException("Empty ssl-pinning configuration in sense-config.properties");
            }

            return sslPinningCertList;
        } catch (JSONException e) {
            logger.error("Invalid SSL Pinning configuration", e);
            logger.warn("SSL Pinning proxy will not be started due to invalid configuration.", e);
            throw new IllegalArgumentException("Invalid ssl-pinning configuration in sense-config.properties", e);
        }
    }

    /**
     * Sets System network proxy as localhost:proxyPort It works only with
     * Android version >= KitKat(4.4)
     *
     * @param appContext   context of an application
     * @param proxyAddress listening proxy address
     * @return true - if everything was good, false - otherwise
     */
    public static boolean applySslPinningProxy(Context appContext, Proxy proxyAddress) {
        // The cast requires an InetSocketAddress; a DIRECT proxy has a null address, which fails
        // at getHostString.
        InetSocketAddress proxy = (InetSocketAddress) proxyAddress.address();
        logger.debug("Setting SSL Pinning proxy on {}:{}", proxy.getHostString(),
                proxy.getPort());

        // These JVM-wide properties always point at localhost with the given port, whatever host
        // proxyAddress holds; only the receiver path below uses that host.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(((InetSocketAddress) proxyAddress.address()).getPort()));

        String applicationClassName;

        // Below SDK 19 this returns false, but the system properties above have already been set.
        if (Build.VERSION.SDK_INT < 19) {
            logger.error("Android device version \"{}\" not supported!", Build.VERSION.SDK_INT);
            return false;
        } else if (Build.VERSION.SDK_INT <= 20) {
            applicationClassName = "android.app.Application";
            return setProxyApi19(appContext.getApplicationContext(), proxy.getHostString(), proxy.getPort(),
                    applicationClassName);
        } else {
            applicationClassName = "android.app.Application";
            return setProxyApi21(appContext.getApplicationContext(), proxy.getHostString(), proxy.getPort(),
                    applicationClassName);
        }
    }

    /**
     * Reads LoadedApk.mReceivers, a map of per-context receiver maps, and calls onReceive directly
     * on each receiver whose class name contains ProxyChangeListener. The intent carries a
     * ProxyProperties built from host, port and a null third argument under the extra "proxy". The
     * call returns true even when no receiver matched, and any reflection or invocation failure is
     * logged and gives false.
     */
    @SuppressLint("NewApi")
    static boolean setProxyApi19(Context ctx, String host, int port, String applicationClassName) {
        logger.debug("Setting proxy with >= 4.4 API.");

        try {
            Field loadedApkField = Class.forName(applicationClassName).getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            // get(ctx) only works if ctx is an instance of applicationClassName, which holds the
            // field.
            Object loadedApk = loadedApkField.get(ctx);
            Class<?> loadedApkClass = Class.forName("android.app.LoadedApk");
            Field receiversField = loadedApkClass.getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            ArrayMap<?, ?> receivers = (ArrayMap<?, ?>) receiversField.get(loadedApk);
            // Outer values are the per-context maps, and the receiver objects are the keys of
            // those inner maps.
            for (Object receiverMap : receivers.values()) {
                for (Object rec : ((ArrayMap<?, ?>) receiverMap).keySet()) {
                    Class<?> clazz = rec.getClass();
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);

                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");


                        Class<?> proxyProperties = Class.forName("android.net.ProxyProperties");
                        Constructor<?> propertiesConstructor = proxyProperties.getConstructor(String.class, int.class, String.class);
                        propertiesConstructor.setAccessible(true);
                        Object properties = propertiesConstructor.newInstance(host, port, null);

                        intent.putExtra("proxy", (Parcelable) properties);

                        // Invoking onReceive directly skips broadcast delivery, so the listener
                        // runs synchronously on the calling thread.
                        onReceiveMethod.invoke(rec, ctx, intent);
                    }
                }
            }

            logger.debug("Setting proxy with >= 4.4 API successful!");
            return true;
        } catch (Exception e) {
            logger.error("Error while setting proxy ", e);
        }

        return false;
    }

    /**
     * Identical walk to setProxyApi19, but it builds android.net.ProxyInfo and puts it under the
     * "android.intent.extra.PROXY_INFO" extra; true and false have the same meaning as there.
     */
    @SuppressLint("NewApi")
    static boolean setProxyApi21(Context ctx, String host, int port, String applicationClassName) {
        logger.debug("Setting proxy with >= 5.0 API.");

        try {
            Field loadedApkField = Class.forName(applicationClassName).getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(ctx);
            Class<?> loadedApkClass = Class.forName("android.app.LoadedApk");
            Field receiversField = loadedApkClass.getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            ArrayMap<?, ?> receivers = (ArrayMap<?, ?>) receiversField.get(loadedApk);
            for (Object receiverMap : receivers.values()) {
                for (Object rec : ((ArrayMap<?, ?>) receiverMap).keySet()) {
                    Class<?> clazz = rec.getClass();
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");

                        Class<?> proxyInfo = Class.forName("android.net.ProxyInfo");
                        Constructor<?> propertiesConstructor = proxyInfo.getConstructor(String.class, int.class, String.class);
                        propertiesConstructor.setAccessible(true);
                        Object properties = propertiesConstructor.newInstance(host, port, null);

                        intent.putExtra("android.intent.extra.PROXY_INFO", (Parcelable) properties);

                        onReceiveMethod.invoke(rec, ctx, intent);
                    }
                }
            }

            logger.debug("Setting proxy with >= 5.0 API successful!");
            return true;
        } catch (Exception e) {
            logger.error("Error while setting proxy ", e);
        }

        return false;
    }
}
