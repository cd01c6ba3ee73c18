package n4e.rockthrow.tool;

import java.awt.Image;
import java.awt.Toolkit;

import n4e.core.tool.Tool4Throwable;

public class Tool4MyDialog  {

	  
	/**
	 * Holt das angeforderte Bild. Der komplette Pfadname und die Dateierweiterung muessen zugegen sein. Wir gehen davon
	 * aus, dass das zu holende Bild als Resource vorliegt
	 * 
	 * @param		picname			gesucht wird dieses Bild
	 */
	public Image getImagePure(String picname) throws Exception {
		try {	
			Toolkit tk = Toolkit.getDefaultToolkit() ;
			// The path is resolved relative to this class's package, so the image must lie in a
			// "resources" folder next to it.
			Image im = tk.getImage(getClass().getResource("resources/"+picname));
			/// warten, bis das Bild vollstaendig geladen ist
			while (!tk.prepareImage(im, -1, -1, null)) {
				try {Thread.sleep(200) ;}
				catch (Exception e)     {}
			} // while
			return(im) ;
		} // try
		catch (Exception ex) {
			System.out.println("getImagePure "+Tool4Throwable.getCallStackOut(ex)) ;
			return(null) ;
		} // catch
	} // getImagePure()
} // class
