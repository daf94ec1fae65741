package no.teltalor.oyetoyan.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class SecurityImportanceTest {
	private SecurityKeyWords skw = new SecurityKeyWords(false);

	private String importance(int pii, int control, int direct, int indirect) {
		SecurityImportance importance = new SecurityImportance(skw);
		importance.compute(pii, control, direct, indirect);
		return importance.getImportance();
	}

	@Test
	void ranksFallIntoQuarterBands() {
		assertEquals("none", importance(0, 0, 0, 0));
		// control 1 of 5 at weight 0.1: rank 0.02
		assertEquals("low", importance(0, 1, 0, 0));
		// pii 2 of 4 and direct 1 of 1: 0.5*0.4 + 1.0*0.4 = 0.6
		assertEquals("high", importance(2, 0, 1, 0));
		// pii 1 of 4 and direct 1 of 1: 0.5 stays in the band that ends at 0.5
		assertEquals("medium", importance(1, 0, 1, 0));
		// counts above the max score in full: rank 1.0
		assertEquals("critical", importance(9, 9, 9, 9));
	}

	@Test
	void rankIsRoundedTheSameInALocaleWithADecimalComma() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("high", importance(2, 0, 1, 0));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void weightsThatDoNotSumToOneFallBackToDefaults() {
		skw.getPropertyValues().setProperty("wdirect", "0.7");
		skw.getPropertyValues().setProperty("wpii", "0.1");
		// 0.7 + 0.1 + 0.1 + 0.1 is one up to rounding, so the weights hold: rank 0.7
		assertEquals("high", importance(0, 0, 1, 0));
		skw.getPropertyValues().setProperty("wpii", "0.5");
		// sum 1.4: direct falls back to 0.4
		assertEquals("medium", importance(0, 0, 1, 0));
	}
}
