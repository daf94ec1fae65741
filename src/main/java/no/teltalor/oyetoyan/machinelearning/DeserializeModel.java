package no.teltalor.oyetoyan.machinelearning;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import no.teltalor.oyetoyan.plugins.SecurityImportance;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.core.Instances;

/**
 * Classifies one task description with either the saved classifier or term search, and also
 * computes its security importance.
 */
public class DeserializeModel {
	
	private Classifier model;
	private Evaluation modelEval;
	private ProcessDataset processData;
	
	private static final String LEARNER = "ml";
	private static final String TSEARCH = "ts";
	private String propValue;
	
	private String importance;
	
	public DeserializeModel(Properties properties) {
		
		this.processData = new ProcessDataset(properties);
		
		// The property must be set; only the exact value "ml" loads the saved model, and any other
		// value uses term search.
		propValue = properties.getProperty("learner_or_term_search");
		if (propValue.equals(LEARNER))
			loadModel();	
	}
	
	/**
	 * Read the model and its evaluation back from file.
	 * Falls back to term search if loading fails.
	 */
	private void loadModel() {
		
		// Both files must be readable from the working directory. If either is missing or
		// unreadable, the class switches to term search for all later classifications.
		try (FileInputStream fis = new FileInputStream("model.cls");
				ObjectInputStream ois = new ObjectInputStream(fis);
				FileInputStream fise = new FileInputStream("modeleval.cls");
				ObjectInputStream oise = new ObjectInputStream(fise);) {
			
			this.model = (Classifier) ois.readObject();
			this.modelEval = (Evaluation) oise.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			propValue = TSEARCH;
		} catch (IOException e) {
			e.printStackTrace();
			propValue = TSEARCH;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			propValue = TSEARCH;
		}
	}
	
	/**
	 * Classify the text to build the ML instances.
	 * 
	 * @param taskDescription  text to be classified.
	 * @return prediction  the result of the model classification.
	 */
	public String classifyText(String taskDescription) {
		
		String prediction = null;
		
		processData.addDatasetInstance(taskDescription, "0"); // the class value "0" is only a placeholder for the unlabeled instance.
		processData.generateFeatureSpace();
		processData.buildDataset();
		
		if (propValue.equals(LEARNER)) {
			
			Instances instances = processData.getInstances();
			try {
				// If classification throws, the prediction stays null.
				double pred = model.classifyInstance(instances.get(0));
				prediction = instances.classAttribute().value((int) pred);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			
			// Term search predicts "1" as soon as at least one term is found.
			if (processData.getNumTermFound() > 0)
				prediction = "1";
			else
				prediction = "0";
		}
		
		// Importance is computed from the term counts in both modes. It stays null until
		// classifyText has run.
		SecurityImportance secImp = new SecurityImportance(processData.getSkw());
		secImp.compute(processData.getAssetTermsFound().size(), processData.getControlTermsFound().size(), 
				processData.getDirectTermsFound().size(), processData.getIndirectTermsFound().size());
		
		importance = secImp.getImportance();
		
		return prediction;
	}
	
	/**
	 * Get the number of attributes in the dataset instances.
	 * 
	 * @return numAttributes the number of attributes in the dataset instances.
	 */
	public int getNumAttributes() {
		
		return processData.getFeatures().size();
	}
	
	/**
	 * Get number of terms found for recommendation.
	 * 
	 * @return numTermFound number of terms found.
	 */
	public int getNumTermFound() {
		
		return processData.getNumTermFound();
	}
	
	/**
	 * Get terms found for recommendation.
	 * 
	 * @return the terms found.
	 */
	public Set<String> getTermsFound() {
		
		return processData.getTermsFound();
	}
	
	/**
	 * Get the features of the datset instances.
	 * 
	 * @return features of the dataset instances.
	 */
	public List<String> getAttributes() {
		
		return processData.getFeatures();
	}
	
	/**
	 * Print the result model to screen.
	 */
	public void printModelPerformance() {
		
		// Any exception is swallowed, including the one raised when no evaluation was loaded in
		// term-search mode, and the remaining output is skipped.
		try {
			System.out.println(modelEval.toSummaryString());
			System.out.println(modelEval.toMatrixString());  
			System.out.println(modelEval.toClassDetailsString());
		} catch (Exception e) {
		
		}
	}
	
	/**
	 * Get the importance of the task description text.
	 * 
	 * @return the importance
	 */
	public String getImportance() {
		
		return importance;
	}
}
