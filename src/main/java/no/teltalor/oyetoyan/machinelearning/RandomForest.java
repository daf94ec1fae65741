/*
 * Trains a Weka random forest with its default settings on trainInstances. It then evaluates the
 * forest on testInstances when the test_all property is "no" (in any letter case) and on instances
 * otherwise. A failed build is only printed, so evaluation is still attempted.
 */
package no.teltalor.oyetoyan.machinelearning;

import java.util.Properties;

import weka.classifiers.Evaluation;

public class RandomForest extends AlgorithmSuper {

	public RandomForest(ProcessDataset processData, double n, Properties properties) {
		super(processData, n, properties);
	}

	@Override
	public void model() {
		// train a random forest on the training data
		model = new weka.classifiers.trees.RandomForest();
		try {
			model.buildClassifier(trainInstances);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// evaluate the model using the test data
		try {
			// Weka's Evaluation reads the dataset structure and class priors from the data it is
			// given, here the training set.
			modelEval = new Evaluation(trainInstances);
			
			String testAll = properties.getProperty("test_all");
			
			if(testAll.equalsIgnoreCase("no")){
				modelEval.evaluateModel(model, testInstances);
			}
			else{
				modelEval.evaluateModel(model, instances);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
