package no.teltalor.oyetoyan.plugins;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Security keyword databases and settings, read from the file config.properties in the working
 * directory. Each term list is one comma-separated key of that file.
 */
public class SecurityKeyWords implements ISecurityKeyWords {
	private static final String PROPERTIES_FILE = "config.properties";

	private Properties properties = new Properties();

	/**
	 * Read the settings file.
	 * 
	 * @param reload not used: every caller passes false, and each new object reads the file anew
	 */
	public SecurityKeyWords(boolean reload) {
		try (InputStream in = new FileInputStream(PROPERTIES_FILE)) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Split one comma-separated key into trimmed, lower-case items.
	 */
	private Set<String> terms(String key) {
		Set<String> terms = new HashSet<>();
		for (String term : properties.getProperty(key, "").split(","))
			if (!term.trim().isEmpty())
				terms.add(term.trim().toLowerCase());
		return terms;
	}

	@Override
	public Set<String> controlTerms() {
		return terms("control_terms");
	}

	@Override
	public Set<String> directTerms() {
		return terms("direct_terms");
	}

	@Override
	public Set<String> indirectTerms() {
		return terms("indirect_terms");
	}

	@Override
	public Set<String> piiTerms() {
		return terms("pii_terms");
	}

	@Override
	public Set<String> nvdTerms() {
		return terms("nvd_terms");
	}

	@Override
	public Set<String> separators() {
		return terms("separators");
	}

	@Override
	public Set<String> stopWords() {
		return terms("stop_words");
	}

	/**
	 * Levels of security importance, in the order of the importance_levels key: level 0 first.
	 */
	@Override
	public Map<Integer, String> importanceLevels() {
		Map<Integer, String> levels = new HashMap<>();
		for (String level : properties.getProperty("importance_levels", "").split(","))
			if (!level.trim().isEmpty())
				levels.put(levels.size(), level.trim());
		return levels;
	}

	@Override
	public Properties getPropertyValues() {
		return properties;
	}
}
