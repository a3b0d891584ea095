/*
 * Rule pairing a regular expression with resolving one string to a Resolution.
 */
package app.validation;

import java.util.regex.Pattern;

import app.resolution.Resolution;

public interface PatternRule {
    Resolution resolve(final String s);
    Pattern pattern();
}
