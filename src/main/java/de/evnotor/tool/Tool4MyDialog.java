/*
 * Loads an image relative to this class's package under resources and blocks until the toolkit has
 * finished preparing it.
 */
package de.evnotor.tool;

import java.awt.Image;
import java.awt.Toolkit;

import n4e.core.tool.Tool4Throwable;

public class Tool4MyDialog {
	
	public Image getImagePure(String picname) throws Exception{

		try{

			Toolkit tk = Toolkit.getDefaultToolkit();

			Image im = tk.getImage(this.getClass().getResource("resources/" + picname));

			// wait until the image is fully loaded
			while(!tk.prepareImage(im,-1,-1,null)){
				try{
					// Polls every 200 ms; an interrupted sleep is ignored and polling continues.
					Thread.sleep(200);
				}catch(Exception e){}
			}
			
	        return im;

		}catch(Exception ex){
			System.out.println("getImagePure " + Tool4Throwable.getCallStackOut(ex));
			// Any failure is printed and reported to the caller as null.
			return null;
		}
	}	

}
