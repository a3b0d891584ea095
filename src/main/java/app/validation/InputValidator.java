/*
 * Contract for validators that match a list of strings and resolve them to a Keyed value.
 */
package app.validation;

import java.util.ArrayList;
import java.util.List;

import app.keys.Keyed;

public interface InputValidator {
	Keyed resolve(final List<String> s);
	boolean matches2(final ArrayList<String> s);
	/**
	 * Gives the number of input strings an implementation needs.
	 */
	int requiredGroups();
}
