/*
 * Reflection-based binder for a target and a root view. It assigns each @ViewInject field the view
 * with that id, and gives each view named in an @OnClick a listener that calls the annotated
 * method with the clicked view. It walks the target's class and every superclass below Object.
 */
package com.android.baseline.framework.ui.activity.annotations;

import android.app.Activity;
import android.view.View;

import com.android.baseline.framework.ui.activity.annotations.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 描述: 按 @ViewInject 给字段找 view，按 @OnClick 绑定点击
 */
public class ViewUtils {
    public static void inject(Activity activity) {
        // Uses the decor view as root, so views anywhere in the window are found, the title bar
        // included.
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Views that are not (yet) in root are left null and get no listener.
     */
    public static void inject(Object target, View root) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                View view = inject == null ? null : root.findViewById(inject.value());
                // A field whose id is not found keeps whatever value it had; it is not cleared.
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Method method : cls.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        // Superclasses are bound after subclasses, so when both name the same id,
                        // the superclass method's listener replaces the subclass's.
                        view.setOnClickListener(v -> {
                            try {
                                // The method must take exactly one View; an exception it throws
                                // surfaces at the click as an IllegalStateException.
                                method.invoke(target, v);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                }
            }
        }
    }
}
