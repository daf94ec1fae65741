package no.teltalor.oyetoyan.plugins;

/**
 * Reads numbers from property values, falling back to a default where a value is missing or is
 * not a number.
 */
public final class Validator {

	private Validator() {
	}

	/**
	 * Parse an integer property value.
	 * 
	 * @param def the value to use when value is missing or not an integer
	 * @param value the property value
	 * @return the parsed value, or def
	 */
	public static int getInt(int def, String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NullPointerException | NumberFormatException e) {
			return def;
		}
	}

	/**
	 * Parse a decimal property value.
	 * 
	 * @param def the value to use when value is missing or not a number
	 * @param value the property value
	 * @return the parsed value, or def
	 */
	public static double getDouble(double def, String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (NullPointerException | NumberFormatException e) {
			return def;
		}
	}
}
