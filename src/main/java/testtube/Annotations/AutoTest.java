/*
 * Runtime-retained method annotation marking a test with an optional description, priority and
 * author id, all kept as plain strings.
 */
package testtube.Annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AutoTest {
    String Description() default "";

    String Priority() default "";

    String AuthorId() default "";
}
