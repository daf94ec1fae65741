/*
 * Trains Weka's SMO support vector machine on trainInstances with a fixed option set. It then
 * evaluates the model on testInstances when test_all is "no" in any case, and on instances
 * otherwise; the results stay in model and modelEval.
 */
package no.teltalor.oyetoyan.machinelearning;

import java.util.Properties;

import weka.classifiers.Evaluation;
import weka.classifiers.functions.SMO;
import weka.core.Utils;

public class SupportVectorMachine extends AlgorithmSuper{

	public SupportVectorMachine(ProcessDataset processData, double n, Properties properties) {
		super(processData, n, properties);
	}

	@Override
	public void model() {
		model = new SMO();

		try {
			((SMO) model).setOptions(Utils.splitOptions("-C 1.0 -L 0.0010 -P 1.0E-12 -N 0 -V -1 -W 1 -K \"weka.classifiers.functions.supportVector.PolyKernel -C 250007 -E 1.0\""));
			model.buildClassifier(trainInstances);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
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
