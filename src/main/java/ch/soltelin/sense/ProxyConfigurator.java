package ch.soltelin.sense;

import android.os.Build;
import android.webkit.WebView;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Routes the WebView traffic of this process through a local HTTP proxy.
 */
public class ProxyConfigurator {

    private static final Logger logger = LoggerFactory.getLogger(ProxyConfigurator.class);

    private ProxyConfigurator() {
    }

    /**
     * Hands the proxy to the WebView's in-process proxy listeners the same way as the pinning proxy
     * (ApiProxySetter). The JVM proxy properties are left alone, so the app's own connections to
     * the server do not go through this proxy.
     *
     * @return true if the listeners were reached
     */
    public static boolean applyProxy(WebView webView, Proxy proxy) {
        InetSocketAddress address = (InetSocketAddress) proxy.address();
        logger.debug("Setting WebView proxy on {}:{}", address.getHostString(), address.getPort());
        if (Build.VERSION.SDK_INT < 19) {
            logger.error("Android device version \"{}\" not supported!", Build.VERSION.SDK_INT);
            return false;
        } else if (Build.VERSION.SDK_INT <= 20) {
            return ApiProxySetter.setProxyApi19(webView.getContext().getApplicationContext(), address.getHostString(), address.getPort(), "android.app.Application");
        } else {
            return ApiProxySetter.setProxyApi21(webView.getContext().getApplicationContext(), address.getHostString(), address.getPort(), "android.app.Application");
        }
    }
}
