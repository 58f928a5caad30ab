/*
 * Shows the game-over screen and, when the score stored in the machine data under "newScore"
 * qualifies, collects a typed name and saves up to MAX_RECORDS records to highScores.dat as "name
 * score" lines. refresh loads the font, score, records and image, resets keyMap and drains pending
 * keyboard events, and loadHighScoreData decides addHighScore. update then either edits the name
 * until Enter commits it and rewrites the file, or waits for a fresh Enter press to go to the
 * title state. render draws the name prompt or the score table depending on addHighScore, and
 * keyMap carries key states between calls so held keys are not read as new presses.
 */
package dalsalor;

import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

import mako5.ctrl.GameState;
import mako5.gfx.Image;
import mako5.gfx.ImageLoader;
import mako5.gfx.OGLFont;

import org.lwjgl.input.Keyboard;

import static org.lwjgl.opengl.GL11.*;

public class HighScoreState extends GameState{

  private OGLFont font;
  /**
   * Typed characters not found here are dropped; space is included, which is why loading splits
   * each line at its last space.
   */
  private static final String VALID_NAME_CHARS = " abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890!@#$%^&*()_-+={[}]\\|:;\"\'<,>./?";
  private ArrayList<Record> records;
  private static final int MAX_RECORDS = 5;
  private Image image;
  private long playerScore;
  private boolean addHighScore;
  /**
   * Last seen up/down state for each LWJGL key code; update only acts when an event changes a key
   * from up to down.
   */
  private boolean[] keyMap;
  private StringBuffer pName;
  private final int MAX_P_NAME_SIZE = 16;

  public void refresh(){
    System.gc();
    
    addHighScore = false;

    font = (OGLFont)getMachine().getData().get("default font");

    // The stored value must be a Long; a missing entry fails when it is unboxed into the primitive
    // field.
    playerScore = (Long)getMachine().getData().get("newScore");

    // this boolean is set to true if it is determined that the player
    // is getting a high score
    loadHighScoreData();

    pName = new StringBuffer("");

    // build key map and turn all their values off
    keyMap = new boolean[256];
    for(int i=0;i<keyMap.length;i++)
      keyMap[i] = false;

    image = ImageLoader.loadDefaultImage(Constants.IMG_PATH+"gameOver.PNG");

    // set the signals to know that some keys are indeed down
    if(Keyboard.isKeyDown(Keyboard.KEY_RETURN))
      keyMap[Keyboard.KEY_RETURN] = true;

    // sync up the keyboard
    Keyboard.enableRepeatEvents(true); // so next() reads the repeats too
    // Draining every queued event here discards keystrokes made before this screen, so they never
    // reach the name.
    Keyboard.poll();
    while(Keyboard.next()){
      Keyboard.poll(); // refill from the events still waiting
    }
    Keyboard.enableRepeatEvents(false);
  }

  /**
   * A score qualifies if the file is absent, holds fewer than MAX_RECORDS records, or has any
   * stored score strictly below the player's. For example, with stored scores 500, 400, 300, 200
   * and 100, a score of 150 qualifies but 100 does not.
   */
  private void loadHighScoreData(){
    File recordFile = new File(Constants.PATH+"highScores.dat");
    records = new ArrayList<Record>();
    
    if(recordFile.exists()){
      try{
      // read all the data we need from the file if it it exists
      RandomAccessFile raf = new RandomAccessFile(recordFile,"rw");
      for(String line = raf.readLine();line != null;line=raf.readLine()){
	// Splitting at the last space keeps spaces inside names, and lines with no space are skipped;
	// a score that fails to parse throws, which ends reading but keeps the records already added.
	int div = line.lastIndexOf(' ');
	if(div != -1)
	  records.add(new Record(line.substring(0, div), Long.parseLong(line.substring(div + 1))));
      }
      raf.close();
      }catch(Exception e){
	e.printStackTrace();
      }
      
      if(records.size() >= MAX_RECORDS){
	for(Record r : records)
	  if(playerScore > r.getScore()){
	    addHighScore = true;
	    break;
	  }
      }else{
	addHighScore = true;
      }
    }else{
      addHighScore = true;
    }
  }

  public void update(float elapsed_) {
    if(Keyboard.isKeyDown(Keyboard.KEY_ESCAPE))
      exit();

    if(addHighScore){
      // update the name
      Keyboard.poll();
      while(Keyboard.next()){ 
	// Only a change of state counts, so repeated events for a key that is already down do nothing.
	boolean old = keyMap[Keyboard.getEventKey()];
	boolean now = Keyboard.getEventKeyState();
	if(old != now){
	  keyMap[Keyboard.getEventKey()] = now;
	  if(now){
	    if(Keyboard.getEventKey() == Keyboard.KEY_BACK){
	      // handle a back space
	      if(pName.length() > 0)
		pName.delete(pName.length()-1,pName.length());
	    }else if(Keyboard.getEventKey() == Keyboard.KEY_RETURN){
	      // commit the high score
	      addHighScore = false;

	      // The new record joins the list, which is sorted by Record's ordering and trimmed from
	      // the front to MAX_RECORDS, then reversed before being written. Six records therefore
	      // lose the first one in sort order.
	      records.add(new Record(pName.toString(),playerScore));
	      Collections.sort(records);
	      while(records.size() > MAX_RECORDS)
		records.remove(0);

	      Collections.reverse(records);
	      
	      PrintStream out;
	      try{
		File file = new File(Constants.PATH+"highScores.dat");
		if(file.exists()){
		  file.delete();
		  file.createNewFile();
		}
		out = new PrintStream(Constants.PATH+"highScores.dat");
		for(Record r:records)
		  out.println(r.getName()+' '+r.getScore());
		out.close();
	      }catch(Exception e){
		e.printStackTrace();
	      }
	    }else{
	      // Keys that produce no character in VALID_NAME_CHARS, such as Shift, change keyMap but
	      // add nothing to the name.
	      if(pName.length() < MAX_P_NAME_SIZE){
		char c = Keyboard.getEventCharacter();
		if(VALID_NAME_CHARS.indexOf(c) != -1)
		  pName.append(c);
	      }
	    }
	  }
	}

	keyMap[Keyboard.getEventKey()] = Keyboard.getEventKeyState();
      }
    }else{
      // keyMap[KEY_RETURN] stays true until a frame sees Enter released, so the press that
      // committed the name cannot also leave the table.
      if(Keyboard.isKeyDown(Keyboard.KEY_RETURN)){
	if(!keyMap[Keyboard.KEY_RETURN])
	  getMachine().setCurrent(Constants.TITLE_STATE);
      }else{
	keyMap[Keyboard.KEY_RETURN] = false;
      }
    }
  }

  public void render() {
    glClear(GL_COLOR_BUFFER_BIT);
    glLoadIdentity();

    // render the background image
    glColor4f(1.0f,1.0f,1.0f,1.0f);
    image.renderAt(800, 200);

    if(!addHighScore){
      glLoadIdentity();
      glColor4f(1.0f,0.0f,0.0f,1.0f);
      glScalef(3.0f,3.0f,3.0f);
      font.glPrint("High Scores",100,240);

      // print the top scores
      glLoadIdentity();
      glColor4f(1.0f,1.0f,1.0f,1.0f);
      glScalef(2.0f,2.0f,2.0f);
      glTranslatef(0,100,0);
      // Rows are drawn from the last record to the first, each shifted 40 units in y under the 2x
      // scale.
      for(int i=records.size()-1;i>=0;i--){
	glColor3f(1.0f, 1.0f, 1.0f);
	font.glPrint(records.get(i).getName(),20,40);
	glColor3f(1.0f, 0.0f, 0.0f);
	font.glPrint(records.get(i).getScore()+"",300,40);
	
	glTranslatef(0,40,0);
      }
      
      glColor3f(1.0f, 1.0f, 1.0f);
      glLoadIdentity();
      font.glPrint("Press enter to continue",320,40);
    }else{
      glLoadIdentity();
      glColor4f(1.0f,0.0f,0.0f,1.0f);
      glScalef(3.0f,3.0f,3.0f);
      font.glPrint("New High Score!",70,200);

      // print the player name
      glLoadIdentity();
      glScalef(2.0f,2.0f,2.0f);
      font.glPrint(pName.toString(),80,100);
      
      // write the instructions
      glLoadIdentity();
      font.glPrint("Enter your name!",430,100);      
    }
  }
}
