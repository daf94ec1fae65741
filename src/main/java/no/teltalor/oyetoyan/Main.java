package no.teltalor.oyetoyan;

import java.util.Arrays;
import java.util.Properties;

import no.teltalor.oyetoyan.machinelearning.DeserializeModel;
import no.teltalor.oyetoyan.machinelearning.Experiments;
import no.teltalor.oyetoyan.plugins.SecurityKeyWords;

/**
 * Starts a job: train the classifiers, or classify one task description.
 */
public class Main {

	/**
	 * Run "train" or "classify &lt;text…&gt;" with the settings in config.properties.
	 * 
	 * @param args the job and, for classify, the words of the description
	 */
	public static void main(String[] args) {
		Properties settings = new SecurityKeyWords(false).getPropertyValues();
		if (args.length == 1 && args[0].equals("train")) {
			new Experiments(settings);
		} else if (args.length > 1 && args[0].equals("classify")) {
			DeserializeModel classifier = new DeserializeModel(settings);
			String prediction = classifier.classifyText(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
			System.out.println("Prediction: " + prediction);
			System.out.println("Importance: " + classifier.getImportance());
			System.out.println("Terms found: " + classifier.getTermsFound());
			classifier.printModelPerformance();
		} else {
			System.out.println("Usage: java -jar target/security-task-classifier.jar train | classify <text...>");
		}
	}
}
