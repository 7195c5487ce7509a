package com.qiguolong.myanotation;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fills the @MyViewAnnotation fields of target (and of its superclasses) with the views whose
 * id names equal the field names, and wires their click methods.
 */
public class MyAnnotationUtil {

    public static void initView(Object target, Activity activity) {
        initView(target, activity.getWindow().getDecorView());
    }

    public static void initView(final Object target, View root) {
        String packageName = root.getContext().getPackageName();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                MyViewAnnotation annotation = field.getAnnotation(MyViewAnnotation.class);
                if (annotation == null) continue;
                int id = root.getResources().getIdentifier(field.getName(), "id", packageName);
                View view = id == 0 ? null : root.findViewById(id);
                if (view == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (annotation.click().length() > 0) {
                    final Method method = findMethod(target.getClass(), annotation.click());
                    view.setOnClickListener(v -> {
                        try {
                            method.invoke(target, v);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
    }

    private static Method findMethod(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, View.class);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalArgumentException("no method " + name + "(View)");
    }
}
