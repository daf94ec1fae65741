package no.teltalor.oyetoyan.plugins;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Class for computing the level of security-importance of entries based on the
 * provided equations and parameters in the
 * {@link no.teltalor.oyetoyan.plugins.SecurityKeyWords SecurityKeyWords} class. Its
 * default behavior is mainly to be used within the
 * {@link no.teltalor.oyetoyan.plugins.SecurityKeyWords SecurityKeyWords} class.
 * 
 *
 */
public class SecurityImportance {
	private Properties properties;
	private SecurityKeyWords skw;
	private String importance = null;

	/**
	 * Constructor reading just the user-specified values in the properties file
	 * @param skw reference to the parent class
	 */
	public SecurityImportance(SecurityKeyWords skw){
		this.properties = skw.getPropertyValues();
		this.skw = skw;
	}
	
	/**
	 * Process user-specified max values.
	 * 
	 * @param piiCount
	 *            number of PII keywords
	 * @param controlCount
	 *            number of Control keywords
	 * @param directCount
	 *            number of Direct keywords
	 * @param indirectCount
	 *            number of Indirect keywords
	 */
	public void compute(int piiCount, int controlCount, int directCount, int indirectCount){
		/*maximum used values*/
		double piiScore = score(piiCount, Validator.getInt(4 ,properties.getProperty("piimax")));
		// Counts at or above the max score 1.0. A count or max of zero or less scores 0.
		double directScore = score(directCount, Validator.getInt(1, properties.getProperty("directmax")));
		double controlScore = score(controlCount, Validator.getInt(5, properties.getProperty("controlmax")));
		double indirectScore = score(indirectCount, Validator.getInt(5, properties.getProperty("indirectmax")));
		/*weights*/
		double piiWeight = Validator.getDouble(0.4, properties.getProperty("wpii"));
		double directWeight = Validator.getDouble(0.4, properties.getProperty("wdirect"));
		double controlWeight = Validator.getDouble(0.1, properties.getProperty("wcontrol"));
		double indirectWeight = Validator.getDouble(0.1, properties.getProperty("windirect"));

		Map<String, Double> defWeight = new HashMap<>();
		// Compared against 1.0 up to floating rounding error. Any other sum replaces all four
		// weights with the defaults.
		boolean weightsSumEqualOne = validateWeights(directWeight, indirectWeight, controlWeight, piiWeight, defWeight);
		if(!weightsSumEqualOne){
			directWeight = defWeight.get("dw");
			indirectWeight = defWeight.get("idw");
			controlWeight = defWeight.get("cw");
			piiWeight = defWeight.get("pw");
		}
		// With pii 2 of max 4 and direct 1 of max 1: 0.5*0.4 + 1.0*0.4 = 0.6.
		double rank = (controlScore * controlWeight) + (indirectScore * indirectWeight) + (piiScore * piiWeight)
				+ (directScore * directWeight);
		DecimalFormat toTwo = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
		// Rounded before banding, so bands are judged on two decimals.
		rank = Double.parseDouble(toTwo.format(rank));
		// A rank of 0 maps to level key 0. Positive ranks map to levels 1..max.
		if (rank > 0)
			determineImportance(rank, skw.importanceLevels());
		else
			importance = skw.importanceLevels().get(0);
	}

	private boolean validateWeights(double dw, double idw, double cw, double pw, Map<String, Double> defWeight) {
		double sum = dw + idw + cw + pw;
		if (Math.abs(sum - 1.0) > 1e-9) {
			/* use default */
			defWeight.put("dw", 0.4);
			defWeight.put("cw", 0.1);
			defWeight.put("idw", 0.1);
			defWeight.put("pw", 0.4);
			return false;
		}
		return true;
	}
	
	private double score(int count, int max){
		double score = 0.0;
		if (count > 0 && max > 0) {
			if (count >= max)
				score = 1.0;
			else
				score = ((double) count) / max;
		}
		return score;
	}
	
	private void determineImportance(double rank, Map<Integer, String> importance) {
		// Needs at least two levels, with keys contiguous from 0. For five levels (0-4) the
		// interval is 0.25, and rank 0.6 falls in (0.5, 0.75], giving level 3.
		double interval = 1.0 / (importance.keySet().size() - 1);
		int max = 0;
		for (int level : importance.keySet())
			max = Math.max(max, level);
		double lr = 0.0;
		for (int i = 1; i <= max; i++) {
			if (rank > lr && rank <= (lr + interval)) {
				this.importance = importance.get(i);
				break;
			}
			lr = lr + interval;
		}
	}
	
	/**
	 * Get the value of the computed security importance of the corpuses in the data
	 * @return the security importance string value 
	 */
	public String getImportance(){
		return importance;
	}
}
