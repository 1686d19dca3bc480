/*
 * Runtime-visible annotation carrying a project name, read through reflection by the reporting
 * system.
 */
package testtube.Annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for reporting system
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoReport {
    String ProjectName() default "";
}
