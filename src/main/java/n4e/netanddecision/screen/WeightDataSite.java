/*
 * Shows the two weight matrices of a neural network as grids of grey, right-aligned labels on a
 * white panel inside a scroll pane. The constructor builds the empty panel with a heading.
 * createCurrentData(uniqueid) reads the project's layer sizes, removes the labels left by any
 * earlier call, and resizes the panel. It then lays out new label grids for both matrices.
 * setControlsWithValues afterwards writes the current weights from Globals.t4nn into those labels,
 * so it must run after createCurrentData, which sets both the loop bounds and the label arrays.
 */
package n4e.netanddecision.screen;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import n4e.core.screen.DataSite;
import n4e.core.tool.Tool4Throwable;
import n4e.netanddecision.dbaccess.DbAccessReadProject;
import n4e.netanddecision.system.Globals;
import n4e.netanddecision.system.NetAndDecision;

public class WeightDataSite extends DataSite {

    private JLabel[][]  lblW1;
    private JLabel[][]  lblW2;

    private String      project_uniqueid;

    private int         panel_width;
    private int         panel_height;

    /**
     * Current matrix sizes: W1 is (Xlayer+1) rows by (Hlayer+1) columns and W2 is (Hlayer+1) rows
     * by Ylayer columns, all taken from the project in createCurrentData.
     */
    private int         w1_i;
    private int         w1_j;
    private int         w2_i;
    private int         w2_j;

    /**
     * Sizes of the label grids currently on the panel, kept so the next createCurrentData removes
     * exactly those labels before the arrays are replaced.
     */
    private int         w1_i_old;
    private int         w1_j_old;
    private int         w2_i_old;
    private int         w2_j_old;


    public WeightDataSite(NetAndDecision frame, int pnl_width, int pnl_height) {
        super(frame, Globals.fontStandard12);
        try {

            label_hight = Globals.label_height;
            label_width = Globals.label_width;
            label_line_count = 24;

            control_hight = Globals.control_height;
            control_width = Globals.control_width;
            // The base panel size is fixed at 600x340 whatever is passed in; the constructor
            // arguments only size the scroll pane.
            panel_width = 600;
            panel_height = 340;

            pnlScreen = new JPanel();
            pnlScreen.setBackground(Color.WHITE);
            pnlScreen.setLayout(null);
            pnlScreen.setPreferredSize(new Dimension(panel_width, panel_height));

            // create head
            createHead(pnlScreen, Globals.message.getMessage("msg0035"));

            // The scroll pane is 20 pixels narrower and 50 shorter than the area given to the
            // constructor.
            sclScreen = createScrollPane(pnlScreen, pnl_width - 20, pnl_height -50);

        } catch (Exception ex) {
            t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
        }
    }

    public void setControlsWithValues() throws Exception {
        // set the controls with values

        for (int i = 0; i < w1_i; i++) {
            for (int j = 0; j < w1_j; j++) {
                // Requires the network's W1 to be at least w1_i by w1_j; a smaller array throws
                // ArrayIndexOutOfBoundsException.
                lblW1[i][j].setText(Globals.t4n.getNumber2String(Globals.t4nn.getW1()[i][j], 3, Globals.sysUser.getUserLocale()));
            }
        }

        for (int i = 0; i < w2_i; i++) {
            for (int j = 0; j < w2_j; j++) {
                lblW2[i][j].setText(Globals.t4n.getNumber2String(Globals.t4nn.getW2()[i][j], 3, Globals.sysUser.getUserLocale()));
            }
        }

    }

    public void createCurrentData(String uniqueid) throws Exception {
        super.createCurrentData();

        sclScreen.setVisible(true);

        project_uniqueid = uniqueid;
        label_line = 20;

        // Old labels must be removed from the panel before the arrays are replaced, or they would
        // stay visible with no reference left to them.
        if ( lblW1 != null) {
            for (int i = 0; i < w1_i_old; i++) {
                for (int j = 0; j < w1_j_old; j++) {
                    pnlScreen.remove(lblW1[i][j]);
                }
            }
            for (int i = 0; i < w2_i_old; i++) {
                for (int j = 0; j < w2_j_old; j++) {
                    pnlScreen.remove(lblW2[i][j]);
                }
            }
        }

        DbAccessReadProject proj = new DbAccessReadProject(Globals.sysUser, project_uniqueid, "all", null, null);

        // Example: Xlayer 3, Hlayer 4 and Ylayer 2 give W1 as 4x5 labels and W2 as 5x2 labels.
        w1_i = (int) proj.getXlayer() + 1;
        w1_j = (int) proj.getHlayer() + 1;

        // w1 is presented by matrix w1_i x w1_j
        lblW1 = new JLabel[w1_i][w1_j];
        w1_i_old = w1_i;
        w1_j_old = w1_j;

        w2_i = (int) proj.getHlayer() + 1;
        w2_j = (int) proj.getYlayer();

        // w2 is presented by matrix w2_i x w2_j
        lblW2 = new JLabel[w2_i][w2_j];
        w2_i_old = w2_i;
        w2_j_old = w2_j;

        // calculate the needed space for the presentation of the arrays
        int width_offset = 20;
        int height_offset = 50;

        int curr_width = panel_width;
        int curr_height = panel_height;

        // the SIZE of the screen is so chosen that 8 rows with 10 fields are presentable.
        // add a fixed number of pixels per row variable
        if ((w1_i + w2_i) > 8) {
            int more_vars = (w1_i + w2_i) - 8;
            curr_height = panel_height + (more_vars * 60) + height_offset;
        }

        // add a fixed number of pixels per column variable
        if (Math.max(w1_j, w2_j) > 10) {
            int more_vars = (Math.max(w1_j, w2_j)) - 10;
            curr_width = panel_width + (more_vars * 70);
        }

        pnlScreen.setPreferredSize(new Dimension(curr_width, curr_height));

        // add the variables to the panel for w1
        for (int i = 0; i < w1_i; i++) {
            for (int j = 0; j < w1_j; j++) {
                lblW1[i][j] = new JLabel("0");
                // Each cell is 50x20 pixels with a 60-pixel column pitch and a 30-pixel row pitch,
                // starting at (20,50).
                lblW1[i][j].setBounds(width_offset + (j * 60), height_offset + (i * 30), 50, 20);
                lblW1[i][j].setBackground(Color.LIGHT_GRAY);
                lblW1[i][j].setOpaque(true);
                lblW1[i][j].setHorizontalAlignment(SwingConstants.RIGHT);
                pnlScreen.add(lblW1[i][j]);
            }
        }

        // The W1 grid's last row ends at 50+(w1_i-1)*30+20 = w1_i*30+40, so W2 starts 20 pixels
        // below it, e.g. at y=180 when w1_i is 4.
        height_offset = (w1_i * 30) + 60;

        // add the variables to the panel for w2
        for (int i = 0; i < w2_i; i++) {
            for (int j = 0; j < w2_j; j++) {
                lblW2[i][j] = new JLabel("0");
                lblW2[i][j].setBounds(width_offset + (j * 60), height_offset + (i * 30), 50, 20);
                lblW2[i][j].setBackground(Color.LIGHT_GRAY);
                lblW2[i][j].setOpaque(true);
                lblW2[i][j].setHorizontalAlignment(SwingConstants.RIGHT);
                pnlScreen.add(lblW2[i][j]);
            }
        }

        // A repaint is needed so the removed and newly added labels show at once.
        pnlScreen.repaint();
    }
}
