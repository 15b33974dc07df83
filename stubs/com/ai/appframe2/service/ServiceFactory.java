// Stand-in for the host framework's ServiceFactory: serves the services named in the registry
// services.properties on the classpath (interface name = implementation class name).
package com.ai.appframe2.service;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceFactory {

    private static final String REGISTRY = "services.properties";

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<String, Object>();

    private static Properties registry;

    /**
     * One instance per service, created on the first request.
     */
    public static Object getService(String serviceName) {
        return SERVICES.computeIfAbsent(serviceName, name -> {
            String implClass = getRegistry().getProperty(name);
            if (implClass == null) {
                throw new IllegalArgumentException("service not registered: " + name);
            }
            try {
                return Thread.currentThread().getContextClassLoader().loadClass(implClass.trim())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("service " + name + " cannot be created", e);
            }
        });
    }

    public static Object getService(Class type) {
        return getService(type.getName());
    }

    public static Object getSeviceOfLocal(Class type) {
        return getService(type.getName());
    }

    private static synchronized Properties getRegistry() {
        if (registry == null) {
            Properties loaded = new Properties();
            try (InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream(REGISTRY)) {
                if (input == null) {
                    throw new IllegalStateException("service registry not found: " + REGISTRY);
                }
                loaded.load(input);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("service registry cannot be read: " + REGISTRY, e);
            }
            registry = loaded;
        }
        return registry;
    }
}
