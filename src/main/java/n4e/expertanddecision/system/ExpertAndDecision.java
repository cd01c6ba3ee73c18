/*
 * Runs the main window of the expert-and-decision program and routes events between its screens.
 * main creates Globals and the intro image, then the constructor sizes and maximises the window
 * and calls windowInit. windowInit sets up logging, menus, system definitions and the database,
 * then builds two tab panes side by side plus an info bar at the bottom. It then registers each
 * list site and data site as each other's listeners. stateChanged swaps which right-hand pane is
 * visible when tabs change. The size recorded by the resize listener is written back by
 * closeEnvironmet.
 */
package n4e.expertanddecision.system;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import n4e.core.database.DatabaseManager;
import n4e.core.system.GNULicense;
import n4e.core.system.GlobalsDialog;
import n4e.core.system.Help;
import n4e.core.system.Info;
import n4e.core.system.MainDialog;
import n4e.core.system.Options;
import n4e.core.system.SystemService;
import n4e.core.tool.Tool4File;
import n4e.core.tool.Tool4Throwable;
import n4e.expertanddecision.screen.ExpApplicationDataSite;
import n4e.expertanddecision.screen.ExpAttributeDataSite;
import n4e.expertanddecision.screen.ExpAttributeListSite;
import n4e.expertanddecision.screen.ExpCodomainDataSite;
import n4e.expertanddecision.screen.ExpConditionDataSite;
import n4e.expertanddecision.screen.ExpParameterDataSite;
import n4e.expertanddecision.screen.ExpRuleDataSite;
import n4e.expertanddecision.screen.ExpRuleListSite;
import n4e.expertanddecision.screen.ExpSystemDataSite;
import n4e.expertanddecision.screen.ExpSystemListSite;
import n4e.expertanddecision.screen.InfoBarDataSite;
import n4e.expertanddecision.screen.ProjectDataSite;
import n4e.expertanddecision.screen.ProjectListSite;
import n4e.expertanddecision.tool.Tool4MyDialog;

/**
 * Class ExpertAndDecision.
 *
 */
public class ExpertAndDecision extends MainDialog implements ChangeListener {


	/** The tp expert system. */
	private JTabbedPane tpExpertSystem;
	
	/** The pnl project. */
	private JPanel pnlProject;
	
	/** The pls. */
	private ProjectListSite pls;
	
	/** The pds. */
	private ProjectDataSite pds;
	
	/** The pnl expert system. */
	private JPanel pnlExpertSystem;
	
	/** The els. */
	private ExpSystemListSite els;
	
	/** The eds. */
	private ExpSystemDataSite eds;
	
	/** The tp expert system data. */
	private JTabbedPane tpExpertSystemData;
	
	/** The pnl exp application data site. */
	private JPanel pnlExpApplicationDataSite;
	
	/** The eads. */
	public ExpApplicationDataSite eads;
	
	/** The pnl exp parameter data site. */
	private JPanel pnlExpParameterDataSite;
	
	/** The pads. */
	public ExpParameterDataSite pads;

	/** The tp rule and attribute. */
	private JTabbedPane tpRuleAndAttribute;
	
	/** The pnl rule. */
	private JPanel pnlRule;
	
	/** The rls. */
	public ExpRuleListSite rls;
	
	/** The rds. */
	private ExpRuleDataSite rds;
	
	/** The ecds. */
	private ExpConditionDataSite ecds;
	
	/** The pnl attribute. */
	private JPanel pnlAttribute;
	
	/** The als. */
	public ExpAttributeListSite als;
	
	/** The ads. */
	private ExpAttributeDataSite ads;
	
	/** The cds. */
	private ExpCodomainDataSite cds;

	// info bar
	/** The pnl info bar. */
	private JPanel pnlInfoBar;
	
	/** The ibds. */
	public InfoBarDataSite ibds;

	/** The dbm. */
	private DatabaseManager dbm;

	/** The t4md. */
	private Tool4MyDialog t4md;
	
	/** The t4f. */
	private Tool4File t4f;

	/**
	 * Constructor.
	 *
	 * @param program_name the program name
	 * @param intro_icon the intro icon
	 * @param copyright_add the copyright add
	 * @param database_name the database name
	 */
	public ExpertAndDecision(String program_name, ImageIcon intro_icon,
			String copyright_add, String database_name) {

		super(program_name, "0.1", intro_icon, copyright_add,
				"2015", database_name, Globals.screen_height,
				Globals.screen_width, true, true);
		try {
			// Must run before anything else here, because the sizes and messages used below come
			// from Globals.
			Globals.doAfterInitials();

			t4md = new Tool4MyDialog();
			t4f = new Tool4File();

			// load icon and set as icon for main window
			Image icon = t4md.getImagePure("app.jpg");
			setIconImage(icon);
			setMinimumSize(new Dimension(640, 480));

			// = get system data =================================
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

			/*
			 * maximise current window for present screen resolution if last or
			 * new resolution is heighest
			 */
			if (screen.width + 20 >= Globals.screen_width && screen.height - 40 <= Globals.screen_height) {
				// Maximises when the screen is at least as wide as the stored size less 20 and no
				// taller than the stored size plus 40; for a 1920x1080 screen and a stored size of
				// 1900x1050, 1940 >= 1900 and 1040 <= 1050, so the window is maximised.
				setExtendedState(ExpertAndDecision.MAXIMIZED_BOTH);
			} else if (Globals.screen_width == 0 && Globals.screen_height == 0) {
				// Stored sizes of zero mean no size has been saved yet, so the screen size is
				// adopted and written back to Globals.
				Globals.screen_width = screen.width;
				Globals.screen_height = screen.height;
				setExtendedState(ExpertAndDecision.MAXIMIZED_BOTH);
			}
			// =========================================================

			windowInit();

			// Each resize stores the new size in Globals and marks it as changed, so
			// closeEnvironmet saves it for the next start.
			this.addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {

					Dimension screen = ExpertAndDecision.this.getSize();
					Globals.screen_width = screen.width;
					Globals.screen_height = screen.height;
					Globals.has_changed = true;
				}
			});
		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

	/**
	 * Method windowInit.
	 *
	 * @throws Exception the exception
	 */
	private void windowInit()
	throws Exception {

		try {
			// set logging for attached database
			if (GlobalsDialog.production) {
				// Output is redirected to a log only in production mode; in other modes it stays
				// on the console.
				setSystemOutput("n4esystem", "log");
			}

			// Must be set before the sites are created, because the project list's selection
			// listener reaches the other sites through Globals.ead.
			Globals.ead = this;

			// create option dialog as menu item
			miOptionItem = getMenuItem(menu_extras, null,
					Globals.message.getMessage("msg0001") + "...", Globals.message
							.getMessage("msg0001").charAt(0), null, null);

			// create help dialog as menu item
			miHelpItem = getMenuItem(menu_extras, null,
					GlobalsDialog.message.getMessage("msg0008") + "...", 'i', null,
					null);

			// initialize system settings
			setIntroMessage("system");
			// The client package name and language definitions are set after this static setup and
			// before any site loads messages or data.
			new SystemService(null);
			SystemService.setClientPackageName("expertanddecision");
			SystemService.setDefinitions(GlobalsDialog.language_code);

			// initialize database master data
			if (!initialiseDatabase()) {
				// The program cannot run without its database, so it exits at once when setup
				// fails.
				System.exit(0);
			}

			// position all components regarding end border and height of frame

			// ==========================================
			// main window
			Dimension screen = getSize();
			// The status bar sits 80 pixels above the bottom of the frame.
			pnlStatusBar.setBounds(0, screen.height - 80, screen.width, 20);
			c.setSize(new Dimension(screen.width, screen.height));
			c.setBackground(Color.LIGHT_GRAY);

			// expert system
			int expPnlWidth = screen.width / 2 - 20;
			// Sizes are taken from the frame as it is now; for 1280x800 each pane is 620 wide and
			// 560 high, the right pane starts at x = 640, and the info bar starts at y = 650 and
			// is 1245 wide.
			int expPnlHeight = (int) (screen.height * 0.7);

			// expert system data
			int expDataOffSetHeight = expPnlHeight + 14;
			int expDataOffSetWidth = expPnlWidth + 20;
			int expDataWidth = screen.width / 2 - 20;
			int expDataHeight = (int) (screen.height * 0.7);

			// info bar
			int infoOffSetHeight = screen.height - 150;
			int infoWidth = screen.width - 35;
			int infoHeight = 60;

			// =====================================
			// expert system
			// =====================================
			// tab panel
			setIntroMessage("expert and decision");

			// Both tab panes send their tab changes to stateChanged.
			tpExpertSystem = new JTabbedPane();
			tpExpertSystem.setBounds(10, 10, expPnlWidth, expPnlHeight);
			tpExpertSystem.addChangeListener(this);			
			c.add(tpExpertSystem);

			// project
			pnlProject = new JPanel();
			pnlProject.setLayout(null);
			tpExpertSystem.addTab(Globals.message.getMessage("msg0048"), pnlProject);

			// The list site and data site share one panel; the data site starts hidden and site
			// change events switch between them.
			pls = new ProjectListSite(this, expPnlWidth, expPnlHeight);
			pnlProject.add(pls.pnlScreen);

			pds = new ProjectDataSite(this, expPnlWidth, expPnlHeight);
			pds.sclScreen.setVisible(false);
			pnlProject.add(pds.sclScreen);

			// expert-system
			if (!GlobalsDialog.production) {
			// The expert-system tab, the rule/attribute pane and their routing below are built
			// only outside production mode.
			pnlExpertSystem = new JPanel();
			pnlExpertSystem.setLayout(null);
			tpExpertSystem.addTab(Globals.message.getMessage("msg0033"), pnlExpertSystem);

			els = new ExpSystemListSite(this, expPnlWidth, expPnlHeight);
			pnlExpertSystem.add(els.pnlScreen);

			eds = new ExpSystemDataSite(this, expPnlWidth, expPnlHeight);
			eds.sclScreen.setVisible(false);
			pnlExpertSystem.add(eds.sclScreen);
			}

			// expert system data
			setIntroMessage("expert systen data");
			tpExpertSystemData = new JTabbedPane();
			tpExpertSystemData.setBounds(expDataOffSetWidth, 10, expDataWidth,
					expDataHeight);
			tpExpertSystemData.addChangeListener(this);			
			c.add(tpExpertSystemData);

			pnlExpApplicationDataSite = new JPanel();
			pnlExpApplicationDataSite.setBounds(10, 10, expDataWidth,
					expDataHeight);
			tpExpertSystemData.addTab(Globals.message.getMessage("msg0082"),
					pnlExpApplicationDataSite);

			// The right pane has an application tab and a parameter tab, each with its own data
			// site.
			eads = new ExpApplicationDataSite(this, expDataWidth, expDataHeight);
			pnlExpApplicationDataSite.add(eads.sclScreen);

			pnlExpParameterDataSite = new JPanel();
			pnlExpParameterDataSite.setBounds(10, expDataOffSetHeight,
					expDataWidth, expDataHeight);
			tpExpertSystemData.addTab(Globals.message.getMessage("msg0064"),
					pnlExpParameterDataSite);

			pads = new ExpParameterDataSite(this, expDataWidth, expDataHeight);
			pnlExpParameterDataSite.add(pads.sclScreen);

			if (!GlobalsDialog.production) {
			// rules and attributes
			setIntroMessage("rules and attributes");
			tpRuleAndAttribute = new JTabbedPane();
			tpRuleAndAttribute.setBounds(expDataOffSetWidth, 10, expDataWidth,
					expDataHeight);
			// Occupies the same bounds as the expert system data pane and starts hidden;
			// stateChanged shows one pane at a time.
			tpRuleAndAttribute.setVisible(false);
			c.add(tpRuleAndAttribute);

			// rule
			pnlRule = new JPanel();
			pnlRule.setLayout(null);
			tpRuleAndAttribute.addTab(Globals.message.getMessage("msg0034"), pnlRule);

			rls = new ExpRuleListSite(this, expDataWidth, expDataHeight);
			pnlRule.add(rls.pnlScreen);

			rds = new ExpRuleDataSite(this, expDataWidth, expDataHeight);
			rds.sclScreen.setVisible(false);
			pnlRule.add(rds.sclScreen);

			// rule condition data
			ecds = new ExpConditionDataSite(this, expDataWidth,
					expDataHeight);
			ecds.sclScreen.setVisible(false);
			pnlRule.add(ecds.sclScreen);

			// attribute
			pnlAttribute = new JPanel();
			pnlAttribute.setLayout(null);
			tpRuleAndAttribute.addTab(Globals.message.getMessage("msg0035"),
					pnlAttribute);

			als = new ExpAttributeListSite(this, expDataWidth, expDataHeight);
			pnlAttribute.add(als.pnlScreen);

			ads = new ExpAttributeDataSite(this, expDataWidth, expDataHeight);
			ads.sclScreen.setVisible(false);
			pnlAttribute.add(ads.sclScreen);
			
			// codomain data
			cds = new ExpCodomainDataSite(this, expDataWidth,
					expDataHeight);
			cds.sclScreen.setVisible(false);
			pnlAttribute.add(cds.sclScreen);
			}
			
			setIntroMessage("infobar");
			// info bar
			pnlInfoBar = new JPanel();
			pnlInfoBar.setLayout(null);
			pnlInfoBar.setBounds(10, infoOffSetHeight, infoWidth, infoHeight);
			c.add(pnlInfoBar);
			ibds = new InfoBarDataSite(this, infoWidth, infoHeight);
			pnlInfoBar.add(ibds.sclScreen);
			// From here on sites can write status text through Globals.info_message.
			Globals.info_message = ibds;

			// =====================================
			// listeners to route site to site events
			// =====================================
			pls.addSiteChangeListener_1(pds);
			// Each pair of list and data sites is registered in both directions, so either side
			// can hand a key to the other through fireSiteChangeEvent_1; the rule and attribute
			// data sites also use a second channel for their condition and codomain sites.
			pds.addSiteChangeListener_1(pls);
			
			if (!GlobalsDialog.production) {
			els.addSiteChangeListener_1(eds);
			eds.addSiteChangeListener_1(els);
			
			rls.addSiteChangeListener_1(rds);
			rds.addSiteChangeListener_1(rls);
			rds.addSiteChangeListener_2(ecds);
			ecds.addSiteChangeListener_2(rds);

			als.addSiteChangeListener_1(ads);
			ads.addSiteChangeListener_1(als);
			ads.addSiteChangeListener_2(cds);
			cds.addSiteChangeListener_2(ads);
			}
			// end of site to site route data
			// ----------------------------------------------

			if (GlobalsDialog.show_intro) {
			// Keeps the intro screen up for five seconds on the calling thread, then closes it.
			Thread.currentThread();
			Thread.sleep(5000);
			oIntro.dispose();
			}
			
		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
		// Runs after the catch, so the window is shown even if part of the setup failed.
		setVisible(true);
	}

	/**
	 * database
	 * initialize database
	 * start database before loading resources
	 * 
	 * @return true, if ok
	 * @throws Exception the exception
	 */
	private boolean initialiseDatabase()
	throws Exception {
		// Takes the configuration folder, log folder and old database log folder, all relative to
		// the working directory.
		try {
			// initialize database dbm;
			dbm = new DatabaseManager(
					"./conf/",
					"./log/",
					"./log/olddblog/",
					false);
		} catch (Exception ex) {
			// Any failure during setup is reported as a single message and turned into false for
			// windowInit.
			t4dialog.showErrorDialog(Globals.message
					.getMessage("msg0032"));
			return false;
		}
		return true;
	}

	/**
	 * handles the menu items created in windowInit
	 * 
	 * @param e
	 *            action event
	 */
	public void actionPerformed(ActionEvent e) {

		// The base class handles its own menu items first; the checks below only match items this
		// class adds or handles.
		super.actionPerformed(e);
		try {
			if (e.getSource() == miOptionItem) {
				// The item is disabled while the options dialog is open.
				miOptionItem.setEnabled(false);
				new Options(this, "expertanddecision");

			} else if (e.getSource() == miInfoItem) {
				miInfoItem.setEnabled(false);
				ArrayList data = new ArrayList();
				data.add("expert and decision"); // program_name
				data.add("decide with expert knowledge."); // program_description
				ArrayList credits = new ArrayList();
				credits.add("c r e d i t s . . .");
				credits.add("BOOKS:");
				credits.add("c. ullenboom;");
				credits.add("   java ist auch eine insel;");
				credits.add("   galileo computing; 2. auflage; 2003.");
				credits.add("SOFTWARE:");
				credits.add("j. dinkins;");
				credits.add("   ExampleFileFilter.java;");
				credits.add("   1.16, 04/07/26.");
				credits.add("hyper sql;");
				credits.add("   hsqldb.jar;");
				credits.add("   2.3.2");
				data.add(credits);
				Info oInfo = new Info(this, data);
				oInfo.setVisible(true);
			} else if (e.getSource() == miHelpItem) {
				Tool4File t4f = new Tool4File();
				ArrayList content = null;
				// Help exists only for German and English; for any other language code content
				// stays null and nothing is shown.
				if (GlobalsDialog.language_code.equals("de")) {
					content = t4f.getFileContent("help_de.htm");
				} else if (GlobalsDialog.language_code.equals("en")) {
					content = t4f.getFileContent("help_en.htm");
				}
				// The first element of the file content is taken as the whole help text.
				if (content != null) {
					String help_text = (String) content.get(0);
					miHelpItem.setEnabled(false);
					Help oHelp = new Help(this, help_text);
					oHelp.setVisible(true);
				}
			} else if (e.getSource() == miLicenseItem) {
				GNULicense oLicense = new GNULicense(this, "2015",
						"expert and decision, decide with expert knowledge.\r\n");
				oLicense.setVisible(true);
			}

		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

	/**
	 * last things to do to close the system
	 * 
	 */
	public void closeEnvironmet() {
		try {
			// saveGlobalProperties;
			super.closeEnvironmet();
			// Saves Globals after the base class cleanup, including the window size written by the
			// resize listener.
			Globals.saveGlobalsProperties();
			// delete files in application temp and logs folder
			t4f.deleteOldLogs();
			// close all allocated connections from database
			DatabaseManager.releaseAllConnections();
		} catch (Exception ex) {
			t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
		}
	}

	/**
	 * Method main.
	 *
	 * @param args the command line args
	 */
	public static void main(String[] args) {

		Tool4MyDialog t4md_main = new Tool4MyDialog();
		ImageIcon intro_icon = null;
		try {
			// If Globals or the intro image fails to load, the error is printed and the window is
			// still built, with a null icon.
			new Globals();
			intro_icon = t4md_main.getImage("intro.jpg");
		} catch (Exception ex) {
			System.out.println(Tool4Throwable.getCallStackOut(ex));
		}
		new ExpertAndDecision("expert and decision",
				intro_icon, "...", "expertanddecision");
	}



	//listener ============================
	/* (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent arg0) {
	      try {
	          // Tab change events also fire while panels are being added, so the panels are
	          // checked for null and for whether they are showing.
	          if (arg0.getSource() == tpExpertSystem
	          	&& pnlProject != null
		        && pnlProject.isShowing()) {
				  tpExpertSystemData.setVisible(true);
				  tpRuleAndAttribute.setVisible(false);		        		  
	          } else if (arg0.getSource() == tpExpertSystem
	              	&& pnlExpertSystem != null
	  		        && pnlExpertSystem.isShowing()) {
				// Showing the expert-system tab swaps the right-hand side to the rule/attribute
				// pane.
				tpRuleAndAttribute.setVisible(true);
				tpExpertSystemData.setVisible(false);
				// refresh invisible tab
				Globals.curr_expsystem_uniqueid_2 = Globals.curr_expsystem_uniqueid_1;
				rls.createCurrentData(Globals.curr_expsystem_uniqueid_1);
				els.createCurrentData(Globals.curr_expsystem_uniqueid_1);
	          }
	          
	          // The parameter site is reloaded each time its tab is shown, so it reflects the
	          // expert system chosen in the project list.
	          if (arg0.getSource() == tpExpertSystemData
		  	          	&& pnlExpParameterDataSite != null
		  		        && pnlExpParameterDataSite.isShowing()) {
	        	  pads.createCurrentData(null);
		          }
	          } catch (Exception ex) {
	          t4dialog.showException(Tool4Throwable.getCallStackOut(ex));
	      }
	}

}
