package no.teltalor.oyetoyan.machinelearning;

import java.util.Properties;
import java.util.Random;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Common part of the algorithms: each new object shuffles a copy of the dataset's instances and
 * splits it, the first fraction n for training and the rest for testing. Subclasses build model
 * and modelEval in model().
 */
public abstract class AlgorithmSuper implements Algorithms {
	protected Classifier model;
	protected Evaluation modelEval;
	protected Instances instances;
	protected Instances trainInstances;
	protected Instances testInstances;
	protected Properties properties;

	public AlgorithmSuper(ProcessDataset processData, double n, Properties properties) {
		this.properties = properties;
		this.instances = processData.getInstances();

		Instances shuffled = new Instances(instances);
		shuffled.randomize(new Random());
		int trainSize = (int) Math.round(shuffled.numInstances() * n);
		trainInstances = new Instances(shuffled, 0, trainSize);
		testInstances = new Instances(shuffled, trainSize, shuffled.numInstances() - trainSize);
	}

	@Override
	public Classifier getModel() {
		return model;
	}

	@Override
	public Evaluation getModelEval() {
		return modelEval;
	}

	@Override
	public void printModelPerformance(Evaluation modelEval) throws Exception {
		System.out.println(modelEval.toSummaryString());
		System.out.println(modelEval.toMatrixString());
		System.out.println(modelEval.toClassDetailsString());
	}

	@Override
	public void printModelClassification() {
		for (Instance instance : testInstances) {
			try {
				double pred = model.classifyInstance(instance);
				System.out.println("actual: " + instance.stringValue(instance.classIndex()) + ", predicted: "
						+ instances.classAttribute().value((int) pred));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
