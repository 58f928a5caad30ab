/*
 * Keeps the messages currently on screen and fills the list from events: "set default font" stores
 * a font, "quick add" builds a FadeMessage, and "custom add" takes a ready Message. update
 * advances each message and drops any that report needsRemoval, and render draws the rest.
 */
package dalsalor;

import java.util.LinkedList;
import java.util.List;

import mako5.evnt.RealTime;
import mako5.gfx.Color;
import mako5.gfx.OGLFont;
import mako5.gfx.Render;

import static org.lwjgl.opengl.GL11.*;

public class MessageCenter implements Inbox, RealTime, Render{
    private List<Message> messages;

    private OGLFont defaultFont = null;
    private Color defaultColor = new Color(1.0f,1.0f,0.0f,1.0f);

    public MessageCenter(){
	messages = new LinkedList<Message>();
	
    }

    public void giveEvent(GameEvent evnt){
	// Each type is tested separately, an unknown type adds nothing, and the event is freed after
	// the checks whatever its type.
	if(evnt.getType().equals("set default font")){
	    assert evnt.getMessage()  instanceof OGLFont;
	    defaultFont = (OGLFont)evnt.getMessage();
	}

	// params holds [0] the text (via toString), [1] a float[] of x and y, and optionally [2] a
	// Color and [3] an OGLFont; entries that are left out fall back to the defaults. The built
	// message fades over 2000 time units.
	if(evnt.getType().equals("quick add")){
	    assert evnt.getMessage() instanceof Object[];
	    Object[] params = (Object[])evnt.getMessage();
	    String text = params[0].toString();

	    float[] loc = (float[])params[1];
	    Color color = defaultColor;
	    OGLFont font = defaultFont;

	    if(params.length>2){
		color = (Color)params[2];

		if(params.length>3){
		    font = (OGLFont)params[3];
		}
	    }

	    Message msg = new FadeMessage(text, loc[0], loc[1], color, font, 2000.0f);
	    messages.add(msg);
	}

	if(evnt.getType().equals("custom add")){
	    assert evnt.getMessage() instanceof Message;
	    messages.add((Message)evnt.getMessage());
	}
	
	GameEvent.free(evnt);
    }

    public void update(float elapsed_){
	for(int i=0;i<messages.size();i++){
	    Message m = messages.get(i);
	    m.update(elapsed_);
	    if(m.needsRemoval()){
		// Stepping the index back after a removal keeps the next message from being skipped.
		messages.remove(i);
		i--;
	    }
	}
    }

    public void render(){
	for(Message m: messages){
	    glLoadIdentity();
	    m.render();
	}
    }
}
