/*
 * Reflection helpers that call methods and read fields of an object regardless of their access
 * modifiers. getMethod does the lookup: it tries the class's own declared methods, then its public
 * methods, then repeats on each superclass. The invoke overloads make the method accessible and
 * call it, wrapping any failure in a RuntimeException.
 */
package com.evroren.rxutil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PrivateUtil {

    /**
     * 暴力反射
     */
    public static Method getMethod(Class clazz, String methodName, Class[] params) throws Exception {
        Method method;
        try {
            // Finds a method of any access level, but only one declared on this exact class; the
            // parameter types must match exactly.
            method = clazz.getDeclaredMethod(methodName, params);
        } catch (NoSuchMethodException e) {
            try {
                // Also finds public methods inherited from supertypes.
                method = clazz.getMethod(methodName, params);
            } catch (NoSuchMethodException e1) {
                if (clazz.getSuperclass() == null) {
                    // Reached after Object has been searched, so null means that no class in the
                    // chain has the method.
                    return null;
                } else {
                    return getMethod(clazz.getSuperclass(), methodName, params);
                }
            }
        }
        return method;
    }

    public static Object invoke(Object object, String methodName) {
        return invoke(object, methodName, new Class[0], new Object[0]);
    }

    public static Object invoke(Object object, String methodName, Class[] params) {
        return invoke(object, methodName, params, new Object[0]);
    }

    public static Object invoke(Object object, String methodName, Class[] params, Object[] values) {
        try {
            Method method = getMethod(object.getClass(), methodName, params);
            method.setAccessible(true);
            // A null from getMethod also ends up here: setAccessible then throws, and that
            // exception is wrapped as well.
            return method.invoke(object, values);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static Object valueOf(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        // Only looks at fields declared on the runtime class, so a field inherited from a
        // superclass raises NoSuchFieldException.
        Field field = object.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }
}
