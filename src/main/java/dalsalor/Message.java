/*
 * Text drawn at its location in its own color and font, rotated about the y axis by its rotation.
 * needsRemoval always returns false here, so a Message stays in MessageCenter unless a subclass
 * overrides it.
 */
package dalsalor;

import mako5.gfx.Color;
import mako5.gfx.OGLFont;
import mako5.math.Angle;

import static org.lwjgl.opengl.GL11.*;

/**
 * An in-game message that moves on the screen
 */
public class Message extends MapObj{
    private String text;
    private Color color;

    public OGLFont font;

    /**
     * This message starts at x, y
     */
    public Message(String text_, float x, float y, Color color_, OGLFont fontType_){
	text = text_;
	getLocation().set(x,y);
	color = new Color(color_);
	font = fontType_;
    }

    public Color getColor(){
	return color;
    }

    public void render(){
	glEnable( GL_BLEND );
	glLoadIdentity();
	// The rotation is applied about the y axis, not the z axis used by Laser.
	Angle.glRotate(getRotation(), 0, 1, 0);
	color.glApply();
	font.glPrint(text, getLocation().getX(), getLocation().getY());
	glDisable( GL_BLEND );
    }

    public boolean needsRemoval(){
	return false;
    }
}
