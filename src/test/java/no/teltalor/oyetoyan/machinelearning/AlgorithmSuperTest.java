/*
 * Loads the sample dataset and checks the shuffled split and what the evaluation scores. The train
 * and test parts must together hold exactly the dataset's instances. The test_all setting decides
 * how many instances the evaluation covers.
 */
package no.teltalor.oyetoyan.machinelearning;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import no.teltalor.oyetoyan.plugins.SecurityKeyWords;
import weka.core.Instance;
import weka.core.Instances;

class AlgorithmSuperTest {

	/**
	 * Sorting the string forms makes the comparison ignore the shuffle's order while still
	 * counting duplicates.
	 */
	private static List<String> rows(Instances... parts) {
		List<String> rows = new ArrayList<>();
		for (Instances part : parts)
			for (Instance instance : part)
				rows.add(instance.toString());
		Collections.sort(rows);
		return rows;
	}

	@Test
	void splitKeepsEveryInstanceAndTestAllChoosesWhatIsScored() {
		Properties settings = new SecurityKeyWords(false).getPropertyValues();
		ProcessDataset pd = new ProcessDataset(settings);
		pd.readDataset("data/sample.csv", true);
		pd.generateFeatureSpace();
		pd.buildDataset();

		NaiveBayes nb = new NaiveBayes(pd, 0.7, settings);
		// 44 rows times 0.7 is 30.8, which Math.round makes 31, leaving 13 for testing.
		assertEquals(31, nb.trainInstances.numInstances());
		assertEquals(rows(pd.getInstances()), rows(nb.trainInstances, nb.testInstances));

		settings.setProperty("test_all", "no");
		nb.model();
		// With "no" only the 13 test instances are scored; with "yes" all 44 are scored.
		assertEquals(13, nb.getModelEval().numInstances());
		settings.setProperty("test_all", "yes");
		nb.model();
		assertEquals(44, nb.getModelEval().numInstances());
	}
}
