/*
 * Trains and runs a feed-forward network with one sigmoid hidden layer, using backpropagation
 * after each example. Each example row holds count_x inputs followed by count_y targets, and
 * setExamples scales each column by its own factor. learning makes one pass over all examples,
 * calling execute and then backPropagate for each one while it gathers error figures.
 * executeFunction runs new inputs through the network and unscales the outputs. setValues followed
 * by setW1 and setW2 rebuilds a network from stored data.
 */
package n4e.core.tool;

import java.util.ArrayList;
import java.util.Random;

public class Tool4NeuralNetwork {

  /**
   * Set to -1 by setExamples when an example row has fewer than count_x + count_y values.
   */
  public int errCode = 0;

  private double[][] example;

  private double[] factor;

  /**
   * _x and _h each carry one extra last slot fixed at 1, which acts as the bias input of the next
   * layer; _d holds the scaled targets of the current example.
   */
  private double[] _x;
  private double[] _h;
  private double[] _y;
  private double[] _d;

  private double[][] _w1;
  private int w1_i;
  private int w1_j;

  private double[][] _w2;
  private int w2_i;
  private int w2_j;

  private int H_len;
  private double epsilon;

  private long learn_step;
  /**
   * The _net values describe only the current example; the others sum up the last learning pass.
   */
  private double max_error_net;
  private double min_error_net;
  private double max_error;
  private double min_error;
  private double average_error;
  private double std_deviation_error;

  private int count_x;
  private int count_y;

  private boolean std_deviation;

  /**
   * With null examples only the layer sizes and the std_deviation flag are kept, so setValues has
   * to build the buffers. Otherwise the weights start as uniform random values in [0,1).
   */
  public Tool4NeuralNetwork(ArrayList<ArrayList<Number>> examples, long x_layer, long y_layer, long hidden,
          double epsilon, boolean std_deviation){
    this.std_deviation = std_deviation;
    count_x = (int)x_layer;
    count_y = (int)y_layer;
    if(examples == null){
      return;
    }
    setExamples(examples);
    _x = new double[count_x + 1];
    _y = new double[count_y];
    _d = new double[count_y];
    this.epsilon = epsilon;
    H_len = (int)hidden;
    learn_step = 0;
    _x[count_x] = 1;
    _h = new double[H_len + 1];
    _h[H_len] = 1;
    w1_i = count_x + 1;
    w1_j = H_len + 1;
    _w1 = new double[w1_i][w1_j];
    w2_i = H_len + 1;
    w2_j = count_y;
    _w2 = new double[w2_i][w2_j];
    Random rand = new Random();
    for(int i = 0; i < H_len + 1; i++){
      for(int j = 0; j < count_x + 1; j++){
        _w1[j][i] = rand.nextDouble();
      }
    }
    for(int i = 0; i < H_len + 1; i++){
      for(int j = 0; j < count_y; j++){
        _w2[i][j] = rand.nextDouble();
      }
    }
  }


  public long getLearnStep(){
    return learn_step;
  }

  public void setLearnStep(long learn_step){
    this.learn_step = learn_step;
  }


  public double getMaxError(){
    return max_error;
  }


  public double getMinError(){
    return this.min_error;
  }


  public double getAverageError(){
    return this.average_error;
  }

  public double getStdDeviation(){
    return this.std_deviation_error;
  }


  public double[][] getW1(){
    return _w1;
  }

  public void setW1(double[][] input){
    _w1 = input;
  }


  public double[][] getW2(){
    return _w2;
  }


  public void setW2(double[][] input){
    _w2 = input;
  }


  public double[] getFactor(){
    return factor;
  }


  public void setExamples(ArrayList<ArrayList<Number>> examples){
    double[] max_value = new double[count_x + count_y];
    int len = max_value.length;

    // Double.MIN_VALUE is the smallest positive double, so a column whose values are all zero or
    // negative keeps it as its maximum and gets factor 1.
    for(int ndx = 0; ndx < len; ndx++){
      max_value[ndx] = Double.MIN_VALUE;
    }

    try{
      len = examples.size();
      example = new double[len][count_x + count_y];
      for(int ndx = 0; ndx < len; ndx++){
        ArrayList<Number> line = examples.get(ndx);
        for(int ndx2 = 0; ndx2 < count_x + count_y; ndx2++){
          example[ndx][ndx2] = (Double)line.get(ndx2);
          if(example[ndx][ndx2] > max_value[ndx2]){
            max_value[ndx2] = example[ndx][ndx2];
          }
        }
      }
    }catch(Exception ex){
      String mess = Tool4Throwable.getCallStackOut(ex);
      // A short row ends the method with errCode -1, and no factor is built.
      if(ex instanceof IndexOutOfBoundsException || mess.indexOf("Index:") > -1){
        errCode = -1;
        return;
      }
    }

    len = max_value.length;
    factor = new double[len];
    for(int ndx = 0; ndx < len; ndx++){
      // A column whose maximum is above 1 gets the factor 1/(max+1). For max 9 the factor is 0.1,
      // which maps 9 to 0.9 and keeps targets under the sigmoid's limit of 1.
      if(max_value[ndx] > 1){
        factor[ndx] = 1 / (max_value[ndx] + 1);
      }else{
        factor[ndx] = 1;
      }
    }
  }


  /**
   * Rebuilds all buffers for the given sizes and copies factor. The new weight matrices are all
   * zero, so trained weights must come through setW1 and setW2.
   */
  public void setValues(int H, int count_x, int count_y, double factor[], double epsilon){
    int len = factor.length;
    this.factor = new double[len];
    for(int ndx = 0; ndx < len; ndx++){
      this.factor[ndx] = factor[ndx];
    }
    this.epsilon = epsilon;
    H_len = H;
    this.count_x = count_x;
    this.count_y = count_y;
    _x = new double[count_x + 1];
    _y = new double[count_y];
    _d = new double[count_y];

    _x[count_x] = 1;
    _h = new double[H_len + 1];
    _h[H_len] = 1;

    w1_i = count_x + 1;
    w1_j = H_len + 1;
    _w1 = new double[w1_i][w1_j];
    w2_i = H_len + 1;
    w2_j = count_y;
    _w2 = new double[w2_i][w2_j];
  }


  private void backPropagate(){

    double[] Err_H = new double[H_len + 1];
    for(int k = 0; k < H_len + 1; k++){
      Err_H[k] = 0;
    }
    max_error_net = Double.MIN_VALUE;
    min_error_net = Double.MAX_VALUE;

    for(int j = 0; j < count_y; j++){

      double delta;

      delta = Math.abs(_d[j] - _y[j]);

      if(delta > max_error_net){
        max_error_net = delta;
      }
      if(delta < min_error_net){
        min_error_net = delta;
      }

      // The output delta uses the sigmoid derivative y(1-y). Err_H takes each weight before that
      // weight is updated, so the hidden errors use the old values.
      delta = (_d[j] - _y[j]) * _y[j] * (1 - _y[j]);
      for(int k = 0; k < H_len + 1; k++){
        Err_H[k] += delta * _w2[k][j];
        _w2[k][j] += (epsilon * delta * _h[k]);
      }
    }

    // The bias slot H_len has a fixed value and nothing feeding it to adjust, so it is skipped.
    for(int k = 0; k < H_len; k++){
      double delta = Err_H[k] * _h[k] * (1 - _h[k]);
      for(int i = 0; i < count_x + 1; i++){
        _w1[i][k] += (epsilon * delta * _x[i]);
      }
    }
  }


  // logistic (sigmoid) activation
  private double t(double a){
    return 1.0 / (1.0 + Math.exp(-a));
  }


  /**
   * Expects x.length == count_x. Each output is divided by its target factor, so an output of 0.5
   * with factor 0.1 returns 5. Any exception, such as a call before the buffers exist, gives null.
   */
  public double[] executeFunction(double[] x){
    try{
      int lenx = x.length;
      for(int ndx = 0; ndx < lenx; ndx++){
        _x[ndx] = x[ndx] * factor[ndx];
      }
      execute();
      double[] result = new double[_y.length];
      int len = _y.length;
      for(int ndx = 0; ndx < len; ndx++){
        result[ndx] = _y[ndx] / factor[lenx + ndx];
      }
      return result;
    }catch(Exception ex){
      return null;
    }
  }


  private void execute(){

    for(int k = 0; k < H_len; k++){
      _h[k] = 0;
    }
    for(int j = 0; j < count_y; j++){
      _y[j] = 0;
    }
    for(int k = 0; k < H_len; k++){
      double a = 0;
      for(int i = 0; i < count_x + 1; i++){
        a += _w1[i][k] * _x[i];
      }
      _h[k] = t(a);
    }
    for(int j = 0; j < count_y; j++){
      double a = 0;
      for(int k = 0; k < H_len + 1; k++){
        a += _w2[k][j] * _h[k];
      }
      _y[j] = t(a);
    }
  }


  public void learning(){
    learn_step++;

    max_error = Double.MIN_VALUE;
    min_error = Double.MAX_VALUE;
    average_error = 0;
    double summ_XQ = 0;
    double summ_Xi = 0;

    int len = example.length;
    for(int p = 0; p < len; p++){

      for(int i = 0; i < count_x; i++){
        _x[i] = example[p][i] * factor[i];
      }

      for(int j = 0; j < count_y; j++){
        _d[j] = example[p][count_x + j] * factor[count_x + j];
      }

      execute();

      backPropagate();

      if(max_error_net > max_error){
        max_error = max_error_net;
      }

      if(min_error_net < min_error){
        min_error = min_error_net;
      }

      // The pass's average error is the mean of each example's largest output error.
      average_error += max_error_net;

      if(this.std_deviation){
        summ_XQ += max_error_net * max_error_net;
        summ_Xi += max_error_net;
      }
    }


    double N = len;

    average_error = average_error / N;

    if(this.std_deviation){
      // Sample standard deviation, sqrt((ΣX² − (ΣX)²/N)/(N−1)). For errors 0.2 and 0.4 this is
      // sqrt(0.02/1) ≈ 0.141.
      std_deviation_error = Math.sqrt(1 / (N - 1) * (summ_XQ - 1 / N * summ_Xi * summ_Xi));
    }

  }


}
