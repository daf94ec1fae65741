/*
 * Runs ReadRFC on a small glossary and checks it writes one tab-separated line per entry. Each
 * line holds the term after "$ " and the entry's description lines joined by single spaces.
 */
package no.teltalor.oyetoyan.manual;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReadRFCTest {

	@Test
	void writesTermsAndDescriptionsTabSeparated(@TempDir Path dir) throws Exception {
		Path glossary = dir.resolve("glossary.txt");
		Path terms = dir.resolve("terms.txt");
		// Page footer lines sit between and after entries and must not enter any description. The
		// expected output stops at "cipher", so the entry after the last footer is not written.
		Files.writeString(glossary, String.join("\n",
				"   $ access control",
				"      Protection of system resources against",
				"      unauthorized access.",
				"",
				"   $ authentication",
				"      The process of verifying an identity.",
				"Shirey                      Informational                     [Page 10]",
				"",
				"   $ cipher",
				"      A cryptographic algorithm.",
				"Shirey                      Informational                    [Page 342]",
				"   $ zone",
				"      Not read.", ""));

		// The first argument is the glossary to read and the second is the file to write.
		ReadRFC.main(new String[] { glossary.toString(), terms.toString() });

		assertEquals(List.of("access control\tProtection of system resources against unauthorized access.",
				"authentication\tThe process of verifying an identity.",
				"cipher\tA cryptographic algorithm."), Files.readAllLines(terms));
	}
}
