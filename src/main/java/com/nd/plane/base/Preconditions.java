/*
 * Inline null check: returns the reference, or throws NullPointerException whose message is
 * String.format of the template and arguments.
 */
package com.nd.plane.base;

public class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(String.format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }
}
