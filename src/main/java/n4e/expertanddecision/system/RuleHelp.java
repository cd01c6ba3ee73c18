/*
 * Shows a dialog that explains one expert-system rule: which of its conditions already have a
 * value in the expert system's context, which do not, and a result line built from conditions with
 * two particular condition uids. The constructor lays out labels and tables with absolute bounds,
 * moving the label_line cursor down as each element is placed, and then calls showRule to fill
 * them. showRule loads the rule and its conditions, turns each attribute's text template into a
 * readable sentence, and uses getKeyWordNameByUid to name operators. createTable builds each
 * JTable with its model and optional button columns.
 */
package n4e.expertanddecision.system;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import n4e.core.controls.AWTableCellRenderer;
import n4e.core.controls.AWTableModel;
import n4e.core.database.DatabaseDatasetLoader;
import n4e.core.database.DatabaseSQLResultSet;
import n4e.core.database.DbAccessRead;
import n4e.core.list.List4SysUser;
import n4e.core.screen.DataSite;
import n4e.core.system.GlobalsDialog;
import n4e.core.tool.Tool4Dialog;
import n4e.core.tool.Tool4ExpertSystem;
import n4e.core.tool.Tool4String;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.dbaccess.DbAccessExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCodomain;
import n4e.expertanddecision.dbaccess.DbAccessReadExpCondition;
import n4e.expertanddecision.dbaccess.DbAccessReadExpRule;
import n4e.expertanddecision.tool.Tool4Database;

public class RuleHelp extends JDialog implements ActionListener {
/**
 * Values of work_delete for createTable; each chooses which extra button columns and model buttons
 * a table gets, and BUTTON_NO matches none of them, so it adds no extras.
 */
public static final int BUTTON_CHOOSE = 16;
public static final int BUTTON_USE = 0;
public static final int BUTTON_USE_AND_DELETE = 9;
public static final int	BUTTON_USE_LIST_AND_DELETE = 25;
public static final int	BUTTON_DELETE = 1;
public static final int BUTTON_NO = 18;

/**
 * Filled by showRule with "(ruleid) description" of the loaded rule.
 */
private JLabel lblRule;
//===============rule data list==============
public AWTableModel modRuleData;

//===============rule not data list==============
private AWTableModel modRuleNoData;

private JLabel lblResult;

private JButton btnClose;

public JScrollPane tableScrollPane;
/**
 * Layout values in pixels; label_line is the running y position, and createLabel and the
 * constructor move it down as elements are added.
 */
public int label_column = 20;
public int label_line = -10;
public int label_line_count = 30;
public int label_hight = 26;
public int label_width = 400;
public int control_column = 100;
public int control_hight = 26;
public int control_width = 400;
/**
 * When true, createTable turns column auto-resizing off and lets the scroll pane show a horizontal
 * scrollbar as needed.
 */
public boolean set_horizontal_scrollbar = false;

private List4SysUser sysUser;
/**
 * Dialog texts read by index; the constructor and showRule read indexes 0 to 5, so the list needs
 * at least six entries.
 */
private ArrayList messages;

private String database;
private Tool4Dialog t4dialog;
private Tool4ExpertSystem expsys;
private Tool4String t4s;
private Tool4Database t4db;

private DataSite site;
private DatabaseDatasetLoader dsl;

	/**
	 * Builds and shows the dialog in one step. The rule is found by rule_uid, or by ruleid when
	 * rule_uid is null.
	 */
	public RuleHelp(JFrame exp,DataSite site,String rule_uid,long ruleid,String headline,Tool4ExpertSystem expsys,ArrayList messages,List4SysUser sysUser,String database) {
		super(exp,headline);
try{
		this.site = site;
		this.dsl = new DatabaseDatasetLoader();
		this.sysUser = sysUser;
		this.messages = messages;
		
		this.database = database;
		
		//setting the window...
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setBackground(Color.lightGray);

		//size of edit window
		setSize(new Dimension(700,500));
		Font fontStandard3 = new Font("Dialog", Font.PLAIN, 12);
		setFont(fontStandard3);

		//setting the window, END
		
		//setting up of screen variables...
		t4dialog = new Tool4Dialog(null);
		this.expsys = expsys;
		t4s = new Tool4String();
		t4db = new Tool4Database();
		
		//setting up of screen elements
		Container c = getContentPane();
		c.setLayout(null); // to use the setBounds method
		c.setSize(new Dimension(700,500));
		
//lblRule
createLabel(c,(String)messages.get(0));
// Trace of the y cursor: it starts at -10, createLabel adds 30 so the first heading sits at 20,
// and this step moves it to 50 for the rule label; the next heading lands at 80 and the first
// table at 110.
label_line+=label_line_count;
lblRule = createLabelField(c,label_column,600,false);
lblRule.setForeground(Color.BLUE);

//modRuleData
createLabel(c,(String)messages.get(1));
label_line+=label_line_count;
ArrayList field_list = new ArrayList();
field_list.add((String)messages.get(2));
// Both tables use the one header from messages index 2 and BUTTON_NO, so they get no button
// columns.
modRuleData = createTable("RuleData",c,null,field_list,10,label_line,660,100,BUTTON_NO,null,null,null,null);
// The table is 100 high, but the next createLabel adds another 30, so the next heading
// (110+80+30=220) sits below the table's bottom edge at 210.
label_line += 80;

//modRuleNoData
createLabel(c,(String)messages.get(3));
label_line+=label_line_count;
modRuleNoData = createTable("RuleNoData",c,null,field_list,10,label_line,660,100,BUTTON_NO,null,null,null,null);
label_line += 80;

//lblResult
createLabel(c,(String)messages.get(4));
label_line+=label_line_count;
lblResult = createLabelField(c,label_column,600,false);

//btnClose
btnClose = new JButton("close");
btnClose.setBounds(600,430,72,20);
btnClose.setFont(new Font("Dialog", Font.PLAIN, 12));
btnClose.addActionListener(this);
c.add(btnClose);

// Centering of dialog
center();

// Runs before setVisible, so an exception in the lookup jumps to the catch and the dialog is never
// made visible.
showRule(rule_uid,ruleid);

// set Window visible
this.setVisible(true);
}catch(Exception ex){
	// Any failure while building or filling the dialog is shown as a call stack in an error dialog
	// instead of being thrown to the caller.
	t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
}
}//end constructor	

			
	/**
	 * Loads the rule, then its conditions with the joined attribute name, codomain and adddata,
	 * filtered by the rule uid. It makes three passes over the same list: conditions with a
	 * context value, conditions without one, and the result line. Conditions whose errCode is not
	 * 0 are skipped in every pass.
	 */
	private void showRule(String rule_uid,long ruleid)throws Exception{
	DbAccessReadExpRule rule = null;
		
		// With no uid the rule is read by its numeric id, and its uniqueid is taken so that the
		// condition query below can always filter by uid.
		if(rule_uid == null){
			rule = new DbAccessReadExpRule(sysUser,null,"ruleid,description",null,null,"ruleid="+ruleid);
			rule_uid = rule.getUniqueid();
		}else{
			rule = new DbAccessReadExpRule(sysUser,rule_uid,"ruleid,description",null,null);
		}
		// On a read error the message is shown and the labels and tables stay empty.
		if(rule.errCode != 0){
			t4dialog.showException(rule.errCode+"\r\n"+rule.errMess);
			return;
		}
		String description;
			description = rule.getDescription();
		
		lblRule.setText("("+rule.getRuleid()+") "+description);
		
		//collect all conditions with knowledge
		ArrayList cons = dsl.getDataSetRead(sysUser,"ExpCondition","condition,operator,operand","idexpattribute(name,codomain,adddata)",null,"idexprule="+toSQLStringLiteral(rule_uid),"sort",database);
		modRuleData.resetKeyList();
		int len = cons.size();
		boolean knowledge_available = false;
		for(int ndx=0;ndx<len;ndx++){
			DbAccessReadExpCondition con = (DbAccessReadExpCondition)cons.get(ndx);
			// Conditions whose condition uid equals one of these constants are left out of this
			// table; the first two are the ones the result pass reads.
			if(con.errCode == 0 && !con.getCondition().equals("-72c8c14d:13cbf89ea6b:-7ff5") && !con.getCondition().equals("12c5e122:13cf85acfca:-8000") && !con.getCondition().equals("-7809eaa8:159267fd635:-7fe7")){
				// A non-null context value for the condition's attribute is what counts as
				// knowledge here; the value shown is then taken from getContextListFirstValue.
				Object value = expsys.getContextListValue(con.getMyDbAccessReadExpAttribute().getUniqueid());
				if(value != null){
					knowledge_available = true;
					modRuleData.addKey(con.getUniqueid());
					Object row[] = new Object[2];
					description = con.getMyDbAccessReadExpAttribute().getAdddata();
					String condition = description;
					value = expsys.getContextListFirstValue(con.getMyDbAccessReadExpAttribute().getUniqueid());
					
					//check db_identity
					String codomain = con.getMyDbAccessReadExpAttribute().getCodomain();
					// For this codomain the context value is a codomain uid, so it is replaced by
					// that codomain's text before substitution.
					if(codomain.equals("-72c8c14d:13cbf89ea6b:-7ffc")){
						DbAccessReadExpCodomain cod = new DbAccessReadExpCodomain(Globals.sysUser,(String)value,"text",null,null);
						value = cod.getText();
					}
					
					//replace attribute
					if(GlobalsDialog.language_code.equals("de")){
						if(((String)value).equals("true")){
							condition = t4s.replaceString(condition,"@value1@","ein");
							condition = t4s.replaceString(condition,"@value2@","eine");
							condition = t4s.replaceString(condition,"@value3@","");
							condition = t4s.replaceString(condition,"@value5@","einen");
						}else if(((String)value).equals("false")){
							condition = t4s.replaceString(condition,"@value1@","kein");
							condition = t4s.replaceString(condition,"@value2@","keine");
							condition = t4s.replaceString(condition,"@value3@","nicht");
							condition = t4s.replaceString(condition,"@value5@","keinen");
						}else{
							condition = t4s.replaceString(condition,"@value4@",(String)value);
						}
					}else if(GlobalsDialog.language_code.equals("en")){
						if(((String)value).equals("true")){
							condition = t4s.replaceString(condition,"@value1@","");
							condition = t4s.replaceString(condition,"@value2@","");
							condition = t4s.replaceString(condition,"@value3@","");
							condition = t4s.replaceString(condition,"@value5@","");
						}else if(((String)value).equals("false")){
							condition = t4s.replaceString(condition,"@value1@","no");
							condition = t4s.replaceString(condition,"@value2@","no");
							condition = t4s.replaceString(condition,"@value3@","not");
							condition = t4s.replaceString(condition,"@value5@","no");
						}else{
							condition = t4s.replaceString(condition,"@value4@",(String)value);
						}
					}
					
					// Runs after substitution, so it also covers text that came from the value.
					condition = t4s.replaceSQLWithChars(condition);
					
					row[0] = condition;
					row[1] = "";
					modRuleData.addRow(row);
				}//end if
			}//end if
		}//end for
		// Without any known condition, a single message row is added, with no key added alongside
		// it.
		if(!knowledge_available){
			Object row[] = new Object[1];
			row[0] = Globals.message.getMessage("msg0063");
			modRuleData.addRow(row);
		}
		
		
		//collect all conditions without knowledge
		modRuleNoData.resetKeyList();
		for(int ndx=0;ndx<len;ndx++){
			DbAccessReadExpCondition con = (DbAccessReadExpCondition)cons.get(ndx);
			// Same filter as the first pass, except that only the first two uid constants are left
			// out here.
			if(con.errCode == 0 && !con.getCondition().equals("-72c8c14d:13cbf89ea6b:-7ff5") && !con.getCondition().equals("12c5e122:13cf85acfca:-8000")){
				Object value = expsys.getContextListValue(con.getMyDbAccessReadExpAttribute().getUniqueid());
				if(value == null){
					modRuleNoData.addKey(con.getUniqueid());
					Object row[] = new Object[1];
					description = con.getMyDbAccessReadExpAttribute().getAdddata();
					String condition = description;
					// Operator keyword name, put before the operand; for example an operator named
					// ">" and operand "38" fill @value4@ with "> 38".
					String operator = getKeyWordNameByUid(con.getOperator());
					
					value = con.getOperand();
					
					//check db_identity
					String codomain = con.getMyDbAccessReadExpAttribute().getCodomain();
					// For this codomain the operand is shown as codomain text alone, so the
					// operator is dropped by setting it to null.
					if(codomain.equals("-72c8c14d:13cbf89ea6b:-7ffc")){
						DbAccessReadExpCodomain cod = new DbAccessReadExpCodomain(Globals.sysUser,(String)value,"text",null,null);
						value = cod.getText();
						operator = null;
					}					
					
					//replace attribute
					if(GlobalsDialog.language_code.equals("de")){
						if(((String)value).equals("true")){
							condition = t4s.replaceString(condition,"@value1@","ein");
							condition = t4s.replaceString(condition,"@value2@","eine");
							condition = t4s.replaceString(condition,"@value3@","");
							condition = t4s.replaceString(condition,"@value5@","einen");
						}else if(((String)value).equals("false")){
							condition = t4s.replaceString(condition,"@value1@","kein");
							condition = t4s.replaceString(condition,"@value2@","keine");
							condition = t4s.replaceString(condition,"@value3@","nicht");
							condition = t4s.replaceString(condition,"@value5@","keinen");
						}else{
							condition = t4s.replaceString(condition,"@value4@",(operator == null)?(String)value:operator+" "+(String)value);
						}
					}else if(GlobalsDialog.language_code.equals("en")){
						if(((String)value).equals("true")){
							condition = t4s.replaceString(condition,"@value1@","");
							condition = t4s.replaceString(condition,"@value2@","");
							condition = t4s.replaceString(condition,"@value3@","");
							condition = t4s.replaceString(condition,"@value5@","");
						}else if(((String)value).equals("false")){
							condition = t4s.replaceString(condition,"@value1@","no");
							condition = t4s.replaceString(condition,"@value2@","no");
							condition = t4s.replaceString(condition,"@value3@","not");
							condition = t4s.replaceString(condition,"@value5@","no");
						}else{
							condition = t4s.replaceString(condition,"@value4@",(operator == null)?(String)value:operator+" "+(String)value);
						}
					}
					
					condition = t4s.replaceSQLWithChars(condition);
					row[0] = condition;
					modRuleNoData.addRow(row);
				}//end if
			}//end if
		}//end for
		
		//get info -------------------------------
		String result = "";
		// Appends every condition that matches one of the two uids, with no separator between
		// entries. Both branches add the attribute name and the operator name, but the second also
		// puts messages index 5 in front.
		for(int ndx=0;ndx<len;ndx++){
			DbAccessReadExpCondition con = (DbAccessReadExpCondition)cons.get(ndx);
			if(con.errCode == 0){
				if(con.getCondition().equals("-72c8c14d:13cbf89ea6b:-7ff5")){
					result += con.getMyDbAccessReadExpAttribute().getName();
					result = result + " "+getKeyWordNameByUid(con.getOperator());
					
					String codomain = con.getMyDbAccessReadExpAttribute().getCodomain();
					if(codomain.equals("-72c8c14d:13cbf89ea6b:-7ffc")){
						DbAccessExpCodomain cod = new DbAccessExpCodomain(Globals.sysUser,con.getOperand(),"text",null,null);
						result += cod.getText();
					}else{
						result += " "+con.getOperand();
					}
				}
				if(con.getCondition().equals("12c5e122:13cf85acfca:-8000")){
					result += (String)messages.get(5)+con.getMyDbAccessReadExpAttribute().getName();
					result = result + " "+getKeyWordNameByUid(con.getOperator());
					String codomain = con.getMyDbAccessReadExpAttribute().getCodomain();
					if(codomain.equals("-72c8c14d:13cbf89ea6b:-7ffc")){
						DbAccessExpCodomain cod = new DbAccessExpCodomain(Globals.sysUser,con.getOperand(),"text",null,null);
						result += " "+cod.getText();
					}else{
						result += " "+con.getOperand();	
					}
				}
			}//end if
		}//end for
		// Empty when no condition matches either uid.
		lblResult.setText(result);
	}//end method

	/* makes window centered...
	 */
	private void center() {
		// Example: on a 1920x1080 screen the 700x500 dialog is placed at (610, 290).
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((dim.width-getWidth())/2,(dim.height-getHeight())/2);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the close button is handled; other action sources are ignored.
		if(e.getSource() == btnClose){
		this.dispose();
		return;
		}
	}//end method ___________________________________________________________________________________________________________

	

/**
 * Moves label_line down by label_line_count before placing the label, so each heading starts one
 * row below the previous element.
 */
public JLabel createLabel(Container pnl, String text) {
JLabel label = null;
	label = new JLabel(text);
	label_line += label_line_count;
	label.setFont(GlobalsDialog.fontStandardBig);

	label.setBounds(label_column,label_line, label_width, label_hight);
	pnl.add(label);
	return label;
}

/**
 * Places an empty label at the current label_line without moving the cursor, so the caller has to
 * advance it. A column or width of 0 falls back to control_column or control_width.
 */
public JLabel createLabelField(Container pnl, int column, int width, boolean numeric) {
JLabel label = null;

        label = new JLabel("");
        label.setFont(GlobalsDialog.fontStandardBig);
            if(column == 0){
                column = control_column;
            }
            if(width == 0){
                width = control_width;
            }
        label.setBounds(column,label_line, width, control_hight);
        if(numeric){
            label.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        pnl.add(label);
	return label;
}

/**
 * Builds a table with an AWTableModel inside a scroll pane at the given bounds and returns the
 * model. Each field_list entry is a comma-separated list of column names. When data_list is given,
 * each entry's DbAccessRead supplies the header labels; the list has to be the same size as
 * field_list, and a missing or blank label becomes "---".
 */
public AWTableModel createTable(String name, Container pnl, ArrayList data_list, ArrayList field_list, int column, int row, int width, int height, int work_delete, String flag, String flag2, Hashtable status, Hashtable column_width) throws Exception{
// Both lists null leaves no source for columns.
if((data_list == null) && (field_list == null)){
	throw new Exception("no valide data available.");	
}
if((data_list != null) && (data_list.size() != field_list.size())){
	throw new Exception("not same number of data rows available.");	
}
		// With only field_list, the field names are used as headers as written.
		boolean work_with_table_fields = true;
		if((data_list == null) && (field_list != null)){
			work_with_table_fields = false;
		}
		
        JTable table = new JTable();
        table.setRowHeight(control_hight);
        table.setBorder(BorderFactory.createEtchedBorder());
        table.setGridColor(Color.black);
        table.setFont(GlobalsDialog.fontStandardBig);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS );
        
        table.setName(name);
        table.setBackground(Color.lightGray);
        
		//set the Renderer for the table...
		table.setDefaultRenderer(Object.class,new AWTableCellRenderer(table,status,name));
		
		// Fixed widths for the extra columns go into this map, so a missing map is replaced with
		// an empty one.
		if(column_width == null){
			column_width = new Hashtable();
		}
		
		//set a new table model...
		AWTableModel model = new AWTableModel(table,site);
		table.setModel(model);
		
		//create columns
		int column_count = 0;
		// column_count counts every header added, so the extra columns below get the next indexes;
		// for example, one field and BUTTON_USE_LIST_AND_DELETE give use at 1 (70 px), list at 2
		// (50 px) and delete at 3 (50 px).
		int data_len = field_list.size();
		for(int ndx=0;ndx<data_len;ndx++){
			DbAccessRead data = null;
			if(work_with_table_fields){
				data	= (DbAccessRead)data_list.get(ndx);
			}
			String fields = (String)field_list.get(ndx);
			// A field entry with no comma yields one column.
			StringTokenizer st = new StringTokenizer(fields,",");
			while(st.hasMoreTokens()){
				if(work_with_table_fields){
					if(data != null){
						String column_header = data.getDefData(st.nextToken(), "label");
						if(column_header != null && column_header.trim().length() > 0){
							model.addColumn(column_header);
						}else{
							model.addColumn("---");
						}
					}else{
						model.addColumn(st.nextToken());
					}
				}else{
					model.addColumn(st.nextToken());
				}
				
				column_count++;
			}//wend
		}

		// extra columns
		if (work_delete == BUTTON_CHOOSE) {
			model.addColumn(GlobalsDialog.message.getMessage("msg0010"));
			column_width.put(new Integer(column_count), new Integer(70));
			column_count++;
		}
		if (work_delete == BUTTON_USE || work_delete == BUTTON_USE_AND_DELETE || work_delete == BUTTON_USE_LIST_AND_DELETE) {
			model.addColumn(GlobalsDialog.message.getMessage("msg0019"));
			column_width.put(new Integer(column_count), new Integer(70));
			column_count++;
		}
		if (work_delete == BUTTON_USE_LIST_AND_DELETE) {
			model.addColumn(GlobalsDialog.message.getMessage("msg0020"));
			column_width.put(new Integer(column_count), new Integer(50));
			column_count++;
		}
		if (work_delete == BUTTON_DELETE || work_delete == BUTTON_USE_AND_DELETE || work_delete == BUTTON_USE_LIST_AND_DELETE) {
			model.addColumn(GlobalsDialog.message.getMessage("msg0018"));
			column_width.put(new Integer(column_count), new Integer(50));
			column_count++;
		}

        // setting column sizes
        for(int ndx=0; ndx<column_count; ndx++){
            Integer column_width_ndx = new Integer(ndx);
            // Columns found in the map get the same min and max width, which fixes their size; the
            // others follow the auto-resize mode.
            if(column_width.containsKey(column_width_ndx)){
                int curr_column_width = ((Integer)column_width.get(column_width_ndx)).intValue();
                table.getColumnModel().getColumn(ndx).setMinWidth(curr_column_width);
                table.getColumnModel().getColumn(ndx).setMaxWidth(curr_column_width);
            }
        }
        // adding table to panel and set buttons if any
		switch (work_delete) {
			// Same groups as the column step above, so each button column added there gets its
			// button on the model here.
			case BUTTON_CHOOSE:
				model.setChooseButton();
				break;
			case BUTTON_USE:
				model.setUseButton(flag, flag2);
				break;
			case BUTTON_DELETE:
				model.setDeleteButton(flag, flag2);
				break;
			case BUTTON_USE_AND_DELETE:
				model.setUseButton(flag, flag2);
				model.setDeleteButton(flag, flag2);
				break;
			case BUTTON_USE_LIST_AND_DELETE:
				model.setUseButton(flag, flag2);
				model.setListButton();
				model.setDeleteButton(flag, flag2);
				break;
		}

		// Holds only the most recent table's scroll pane; after the constructor that is the
		// RuleNoData table.
		tableScrollPane = null;
		
		if(set_horizontal_scrollbar){
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			tableScrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}else{
			tableScrollPane = new JScrollPane(table);
		}
		tableScrollPane.setViewportView(table);
		tableScrollPane.setBounds(column,row,width,height);

		pnl.add(tableScrollPane);
		
return(model);
}

/**
 * Looks up one KeyWord name by uid in the client database and returns an empty string when no row
 * matches.
 */
public String getKeyWordNameByUid(String key_uid)throws Exception{
	String name = "";
	
	//preparation of database access
	DatabaseSQLResultSet dbRes = new DatabaseSQLResultSet(sysUser.getClientDbsystemforeclient(),null);
	String query = "SELECT name FROM KeyWord WHERE uniqueid="+toSQLStringLiteral(key_uid);
	ResultSet resultset = dbRes.getResultSet(query);
	if(resultset.next()){
		name = resultset.getString(1);
	}
	//close result set to free memory
	dbRes.closeResultSet();
	resultset.close();
	return(name);
}

/**
 * Quotes a value as an SQL string literal by doubling single quotes, so O'Brien becomes
 * 'O''Brien'; String.valueOf turns null into the text null.
 */
private static String toSQLStringLiteral(String value){
	return "'"+String.valueOf(value).replace("'","''")+"'";
}
}//end class
