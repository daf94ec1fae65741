package no.teltalor.oyetoyan.manual;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads the first sheet of an .xlsx workbook as lines of text, one a row.
 */
public class ExcelReader {
	private String path;
	private String separator;

	public ExcelReader(String path, String separator) {
		this.path = path;
		this.separator = separator;
	}

	/**
	 * Each row of the first sheet, header row included, with its cells as the sheet shows them
	 * joined by the separator.
	 * 
	 * @return the rows read; those read so far when the file can't be read
	 */
	public List<String> getDataAsCSV() {
		List<String> rows = new ArrayList<>();
		DataFormatter formatter = new DataFormatter();
		// opened read-only, so closing it leaves the file as it was
		try (Workbook workbook = WorkbookFactory.create(new File(path), null, true)) {
			for (Row row : workbook.getSheetAt(0)) {
				List<String> cells = new ArrayList<>();
				for (int i = 0; i < row.getLastCellNum(); i++)
					cells.add(formatter.formatCellValue(row.getCell(i)));
				rows.add(String.join(separator, cells));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rows;
	}
}
