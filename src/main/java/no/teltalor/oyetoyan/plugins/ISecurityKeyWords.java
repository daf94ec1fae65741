package no.teltalor.oyetoyan.plugins;

import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * A service provider implementation for databases of security relevance
 * @see SecurityKeyWords
 *
 */
public interface ISecurityKeyWords {
	/**
	 * Return database of control terms, e.g. permission, access
	 */
	public Set<String> controlTerms();
	/**
	 * Return database of <i>Direct</i> security-relevant terms
	 */
	public Set<String> directTerms();
	/**
	 * Return database of <i>Indirect</i> security-relevant terms
	 */
	public Set<String> indirectTerms();
	/**
	 * Return database of PII terms, e.g. credit card, date of birth, ...
	 */
	public Set<String> piiTerms();
	/**
	 * Return database of NVD terms for cybersecurity e.g. XSS, stuff loss
	 */
	public Set<String> nvdTerms();
	/**
	 * Return def term separators for each word
	 */
	public Set<String> separators();
	/**
	 * Return database of common words e.g. the, is, of, ...
	 */
	public Set<String> stopWords();
	/**
	 * Return definition of levels of security importance
	 */
	public Map<Integer, String> importanceLevels();
	/**
	 * Return properties defined in the properties file
	 */
	public Properties getPropertyValues();
}
