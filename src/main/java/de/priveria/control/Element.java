package de.priveria.control;

import de.priveria.system.Globals;

public class Element {

    //------------------------------------------------
    // variable
    
    // weighting
    double[] w;
    
    //---------------------------------------------------------------------
    // constructor
    public Element() {
        // One weight per input line; reaction and learn read exactly Globals.LINES values of x.
        w = new double[Globals.LINES];
        
        // all new elements have same weighting values
        for (int ndx = 0; ndx < Globals.LINES; ndx++) {
            w[ndx] = 1.0;
        } // end of for
    } // end of constructor

    //---------------------------------------------------------------------
    // use a threshold methode
    private int theta(double value) {
        // this can be used to prevent very small deviations
        if (value > 0.0001) {
            return (1);
        } else {
            return (0);
        } // end of if
    } // end of theta()

    //---------------------------------------------------------------------
    public int reaction(int[] x) {
        // Weighted sum of the inputs. For example, weights (1, 1) and x (1, 0) give 1, so the
        // reaction is 1.
        double y = 0.0;
        for (int ndx = 0; ndx < Globals.LINES; ndx++) {
            y += w[ndx] * x[ndx];
        } // end of for
        return (theta(y));
    } // end of reaction()

    //---------------------------------------------------------------------
    private double e(int[] x) {
        // Ratio of the weighted sum to the squared length of x. For example, w (1, 1) and x (1, 1)
        // give 2 / 2 = 1.
        double pos = 0.0;
        double div = 0.0;
        for (int ndx = 0; ndx < Globals.LINES; ndx++) {
            pos += w[ndx] * x[ndx];
            div += Math.pow(x[ndx], 2);
        } // end of for
        return(pos / div); // e per Vector x
    } // end of e()

    //---------------------------------------------------------------------
    public void learn(int[] x, int C) {
        int y = reaction(x);
        // Weights change only on a wrong reaction, each by ex * (C - y) * x[ndx].
        if (y != C) {
            double ex = e(x);
            for (int ndx = 0; ndx < Globals.LINES; ndx++) {
                w[ndx] = w[ndx] + ex * (C - y) * x[ndx];
            } // end of for
        } // end of if
    } // end of learn()

} // end of class
