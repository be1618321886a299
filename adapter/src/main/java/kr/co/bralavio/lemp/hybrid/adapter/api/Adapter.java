/*
 * A runtime class annotation that also marks the class as a Spring component. trcode lists the
 * codes the class handles and defaults to one empty string.
 */
package kr.co.bralavio.lemp.hybrid.adapter.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface Adapter {

	String[] trcode() default "";
}
