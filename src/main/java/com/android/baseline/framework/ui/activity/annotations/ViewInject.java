/*
 * Marks a field with the id of the view that ViewUtils.inject assigns to it; it is kept at runtime
 * so that reflection can read it.
 */
package com.android.baseline.framework.ui.activity.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述: 字段对应的 view id，由 ViewUtils.inject 赋值
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
