// Stand-in for the host framework's CacheFactory: a cache class is a Map of its entries, created
// once on first use.
package com.ai.appframe2.complex.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheFactory {

    private static final Map<Class, Map> CACHES = new ConcurrentHashMap<Class, Map>();

    public static Object get(Class cacheClass, Object key) throws Exception {
        return getCache(cacheClass).get(key);
    }

    public static HashMap getAll(Class cacheClass) throws Exception {
        return new HashMap(getCache(cacheClass));
    }

    private static Map getCache(Class cacheClass) throws Exception {
        Map cache = CACHES.get(cacheClass);
        if (cache == null) {
            cache = (Map) cacheClass.getDeclaredConstructor().newInstance();
            CACHES.put(cacheClass, cache);
        }
        return cache;
    }
}
