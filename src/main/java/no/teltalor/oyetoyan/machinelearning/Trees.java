/*
 * Builds a Weka J48 decision tree with default options from trainInstances. It scores the tree on
 * testInstances if test_all equals "no", ignoring case, and on instances otherwise.
 */
package no.teltalor.oyetoyan.machinelearning;

import java.util.Properties;

import weka.classifiers.Evaluation;
import weka.classifiers.trees.J48;

public class Trees extends AlgorithmSuper {

	public Trees(ProcessDataset processData, double n, Properties properties) {
		super(processData, n, properties);
	}

	@Override
	public void model() {
		model = new J48();

		try {
			model.buildClassifier(trainInstances);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Evaluation is set up from the training data's structure and class priors.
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
