/*
 * Runs neural-network training on a background thread and shows its error statistics, a learning
 * curve and the current weights while it runs. The Start button checks that examples exist, reads
 * the project and either resumes the shared network with its saved weights and step count or
 * builds a new one. It then starts a thread that runs run() on this object. run() repeats training
 * steps until the Stop button sets stop, which also saves the weights, the step count and, if the
 * project asks for it, the learning curve. The event thread and the training thread share
 * learn_step, graphic_learn_step, stop, slow_down and Globals.t4nn.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4NeuralNetwork;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessReadProject;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

/**
 * Uses the data to train the network.
 * This is done with a different thread.
 * At the end of each sequence and each training step,
 * data to display is collected
 * and the pictures are repainted from time to time.
 */
public class TrainingDataSite
extends DataSite
implements Runnable {

    /**
     * Read-only display fields that createCurrentData fills with the step count and the error
     * statistics of Globals.t4nn.
     */
    private JLabel lblLearnStep;
    private JLabel lblMaxError;
    private JLabel lblMinError;
    private JLabel lblAverageError;
    private JLabel lblStandarddeviation;

    /**
     * Its state is copied into slow_down by the listener, so the training loop reads a plain field
     * and never touches the component.
     */
    private JCheckBox cbSlowDown;

    private JButton btnTrainingStart;
    private JButton btnTrainingStop;

    /**
     * Project record read on each start; it stays null until the first start, so Stop before any
     * start saves nothing.
     */
    private DbAccessReadProject proj;
    /**
     * Total training steps: taken from the project when training resumes, otherwise 0, and raised
     * by one per loop pass; the refresh intervals in run() are taken modulo this total.
     */
    private int learn_step;

    //Controls if the training is stopped.
    private boolean stop;

    //Controls whether each step is slowed down by 50 milliseconds.
    private boolean slow_down;

    //Data point on the graphic.
    private int graphic_learn_step;

    public TrainingDataSite(NetAndDecision frame, int pnl_width, int pnl_height) {
        super(frame, Globals.fontStandard12);
        try {
            label_hight = Globals.label_height;
            label_width = Globals.label_width;
            label_line_count = 24;
            control_hight = Globals.control_height;
            control_width = Globals.control_width;
            int panel_width = 600;
            int panel_height = 340;
            // Starting as true means Stop before any Start only shows an information dialog.
            stop = true;

            pnlScreen = new JPanel();
            pnlScreen.setBackground(Color.WHITE);
            pnlScreen.setLayout(null);
            pnlScreen.setPreferredSize(new Dimension(panel_width, panel_height));

            createHead(pnlScreen, Globals.message.getMessage("msg0038"));

            createLabel(pnlScreen, Globals.message.getMessage("msg0057"));
            lblLearnStep
                = createLabelField(pnlScreen, control_column, 200, false);
            createLabel(pnlScreen, Globals.message.getMessage("msg0058"));
            lblMaxError
                = createLabelField(pnlScreen, control_column, 200, false);
            createLabel(pnlScreen, Globals.message.getMessage("msg0059"));
            lblMinError
                = createLabelField(pnlScreen, control_column, 200, false);
            createLabel(pnlScreen, Globals.message.getMessage("msg0060"));
            lblAverageError
                = createLabelField(pnlScreen, control_column, 200, false);
            createLabel(pnlScreen, Globals.message.getMessage("msg0061"));
            lblStandarddeviation
                = createLabelField(pnlScreen, control_column, 200, false);

            createLabel(pnlScreen, Globals.message.getMessage("msg0073"));
            cbSlowDown = createCheckBox(pnlScreen);
            slow_down = false;
            cbSlowDown.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        try {
                            cbSlowDown_actionPerformed(ev);
                        }
                        catch (Exception ex) {
                           t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                        }
                    }
                });

            btnTrainingStart = createButton(pnlScreen, panel_height - 30, 530, 28,
                    Globals.message.getMessage("msg0062"));
            btnTrainingStart.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        try {
                            btnTrainingStart_actionPerformed(ev);
                        }
                        catch (Exception ex) {
                           t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                        }
                    }
                });

            btnTrainingStop = createButton(pnlScreen, panel_height - 30, 570, 29,
                    Globals.message.getMessage("msg0063"));
            btnTrainingStop.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        try {
                            btnTrainingStop_actionPerformed(ev);
                        }
                        catch (Exception ex) {
                           t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
                        }
                    }
                });

            // The scroll pane is made 50 pixels smaller than the space passed in, in both
            // directions.
            sclScreen = createScrollPane(pnlScreen, pnl_width - 50, pnl_height - 50);
        }
        catch(Exception ex) {
           t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
    }

    /**
     * The new value takes effect on the next pass of the training loop.
     */
    private void cbSlowDown_actionPerformed(ActionEvent e)
    throws Exception {
        if (cbSlowDown.isSelected()) {
            slow_down = true;
        }
        else {
            slow_down = false;
        }
    }

    private void btnTrainingStart_actionPerformed(ActionEvent e)
    throws Exception {
        // Without examples nothing is reset and no thread is started.
        if (Globals.examples == null) {
            Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0065"));
            return;
        }
        // These values are set first because the resume branch below overwrites them with the
        // saved progress.
        learn_step = 0;
        graphic_learn_step = 0;
        stop = false;

        proj = new DbAccessReadProject(Globals.sysUser,
                Globals.project_uniqueid, "all", null, null);
        //Initialize the neural network and read the previous
        //weights.
        if (Globals.t4base.weightsAvailable(Globals.project_uniqueid)) {
            // Resuming keeps the existing Globals.t4nn and only gives it the current examples and
            // the saved step count.
            Globals.t4nn.setExamples(Globals.examples);
            Globals.t4nn.setLearnStep(proj.getLearnsteps());
            learn_step = (int)proj.getLearnsteps();
            // One less than the stored maximum, because run() raises it before each graphic point;
            // with a stored maximum of 10 it starts at 9 and the first new point is 10.
            graphic_learn_step
                = Globals.t4base.getMaxLearnStep(Globals.project_uniqueid) - 1;
        }
        else {
            // A fresh start clears the old curve data before a new network is built from the
            // project's layer sizes and epsilon.
            Globals.nad.lds.resetGraphicData();
            Globals.t4nn = new Tool4NeuralNetwork(Globals.examples,
                    proj.getXlayer(), proj.getYlayer(), proj.getHlayer(),
                    proj.getEpsilon(), true);
        }
        // An errCode of -1 on the network stops here, before other functions are blocked and
        // before any thread is started.
        if (Globals.t4nn.errCode == -1) {
            Globals.t4dialog.showErrorDialog(Globals.message.getMessage("msg0064"));
            return;
        }
        // Called with false when training starts and with true when it stops.
        Globals.t4md.blockAllFunctions(false);

        Globals.info_message.setText(Globals.message.getMessage("msg0066"));
        // Each successful Start creates a new thread that runs run() on this object.
        new Thread(this).start();
    }

    private void btnTrainingStop_actionPerformed(ActionEvent e)
    throws Exception {
        // stop is already true when no training has been started or when it was stopped earlier.
        if (stop) {
            Globals.t4dialog.showInfoDialog(Globals.message.getMessage("msg0069"));
            return;
        }
        Globals.t4md.blockAllFunctions(true);
        // Setting stop first lets the loop end after its current pass while the results are being
        // saved.
        stop = true;
        if (proj != null) {
            //Saves the current weight in the database.
            Globals.t4base.saveWeights(proj.getUniqueid());
            Globals.t4base.saveLearningSteps(proj.getUniqueid());
            // The learning curve is saved only when the project's savelearn value is 1.
            if (proj.getSavelearn() == 1) {
                Globals.t4base.saveLearningCurve(proj.getUniqueid());
            }
        }
        Globals.info_message.setText(Globals.message.getMessage("msg0067"));
    }

    public int getLearnSteps() {
        return learn_step;
    }

    /**
     * The uniqueid argument is not used; run() passes null. This is called from the training
     * thread.
     */
    public void createCurrentData(String uniqueid)
    throws Exception {
        lblLearnStep.setText(Integer.toString(learn_step));
        lblMaxError.setText(
                Globals.t4n.getNumber2String(Globals.t4nn.getMaxError(),
                    7,
                    Globals.sysUser.getUserLocale()));
        lblMinError.setText(
                Globals.t4n.getNumber2String(Globals.t4nn.getMinError(),
                    7,
                    Globals.sysUser.getUserLocale()));
        lblAverageError.setText(
                Globals.t4n.getNumber2String(Globals.t4nn.getAverageError(),
                    7,
                    Globals.sysUser.getUserLocale()));

        lblStandarddeviation.setText(
                Globals.t4n.getNumber2String(Globals.t4nn.getStdDeviation(),
                    7,
                    Globals.sysUser.getUserLocale()));
    }

    /**
     * Runs in a loop until stopped and trains the neural network.
     */
    public void run() {
        // max keeps the maximum error at the previous graphic point, and first marks that no
        // earlier point exists yet.
        double max = 0;
        boolean first = true;
        // Once paintGraphic returns false, painting stops for the rest of this run, while curve
        // data is still collected.
        boolean graphic_go = true;
        try {
            do {
                //Just pause for a step.
                if (slow_down) {
                    Thread.sleep(50);
                }
                //Train the neural network.
                Globals.t4nn.learning();
                learn_step++;

                //Outputs the current values to the screen after some steps.
                if ((learn_step % Globals.delay_training == 0) || slow_down) {
                    createCurrentData(null);
                }

                //Paints the latest data on a graphic.
                if ((learn_step % Globals.delay_graphics == 0) || slow_down) {
                    graphic_learn_step++;
                    if (graphic_go) {
                        graphic_go = Globals.nad.grds.paintGraphic();
                    }
                    // The first point only records its maximum error. Each later point adds a
                    // segment from the previous point to this one; for example, points 9 and 10
                    // give setGraphicData(9, previous max, 10, current max).
                    if (first) {
                        max = Globals.t4nn.getMaxError();
                        first = false;
                    }
                    else {
                        //Save the last maximum value and the maximum value for
                        //the next drawing.
                        Globals.nad.lds.setGraphicData(graphic_learn_step - 1, max,
                                graphic_learn_step, Globals.t4nn.getMaxError());
                        max = Globals.t4nn.getMaxError();
                    }
                }
                //Shows the current weights in the weight screen after some steps.
                if ((learn_step % Globals.delay_weights == 0) || slow_down) {
                    Globals.nad.wds.setControlsWithValues();
                }
            }
            while (!stop);
        }
        catch(Exception ex) {
           // An exception ends the loop and the thread, and stop keeps its value.
           t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
    }

}
