package no.teltalor.oyetoyan.machinelearning;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;

/**
 * Implementations build the classifier in model(), so getModel and getModelEval are only
 * meaningful after model() has run.
 */
public interface Algorithms {
	
	/**
	 * Model the training data.
	 */
	public void model();
	
	/**
	 * Get the model.
	 * 
	 * @return model
	 */
	public Classifier getModel();
	
	/**
	 * Get model evaluation
	 * 
	 * @return modelEval model evaluation instance.
	 */
	public Evaluation getModelEval();
	
	/**
	 * Print the model evaluation to screen.
	 * 
	 * @param modelEval model evaluation instance.
	 * @throws Exception 
	 */
	public void printModelPerformance(Evaluation modelEval) throws Exception;
	
	/**
	 * Print model classification.
	 */
	public void printModelClassification();

}
