package no.teltalor.oyetoyan.machinelearning;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import weka.classifiers.Classifier;
import weka.classifiers.Evaluation;

/**
 * Training, printing and saving all happen in the constructor, so constructing this class
 * overwrites model.cls, modeleval.cls and the two CSV files.
 */
public class Experiments implements Serializable {

	/**
	 * Serial version.
	 */
	private static final long serialVersionUID = 1L;
	
	private List<Classifier> models;
	private List<Evaluation> modelsEval;
	private Classifier bestModel;
	private Evaluation bestModelEval;
	
	private ProcessDataset processData;

	private static final String RANDOMFOREST = "RF";
	private static final String NAIVEBAYES = "NB";
	private static final String SVM = "SVM";
	private static final String J48 = "J48";
	
	public Experiments(Properties properties) {
		trainModel(properties);
	}
	
	/**
	 * Model the training data.
	 * 
	 * @param prop properties loaded.
	 */
	private void trainModel(Properties prop) {
		
		String file = prop.getProperty("data_file");
		String header = prop.getProperty("header");
		// Names are matched exactly and case-sensitively, with no trimming. For example, "RF, NB"
		// enables RF but not " NB".
		String[] algorithm = prop.getProperty("algorithm").split(",");
		String num_expr = prop.getProperty("num_expr");
		String train_size = prop.getProperty("train_size");
		
		boolean hasHeader = Boolean.parseBoolean(header);
		double trainSize = Double.parseDouble(train_size);
		// A num_expr of zero or less runs no experiments for any algorithm.
		int numExpr = Integer.parseInt(num_expr);
		
		processData = new ProcessDataset(prop);
		processData.readDataset(file, hasHeader);	// read the dataset.
		processData.generateFeatureSpace();			// add features to the feature space and start building document dictionary for the feature space.
		processData.buildDataset();					// represent the dataset in binary format using index representation.
		processData.buildInstancesWithHeader();		// build the dataset instances with the respective header (word feature) in the instances.
		processData.buildAttributesFrequency();		// calculate attributes frequencies.
		
		// These lists are parallel, so the evaluation at index i belongs to the model at index i.
		// saveBestModel relies on this.
		models = new ArrayList<>();
		modelsEval = new ArrayList<>();
		
		List<String> algorithms = Arrays.asList(algorithm);

		Algorithms alg = null;
		
		int counter = 0;
		
		// Algorithms always run in the order RF, NB, SVM, J48, whatever order the property lists
		// them in.
		if (algorithms.indexOf(RANDOMFOREST) != -1) {
			System.out.println("Using Random Forest Algorithm...");
			
			for (int i = 0; i < numExpr; i++) {
				counter = i + 1;
				System.out.println("Experiment #" + counter + " starting...");
				alg = new RandomForest(processData, trainSize, prop);
				alg.model();
				models.add(alg.getModel());
				modelsEval.add(alg.getModelEval());
				System.out.println("Completed.");
			}
		}
		
		if (algorithms.indexOf(NAIVEBAYES) >= 0) {
			System.out.println("Using NaiveBayes Algorithm...");
			
			for (int i = 0; i < numExpr; i++) {
				counter = i + 1;
				System.out.println("Experiment #" + counter + " starting...");
				alg = new NaiveBayes(processData, trainSize, prop);
				alg.model();
				models.add(alg.getModel());
				modelsEval.add(alg.getModelEval());
				System.out.println("Completed.");
			}
		}
		
		if (algorithms.indexOf(SVM) >= 0) {
			System.out.println("Using Support Vector Machine Algorithm...");
			
			for (int i = 0; i < numExpr; i++) {
				counter = i + 1;
				System.out.println("Experiment #" + counter + " starting...");
				alg = new SupportVectorMachine(processData, trainSize, prop);
				alg.model();
				models.add(alg.getModel());
				modelsEval.add(alg.getModelEval());
				System.out.println("Completed.");
			}
		}
		
		if (algorithms.indexOf(J48) >= 0) {
			System.out.println("Using J48 Algorithm...");
			
			for (int i = 0; i < numExpr; i++) {
				counter = i + 1;
				System.out.println("Experiment #" + counter + " starting...");
				alg = new Trees(processData, trainSize, prop);
				alg.model();
				models.add(alg.getModel());
				modelsEval.add(alg.getModelEval());
				System.out.println("Completed.");
			}
		}
		
		// print model
		for (int i = 0; i < modelsEval.size(); i++) {
			try {
				alg.printModelPerformance(modelsEval.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		saveBestModel();
			
		// save the dataset instances with header to file and call it {datasetName_fullInstancesWithHeader.csv}.
		String filen = file.substring(file.lastIndexOf(System.getProperty("file.separator")) + 1);
		if (filen.lastIndexOf(".") > 0)
			filen = filen.substring(0, filen.lastIndexOf("."));
		writeDatasetInstancesToFile(filen + "_fullInstancesWithHeader.csv", processData.getInstancesWithHeader().toString());
		System.out.println("The file: " + filen + "_fullInstancesWithHeader.csv" + " has been saved to disk ");
		
		// Find the attributes' frequencies.
		writeDatasetInstancesToFile (filen + "_attributesFrequency.csv", attributeFrequency().toString());
		System.out.println("The file: " + filen + "_attributesFrequency.csv" + " has been saved to disk ");
	}
	
	/**
	 * Build the attributes frequencies as text.
	 * 
	 * @return  a string buffer.
	 */
	private StringBuffer attributeFrequency() {
		
		// One "attribute;count" line per entry, in the map's key order.
		StringBuffer sb = new StringBuffer();
		
		Map<String, Integer> attFreq = processData.getAttributesFrequency();
		
		for	(String header : attFreq.keySet()) {	
			sb.append(header + ";" + attFreq.get(header));
			sb.append("\n");
		}

		return sb;
	}
	
	/**
	 * Save the best model with the highest Kappa statistic.
	 */
	private void saveBestModel() {
		
		System.out.println("Saving best model...");
		
		double recall = 0;
		double kappa = Double.NEGATIVE_INFINITY;
		double fmeasure = 0;
		
		for (int i = 0; i < modelsEval.size(); i++) {
			
			Evaluation modelEval = modelsEval.get(i);
			recall = Math.max(recall, modelEval.recall(1));
			kappa = Math.max(kappa, modelEval.kappa());
			fmeasure = Math.max(fmeasure, modelEval.fMeasure(1));
		
		}
		
		// When several evaluations share the highest kappa, the last one wins.
		for (int i = 0; i < modelsEval.size(); i++) {	
			if (modelsEval.get(i).kappa() == kappa) {
				this.bestModel = models.get(i);
				this.bestModelEval = modelsEval.get(i);
			}
		}
		
		// These are the file names DeserializeModel reads back, and existing files are replaced.
		try ( FileOutputStream fos = new FileOutputStream("model.cls");
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				FileOutputStream fose = new FileOutputStream("modeleval.cls");
				ObjectOutputStream oose = new ObjectOutputStream(fose);) {
			
			oos.writeObject(bestModel);
			oose.writeObject(bestModelEval);
			
			fos.flush();
			fose.flush();
			oos.flush();
			oose.flush();
			
			System.out.println("Best model saved...");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Write the dataset instances with header to file.
	 * 
	 * @param file  the file which contains the dataset instances with header.
	 * @param data the content to be written to the file.
	 */
	private void writeDatasetInstancesToFile(String file, String data) {

		// FileWriter truncates any existing file of the same name.
		try (BufferedWriter br = new BufferedWriter(new FileWriter(file))) {
			br.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Get list of models.
	 * 
	 * @return model the list of models generated.
	 */
	public List<Classifier> getModels() {
		
		return this.models;
	}
	
	/**
	 * Get best model.
	 * 
	 * @return the best model with highest kappa statistic.
	 */
	public Classifier getBestModel() {
		
		return this.bestModel;
	}

}
