/*
 * Builds a Weka naive Bayes model from the inherited training instances, then evaluates it on the
 * test instances when test_all is "no" (any case), otherwise on all instances.
 */
package no.teltalor.oyetoyan.machinelearning;

import java.util.Properties;

import weka.classifiers.Evaluation;

public class NaiveBayes extends AlgorithmSuper {

	public NaiveBayes(ProcessDataset processData, double n, Properties properties) {
		super(processData, n, properties);
	}

	@Override
	public void model() {
		model = new weka.classifiers.bayes.NaiveBayes();
		try {
			model.buildClassifier(trainInstances);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {	
			modelEval = new Evaluation(trainInstances);
			// A missing test_all property throws here and is caught, so modelEval exists but holds
			// no results.
			String testAll = properties.getProperty("test_all");
			if (testAll.equalsIgnoreCase("no"))
				modelEval.evaluateModel(model, testInstances);
			else
				modelEval.evaluateModel(model, instances);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
