/*
 * Runs one expert system step by step on a Swing screen, for either a deterministic rule engine
 * (Globals.t4ex) or a stochastic one (Globals.t4exps), picked by Globals.curr_expsystem_type. Go
 * is disabled until a reset; performReset prepares the engine and the input controls, and each Go
 * press then feeds the user's answer back in. In deterministic mode the flag field drives the
 * cycle: the interpreter asks for an attribute (1), createCurrentData shows its question (2), the
 * answer is stored, and the interpreter runs again until it finishes (3). The screen shares its
 * state with other code through Globals: the current expert system id, the engines and the info
 * message line.
 */
package n4e.expertanddecision.screen;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import n4e.core.controls.AWCombo;
import n4e.core.controls.AWTextField;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.list.Context;
import n4e.core.screen.DataSite;
import n4e.core.system.AttHelp;
import n4e.core.tool.Tool4ExpertStochastic;
import n4e.core.tool.Tool4ExpertSystem;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessReadExpAttribute;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessReadExpSystem;
import n4e.expertanddecision.dbaccess.DbAccessReadResultAtt;
import n4e.expertanddecision.dbaccess.DbAccessReadResultValue;
import n4e.expertanddecision.system.ExpertAndDecision;
import n4e.expertanddecision.system.Globals;
import n4e.expertanddecision.system.RuleHelp;

/**
 *
 * This class implement the SCREEN applicationsite.
 *
 */

public class ExpApplicationDataSite extends DataSite {

   public final static int AUDIT = 1;
   public final static int EXPSYS = 2;

   private JLabel lblAppname;
   private JLabel lblType;
   private JTextArea taQuestion;
   private AWCombo cbxOperand;
   private AWTextField tfOperand;
   private JRadioButton rbOperand_M5;
   private JRadioButton rbOperand_M4;
   private JRadioButton rbOperand_M3;
   private JRadioButton rbOperand_M2;
   private JRadioButton rbOperand_M1;
   private JRadioButton rbOperand_0;
   private JRadioButton rbOperand_P1;
   private JRadioButton rbOperand_P2;
   private JRadioButton rbOperand_P3;
   private JRadioButton rbOperand_P4;
   private JRadioButton rbOperand_P5;
   private JTextArea taEditor;
   public JButton btnHelp;
   public JButton btnHelpRule;
   private JButton btnReset;
   private JButton btnResetData;
   private JButton btnGo;

   /**
    * Id of the expert system shown; createCurrentData sets it, and performReset needs it set first
    * because it reads the system and copies the id into Globals.curr_expsystem_uniqueid_1.
    */
   private String curr_uniqueid;
   /**
    * Deterministic cycle state: 0 after construction or reset, 1 when the interpreter asks for an
    * attribute, 2 while its question waits for an answer, 3 once the interpreter reports it has
    * finished.
    */
   private int flag;
   /**
    * Uniqueid of the attribute being asked about; the answer is stored under it and the attribute
    * help window opens for it.
    */
   private String att_uid;
   /**
    * Codomain and value type of the asked attribute, read in createCurrentData; goDeterministic
    * uses them to choose the input control to read and how to store the answer.
    */
   private String codomain;
   private String valuetype;

   /**
    * Rule help window opened by the rule help button; callUseFromTable reads its selected row and
    * may replace it with a new window.
    */
   private RuleHelp oHelp;

   public String audit_uid;
   public String log;
   public boolean first_call;
   /**
    * Loader used by performReset to read stored result values; the summary in goDeterministic
    * builds its own loader.
    */
   private DatabaseDatasetLoader dsl;

   /**
    * Stochastic state: go goes false when no further symptom can be asked, and end goes true once
    * searchForBest reports a result; goStochastic does nothing in either case.
    */
   private boolean stochastic_go;
   private boolean stochastic_end;

   //Constructor.
   public ExpApplicationDataSite(ExpertAndDecision frame,int pnl_width, int pnl_height){

      // Exceptions thrown while the screen is built are shown through t4dialog and not passed on
      // to the caller.
      super (frame, Globals.fontStandard12);
      try {

         first_call = false;
         this.dsl = new DatabaseDatasetLoader();

         // label_line is the y position for the next control and is set by hand before several
         // controls; control_column is the x position of input controls.
         this.label_hight = Globals.label_hight;
         this.label_width = Globals.label_width;
         this.label_line_count = 24;
         this.control_hight = Globals.control_hight;
         this.control_width = Globals.control_width;

         pnlScreen = new JPanel();
         pnlScreen.setBackground(java.awt.Color.white);
         // A null layout means every control must get absolute bounds, as the radio buttons below
         // do.
         pnlScreen.setLayout(null);
         pnlScreen.setPreferredSize(new Dimension(630, 405));

         createHead(pnlScreen,Globals.message.getMessage("msg0082"));

         DbAccessReadExpSystem app = new DbAccessReadExpSystem(Globals.sysUser);
         DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser);
         DbAccessReadExpCondition con = new DbAccessReadExpCondition(Globals.sysUser);

         control_column = 160;
         label_line = 10;
         createLabelAt(pnlScreen,app.getDefData("name", "label"),350);
         label_line = 10;
         lblAppname = createLabelField(pnlScreen, 400, 400, false);
         label_line = 25;
         lblType = createLabelField(pnlScreen, 400, 400, false);
         label_line = 30;
         createLabel(pnlScreen,att.getDefData("question","label"));
         // The text area height scales with the panel, for example (int)(405/6.1) = 66 pixels when
         // pnl_height is 405.
         this.taQuestion = createTextArea(pnlScreen,440,(int)(pnl_height/6.1));
         this.taQuestion.setEditable(false);
         this.btnHelp = createButton(pnlScreen,label_line,120,31,Globals.message.getMessage("msg0056"));
         this.btnHelp.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev) {
               try {
                  btnHelp_actionPerformed(ev);
               } catch (java.lang.Exception ex) {
                 t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
               }
            }});
         this.btnHelp.setEnabled(false);
         // Moves the operand row down by an eighth of the panel height, for example 405/8 = 50
         // pixels with integer division.
         label_line = label_line + (int)(pnl_height / 8);
         createLabel(pnlScreen,con.getDefData("operand","label"));
         this.cbxOperand = createCombo(pnlScreen, control_column, 440);
         this.tfOperand = createTextField(pnlScreen);
         // The deterministic text input and the stochastic radio row share one position;
         // performReset and createCurrentData decide which one is visible.
         this.tfOperand.setVisible(false);
         // Eleven radio buttons from -5 to +5, spaced 35 pixels apart from control_column, so +5
         // starts 350 pixels in; the signed labels get 39 pixels of width and the others 36.
         this.rbOperand_M5 = new JRadioButton("-5");
         this.rbOperand_M5.setBounds(control_column,label_line,36,20);
         this.pnlScreen.add(this.rbOperand_M5);
         this.rbOperand_M4 = new JRadioButton("-4");
         this.rbOperand_M4.setBounds(control_column + 35,label_line,36,20);
         this.pnlScreen.add(this.rbOperand_M4);
         this.rbOperand_M3 = new JRadioButton("-3");
         this.rbOperand_M3.setBounds(control_column + 70,label_line,36,20);
         this.pnlScreen.add(this.rbOperand_M3);
         this.rbOperand_M2 = new JRadioButton("-2");
         this.rbOperand_M2.setBounds(control_column + 105,label_line,36,20);
         this.pnlScreen.add(this.rbOperand_M2);
         this.rbOperand_M1 = new JRadioButton("-1");
         this.rbOperand_M1.setBounds(control_column + 140,label_line,36,20);
         this.pnlScreen.add(this.rbOperand_M1);
         this.rbOperand_0 = new JRadioButton("0");
         this.rbOperand_0.setBounds(control_column + 175,label_line,36,20);
         this.pnlScreen.add(this.rbOperand_0);
         this.rbOperand_0.setSelected(true);
         this.rbOperand_P1 = new JRadioButton("+1");
         this.rbOperand_P1.setBounds(control_column + 210,label_line,39,20);
         this.pnlScreen.add(this.rbOperand_P1);
         this.rbOperand_P2 = new JRadioButton("+2");
         this.rbOperand_P2.setBounds(control_column + 245,label_line,39,20);
         this.pnlScreen.add(this.rbOperand_P2);
         this.rbOperand_P3 = new JRadioButton("+3");
         this.rbOperand_P3.setBounds(control_column + 280,label_line,39,20);
         this.pnlScreen.add(this.rbOperand_P3);
         this.rbOperand_P4 = new JRadioButton("+4");
         this.rbOperand_P4.setBounds(control_column + 315,label_line,39,20);
         this.pnlScreen.add(this.rbOperand_P4);
         this.rbOperand_P5 = new JRadioButton("+5");
         this.rbOperand_P5.setBounds(control_column + 350,label_line,39,20);
         this.pnlScreen.add(this.rbOperand_P5);
         // The button group lets only one answer be selected, and rbOperand_0 starts selected, so
         // goStochastic has an answer of 0 unless the user picks another.
         ButtonGroup bg = new ButtonGroup();
         bg.add(this.rbOperand_M5);
         bg.add(this.rbOperand_M4);
         bg.add(this.rbOperand_M3);
         bg.add(this.rbOperand_M2);
         bg.add(this.rbOperand_M1);
         bg.add(this.rbOperand_0);
         bg.add(this.rbOperand_P1);
         bg.add(this.rbOperand_P2);
         bg.add(this.rbOperand_P3);
         bg.add(this.rbOperand_P4);
         bg.add(this.rbOperand_P5);
         // the labels fit the bounds
         Enumeration<AbstractButton> operands = bg.getElements();
         while (operands.hasMoreElements()) {
            operands.nextElement().setMargin(new Insets(0,0,0,0));
         }
         // The radio row stays hidden until performReset shows it for a stochastic system.
         this.rbOperand_M5.setVisible(false);
         this.rbOperand_M4.setVisible(false);
         this.rbOperand_M3.setVisible(false);
         this.rbOperand_M2.setVisible(false);
         this.rbOperand_M1.setVisible(false);
         this.rbOperand_0.setVisible(false);
         this.rbOperand_P1.setVisible(false);
         this.rbOperand_P2.setVisible(false);
         this.rbOperand_P3.setVisible(false);
         this.rbOperand_P4.setVisible(false);
         this.rbOperand_P5.setVisible(false);
         createSeparator(pnlScreen,575);
         createLabel(pnlScreen,Globals.message.getMessage("msg0058"));
         this.taEditor = createTextArea(pnlScreen,440,(int)(pnl_height/6.1));
         this.taEditor.setEditable(false);
         // The scroll pane wraps pnlScreen at the given size; createCurrentData makes it visible.
         this.sclScreen = createScrollPane(pnlScreen,pnl_width,pnl_height);
         // The four buttons share one row at (int)(pnl_height/1.245), for example 325 when
         // pnl_height is 405, and differ only in x position.
         this.btnHelpRule = createButton(pnlScreen,(int)(pnl_height/1.245),450,31,Globals.message.getMessage("msg0055"));
         this.btnHelpRule.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev) {
               try {
                  btnHelpRule_actionPerformed(ev);
               } catch (java.lang.Exception ex) {
                 t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
               }
            }});
         this.btnHelpRule.setEnabled(false);
         this.btnGo = createButton(pnlScreen,(int)(pnl_height/1.245),490,0,Globals.message.getMessage("msg0059"));
         this.btnGo.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev) {
               try {
                  btnGo_actionPerformed(ev);
               } catch (java.lang.Exception ex) {
                 t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
               }
            }});
         this.btnGo.setEnabled(false);
         this.btnReset = createButton(pnlScreen,(int)(pnl_height/1.245),530,7,Globals.message.getMessage("msg0057"));
         this.btnReset.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev) {
               try {
                  btnReset_actionPerformed(ev);
               } catch (java.lang.Exception ex) {
                 t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
               }
            }});
         this.btnReset.setEnabled(false);
         this.btnResetData = createButton(pnlScreen,(int)(pnl_height/1.245),570,8,Globals.message.getMessage("msg0081"));
         this.btnResetData.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev) {
               try {
                  btnResetData_actionPerformed(ev);
               } catch (java.lang.Exception ex) {
                 t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
               }
            }});
         this.btnResetData.setEnabled(false);

         // Every action button starts disabled, so nothing can run until enableButtons or
         // performReset turns buttons on.
         this.flag = 0;

      } catch (java.lang.Exception ex){
         t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
      }
   }

   /**
    * Opens the rule help window for the rule the deterministic engine is currently evaluating,
    * passing the six message texts it shows; the window is stored in oHelp for callUseFromTable.
    * The button is disabled while the window is built and enabled again afterwards.
    */
   private void btnHelpRule_actionPerformed(ActionEvent e) throws java.lang.Exception {
      this.btnHelpRule.setEnabled(false);
      ArrayList messages = new ArrayList();
      messages.add(Globals.message.getMessage("msg0050"));
      messages.add(Globals.message.getMessage("msg0051"));
      messages.add(Globals.message.getMessage("msg0043"));
      messages.add(Globals.message.getMessage("msg0052"));
      messages.add(Globals.message.getMessage("msg0053"));
      messages.add(Globals.message.getMessage("msg0054"));
      // Only deterministic systems get a rule help window; for stochastic ones oHelp stays as it
      // was.
      if (Globals.curr_expsystem_type == Globals.DETERMINISTIC) {
         this.oHelp = new RuleHelp(Globals.ead,this,Globals.t4ex.getCurrRule(),-1L,Globals.message.getMessage("msg0055"),Globals.t4ex,messages,Globals.sysUser,"expertanddecision");
      }
      this.btnHelpRule.setEnabled(true);
   }

   /**
    * Opens attribute help for att_uid, which the last question set; the button is disabled while
    * the help is built.
    */
   private void btnHelp_actionPerformed(ActionEvent e) throws java.lang.Exception {

      btnHelp.setEnabled(false);
      new AttHelp(Globals.ead,att_uid,Globals.message.getMessage("msg0056"),Globals.sysUser);
      btnHelp.setEnabled(true);
   }

   /**
    * Starts a new run of the current system. The UI is reset and set up for the system type, and
    * then the engine is prepared. With reset_data true, a deterministic run first gets its context
    * filled from the stored result values of the current project; a stochastic run ignores
    * reset_data.
    */
   private void performReset(boolean reset_data) throws java.lang.Exception {

      // Rules are enabled again for the previous system id before that id is replaced by this
      // screen's system on the next line.
      Globals.t4base.enableAllRules(Globals.curr_expsystem_uniqueid_1);
      Globals.info_message.setText("");
      Globals.curr_expsystem_uniqueid_1 = this.curr_uniqueid;
      this.flag = 0;

      this.btnGo.setEnabled(true);
      this.taQuestion.setText("");
      this.taEditor.setText("");
      this.cbxOperand.setVisible(false);
      this.tfOperand.setText("");
      // Deterministic systems take typed or chosen answers, so the text field is shown and the
      // radio row hidden; stochastic systems use the radio row. The attribute help is enabled at
      // once for stochastic systems because their first question is asked inside this method.
      if (Globals.curr_expsystem_type == Globals.DETERMINISTIC) {
         this.btnHelp.setEnabled(false);
         this.btnHelpRule.setEnabled(false);
         this.tfOperand.setVisible(true);
         this.rbOperand_M5.setVisible(false);
         this.rbOperand_M4.setVisible(false);
         this.rbOperand_M3.setVisible(false);
         this.rbOperand_M2.setVisible(false);
         this.rbOperand_M1.setVisible(false);
         this.rbOperand_0.setVisible(false);
         this.rbOperand_P1.setVisible(false);
         this.rbOperand_P2.setVisible(false);
         this.rbOperand_P3.setVisible(false);
         this.rbOperand_P4.setVisible(false);
         this.rbOperand_P5.setVisible(false);
      } else if (Globals.curr_expsystem_type == Globals.STOCHASTIC) {
         this.btnHelp.setEnabled(true);
         this.btnHelpRule.setEnabled(false);
         this.tfOperand.setVisible(false);
         this.rbOperand_M5.setVisible(true);
         this.rbOperand_M4.setVisible(true);
         this.rbOperand_M3.setVisible(true);
         this.rbOperand_M2.setVisible(true);
         this.rbOperand_M1.setVisible(true);
         this.rbOperand_0.setVisible(true);
         this.rbOperand_P1.setVisible(true);
         this.rbOperand_P2.setVisible(true);
         this.rbOperand_P3.setVisible(true);
         this.rbOperand_P4.setVisible(true);
         this.rbOperand_P5.setVisible(true);
      }

      // After reset and putInitialAttributesOnGoal, the engine has a fresh context, and only then
      // can the stored values be put back into it.
      if (Globals.curr_expsystem_type == Globals.DETERMINISTIC) {

         Globals.t4ex.reset();
         Globals.t4ex.putInitialAttributesOnGoal(this.curr_uniqueid);
         // if result attribute values exist, then restore it.
         if (reset_data) {
            if (Globals.t4base.isResultAttribute(Globals.curr_project_uniqueid)) {
               // get all result attributes
               ArrayList tabs = this.dsl.getDataSetRead( Globals.sysUser,
                                                         "ResultAtt",
                                                         null,
                                                         "idexpattribute(codomain)",
                                                         "idresultvalue(value,ruleno)",
                                                         "idproject='"+ Globals.curr_project_uniqueid+"'",
                                                         null,
                                                         "expertanddecision");
               // Each result row carries its attribute and its values with the rule number that
               // produced them. The first row or value with a non-zero error code is shown and
               // ends the method; values put into the context before it stay there, and no info
               // message is set.
               int len = tabs.size();
               for (int ndx=0;ndx<len;ndx++) {
                  DbAccessReadResultAtt tab = (DbAccessReadResultAtt)tabs.get(ndx);
                  if (tab.errCode != 0) {
                     t4dialog.showException(tab.errCode+"\r\n"+tab.errMess);
                     return;
                  }
                  // get all values
                  ArrayList vals = tab.getMyDbAccessResultValue();
                  int len2 = vals.size();
                  for (int ndx2=0;ndx2<len2;ndx2++) {
                     DbAccessReadResultValue val = (DbAccessReadResultValue)vals.get(ndx2);
                     if (val.errCode != 0) {
                        t4dialog.showException(val.errCode+"\r\n"+val.errMess);
                        return;
                     }
                     // Keeps the stored rule number, so callUseFromTable can later tell
                     // rule-derived values from values the user entered (-1).
                     Globals.t4ex.putContextList(tab.getMyDbAccessReadExpAttribute().getUniqueid(),val.getValue(),val.getRuleno());
                  }
               }
               Globals.info_message.setText(Globals.message.getMessage("msg0079"));
            } else {
               Globals.info_message.setText(Globals.message.getMessage("msg0080"));
            }
         } else {
            Globals.info_message.setText(Globals.message.getMessage("msg0080"));
         }

      } else if (Globals.curr_expsystem_type == Globals.STOCHASTIC) {

         // Re-arms goStochastic for a new run.
         this.stochastic_go = true;
         this.stochastic_end = false;
         // read resultnumber
         DbAccessReadExpSystem exp = new DbAccessReadExpSystem(Globals.sysUser,this.curr_uniqueid,"resultnumber",null,null);
         if (exp.errCode != 0) {
            t4dialog.showException(exp.errCode+"\r\n"+exp.errMess);
            return;
         }
         // begin of expert stochastic
         Globals.info_message.setText(Globals.message.getMessage("msg0080"));
         Globals.t4exps = new Tool4ExpertStochastic(Globals.sysUser,this.curr_uniqueid,(int)exp.getResultnumber(),"core");
         // findMaxSymptom reports whether there is a question to ask. If there is, its attribute
         // and question are shown; if there is not, the engine's text goes to the editor and
         // enableButtons ends the run, which disables Go.
         if (Globals.t4exps.findMaxSymptom()) {
            this.att_uid = Globals.t4exps.getAttributeUid();
            this.taQuestion.setText(Globals.t4s.replaceString(Globals.t4exps.getQuestion(),"[msg0088]",Globals.message.getMessage("msg0088")));
         } else {
            // no symptom
            this.taEditor.setText(Globals.t4s.replaceString(Globals.t4exps.getQuestion(),"[msg0087]",Globals.message.getMessage("msg0087")));
            this.enableButtons();
         }
      }
   }

   /**
    * Asks for confirmation with the msg0057 text and, on YES, starts a fresh run without restoring
    * stored results.
    */
   private void btnReset_actionPerformed(ActionEvent e) throws java.lang.Exception {

      int val = t4dialog.showDialog(Globals.message.getMessage("msg0057"));
      if (val == JOptionPane.YES_OPTION) {
         this.performReset(false);
      }
   }

   /**
    * Same confirmation as btnReset, but on YES the deterministic context is refilled from the
    * project's stored result values.
    */
   private void btnResetData_actionPerformed(ActionEvent e) throws java.lang.Exception {

         int val = t4dialog.showDialog(Globals.message.getMessage("msg0057"));
         if (val == JOptionPane.YES_OPTION) {
            this.performReset(true);
         }
   }

   /**
    * Clears the info line and hands one step to the engine for the current system type; any other
    * type does nothing.
    */
   private void btnGo_actionPerformed(ActionEvent e) throws java.lang.Exception {

      Globals.info_message.setText("");
      if (Globals.curr_expsystem_type == Globals.DETERMINISTIC) {
         this.goDeterministic();
      } else if (Globals.curr_expsystem_type == Globals.STOCHASTIC) {
         this.goStochastic();
      }
   }

   /**
    * Feeds the selected radio value into the stochastic engine, then asks whether a result has
    * been reached. If not, the next symptom question is shown, or the engine's message when no
    * symptom is left. If so, the final text is built in the editor.
    */
   public void goStochastic() throws java.lang.Exception {

      // Once no symptom is left or a result was found, further Go presses are ignored until
      // performReset re-arms the flags.
      if (!stochastic_go || stochastic_end) return;

      double answer = 0.0;
      // Maps the selected button to its number from -5.0 to +5.0; if none is selected, the answer
      // stays 0.0.
      if (this.rbOperand_M5.isSelected()) {
         answer = -5.0;
      } else if (this.rbOperand_M4.isSelected()) {
         answer = -4.0;
      } else if (this.rbOperand_M3.isSelected()) {
         answer = -3.0;
      } else if (this.rbOperand_M2.isSelected()) {
         answer = -2.0;
      } else if (this.rbOperand_M1.isSelected()) {
         answer = -1.0;
      } else if (this.rbOperand_0.isSelected()) {
         answer = 0.0;
      } else if (this.rbOperand_P1.isSelected()) {
         answer = 1.0;
      } else if (this.rbOperand_P2.isSelected()) {
         answer = 2.0;
      } else if (this.rbOperand_P3.isSelected()) {
         answer = 3.0;
      } else if (this.rbOperand_P4.isSelected()) {
         answer = 4.0;
      } else if (this.rbOperand_P5.isSelected()) {
         answer = 5.0;
      }
      Globals.t4exps.updateProbabilities(answer);
      // updateProbabilities must come first so that searchForBest judges the probabilities that
      // include this answer.
      this.stochastic_end = Globals.t4exps.searchForBest();
      if (!this.stochastic_end) {
         // If findMaxSymptom finds nothing, stochastic_go becomes false and the guard above stops
         // later steps, while the editor shows the engine's text.
         this.stochastic_go = Globals.t4exps.findMaxSymptom();
         if (this.stochastic_go) {
            this.att_uid = Globals.t4exps.getAttributeUid();
            this.taQuestion.setText(Globals.t4s.replaceString(Globals.t4exps.getQuestion(),"[msg0088]",Globals.message.getMessage("msg0088")));
         } else {
            // no symptom
            this.taEditor.setText(Globals.t4s.replaceString(Globals.t4exps.getQuestion(),"[msg0087]",Globals.message.getMessage("msg0087")));
         }
      } else {
         // Final result: the question area and attribute are cleared, and the editor gets msg0095
         // with "@" replaced by the number of questions asked, followed by the engine's text with
         // its message tokens replaced.
         this.btnHelp.setEnabled(false);
         this.att_uid = "";
         this.taQuestion.setText("");
         String message = Globals.message.getMessage("msg0095")+"\r\n";
         message = Globals.t4s.replaceString(message,"@",Integer.toString(Globals.t4exps.getCountQuestion()));
         message = message + Globals.t4s.replaceToken(Globals.t4exps.getQuestion(),"[msg0089]",Globals.message.getMessage("msg0089"));
         message = Globals.t4s.replaceToken(message,"[msg0090]",Globals.message.getMessage("msg0090"));
         message = Globals.t4s.replaceToken(message,"[msg0091]",Globals.message.getMessage("msg0091"));
         this.taEditor.setText(message);
      }
   }

   /**
    * Runs one deterministic step. When a question is pending (flag 2), the answer is stored in the
    * engine's context first; then ruleInterpreter runs and its first element sets the new flag.
    * Flag 1 shows the next question through createCurrentData, and flag 3 ends the run with a
    * summary of the initial attributes. Any other flag changes nothing on screen.
    */
   public void goDeterministic() throws java.lang.Exception {

      // Before the first question (flag 0) and after the end (flag 3), the interpreter runs
      // without storing anything.
      if (flag == 2) {

         // The value type decides the store call: putContextList stores a single value, and
         // putListContextList is used for the other value type handled here. A value type matching
         // neither branch stores nothing and goes straight to the interpreter.
         if (this.valuetype.equals("-72c8c14d:13cbf89ea6b:-7ffa")) {

            if (this.codomain.equals("-72c8c14d:13cbf89ea6b:-7fff")) {
               // Codomains shown as a combo store the selected key, not the visible item; text
               // codomains store the raw field text. Rule -1 marks every value entered by the
               // user.
               Globals.t4ex.putContextList(att_uid,this.cbxOperand.getIndexKey(),-1L);
            } else if (this.codomain.equals("-72c8c14d:13cbf89ea6b:-7ffd")) {
               Globals.t4ex.putContextList(att_uid,this.tfOperand.getText(),-1L);
            } else if (this.codomain.equals("-72c8c14d:13cbf89ea6b:-7ffe")) {
               Globals.t4ex.putContextList(att_uid,this.tfOperand.getText(),-1L);
            } else if (this.codomain.equals("-72c8c14d:13cbf89ea6b:-7ffc")) {
               Globals.t4ex.putContextList(att_uid,this.cbxOperand.getIndexKey(),-1L);
            } else if (this.codomain.equals("-10553fa8:13cc8d95901:-7ffe")) {
               Globals.t4ex.putContextList(att_uid,this.tfOperand.getText(),-1L);
            } else if (this.codomain.equals("6935473a:13cf7e0dacf:-7fff") || this.codomain.equals("574e61e8:13d58824c04:-8000")) {
               Globals.t4ex.putContextList(att_uid,this.tfOperand.getText(),-1L);
            } else {
               // Thrown back to the Go button listener, which shows it; the interpreter does not
               // run and flag stays 2, so the same question can be answered again.
               throw new Exception ("codomain not for univalue.");
            }

         } else if (this.valuetype.equals("-72c8c14d:13cbf89ea6b:-7ff9")) {

            if (this.codomain.equals("-72c8c14d:13cbf89ea6b:-7ffd")) {
               Globals.t4ex.putListContextList(att_uid,this.tfOperand.getText(),-1L);
            } else if (this.codomain.equals("-72c8c14d:13cbf89ea6b:-7ffe")) {
               Globals.t4ex.putListContextList(att_uid,this.tfOperand.getText(),-1L);
            } else if (this.codomain.equals("-10553fa8:13cc8d95901:-7ffe")) {
               Globals.t4ex.putListContextList(att_uid,this.tfOperand.getText(),-1L);
            } else if (this.codomain.equals("574e61e8:13d58824c04:-8000")) {
               Globals.t4ex.putListContextList(att_uid,this.tfOperand.getText(),-1L);
            } else {
               throw new Exception ("codomain not for multivalue.");
            }
         }
      }

      // The result list holds the new flag as an Integer at index 0 and, for flag 1, the asked
      // attribute's uniqueid at index 1.
      ArrayList result = Globals.t4ex.ruleInterpreter();
      this.flag = ((Integer)result.get(0)).intValue();
      if (this.flag == 1) {
         this.att_uid = (String)result.get(1);
         this.createCurrentData(this.curr_uniqueid);
      } else if (this.flag == 3) {
         Globals.info_message.setText(Globals.message.getMessage("msg0060"));
         this.btnGo.setEnabled(false);
         this.btnHelp.setEnabled(false);
         this.btnHelpRule.setEnabled(false);
         this.cbxOperand.setVisible(false);
         this.tfOperand.setText("");
         this.tfOperand.setVisible(true);
         this.taQuestion.setText("");
         boolean is_result = false;
         String att_log = "";
         // read all initial attributes
         DatabaseDatasetLoader dsl = new DatabaseDatasetLoader();
         // Loads the attributes marked initialattribute=1 for Globals.curr_expsystem_uniqueid_1 as
         // core DbAccessReadExpAttribute rows.
         ArrayList atts = dsl.getDataSetRead( Globals.sysUser,
                                              "ExpAttribute",
                                              "name",
                                              null,
                                              null,
                                              "initialattribute=1 AND idexpsystem='"+Globals.curr_expsystem_uniqueid_1+"'",
                                              null,
                                              "core");
         int len = atts.size();
         for (int ndx=0;ndx<len;ndx++) {
            n4e.core.dbaccess.DbAccessReadExpAttribute att = (n4e.core.dbaccess.DbAccessReadExpAttribute)atts.get(ndx);
            if (att.errCode == 0) {
               att_log = att_log + att.getName() + "\r\n";
               ArrayList values = Globals.t4ex.getContextListValue(att.getUniqueid());
               if (values != null) {
                  is_result = true;
                  int len2 = values.size();
                  for (int ndx2=0;ndx2<len2;ndx2++) {
                     Context con = (Context)values.get(ndx2);
                     DbAccessReadExpCodomain cod = new DbAccessReadExpCodomain(Globals.sysUser,con.value,"text",null,null);
                     // Each context value is looked up as a codomain text; if that lookup reports
                     // an error, the raw value is shown.
                     att_log = att_log + "   " + (cod.errCode == 0 ? cod.getText() : con.value) + "\r\n";
                  }
               }
            } else {
               // An attribute row with an error replaces the whole log built so far with msg0062,
               // and later rows append to that message.
               att_log = Globals.message.getMessage("msg0062");
            }
         }
         // If no initial attribute has any value in the context, msg0061 replaces the whole
         // listing, including attribute names.
         if (!is_result) {
            att_log = Globals.message.getMessage("msg0061");
         }
         this.taEditor.setText(att_log);
         // A zero selection puts the caret at the start, so the editor shows the top of the
         // listing.
         this.taEditor.setSelectionStart(0);
         this.taEditor.setSelectionEnd(0);
         return;
      }
   }

   /**
    * Handles a row chosen in the rule help window's table. If the row's attribute got its first
    * value from the user (rule -1), that value is shown in an info dialog. Otherwise the help
    * window is replaced by one for the rule that produced the value. It needs oHelp, so the rule
    * help window must have been opened first.
    */
   public void callUseFromTable(String table_name) throws java.lang.Exception {

      int select;

      // A row index of -1 means no row is selected, and only the info line is updated.
      select = this.oHelp.modRuleData.getSelectedRow();
      if ( select > -1 ) {
         DbAccessReadExpCondition con = new DbAccessReadExpCondition(Globals.sysUser,this.oHelp.modRuleData.getIndexKey(),null,"idexpattribute(name,codomain)",null);
         if (con.errCode != 0) {
            t4dialog.showException(con.errCode+"\r\n"+con.errMess);
            return;
         }
         Tool4ExpertSystem expsys = Globals.t4ex;
         // Only the first value and its rule are used, even when the attribute holds a list.
         String value = (String)expsys.getContextListFirstValue(con.getMyDbAccessReadExpAttribute().getUniqueid());
         long rule = expsys.getContextListFirstRule(con.getMyDbAccessReadExpAttribute().getUniqueid());
         if (rule == -1l) {
            String message = Globals.message.getMessage("msg0094");
            message = Globals.t4s.replaceString(message,"@att@",con.getMyDbAccessReadExpAttribute().getName());
            // For the codomain filled by fillComboCod, the stored value is a codomain key, so its
            // text is read for the message; other values are inserted as they are.
            if (con.getMyDbAccessReadExpAttribute().getCodomain().equals("-72c8c14d:13cbf89ea6b:-7ffc")) {
               DbAccessReadExpCodomain cod = new DbAccessReadExpCodomain(Globals.sysUser,value,"text",null,null);
               message = Globals.t4s.replaceString(message,"@value@",cod.getText());
            } else {
               message = Globals.t4s.replaceString(message,"@value@",value);
            }
            t4dialog.showInfoDialog(message);
         } else {
            ArrayList messages = new ArrayList();
            messages.add(Globals.message.getMessage("msg0050"));
            messages.add(Globals.message.getMessage("msg0051"));
            messages.add(Globals.message.getMessage("msg0043"));
            messages.add(Globals.message.getMessage("msg0052"));
            messages.add(Globals.message.getMessage("msg0053"));
            messages.add(Globals.message.getMessage("msg0054"));
            // The current window is disposed before the new one is assigned, so oHelp always
            // refers to the open window.
            this.oHelp.dispose();
            this.oHelp = new RuleHelp(Globals.ead,this,null,rule,Globals.message.getMessage("msg0079"),Globals.t4ex,messages,Globals.sysUser,"expertanddecision");
         }
      } else {
         Globals.info_message.setText(Globals.message.getMessage("msg0021"));
      }
   }

   /**
    * Puts the screen into its finished state: only the two reset buttons work, and question,
    * editor, combo keys and text field are cleared.
    */
   public void enableButtons() throws java.lang.Exception {

      this.btnReset.setEnabled(true);
      this.btnResetData.setEnabled(true);
      this.btnGo.setEnabled(false);
      this.btnHelp.setEnabled(false);
      this.btnHelpRule.setEnabled(false);
      this.taQuestion.setText("");
      this.taEditor.setText("");
      this.cbxOperand.resetKeyList();
      this.tfOperand.setText("");
   }

   /**
    * Does the same as enableButtons() and then sets both reset buttons to enable, so passing false
    * leaves every action button disabled.
    */
   public void enableButtons(boolean enable) throws java.lang.Exception {

      enableButtons();
      this.btnReset.setEnabled(enable);
      this.btnResetData.setEnabled(enable);
   }

   //Refresh Screen data.
   public void createCurrentData(String uniqueid) throws java.lang.Exception {

      // Records the system id and shows its name and type. If the interpreter has just asked for
      // an attribute (flag 1), it moves to flag 2 and shows that attribute's question with a
      // matching input control.
      super.createCurrentData();
      this.curr_uniqueid = uniqueid;

      this.sclScreen.setVisible(true);
      DbAccessReadExpSystem app = new DbAccessReadExpSystem(Globals.sysUser,uniqueid,"name,type",null,null);
      if (app.errCode != 0) {
         t4dialog.showException(app.errCode+"\r\n"+app.errMess);
         return;
      }
      this.lblAppname.setText(app.getName());
      // A type that is neither of the two known values leaves the previous type label in place.
      if (app.getType() == Globals.DETERMINISTIC) {
         this.lblType.setText("("+Globals.message.getMessage("msg0085")+")");
      } else if (app.getType() == Globals.STOCHASTIC) {
         this.lblType.setText("("+Globals.message.getMessage("msg0086")+")");
      }

      // When called while flag is not 1, only the header fields are refreshed.
      if (flag == 1) {

         // Moving to flag 2 here makes the next Go store the answer before running the interpreter
         // again; if the attribute read fails, flag stays 2 anyway.
         this.flag  = 2;
         // read question and attribute description
         DbAccessReadExpAttribute att = new DbAccessReadExpAttribute(Globals.sysUser,att_uid,"name,codomain,valuetype,question",null,null);
         if (att.errCode != 0) {
            t4dialog.showException(att.errCode+"\r\n"+att.errMess);
            return;
         }
         this.taQuestion.setText(att.getQuestion());
         this.btnHelp.setEnabled(true);
         this.btnHelpRule.setEnabled(true);
         // Clears the previous combo keys, because the branches below append items and keys and
         // indexes must stay paired.
         this.cbxOperand.resetKeyList();
         this.codomain = att.getCodomain();
         this.valuetype = att.getValuetype();
         // Each codomain id picks between the combo and the text field. Combo codomains either get
         // two items whose keys equal their texts or are filled by fillComboCod for att_uid, and
         // the other codomains get the text field.
         if (codomain.equals("-72c8c14d:13cbf89ea6b:-7fff")) {
            // modus boolean
            this.tfOperand.setVisible(false);
            this.cbxOperand.setVisible(true);
            this.cbxOperand.addItem("true");
            this.cbxOperand.addKey("true");
            this.cbxOperand.addItem("false");
            this.cbxOperand.addKey("false");
         } else if (codomain.equals("-72c8c14d:13cbf89ea6b:-7ffd")) {
            // modus natural
            this.tfOperand.setVisible(true);
            this.cbxOperand.setVisible(false);
            this.tfOperand.setText("");
          } else if (codomain.equals("-72c8c14d:13cbf89ea6b:-7ffe")) {
             // modus entire
             this.tfOperand.setVisible(true);
             this.cbxOperand.setVisible(false);
             this.tfOperand.setText("");
          } else if (codomain.equals("-72c8c14d:13cbf89ea6b:-7ffc")) {
            // modus selection
            this.tfOperand.setVisible(false);
            this.cbxOperand.setVisible(true);
            Globals.t4md.fillComboCod(this.cbxOperand, null, att_uid);
          } else if (codomain.equals("-10553fa8:13cc8d95901:-7ffe")) {
             // modus function
             this.tfOperand.setVisible(true);
             this.cbxOperand.setVisible(false);
             this.tfOperand.setText("");
          } else if (codomain.equals("6935473a:13cf7e0dacf:-7fff")) {
            // modus date
            this.tfOperand.setVisible(true);
            this.cbxOperand.setVisible(false);
            // The text field is filled with a fixed text instead of being cleared; if Go is
            // pressed without editing it, goDeterministic stores that text as the answer.
            this.tfOperand.setText("-don\'t show it-");
          } else if (codomain.equals("574e61e8:13d58824c04:-8000")) {
             // modus character
             this.tfOperand.setVisible(true);
             this.cbxOperand.setVisible(false);
             this.tfOperand.setText("");
          } else if (codomain.equals("-72c8c14d:13cbf89ea6b:-7ffa")) {
              // modus derivation
              this.tfOperand.setVisible(true);
              this.cbxOperand.setVisible(false);
              this.tfOperand.setText("");
          }
      }
   }
}
