/*
 * Checks that Experiments names its output files in the working directory after the data file's
 * base name. Here the name has no extension and sits in a folder whose name holds dots, and it
 * must still come out as "tasks" rather than being cut at a dot in the folder name.
 */
package no.teltalor.oyetoyan.machinelearning;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import no.teltalor.oyetoyan.plugins.SecurityKeyWords;

class ExperimentsTest {

	@Test
	void dataFileWithoutExtensionInADottedFolderNamesTheWrittenFiles(@TempDir Path dir) throws Exception {
		Path data = Files.createDirectory(dir.resolve("v1.2")).resolve("tasks");
		Files.copy(Path.of("data/sample.csv"), data);
		Properties settings = new SecurityKeyWords(false).getPropertyValues();
		settings.setProperty("data_file", data.toString());
		settings.setProperty("algorithm", "NB");
		settings.setProperty("num_expr", "1");

		new Experiments(settings);

		// 45 lines are the header plus the 44 sample rows. Both files are deleted so later runs
		// start clean.
		assertEquals(45, Files.readAllLines(Path.of("tasks_fullInstancesWithHeader.csv")).size());
		Files.delete(Path.of("tasks_fullInstancesWithHeader.csv"));
		Files.delete(Path.of("tasks_attributesFrequency.csv"));
	}
}
