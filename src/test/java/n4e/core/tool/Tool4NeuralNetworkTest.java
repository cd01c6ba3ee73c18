package n4e.core.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The errors of a learn step as the Training tab shows them: the average and the standard deviation of the
 * examples' errors.
 */
class Tool4NeuralNetworkTest {

  @Test
  void averageAndDeviationAreThoseOfTheExamples() {
    ArrayList<ArrayList<Number>> examples = new ArrayList<ArrayList<Number>>();
    examples.add(new ArrayList<Number>(List.of(0.1, 0.9)));
    examples.add(new ArrayList<Number>(List.of(0.8, 0.2)));
    // Each example holds one X value and one Y value, which matches the layers 1 and 1.
    Tool4NeuralNetwork net = new Tool4NeuralNetwork(examples, 1, 1, 3, 0.5, true);
    net.learning();
    // two examples: the mean lies halfway, the deviation is the difference over the root of 2
    assertEquals((net.getMinError() + net.getMaxError()) / 2, net.getAverageError(), 1e-12);
    // This is the sample deviation: for 0.2 and 0.6 the mean is 0.4 and the deviation is
    // 0.4/sqrt(2), about 0.283.
    assertEquals((net.getMaxError() - net.getMinError()) / Math.sqrt(2), net.getStdDeviation(), 1e-12);
  }

  @Test
  void examplesShorterThanTheLayersAreRefused() {
    // the Training tab then shows msg0064: the layers of the examples differ from those of the project
    ArrayList<ArrayList<Number>> examples = new ArrayList<ArrayList<Number>>();
    examples.add(new ArrayList<Number>(List.of(0.1, 0.9)));
    // Two X values and one Y value need three numbers per example; two numbers give -1.
    assertEquals(-1, new Tool4NeuralNetwork(examples, 2, 1, 3, 0.5, true).errCode);
  }
}
