/*
 * Null checks that either throw NullPointerException with a formatted message or, through Checks
 * while its enabled flag is false, return false. Messages are formatted with String.format and one
 * empty-string argument, falling back to the raw template when formatting fails.
 */
package com.duapps.ad;

import java.util.IllegalFormatException;

public final class Preconditions {

    public static final class Checks {
        private static volatile boolean enabled = false;

        public static boolean checkNotNull(Object reference, String errorMessageTemplate) {
            return checkCondition(reference, enabled, errorMessageTemplate, "");
        }
    }

    private static String format(String template, Object... args) {
        // A null template becomes "null". "id %d" fails the %d conversion with the "" argument, so
        // "id %d" is returned unchanged.
        template = String.valueOf(template);
        try {
            return String.format(template, args);
        } catch (IllegalFormatException e) {
            new StringBuilder("duapps preconditions had a format exception: ").append(e.getMessage());
            return template;
        }
    }

    public static void checkNotNull(Object reference) {
        checkCondition(reference, true, "Object can not be null.", "");
    }

    public static void checkNotNull(Object reference, String errorMessageTemplate) {
        checkCondition(reference, true, errorMessageTemplate, "");
    }

    static boolean checkCondition(Object reference, boolean throwException, String errorMessageTemplate, Object... errorMessageArgs) {
        if (reference != null) {
            return true;
        }
        String errorMessage = format(errorMessageTemplate, errorMessageArgs);
        if (throwException) {
            throw new NullPointerException(errorMessage);
        }
        return false;
    }
}
