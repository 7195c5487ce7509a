package com.qiguolong.myanotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field that MyAnnotationUtil fills from the view whose id has the field's name;
 * click names a method of the target, taking a View, to call on clicks.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MyViewAnnotation {
    String click() default "";
}
