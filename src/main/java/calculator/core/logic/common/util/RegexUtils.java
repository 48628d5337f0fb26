/*
 * Checks phone-number text against one precompiled pattern that all calls share.
 */
package calculator.core.logic.common.util;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * A mainland mobile number: 11 digits starting 13..19.
     */
    public static boolean isMobile(String input) {
        // matches() needs the whole text to fit, so spaces or a twelfth digit fail; null gives
        // false.
        return input != null && MOBILE.matcher(input).matches();
    }
}
