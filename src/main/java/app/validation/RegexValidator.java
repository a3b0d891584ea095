/*
 * Base validator that checks one input string against the pattern its subclass supplies. Resolving
 * that string is also left to subclasses.
 */
package app.validation;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class RegexValidator implements InputValidator {

	@Override
	public final int requiredGroups() {
		// Always 1, since matches2 reads only the first list element.
		return 1;
	}

	@Override
	public final boolean matches2(ArrayList<String> datum) {
		// An empty list throws IndexOutOfBoundsException here. Later elements are ignored.
		final var matcher = pattern().matcher((datum.get(0)));
		// matches() requires the whole string to match, so a pattern such as \d+ rejects "12a"
		// even though it starts with digits.
		return matcher.matches();
	}

	public abstract Pattern pattern();
}
