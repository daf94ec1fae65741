/*
 * Builds an .xlsx workbook in a temporary folder and trains Experiments on it with NB for one
 * experiment. The workbook has a header row and eight task rows, and the first four are labelled
 * 1. The test checks that the full-instances CSV keeps one line per sheet row and puts each row's
 * class in the last semicolon-separated field. This shows that data_file may point to a workbook
 * as well as to a CSV file.
 */
package no.teltalor.oyetoyan.manual;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import no.teltalor.oyetoyan.machinelearning.Experiments;
import no.teltalor.oyetoyan.plugins.SecurityKeyWords;

class ExcelReaderTest {

	@Test
	void trainsFromTheFirstSheetOfAWorkbook(@TempDir Path dir) throws Exception {
		String[] texts = { "Encrypt the password", "Fix the XSS vulnerability", "Check the user role permission",
				"Mask the credit card number", "Rename the settings tab", "Sort the list by name",
				"Add a dark mode", "Fix the footer layout" };
		Path workbook = dir.resolve("tasks.xlsx");
		try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(workbook)) {
			Sheet sheet = book.createSheet();
			Row header = sheet.createRow(0);
			header.createCell(0).setCellValue("id");
			header.createCell(1).setCellValue("description");
			header.createCell(2).setCellValue("class");
			for (int i = 0; i < texts.length; i++) {
				Row row = sheet.createRow(i + 1);
				// The id and class cells are numeric. ExcelReader formats cells as the sheet shows
				// them, so 1 reads as "1".
				row.createCell(0).setCellValue(i + 1);
				row.createCell(1).setCellValue(texts[i]);
				// The first four texts (i from 0 to 3) get class 1 and the other four get class 0.
				row.createCell(2).setCellValue(i < 4 ? 1 : 0);
			}
			// The try-with-resources block closes both the workbook and the stream after writing.
			book.write(out);
		}
		Properties settings = new SecurityKeyWords(false).getPropertyValues();
		settings.setProperty("data_file", workbook.toString());
		settings.setProperty("algorithm", "NB");
		settings.setProperty("num_expr", "1");

		new Experiments(settings);

		List<String> written = Files.readAllLines(Path.of("tasks_fullInstancesWithHeader.csv"));
		// One header line plus eight data lines shows that the sheet's header row was not read as
		// a task.
		assertEquals(texts.length + 1, written.size());
		for (int i = 1; i < written.size(); i++)
			assertEquals(i <= 4 ? "1" : "0", written.get(i).substring(written.get(i).lastIndexOf(';') + 1));
		// The outputs are written to the working directory, not the temporary folder, so they are
		// removed here.
		Files.delete(Path.of("tasks_fullInstancesWithHeader.csv"));
		Files.delete(Path.of("tasks_attributesFrequency.csv"));
	}
}
