/*
 * Calls a static method, found by class name and method name, through reflection. It returns the
 * method's result, or null when lookup or invocation fails, printing errors instead of throwing
 * them.
 */
package com.syrovan.trafficstat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectionUtil
{
    private static Object invokeStatic(final Class clazz, final String methodName, final Object[] args, final Class... parameterTypes) {
        Object invoke = null;
        try {
            // getDeclaredMethod sees only methods declared by clazz itself, not inherited ones,
            // and parameterTypes must match exactly; setAccessible allows non-public methods.
            final Method declaredMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
            declaredMethod.setAccessible(true);
            // A null receiver is passed because the method is static; a void method also yields
            // null.
            invoke = declaredMethod.invoke(null, args);
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return invoke;
    }

    public static Object invokeStaticByName(final String className, final String methodName, final Object[] args, final Class... parameterTypes) {
        Class clazz = null;
        Object invoke = null;
        try {
            clazz = Class.forName(className);
            if (clazz == null) {
                return invoke;
            }
        }
        catch (ClassNotFoundException e) {
            e.printStackTrace();
            return invoke;
        }
        invoke = invokeStatic(clazz, methodName, args, parameterTypes);
        return invoke;
    }
}
