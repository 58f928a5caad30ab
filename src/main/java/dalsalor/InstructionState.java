/*
 * Shows four layout images tiled in a 2x2 grid with a continue prompt, and moves to the shooter
 * state on a fresh Enter press. refresh loads the font and images, render draws them, and cleanup
 * destroys the images that refresh created.
 */
package dalsalor;

import mako5.ctrl.GameState;
import mako5.gfx.Image;
import mako5.gfx.ImageLoader;
import mako5.gfx.OGLFont;

import org.lwjgl.input.Keyboard;

import static org.lwjgl.opengl.GL11.*;

public class InstructionState extends GameState{
  private boolean enterPressed;
  private Image[] imgs;
  private OGLFont font;

  public void cleanup(){
    for(int i=0;i<imgs.length;i++)
      imgs[i].destroy();
  }

  public void refresh(){
    font = (OGLFont)getMachine().getData().get("default font");
    // Starting true means an Enter still held from the previous screen must be released before a
    // press can switch states.
    enterPressed = true;
    imgs = new Image[4];
    imgs[0] = ImageLoader.loadDefaultImage(Constants.IMG_PATH+"layoutTL.PNG");
    imgs[1] = ImageLoader.loadDefaultImage(Constants.IMG_PATH+"layoutTR.PNG");
    imgs[2] = ImageLoader.loadDefaultImage(Constants.IMG_PATH+"layoutLL.PNG");
    imgs[3] = ImageLoader.loadDefaultImage(Constants.IMG_PATH+"layoutLR.PNG");
  }

  public void render() {
    glLoadIdentity();
    glClear(GL_COLOR_BUFFER_BIT);

    // The four tiles sit 512 units apart on each axis, with the top pair drawn at y 512.
    imgs[0].render(0f, 512f);
    imgs[1].render(512f, 512f);
    imgs[2].render(0f,0f);
    imgs[3].render(512f, 0f);

    glColor3f(1.0f,1.0f,1.0f);
    glLoadIdentity();
    font.glPrint("Press enter to continue",320,40);
  }

  public void update(float elapsed_) {
    if(Keyboard.isKeyDown(Keyboard.KEY_RETURN)){
      if(!enterPressed){
	getMachine().setCurrent(Constants.SHOOTER_STATE);
	// The new state gets one update with zero elapsed time in the same frame it becomes current.
	getMachine().getCurrent().update(0f);
      }
    }else{
      enterPressed = false;
    }
  }
}
