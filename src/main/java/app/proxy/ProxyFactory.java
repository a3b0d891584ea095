package app.proxy;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyFactory {
    public static <T> T createProxy(@NonNull Class<T> type, InvocationHandler handler) {
        // A null handler returns null rather than a proxy.
        if (handler == null) return null;
        // type must be an interface visible to this class loader, else newProxyInstance throws
        // IllegalArgumentException.
        return type.cast(Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class[]{type}, handler));
    }
}
