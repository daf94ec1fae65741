/*
 * Checks how ProcessDataset finds security terms under the method values 1, 2 and 3, and how it
 * reads text and class columns from a CSV.
 */
package no.teltalor.oyetoyan.machinelearning;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import no.teltalor.oyetoyan.plugins.SecurityKeyWords;

class ProcessDatasetTest {

	/**
	 * Builds a one-row dataset labelled "0" and sets the method through the processor's keyword
	 * settings before the feature space is built, since that step does the matching.
	 */
	private Set<String> termsFound(String method, String text) {
		ProcessDataset pd = new ProcessDataset(new SecurityKeyWords(false).getPropertyValues());
		pd.getSkw().getPropertyValues().setProperty("method", method);
		pd.addDatasetInstance(text, "0");
		pd.generateFeatureSpace();
		return pd.getTermsFound();
	}

	@Test
	void levenshteinAllowsOneEditOnLongTermsOnly() {
		// "pasword" is one edit from "password"; "tsl" is not the short term "tls"
		assertEquals(Set.of("password"), termsFound("1", "Reset the pasword over tsl"));
	}

	@Test
	void jaroWinklerMatchesCloseTokensThatLevenshteinMisses() {
		// "passwords1" is two edits from "password", so method 1 finds nothing while method 2
		// still counts it as close.
		assertEquals(Set.of(), termsFound("1", "Store passwords1"));
		assertEquals(Set.of("password"), termsFound("2", "Store passwords1"));
	}

	@Test
	void exactMatchingTakesWholeTokensOnly() {
		// Method 3 matches "TLS" regardless of case but rejects "pasword", which is one edit away.
		assertEquals(Set.of("password", "tls"), termsFound("3", "Send the password and pasword over TLS"));
	}

	@Test
	void compoundTermsMatchInTheCleanedText() {
		// The comma and the capitals must not stop the two-word term from matching.
		assertEquals(Set.of("credit card", "ssn"), termsFound("1", "Hide the Credit Card, and the SSN!"));
	}

	@Test
	void columnIndexesMayCarrySpaces(@TempDir Path dir) throws Exception {
		Path csv = dir.resolve("tasks.csv");
		Files.writeString(csv, "7;Encrypt the password;1;urgent\n");
		Properties settings = new SecurityKeyWords(false).getPropertyValues();
		// The indexes are 1-based: columns 2 and 4 each add their text and a space, which leaves
		// the trailing space in the expected result.
		settings.setProperty("text_index", "2, 4 ");
		settings.setProperty("class_index", "3 ");
		ProcessDataset pd = new ProcessDataset(settings);
		// With false, the only line is read as row 0, so no header line is skipped.
		pd.readDataset(csv.toString(), false);
		assertEquals("Encrypt the password urgent ", pd.getTextandClassification(0).getText());
		assertEquals("1", pd.getTextandClassification(0).getClassification());
	}
}
