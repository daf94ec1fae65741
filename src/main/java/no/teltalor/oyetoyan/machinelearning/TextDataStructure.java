package no.teltalor.oyetoyan.machinelearning;

/**
 * One labelled row of the dataset: its text and its class.
 */
public class TextDataStructure {
	private String text;
	private String classification;

	public TextDataStructure(String text, String classification) {
		this.text = text;
		this.classification = classification;
	}

	public String getText() {
		return text;
	}

	public String getClassification() {
		return classification;
	}
}
