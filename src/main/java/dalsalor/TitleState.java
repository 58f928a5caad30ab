/*
 * Title screen: refresh stores the display mode, and on the first visit only a 72 pt font, in the
 * machine's shared data, sets up a 1024 by 768 2D view and loads the title picture. A fresh Enter
 * press leads to the instructions the first time and straight to the shooter afterwards, and
 * Escape exits.
 */
package dalsalor;

import mako5.ctrl.GameState;
import mako5.ctrl.Screen;
import mako5.gfx.Image;
import mako5.gfx.ImageLoader;
import mako5.gfx.OGLFont;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class TitleState extends GameState {
    
    private boolean firstVisit = true;
    private boolean enterPressed;
    private Image titleImage;
    
    public void refresh() {
	// init textures
	GL11.glEnable(GL11.GL_TEXTURE_2D);
	
	if (firstVisit) {
	    // create a font
	    OGLFont msgFont = new OGLFont();
	    msgFont.buildFont("Courier New", 72, 1);
	    
	    getMachine().getData().put("default font", msgFont);
	}
	
	// display mode
	getMachine().getData().put("display mode", Display.getDisplayMode());
	Screen.setup2D(1024, 768);
	
	titleImage = ImageLoader.loadDefaultImage(Constants.IMG_PATH + "titleScreen5.PNG");
	// Notes whether Enter is already held on arrival, so the press that led here does not skip
	// straight past this screen.
	enterPressed = Keyboard.isKeyDown(Keyboard.KEY_RETURN);
    }
    
    public void cleanup() {
	titleImage.destroy();
	
	System.gc();
    }
    
    public void render() {
	GL11.glLoadIdentity();
	
	GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
	
	GL11.glColor4f(1f, 1f, 1f, 1f);
	
	// 512, 384 is the middle of the 1024 by 768 view.
	titleImage.renderAt(512f, 384f);
    }
    
    public void update(float elapsed_) {
	// look for a keystroke
	if (Keyboard.isKeyDown(Keyboard.KEY_RETURN) && !enterPressed) {
	    // enter the next state
	    if (firstVisit) {
		// move to the instruction state
		firstVisit = false;
		
		getMachine().setCurrent(Constants.INSTRUCTIONS_STATE);
	    }
	    else {
		// move to the shooter state
		getMachine().setCurrent(Constants.SHOOTER_STATE);
		// Runs one zero-time update of the newly current state at once.
		getMachine().getCurrent().update(0f);
	    }
	}
	// Stored every frame, so only a press that starts after a release counts.
	enterPressed = Keyboard.isKeyDown(Keyboard.KEY_RETURN);
	
	if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE))
	    exit();
    }
}
