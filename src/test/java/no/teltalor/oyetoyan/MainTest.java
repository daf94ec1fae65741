/*
 * Runs the command-line entry point end to end. A class-level setup deletes any saved model and
 * trains once. The tests then check the files that training leaves in the working directory, and
 * the classify output both through Main and through DeserializeModel with term search selected.
 * Main's printed output is caught by swapping System.out.
 */
package no.teltalor.oyetoyan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import no.teltalor.oyetoyan.machinelearning.DeserializeModel;
import no.teltalor.oyetoyan.plugins.SecurityKeyWords;

class MainTest {

	@BeforeAll
	static void train() throws Exception {
		// Deleting the model first makes the size checks below prove that this training run wrote
		// it.
		Files.deleteIfExists(Path.of("model.cls"));
		Main.main(new String[] { "train" });
	}

	private static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush sends every println to the buffer, and the finally block restores System.out
		// even when main throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			Main.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void trainWritesBestModelAndDatasetFiles() throws Exception {
		assertTrue(Files.size(Path.of("model.cls")) > 0);
		assertTrue(Files.size(Path.of("modeleval.cls")) > 0);
		// the header and one line for each of the 44 rows of the sample
		assertEquals(45, Files.readAllLines(Path.of("sample_fullInstancesWithHeader.csv")).size());
		// Each line of the frequency file is a term and its count joined by a semicolon.
		assertTrue(Files.readAllLines(Path.of("sample_attributesFrequency.csv")).contains("password;3"));
	}

	@Test
	void classifyWithSavedModel() {
		String out = run("classify", "Fix", "the", "XSS", "vulnerability", "and", "encrypt", "the", "password", "of",
				"the", "login", "session");
		// Main joins the words after "classify" with single spaces before classifying.
		assertTrue(out.contains("Prediction: 1"), out);
		assertTrue(out.contains("Importance: medium"), out);
		// This text comes from the Weka evaluation summary that printModelPerformance prints.
		assertTrue(out.contains("Correctly Classified Instances"), out);
	}

	@Test
	void classifyByTermSearch() {
		Properties settings = new SecurityKeyWords(false).getPropertyValues();
		// Each SecurityKeyWords reads the file anew, so this override stays with this settings
		// object.
		settings.setProperty("learner_or_term_search", "ts");
		DeserializeModel classifier = new DeserializeModel(settings);
		assertEquals("1", classifier.classifyText("Keep the credit card number and date of birth private"));
		assertEquals("low", classifier.getImportance());
		assertTrue(classifier.getTermsFound().contains("credit card"));
		assertEquals("0", classifier.classifyText("Add a dark mode option to the editor"));
		assertEquals("none", classifier.getImportance());
	}
}
