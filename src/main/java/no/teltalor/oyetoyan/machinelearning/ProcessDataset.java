/*
 * Turns labelled text records into a yes/no keyword table and then into a Weka dataset. The
 * constructor fixes the feature columns from the keyword lists of SecurityKeyWords. readDataset
 * (CSV or XLSX rows) or addDatasetInstance (one record) fills textDataStructure.
 * generateFeatureSpace cleans and tokenizes each record, matches it against the features, and
 * writes the rows, the header and the found-term sets. buildDataset converts those rows into
 * Instances, and buildInstancesWithHeader and buildAttributesFrequency read both instances and
 * header, so the calls must run in that order.
 */
package no.teltalor.oyetoyan.machinelearning;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import no.teltalor.oyetoyan.manual.ExcelReader;
import no.teltalor.oyetoyan.plugins.SecurityKeyWords;
import no.teltalor.oyetoyan.plugins.Validator;

import org.apache.commons.lang3.StringUtils;

import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.UnassignedDatasetException;

public class ProcessDataset {
	/**
	 * Records to encode; readDataset and addDatasetInstance each replace the whole list.
	 */
	private List<TextDataStructure> textDataStructure;
	/**
	 * Element 0 is the header row and each later element is one record; every row has
	 * features.size()+1 cells, and the last cell is the class label.
	 */
	private List<String[]> featureSpace;
	/**
	 * Column order shared by every step: feature i is cell i of a row and Weka attribute "v"+i.
	 */
	private List<String> features;
	private Instances instances;
	private String header;
	private StringBuffer instancesWithHeader;

	// Collect variables
	private Map<String, Integer> attributesFrequency;
	/**
	 * Supplies the keyword lists and the matching settings (method, term_min_len, thresholds).
	 */
	private SecurityKeyWords skw = new SecurityKeyWords(false);
	/**
	 * Dataset layout settings read by readDataset: text_index, separator and class_index.
	 */
	private Properties prop;
	/**
	 * Features marked "yes" in any record during the last generateFeatureSpace call; the four sets
	 * below are its overlap with each keyword category.
	 */
	private Set<String> termsFound;
	private Set<String> assetTermsFound;
	private Set<String> controlTermsFound;
	private Set<String> directTermsFound;
	private Set<String> indirectTermsFound;

	/**
	 * Merging through a HashSet turns a term listed in several categories into a single column, so
	 * the column order is the set's iteration order.
	 */
	public ProcessDataset(Properties properties) {
		this.prop = properties;
		Set<String> attributes = new HashSet<String>();
		attributes.addAll(skw.controlTerms());
		attributes.addAll(skw.directTerms());
		attributes.addAll(skw.indirectTerms());
		attributes.addAll(skw.piiTerms());
		this.features = new ArrayList<String>(attributes);
	}

	/**
	 * text_index and class_index are 1-based column numbers. Example: text_index "2,4",
	 * class_index 3 and separator "," turn the row "7,Login fails,0,Password leak" into the text
	 * "Login fails Password leak " with class "0".
	 */
	public void readDataset(String path, boolean hasHeader) {

		String[] text_index = prop.getProperty("text_index").split(",");
		String separator = prop.getProperty("separator");

		int class_index = Validator.getInt(3, prop.getProperty("class_index"));

		int[] t_index = new int[text_index.length];
		for (int i = 0; i < text_index.length; i++)
			t_index[i] = Validator.getInt(0, text_index[i]);

		// Any path that does not end in "xlsx" is read as CSV.
		String ext = "csv";
		if (path.trim().endsWith("xlsx"))
			ext = "xlsx";
		if (path.trim().endsWith("csv"))
			ext = "csv";

		// read data depending on the extension
		List<String> text = new ArrayList<>();
		if (ext.equals("csv")) {
			text = readText(path, hasHeader);
		} else if (ext.equals("xlsx")) {
			List<String> xcsv = new ExcelReader(path, separator).getDataAsCSV();
			// The ExcelReader output keeps the sheet's first row, so it is dropped here when it is
			// a header.
			if (hasHeader)
				xcsv.remove(0);
			text = new ArrayList<String>(xcsv);
		}

		// read the text and representation
		textDataStructure = new ArrayList<TextDataStructure>();
		for (String t : text) {
			// String.split treats the separator as a regular expression, so a separator such as
			// "|" must be given escaped.
			String[] tokens = t.split(separator);

			StringBuffer sb = new StringBuffer();
			for (int index : t_index) {
				// Subtracting 1 maps the 1-based setting to the array index; the trailing space
				// keeps words from adjacent columns apart.
				sb.append(tokens[index - 1] + " ");
			}

			textDataStructure.add(new TextDataStructure(sb.toString(),
					tokens[class_index - 1]));
		}
	}

	/**
	 * Returns every line, skipping only the first when header is true. On an IOException it prints
	 * the trace and returns whatever lines were read before the failure, which can be none.
	 */
	private List<String> readText(String path, boolean header) {

		List<String> text = new ArrayList<String>();
		try (BufferedReader br = new BufferedReader(new FileReader(path))) {
			int index = 0;
			String line = "";
			while ((line = br.readLine()) != null) {
				if (header) {
					if (index == 0) {
						index += 1;
						continue;
					}
				}

				text.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return text;
	}

	/**
	 * This replaces rather than appends, so the next generateFeatureSpace encodes just this one
	 * record.
	 */
	public void addDatasetInstance(String text, String category) {
		textDataStructure = new ArrayList<>();
		textDataStructure.add(new TextDataStructure(text, category));
	}

	/**
	 * Each call rebuilds the header, the rows and termsFound from scratch, so results from an
	 * earlier run are lost.
	 */
	public void generateFeatureSpace() {

		// initialize the structure where feature space will be stored
		featureSpace = new ArrayList<>();

		// keep track of all attributes found for collecting data
		termsFound = new HashSet<>();

		// build the header
		header = "";
		// The field gets the comma-joined form, for example features [a, b] give "a,b,class".
		String[] headerRow = new String[features.size() + 1];
		for (int i = 0; i < headerRow.length - 1; i++) {
			headerRow[i] = features.get(i);
			this.header += features.get(i) + ",";
		}
		headerRow[headerRow.length - 1] = "class";
		this.header += "class";

		featureSpace.add(headerRow);

		// Retrieve the text matching method from the property
		int method = 1; // [ 1 = levenshtein distance ] [ 2 = jaro_distance ]
		method = Validator.getInt(method, skw.getPropertyValues()
				.getProperty("method"));

		for (int i = 0; i < textDataStructure.size(); i++) {

			// read instance
			TextDataStructure tds = textDataStructure.get(i);

			String[] attr = new String[features.size() + 1];
			// set all attributes to "no" as default
			for (int j = 0; j < attr.length - 1; j++)
				attr[j] = "no";

			// set the class classification
			attr[attr.length - 1] = tds.getClassification();

			String text = tds.getText();
			// The text is cleaned before the compound check, so multi-word terms are searched in
			// lowercase, accent-free text in which punctuation has become spaces.
			text = cleanText(text);

			// Indices collect across all tokens of the record. Re-marking an index already set to
			// "yes" changes nothing.
			List<Integer> foundIndex = new ArrayList<>();
			// check first if there is a compound term in features that appear
			// in the text
			addCompoundFeatures(text, foundIndex);

			// Tokenize the text
			Set<String> textTokens = tokenize(text);

			// proceed tokenize here
			for (String token : textTokens) {
				switch (method) {
				case 1: // Levenshtein edit distance
					findMatchesWithDistanceAlgorithms(token, 1, foundIndex);
					break;
				case 2: // JaroWinkler
					findMatchesWithDistanceAlgorithms(token, 2, foundIndex);
					break;
				case 3: // exact term matching
					foundIndex.add(features.indexOf(token));
					break;
				default: // exact term matching
					foundIndex.add(features.indexOf(token));
					break;
				}

				if (foundIndex.size() > 0) {
					for (int index : foundIndex) {

						// An exact lookup yields -1 for a token that is not a feature, and that
						// entry is skipped.
						if (index == -1)
							continue;

						attr[index] = "yes";
						termsFound.add(features.get(index));
					}
				}
			}

			featureSpace.add(attr);
		}

		// split the found terms by keyword category
		assetTermsFound = new HashSet<String>(skw.piiTerms());
		controlTermsFound = new HashSet<String>(skw.controlTerms());
		directTermsFound = new HashSet<String>(skw.directTerms());
		indirectTermsFound = new HashSet<String>(skw.indirectTerms());

		assetTermsFound.retainAll(termsFound);
		controlTermsFound.retainAll(termsFound);
		directTermsFound.retainAll(termsFound);
		indirectTermsFound.retainAll(termsFound);
	}

	/**
	 * Plain substring search, so a term such as "sql injection" also matches when it sits inside
	 * longer words in the text.
	 */
	private void addCompoundFeatures(String text, List<Integer> foundIndices) {
		for (int i = 0; i < features.size(); i++) {
			String term = features.get(i).trim();

			if (term.contains(" ")) { // found a compound term
				if (text.indexOf(term) != -1) {
					foundIndices.add(i);
				}
			}
		}

	}

	/**
	 * Example: "Café, XSS!" becomes "cafe  xss ", since letters, digits, underscore and hyphen are
	 * the only characters kept.
	 */
	private String cleanText(String text) {

		text = StringUtils.stripAccents(text);

		text = StringUtils.lowerCase(text);

		text = text.replaceAll("[^a-zA-Z0-9_-]", " ");

		return text;
	}

	/**
	 * StringUtils.split cuts on whitespace; the set drops repeated tokens, so each distinct token
	 * is matched once per record.
	 */
	private Set<String> tokenize(String text) {

		String[] tokens = StringUtils.split(text);

		// Eliminate token of length <= 1
		Set<String> t = new HashSet<>();
		for (String token : tokens)
			if (token.length() > 1)
				t.add(token.trim());

		return t;
	}

	/**
	 * Only single-word features are compared here. Those longer than term_min_len (default 4)
	 * match fuzzily: for example, "password" matches the token "passwords" at Levenshtein distance
	 * 1 under the default threshold of 1. Shorter features such as "xss" need an exact match.
	 */
	private void findMatchesWithDistanceAlgorithms(String token, int method,
			List<Integer> foundIndices) {

		int term_min_len = 4;
		term_min_len = Validator.getInt(term_min_len, skw.getPropertyValues()
				.getProperty("term_min_len"));

		for (int i = 0; i < features.size(); i++) {
			String term = features.get(i).trim();

			// pre-condition: we do not stem compound features
			if (!term.contains(" ")) {

				// also, terms <= defined length must have the exact match
				if (term.length() > term_min_len) {

					// Levenshtein Edit Distance algorithm
					if (method == 1) { // 1 = Levenshtein

						int lev_threshold = 1;
						lev_threshold = Validator.getInt(lev_threshold, skw
								.getPropertyValues().getProperty(
										"levenshtein_threshold"));

						// Calculate the levenshtein edit distance
						int distance = StringUtils.getLevenshteinDistance(
								term, token);
						if (distance <= lev_threshold)
							foundIndices.add(i);
					}

					// Jaro Winkler algorithm
					if (method == 2) { // 2 = Jaro
						double jaro_threshold = 0.9;
						jaro_threshold = Validator.getDouble(jaro_threshold,
								skw.getPropertyValues().getProperty(
										"jarowinkler_threshold"));

						// Calculate the Jaro-Winkler similarity
						double sim = StringUtils.getJaroWinklerDistance(term,
								token);
						// A Jaro-Winkler similarity of 1.0 means identical strings; the default
						// cut-off is 0.9.
						if (sim >= jaro_threshold)
							foundIndices.add(i);
					}

				} else { // for term <= term_min_len
					if (term.equals(token)) {
						foundIndices.add(i);
						// After an exact short-term match the scan stops, so later features are
						// not checked against this token.
						return;
					}
				}
			}
		}
	}

	/**
	 * Attribute names carry only the column number, "v"+i; the matching feature text is kept in
	 * header. The class is nominal with the labels "0" and "1".
	 */
	public List<Attribute> buildWekaAttributes() {
		List<Attribute> wDataset = new ArrayList<Attribute>();

		// build the attributes
		List<String> attr = new ArrayList<String>();
		attr.add("yes");
		attr.add("no");
		for (int i = 0; i < features.size(); i++) {
			Attribute attr_i = new Attribute("v" + i, attr);
			wDataset.add(attr_i);
		}

		// build class attribute
		List<String> category = new ArrayList<String>();
		category.add("0");
		category.add("1");
		Attribute cat = new Attribute("class", category);
		wDataset.add(cat);

		return wDataset;
	}

	public void buildDataset() {
		// The cast works only because buildWekaAttributes builds an ArrayList.
		ArrayList<Attribute> datasetAttr = (ArrayList<Attribute>) buildWekaAttributes();
		instances = new Instances("Rel", datasetAttr, datasetAttr.size());
		// set class index
		instances.setClassIndex(features.size());

		// Starting at 1 skips the header row kept in featureSpace.
		for (int i = 1; i < featureSpace.size(); i++) {
			String[] inst = featureSpace.get(i);
			Instance instance = new DenseInstance(inst.length);
			for (int j = 0; j < inst.length; j++) {
				// A new DenseInstance starts with every value missing. A label outside the
				// declared values, such as class "2", throws IllegalArgumentException, and that
				// cell stays missing.
				try {
					instance.setValue(datasetAttr.get(j), inst[j]);
				} catch (UnassignedDatasetException e) {
				} catch (IllegalArgumentException e) {
				}
			}
			instances.add(instance);
		}
	}

	/**
	 * Instance.toString writes its values in attribute order, so after commas become semicolons
	 * each row lines up with the header columns. Example: "yes,no,0" becomes "yes;no;0".
	 */
	public void buildInstancesWithHeader() {
		instancesWithHeader = new StringBuffer();

		instancesWithHeader.append(header.replaceAll(",", ";"));
		instancesWithHeader.append("\n");

		for (Instance inst : instances) {
			instancesWithHeader.append(inst.toString().replaceAll(",", ";"));
			instancesWithHeader.append("\n");
		}
	}

	public void buildAttributesFrequency() {
		attributesFrequency = new HashMap<>();
		// The split header lists the features and then "class", in attribute order, so
		// headerRow[i] names attribute i.
		String[] headerRow = header.split(",");
		for (int i = 0; i < headerRow.length; i++) {
			attributesFrequency.put(headerRow[i], 0);
		}

		for (Instance inst : instances) {
			// The class attribute never holds "yes", so its count stays 0.
			for (int i = 0; i < inst.numAttributes(); i++) {
				String val = inst.stringValue(i);
				if (val.equals("yes")) {
					int frq = attributesFrequency.get(headerRow[i]);
					frq += 1;
					attributesFrequency.put(headerRow[i], frq);
				}
			}
		}
	}

	// accessors and mutators
	public List<String[]> getFeatureSpace() {
		return featureSpace;
	}

	public List<String> getFeatures() {
		return features;
	}

	/**
	 * Replace the features only before generateFeatureSpace. Otherwise the existing rows no longer
	 * line up with the attributes built from the new list.
	 */
	public void setFeatures(List<String> features) {
		this.features = features;
	}

	public List<TextDataStructure> getTextDataStructure() {
		return textDataStructure;
	}

	public TextDataStructure getTextandClassification(int index) {
		return textDataStructure.get(index);
	}

	/**
	 * Valid only after generateFeatureSpace has set termsFound.
	 */
	public int getNumTermFound() {
		return termsFound.size();
	}

	public Set<String> getTermsFound() {
		return termsFound;
	}

	public Set<String> getAssetTermsFound() {
		return assetTermsFound;
	}

	public Set<String> getControlTermsFound() {
		return controlTermsFound;
	}

	public Set<String> getDirectTermsFound() {
		return directTermsFound;
	}

	public Set<String> getIndirectTermsFound() {
		return indirectTermsFound;
	}

	public Instances getInstances() {
		return instances;
	}

	public String getHeader() {
		return header;
	}

	public StringBuffer getInstancesWithHeader() {
		return instancesWithHeader;
	}

	public Map<String, Integer> getAttributesFrequency() {
		return attributesFrequency;
	}

	public SecurityKeyWords getSkw() {
		return skw;
	}

	/**
	 * Demo run in the required call order. The third number printed is the record count plus one,
	 * because featureSpace holds the header row.
	 */
	public static void main(String[] args) {
		String file = "/Users/exampleuser/Projects/JiraSecPlugin-CMD/ndata/camel.csv";
		boolean hasHeader = true;

		SecurityKeyWords skw = new SecurityKeyWords(false);
		ProcessDataset pd = new ProcessDataset(skw.getPropertyValues());
		pd.readDataset(file, hasHeader);
		pd.generateFeatureSpace();
		pd.buildDataset();
		pd.buildInstancesWithHeader();

		System.out.println(pd.getTextDataStructure().size());
		System.out.println(pd.getFeatures().size());
		System.out.println(pd.getFeatureSpace().size());

		System.out.println(pd.getInstancesWithHeader());
	}
}
